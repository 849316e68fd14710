/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener: what a Platform reports a share
 * or a sign-in to (complete with the result map, error, cancel), on the main thread here.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * 平台操作回调
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
