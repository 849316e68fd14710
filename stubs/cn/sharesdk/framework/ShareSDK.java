/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK: initSDK does nothing more; getPlatform(name)
 * gives the one Platform stand-in of that name (Wechat.NAME, WechatMoments.NAME). It also keeps every
 * share done through a Platform or OnekeyShare (shared(): maps of the share params plus "platform",
 * "OnekeyShare" for the share menu).
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * ShareSDK入口
 */
public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<String, Platform>();
    private static final List<HashMap<String, Object>> SHARED = new ArrayList<HashMap<String, Object>>();

    /**
     * Does nothing here, whereas ShareSDK's initSDK sets up the SDK.
     */
    public static void initSDK(Context context) {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform p = PLATFORMS.get(name);
        if (p == null) {
            if (Wechat.NAME.equals(name)) {
                p = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                p = new WechatMoments();
            } else {
                return null;
            }
            PLATFORMS.put(name, p);
        }
        return p;
    }

    /**
     * 记下一次分享（平台或一键分享）
     */
    public static synchronized void keep(HashMap<String, Object> share) {
        SHARED.add(new HashMap<String, Object>(share));
    }

    /**
     * 测试用：读出所有分享
     */
    public static synchronized List<HashMap<String, Object>> shared() {
        List<HashMap<String, Object>> copy = new ArrayList<HashMap<String, Object>>();
        for (HashMap<String, Object> m : SHARED) {
            copy.add(new HashMap<String, Object>(m));
        }
        return copy;
    }
}
