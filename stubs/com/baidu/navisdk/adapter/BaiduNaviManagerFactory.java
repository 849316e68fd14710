/*
 * Stand-in for com.baidu.navisdk.adapter.BaiduNaviManagerFactory (Baidu navigation SDK): hands out the
 * one navigation manager. Its init, posted on the main Looper, reports key check passed
 * (onAuthResult(0, ...)), initStart and then initSuccess (isInited() is true from then on); with no
 * storage folder given (null/empty sdcardRootPath) it reports initStart and initFailed(1) instead.
 * There is no navigation engine behind it: nothing is downloaded or started.
 */
package com.baidu.navisdk.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 导航管理工厂
 */
public class BaiduNaviManagerFactory {
    private static final NaviManager MANAGER = new NaviManager();

    public static IBaiduNaviManager getBaiduNaviManager() {
        return MANAGER;
    }

    private static class NaviManager implements IBaiduNaviManager {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private volatile boolean inited;

        @Override
        public void init(Context context, final String sdcardRootPath, String appFolderName,
                         final INaviInitListener listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    boolean hasFolder = sdcardRootPath != null && !sdcardRootPath.isEmpty();
                    if (hasFolder) {
                        if (listener != null) listener.onAuthResult(0, "key校验成功");
                    }
                    if (listener != null) listener.initStart();
                    if (hasFolder) {
                        inited = true;
                        if (listener != null) listener.initSuccess();
                    } else if (listener != null) {
                        listener.initFailed(1);
                    }
                }
            });
        }

        @Override
        public boolean isInited() {
            return inited;
        }
    }
}
