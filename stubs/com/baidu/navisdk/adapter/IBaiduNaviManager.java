/*
 * Stand-in for com.baidu.navisdk.adapter.IBaiduNaviManager (Baidu navigation SDK): the navigation
 * engine's init and its state, with the listener init reports to. The implementation is the one
 * BaiduNaviManagerFactory hands out.
 */
package com.baidu.navisdk.adapter;

import android.content.Context;

/**
 * 导航管理
 */
public interface IBaiduNaviManager {
    /** 初始化导航引擎，结果回调到listener（主线程） */
    void init(Context context, String sdcardRootPath, String appFolderName, INaviInitListener listener);

    boolean isInited();

    interface INaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed(int errCode);
    }
}
