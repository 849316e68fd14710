/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb: a platform's stored sign-in (the WeChat user
 * a test signed in: openid, nickname, headimgurl), filled by Platform.showUser, emptied by
 * removeAccount; exportData() gives it as a JSON string.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 平台授权数据
 */
public class PlatformDb {

    private final HashMap<String, Object> data = new HashMap<String, Object>();

    synchronized void fill(Map<String, Object> user) {
        data.clear();
        data.putAll(user);
    }

    synchronized void clear() {
        data.clear();
    }

    public synchronized String exportData() {
        return new JSONObject(data).toString();
    }
}
