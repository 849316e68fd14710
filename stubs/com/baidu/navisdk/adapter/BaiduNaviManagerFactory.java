/*
 * Stand-in for com.baidu.navisdk.adapter.BaiduNaviManagerFactory (Baidu navigation SDK): hands out the
 * one navigation manager. Its init, posted on the main Looper, reports key check passed
 * (onAuthResult(0, ...)), initStart and then initSuccess (isInited() is true from then on); with no
 * storage folder given (null/empty sdcardRootPath) it reports initStart and initFailed(1) instead.
 * initTTS only records that the voice was set up. routeplanToNavi records the route asked for and
 * sends the handler MSG_NAVI_ROUTE_PLAN_START, then MSG_NAVI_ROUTE_PLAN_SUCCESS (obj: the nodes), or
 * MSG_NAVI_ROUTE_PLAN_FAILED when the manager isn't inited or fewer than two nodes are given.
 * There is no navigation engine behind it: nothing is downloaded, planned for real or started.
 */
package com.baidu.navisdk.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
        private volatile boolean ttsInited;
        /** 最近一次请求规划的路线及偏好 */
        private volatile List<BNRoutePlanNode> plannedRoute = Collections.emptyList();
        private volatile int plannedPreference;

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

        @Override
        public void initTTS(Context context, String sdcardRootPath, String appFolderName) {
            ttsInited = true;
        }

        @Override
        public void routeplanToNavi(List<BNRoutePlanNode> nodes, int preference, Handler handler) {
            List<BNRoutePlanNode> route = nodes == null
                    ? Collections.<BNRoutePlanNode>emptyList() : new ArrayList<>(nodes);
            boolean ok = inited && route.size() >= 2 && !route.contains(null);
            if (ok) {
                plannedRoute = Collections.unmodifiableList(route);
                plannedPreference = preference;
            }
            if (handler == null) {
                return;
            }
            handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_START);
            if (ok) {
                handler.sendMessage(handler.obtainMessage(MSG_NAVI_ROUTE_PLAN_SUCCESS, plannedRoute));
            } else {
                handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_FAILED);
            }
        }
    }
}
