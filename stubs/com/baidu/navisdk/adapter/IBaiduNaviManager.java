/*
 * Stand-in for com.baidu.navisdk.adapter.IBaiduNaviManager (Baidu navigation SDK): the navigation
 * engine's init and its state, with the listener init reports to, the voice (TTS) init and the route
 * plan request, whose progress goes to a Handler as MSG_NAVI_ROUTE_PLAN_* messages. The implementation
 * is the one BaiduNaviManagerFactory hands out.
 */
package com.baidu.navisdk.adapter;

import android.content.Context;
import android.os.Handler;

import java.util.List;

/**
 * 导航管理
 */
public interface IBaiduNaviManager {
    /** 路线规划开始 */
    int MSG_NAVI_ROUTE_PLAN_START = 1000;
    /** 路线规划成功 */
    int MSG_NAVI_ROUTE_PLAN_SUCCESS = 1002;
    /** 路线规划失败 */
    int MSG_NAVI_ROUTE_PLAN_FAILED = 1003;

    /** 初始化导航引擎，结果回调到listener（主线程） */
    void init(Context context, String sdcardRootPath, String appFolderName, INaviInitListener listener);

    boolean isInited();

    /** 初始化导航语音（TTS） */
    void initTTS(Context context, String sdcardRootPath, String appFolderName);

    /** 规划路线（起点、途经点…、终点），进度发给handler */
    void routeplanToNavi(List<BNRoutePlanNode> nodes, int preference, Handler handler);

    interface INaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed(int errCode);
    }
}
