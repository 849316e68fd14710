/*
 * Singleton that tracks the most recent car-hailing order and fans its events out to Android
 * Handlers. addOrder stores a clone of the order in latestOrderInfo and creates a
 * ShareLocationManager for it, and most other methods do nothing until that has happened. Three
 * inputs feed the order: location fixes from the listener registered in the constructor, engine
 * callbacks through onCommonMessageCallback, and state changes through updateOrder. Each one ends
 * in sendMessage or notifyMessage, which post to every Handler in handlerList. A single separate
 * use-car Handler gets the registration and distance/time messages. latestETAInfo is shared
 * between getETAInfo, updateOrder and the callback, and each of them can zero its remaining
 * distance and time.
 */
package com.baidu.navisdk.adapter.sl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.baidunavis.NavMapAdapter;
import com.baidu.datahub.ShareLocationManager;
import com.baidu.navisdk.adapter.IBNUseCarManager;
import com.baidu.navisdk.adapter.impl.BaiduNaviManager;
import com.baidu.navisdk.adapter.impl.base.BNaviAuthManager;
import com.baidu.navisdk.adapter.sl.orderstate.BNOrderStateManager;
import com.baidu.navisdk.comapi.geolocate.LocationListener;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.datastruct.LocationInfo;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.init.AuthStateManager;
import com.baidu.navisdk.ui.routeguide.RouteGuideUiManager;
import com.baidu.navisdk.util.common.DistanceUtils;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.logic.LocationListenerRegistry;
import com.baidu.navisdk.util.statistic.userop.UserOpLogger;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comjni.util.JNIMD5;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Serves two kinds of receiver: any number of share-location Handlers in handlerList, and at most
 * one use-car Handler held in latestUseCarHandler.
 */
public class BNShareLocationManager implements IBNUseCarManager {
    public static final int MSG_SL_LOCATION_CHANGED = 1; // 通知定位点信息
    public static final int MSG_SL_ROUTE_CHANGED = 2; // 算路改变消息

    /**
     * 设置定位点上报间隔，单位：秒，最小5秒，最大20秒
     */
    public static final int MSG_SL_SET_DRIVER_POSITION_UPLOAD_INTERVAL = 3;
    public static final int MSG_SL_AUTO_TO_DEST = 4; // 自动到达消息
    /**
     * Besides the list broadcast, the use-car Handler also gets this code, with arg1 holding
     * distance and arg2 holding time, from registerUseCarHandler and from engine callback 36.
     */
    public static final int MSG_SL_ORDER_REGISTER = 10; // 订单注册
    public static final int MSG_SL_ORDER_UPDATE = 11; // 订单状态发生变化
    public static final int MSG_SL_TOKEN_CHANGED = 12; // token更新

    private static final String TAG = BNShareLocationManager.class.getSimpleName();
    /**
     * Created lazily by getInstance; the constructor runs once for the life of the process.
     */
    private static BNShareLocationManager sInstance;

    // 订单管理器集合
    private HashMap<String, ShareLocationManager> shareLocationManagerHashMap;

    // 订单信息集合
    private HashMap<String, BNOrderInfo> orderInfoHashMap;

    /**
     * Manager for the latest addOrder; set to null once that order reaches state 5, which also
     * makes updateOrderByAuthSuccess return early.
     */
    private ShareLocationManager latestShareLocationManager = null;
    /**
     * Clone of the caller's order with cuid filled in; while it is null, updates, location fixes
     * and engine callbacks are all ignored.
     */
    private BNOrderInfo latestOrderInfo = null;
    /**
     * Created lazily by getETAInfo and replaced on each callback 36; several paths set its
     * leftDist and leftTime to 0 in place.
     */
    private BNShareETAInfo latestETAInfo = null;
    /**
     * Broadcast targets; register does not check for duplicates, so a Handler added twice gets
     * each message twice, and each unregister call removes one copy.
     */
    private ArrayList<Handler> handlerList = null;
    /**
     * Last Handler registered; cleared only when that same Handler is unregistered.
     */
    private Handler latestHandler = null;
    /**
     * Only one use-car receiver exists; each registration replaces the previous one.
     */
    private Handler latestUseCarHandler = null;

    /**
     * elapsedRealtime of the last location statistic; it starts at 0, so the first fix after an
     * order exists is recorded at once.
     */
    private long mStatLocationTime;

    private BNOrderStateManager bnOrderStateManager;

    /**
     * The anonymous listener lives as long as the singleton and sends every converted location
     * change to updateLocationInfo(LocationInfo).
     */
    private BNShareLocationManager() {
        handlerList = new ArrayList<Handler>();
        bnOrderStateManager = BNOrderStateManager.INSTANCE;

        LocationListenerRegistry.getInstance().addListener(new LocationListener() {

            @Override
            public void onLocationChange(LocationInfo locationInfo) {
                updateLocationInfo(locationInfo);
            }

            @Override
            public void onWGS84LocationChange(LocationInfo locationInfo, LocationInfo wgs84Info) {}
        });
    }

    /**
     * Double-checked locking, so only the first concurrent callers contend for the class lock.
     */
    public static BNShareLocationManager getInstance() {
        if (sInstance == null) {
            synchronized (BNShareLocationManager.class) {
                if (sInstance == null) {
                    sInstance = new BNShareLocationManager();
                }
            }
        }
        return sInstance;
    }

    public String getCuid() {
        return NavMapAdapter.getInstance().getCuid();
    }

    /**
     * Passes the string straight to the native MD5 signer and returns its result unchanged.
     */
    public String getSignMD5String(String data) {
        return JNIMD5.GetSignMD5String(data);
    }

    /**
     * 注册监听，用于获取打车相关消息通知
     *
     * @param shareLocationHandler
     *            回调Handle
     */
    @Override
    public void registerUseCarHandler(Handler shareLocationHandler) {
        // Replaces any earlier use-car Handler without clearing its pending messages; passing null
        // only clears the field.
        LogUtil.out(TAG, "registerUseCarHandler() handler=" + shareLocationHandler);
        this.latestUseCarHandler = shareLocationHandler;

        // 注册时发送一条消息，带回预估距离/时间
        if (this.latestUseCarHandler != null) {
            // The first estimate comes from the current route plan model; when no model exists, no
            // message is sent at all.
            RoutePlanModel routePlanModel = (RoutePlanModel) ModelFactory
                    .getInstance().getModel("RoutePlanModel");
            if (routePlanModel != null) {
                Message message = this.latestUseCarHandler.obtainMessage(MSG_SL_ORDER_REGISTER);
                message.arg1 = routePlanModel.getTotalDistance();
                message.arg2 = routePlanModel.getTotalTime();
                message.sendToTarget();
            }
        }
    }

    /**
     * 取消注册监听
     *
     * @param shareLocationHandler
     */
    @Override
    public void unregisterUseCarHandler(Handler shareLocationHandler) {
        LogUtil.out(TAG, "unregisterUseCarHandler() handler=" + shareLocationHandler);
        // Only the currently registered Handler is released, and only its pending
        // MSG_SL_ORDER_REGISTER messages are dropped; any other Handler passed in is ignored.
        if (shareLocationHandler == latestUseCarHandler && latestUseCarHandler != null) {
            latestUseCarHandler.removeMessages(MSG_SL_ORDER_REGISTER);
            latestUseCarHandler = null;
            LogUtil.out(TAG, "unregisterUseCarHandler() reset to null.");
        }
    }

    /**
     * 发送自定义消息
     * @param what
     * @param arg1
     * @param arg2
     * @param obj
     */
    public synchronized void notifyUseCarMessage(int what, int arg1, int arg2, Bundle obj) {
        // Forwards an arbitrary message to the use-car Handler, or drops it silently if none is
        // registered; code 20 first zeroes the cached remaining distance and time.
        LogUtil.out(TAG, "notifyUseCarMessage() what = " + what + ", arg1=" + arg1 + ", arg2=" + arg2
                + ", handler=" + latestUseCarHandler);
        if (what == 20 && latestETAInfo != null) {
            latestETAInfo.leftDist = 0;
            latestETAInfo.leftTime = 0;
        }

        if (latestUseCarHandler != null) {
            Message message = latestUseCarHandler.obtainMessage();
            message.what = what;
            message.arg1 = arg1;
            message.arg2 = arg2;
            message.obj = obj;
            latestUseCarHandler.sendMessage(message);
            LogUtil.out(TAG, "notifyUseCarMessage() send out.");
        }
    }

    /**
     * 注册新的订单信息，并自动开始同步地理位置信息
     *
     * @param orderInfo
     */
    @Override
    public boolean addOrder(BNOrderInfo orderInfo) {
        // Authentication is checked first, so an unauthorized call returns false before any state
        // changes.
        if(!AuthStateManager.getInstance().isAuthPassed()) {
            LogUtil.out(TAG, "addOrder() return for auth failed.");
            return false;
        }

        if (orderInfo == null) {
            LogUtil.out(TAG, "addOrder ---> orderInfo is null");
            return false;
        }

        // An order already in states 1 to 4 is only logged; the new order still replaces
        // latestOrderInfo and latestShareLocationManager.
        if (hasRunningOrder()) {
            LogUtil.out(TAG, "addOrder() has running order !!!");
        }
        if (orderInfoHashMap == null) {
            orderInfoHashMap = new HashMap<>();
        }
        if (shareLocationManagerHashMap == null) {
            shareLocationManagerHashMap = new HashMap<>();
        }

        try {
            // The clone, not the argument, becomes latestOrderInfo and gets the cuid. If any step
            // in this block throws, fields already assigned keep their new values and the method
            // still returns false.
            latestOrderInfo = (BNOrderInfo) orderInfo.clone();
            latestOrderInfo.cuid = getCuid();

            // 保存到订单的集合中
            orderInfoHashMap.put(latestOrderInfo.orderId, latestOrderInfo);

            // The manager is built with the auth token current at this moment.
            latestShareLocationManager = new ShareLocationManager(BNaviAuthManager.getInstance().getToken(), getCuid());

            // 是否打印日志
            if (LogUtil.OUT_LOGGABLE) {
                latestShareLocationManager.setLogEnable(true);
            }

            shareLocationManagerHashMap.put(latestOrderInfo.orderId, latestShareLocationManager);

            // Receivers learn of the order first, then get the default upload interval, and only
            // after that is the order handed to BNOrderStateManager.
            notifyOrderRegister();

            // 设置默认定位点上报间隔5s
            setDriverPositionUploadInterval(5);

            BNOrderStateManager.INSTANCE.addOrder(latestOrderInfo);

            // 埋点
            addUserOP("w.1.1.1", latestOrderInfo.orderId, null, latestOrderInfo.driverId);
        } catch (Exception e) {
            // Catches any exception, not only a clone failure, and reports false.
            LogUtil.out(TAG, "addOrder ---> CloneNotSupportedException: " + e.toString()
                    + ", orderInfo = " + orderInfo.toString());
            return false;
        }
        return true;
    }

    @Override
    public boolean updateOrder(String orderId, int orderState) {
        // The id is lower-cased and then matched against the latest order ignoring case, and the
        // stored id is used from then on so the map lookup hits. Example: "AB12" becomes "ab12",
        // matches the stored "Ab12", and orderId becomes "Ab12".
        if (orderId != null) {
            orderId = orderId.toLowerCase();
        }
        LogUtil.out(TAG, "updateOrder() orderId=" + orderId + ", orderState=" + orderState + ", latestOrderInfo="
                + latestOrderInfo);
        if (latestOrderInfo != null) {
            LogUtil.out(TAG, "updateOrder() latestOrderInfo.orderid="
            + latestOrderInfo.orderId);
        }
        if (latestOrderInfo != null && (TextUtils.equals(orderId, latestOrderInfo.orderId)
                || (orderId != null && orderId.equalsIgnoreCase(latestOrderInfo.orderId)))) {
            orderId = latestOrderInfo.orderId;
            // Repeating the current state returns false with no side effects or broadcast.
            if (orderState == orderInfoHashMap.get(orderId).orderState) {
                LogUtil.out(TAG, "updateOrder --> duplicate update order!!!  orderId = " + orderId
                        + "orderState = " + orderState);
                return false;
            }

            // 更新订单状态
            orderInfoHashMap.get(orderId).orderState = orderState;

            // States 0, 1, 2 and 5 stop guidance and clear the paused and no-destination flags.
            // State 3 switches on no-destination guidance and zeroes the ETA. State 4 stops
            // guidance and takes the no-destination flag from BNOrderStateManager. Any other value
            // changes no guidance state but is still stored and broadcast.
            if (orderState == 0 || orderState == 1 || orderState == 2
                    || orderState == 5) {
                if(RouteGuideUiManager.getInstance().isNavigating()) {
                    BNRouteGuider.getInstance().stopRouteGuide();
                }
                RouteGuideUiManager.getInstance().setGuidePaused(false);
                RouteGuideUiManager.getInstance().setNoDestinationGuide(false);
            }
                else if(orderState == 3) {

                    RouteGuideUiManager.getInstance().setNoDestinationGuide(true);
                    if (latestETAInfo != null) {
                        latestETAInfo.leftTime = 0;
                        latestETAInfo.leftDist = 0;
                    }
            }
                else if(orderState == 4) {
                    if(RouteGuideUiManager.getInstance().isNavigating()) {
                        BNRouteGuider.getInstance().stopRouteGuide();
                    }
                    RouteGuideUiManager.getInstance().setGuidePaused(false);

                    if(BNOrderStateManager.INSTANCE.isNoDestinationOrder()) {
                        RouteGuideUiManager.getInstance().setNoDestinationGuide(true);
                    }
                    else {
                        RouteGuideUiManager.getInstance().setNoDestinationGuide(false);
                    }
                }


            // 更新引导数据的订单状态
            BNOrderStateManager.INSTANCE.updateOrder(orderId, orderState);

            // State 5 finishes and destroys the manager instead of broadcasting
            // MSG_SL_ORDER_UPDATE. latestOrderInfo stays set, so later updates still match it
            // while hasRunningOrder reports false.
            if (orderState == 5) {
                if (latestShareLocationManager != null) {
                    latestShareLocationManager.onFinish(latestOrderInfo);
                    latestShareLocationManager.onDestory();
                    latestShareLocationManager = null;

                    if (latestETAInfo != null) {
                        latestETAInfo.leftDist = 0;
                        latestETAInfo.leftTime = 0;
                    }

                }
            } else {
                notifyOrderUpdate();
            }

            // The statistic is recorded for every accepted change, including state 5.
            addUserOP("w.1.1.2", orderState + "", latestOrderInfo.orderId, null);

        } else {
            return false;
        }
        return true;
    }

    public Context getApplicationContext() {
        return BaiduNaviManager.getInstance().getContext();
    }


    /**
     * 用来更新打车SDK的定位信息
     *
     * @param updateInfo
     */
    public boolean updateLocationInfo(BNShareLocationInfo updateInfo) {
        // Needs a registered order; attaches that order and the cuid before broadcasting, and
        // returns true even when no Handler is registered.
        if (updateInfo != null && latestOrderInfo != null) {
            updateInfo.orderInfo = latestOrderInfo;
            updateInfo.cuid = getCuid();
            LogUtil.out(TAG, "updateLocationInfo = " + updateInfo.toString());

            // Location statistics are limited to one per minute. Example: if the last one was at
            // 100000 ms, a fix at 150000 records nothing, while a fix at 170001 records one and
            // resets the timer.
            if(Math.abs(SystemClock.elapsedRealtime() - mStatLocationTime) > 60 * 1000) {
                addUserOP("w.1.6.4", latestOrderInfo.orderId,
                        String.valueOf(updateInfo.postLongitude), String.valueOf(updateInfo.postLatitude));
                mStatLocationTime = SystemClock.elapsedRealtime();
            }

            // 通知定位点变化
            sendMessage(MSG_SL_LOCATION_CHANGED, updateInfo);

            return true;
        }

        return  false;
    }

    /**
     * While guidance is on screen every fix is forwarded; otherwise fixes are dropped once
     * BNOrderStateManager reports a successful route plan. The GPS and post fields are filled from
     * the same values, and true is returned even when the inner call rejects the fix for lack of
     * an order.
     */
    public boolean updateLocationInfo(LocationInfo locationInfo) {
        if (locationInfo == null) {
            return false;
        }
        if (!RouteGuideUiManager.getInstance().isRouteGuideShowing() && BNOrderStateManager.INSTANCE.isRoutePlanOK()) {
            return false;
        }
        BNShareLocationInfo info = new BNShareLocationInfo();
        info.gpsTime = locationInfo.gpsTime;
        info.gpsSpeed = locationInfo.speed;
        info.gpsDirection = locationInfo.direction;
        info.gpsLongitude = locationInfo.longitude;
        info.gpsLatitude = locationInfo.latitude;
        info.postLongitude = locationInfo.longitude;
        info.postLatitude = locationInfo.latitude;
        info.postDirection = locationInfo.direction;

        getInstance().updateLocationInfo(info);
        return true;
    }

    /**
     * 用来设置定位点上传时间间隔
     *
     * @param secondInterval
     *            ，上传位置信息间隔，单位秒，默认为5秒，最小5秒，最大: 20秒
     */
    @Override
    public void setDriverPositionUploadInterval(int secondInterval) {
        // Clamps to the range 5 to 20 seconds, so 3 becomes 5, 30 becomes 20 and 12 stays 12; the
        // log line shows the value before clamping.
        int interval = secondInterval;
        if (secondInterval < 5) {
            interval = 5;
        } else if (secondInterval > 20) {
            interval = 20;
        }
        LogUtil.out(TAG, "setUpdateInterval:" + secondInterval);

        // When no list Handler is registered, the statistic records "err1" in place of the order
        // id.
        if (latestOrderInfo != null) {
            addUserOP("w.1.6.5", isHandlerListEmpty() ? "err1" : latestOrderInfo.orderId,
                    "" + interval, null);
        }

        // Broadcast even when no order exists.
        notifyMessage(MSG_SL_SET_DRIVER_POSITION_UPLOAD_INTERVAL,
                interval, 0, null);
    }

    /**
     * On first use, remaining distance and time come from the route plan and past values start at
     * 0, and without a model they keep their defaults. The field itself is returned, not a copy.
     */
    public BNShareETAInfo getETAInfo() {
        if (latestETAInfo == null) {
            latestETAInfo = new BNShareETAInfo();
            latestETAInfo.pastDist = 0;
            latestETAInfo.pastTime = 0;
            RoutePlanModel routePlanModel = (RoutePlanModel) ModelFactory.getInstance()
                    .getModel("RoutePlanModel");
            if (routePlanModel != null) {
                latestETAInfo.leftDist = routePlanModel.getTotalDistance();
                latestETAInfo.leftTime = routePlanModel.getTotalTime();
            }
        }

        // 订单已结束或正在导航时，剩余距离/时间置为0
        if ((latestOrderInfo != null && (latestOrderInfo.orderState == 3 ||
                latestOrderInfo.orderState == 5))
            || (BNOrderStateManager.INSTANCE.isNoDestinationOrder() && latestOrderInfo.orderState == 4)
            || RouteGuideUiManager.getInstance().isNavigating()) {
            latestETAInfo.leftTime = 0;
            latestETAInfo.leftDist = 0;
        }

        LogUtil.out(TAG,
                "getETAInfo --> 获取eta信息: eta = " + (latestETAInfo == null ? "null" : latestETAInfo.toString()));

        return latestETAInfo;
    }


    /**
     * A new Message is built for each Handler because one Message can be queued only once. Pending
     * messages with the same code are removed first, so bursts such as location updates collapse
     * to the newest one. Returns false when there are no Handlers.
     */
    private synchronized boolean sendMessage(int what, Object obj) {
        if (handlerList != null && handlerList.size() != 0) {
            Message message;
            Iterator<Handler> iterator = handlerList.iterator();
            while (iterator.hasNext()) {
                message = new Message();

                Handler handler = iterator.next();
                message.what = what;
                message.obj = obj;

                if (LogUtil.OUT_LOGGABLE) {
                    LogUtil.out(TAG, "sendMessage --> what = " + what + ", object = "
                            + (obj == null ? "null" : obj.toString()));
                }
                handler.removeMessages(what);
                handler.sendMessage(message);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike sendMessage, pending messages with the same code are kept, so every call is
     * delivered; nothing is sent when the list is empty.
     */
    public synchronized void notifyMessage(int what, int arg1, int arg2, Bundle obj) {
        if (handlerList == null || handlerList.size() == 0) {
            return;
        }
        Iterator<Handler> iterator;
        Message message;
        iterator = handlerList.iterator();
        while (iterator.hasNext()) {
            Handler handler = iterator.next();
            message = handler.obtainMessage();
            message.what = what;
            message.arg1 = arg1;
            message.arg2 = arg2;
            message.obj = obj;
            if (LogUtil.OUT_LOGGABLE) {
                LogUtil.out(TAG, "notifyMessage() what = " + what + ", arg1=" + arg1 + ", arg2=" + arg2);
            }
            handler.sendMessage(message);
        }
    }

    /**
     * 注册监听，用于订单信息同步
     *
     * @param shareLocationHandler
     *            回调Handle
     */
    public synchronized void registerShareLocationHandler(Handler shareLocationHandler) {
        // The Handler is added without a duplicate check; the statistic uses its hashCode as the
        // identifier.
        if (shareLocationHandler != null) {
            addUserOP("w.1.6.6", "" + shareLocationHandler.hashCode(), null, null);
        }

        this.latestHandler = shareLocationHandler;
        handlerList.add(shareLocationHandler);
    }

    /**
     * 取消注册监听
     *
     * @param shareLocationHandler
     */
    public synchronized void unregisterShareLocationHandler(Handler shareLocationHandler) {

        // Null input does nothing. Pending messages of five codes are removed, but
        // MSG_SL_AUTO_TO_DEST and MSG_SL_TOKEN_CHANGED are left queued.
        if (shareLocationHandler == null || handlerList == null) {

        } else {
            addUserOP("w.1.6.7", "" + shareLocationHandler.hashCode(), null, null);

            shareLocationHandler.removeMessages(MSG_SL_LOCATION_CHANGED);
            shareLocationHandler.removeMessages(MSG_SL_ROUTE_CHANGED);
            shareLocationHandler.removeMessages(MSG_SL_SET_DRIVER_POSITION_UPLOAD_INTERVAL);
            shareLocationHandler.removeMessages(MSG_SL_ORDER_REGISTER);
            shareLocationHandler.removeMessages(MSG_SL_ORDER_UPDATE);

            if (latestHandler != null) {
                if (latestHandler == shareLocationHandler) {
                    latestHandler = null;
                }
            }
            handlerList.remove(shareLocationHandler);
        }
    }

    /**
     * Broadcasts latestOrderInfo even when it is null; only the statistic depends on an order
     * existing.
     */
    private void notifyOrderRegister() {
        if (latestOrderInfo != null) {
            addUserOP("w.1.6.1", isHandlerListEmpty() ? "err1" : latestOrderInfo.orderId,
                    latestOrderInfo.driverId, null);
        }

        sendMessage(MSG_SL_ORDER_REGISTER, latestOrderInfo);
    }

    private boolean isHandlerListEmpty() {
        return handlerList == null || handlerList.size() == 0;
    }

    /**
     * Sends the whole order object, so receivers read the new state from its orderState.
     */
    private void notifyOrderUpdate() {
        if (latestOrderInfo != null) {
            addUserOP("w.1.6.2", isHandlerListEmpty() ? "err1" : latestOrderInfo.orderId,
                    "" + latestOrderInfo.orderState, null);
        }

        sendMessage(MSG_SL_ORDER_UPDATE, latestOrderInfo);
    }

    /**
     * Wraps the session id and route MD5 together with the order, then broadcasts them as
     * MSG_SL_ROUTE_CHANGED.
     */
    private void notifyRouteChanged(String curRouteSession, String curRouteMD5) {
        if (latestOrderInfo != null) {
            addUserOP("w.1.6.3", isHandlerListEmpty() ? "err1" : latestOrderInfo.orderId,
                    curRouteSession, curRouteMD5);
        }

        BNShareRouteInfo routeInfo = new BNShareRouteInfo();
        routeInfo.orderInfo = latestOrderInfo;
        routeInfo.sessionId = curRouteSession;
        routeInfo.curRouteMD5 = curRouteMD5;

        sendMessage(MSG_SL_ROUTE_CHANGED, routeInfo);
    }

    /**
     * 处理引擎回调：路线变化或剩余距离/时间更新
     */
    public void onCommonMessageCallback(Integer what, Integer arg1, Integer arg2, Bundle b) {
        // Engine callbacks that arrive before addOrder are dropped, not queued.
        if (latestOrderInfo == null) {
            // 获取到订单信息后再执行
            LogUtil.out(TAG, "cb. return for order is null.");
            return;
        }

        switch (what) {
        case 35:
            // A missing session or MD5 is sent as an empty string, never as null.
            notifyRouteChanged((b.getString("session") == null ? "" : b.getString("session")),
                    (b.getString("md5") != null ? b.getString("md5") : ""));
            break;

        case 36:
            // 刷新剩余距离/时间
            latestETAInfo = new BNShareETAInfo();
            latestETAInfo.pastDist = BNOrderStateManager.INSTANCE.getAlreadyTravelDistance();
            latestETAInfo.pastTime = BNOrderStateManager.INSTANCE.getAlreadyTravelTime();

            if((latestOrderInfo != null && (latestOrderInfo.orderState == 3 ||
                            latestOrderInfo.orderState == 5))
                    || (BNOrderStateManager.INSTANCE.isNoDestinationOrder() && latestOrderInfo.orderState == 4)
                    || RouteGuideUiManager.getInstance().isNavigating()) {
                latestETAInfo.leftDist = 0;
                latestETAInfo.leftTime = 0;
            }
            else {
                latestETAInfo.leftDist = arg1.intValue();
                latestETAInfo.leftTime = arg2.intValue();
            }

            if (latestUseCarHandler != null) {
                Message message = latestUseCarHandler.obtainMessage(MSG_SL_ORDER_REGISTER);
                message.arg1 = arg1;
                message.arg2 = arg2;
                message.sendToTarget();
            }

            // The route session bundle is fetched only to be logged.
            Bundle bundle = new Bundle();
            BNRoutePlaner.getInstance().getRouteSessionInfo(bundle);
            LogUtil.out(TAG, bundle.toString());

            LogUtil.out(TAG, "latestETAInfo = " + latestETAInfo.toString());
            break;

        default:
        }
    }

    @Deprecated
    public BNOrderInfo getLatestOrderInfo() {
        return latestOrderInfo;
    }

    @Override
    public boolean hasRunningOrder() {
        if (latestOrderInfo == null) {
            return false;
        }

        return latestOrderInfo.orderState == 1 || latestOrderInfo.orderState == 2 || latestOrderInfo.orderState == 3
                || latestOrderInfo.orderState == 4;
    }

    /**
     * 扩展距离计算接口
     * @param sX S点的横坐标
     * @param sY S点的纵坐标
     * @param eX E点的横坐标
     * @param eY E点的纵坐标
     * @param type 坐标体系类型
     */
    @Override
    public double getDistanceByType(double sX, double sY, double eX, double eY, String type) {
        // Both points are converted to bd09mc before the distance is calculated. A "gcj02" pair,
        // for example, goes through gcj02Tobd09mc, while "bd09mc" is used as given. An empty or
        // unrecognised type returns 0.
        if (TextUtils.isEmpty(type)) {
            return 0;
        }
        Point pointS;
        Point pointE;
        if (TextUtils.equals(type, "bd09ll")) {
            pointS = CoordinateUtil.bd09llTobd09mc(sX, sY);
            pointE = CoordinateUtil.bd09llTobd09mc(eX, eY);
        } else if (TextUtils.equals(type, "gcj02")) {
            pointS = CoordinateUtil.gcj02Tobd09mc(sX, sY);
            pointE = CoordinateUtil.gcj02Tobd09mc(eX, eY);
        } else if (TextUtils.equals(type, "wgs84")) {
            pointS = CoordinateUtil.wgs84Tobd09mc(sX, sY);
            pointE = CoordinateUtil.wgs84Tobd09mc(eX, eY);
        } else if (TextUtils.equals(type, "bd09mc")) {
            pointS = new Point(sX, sY);
            pointE = new Point(eX, eY);
        } else {
            return 0;
        }
        return DistanceUtils.calculateDistance(
                pointS.getDoubleX(), pointS.getDoubleY(), pointE.getDoubleX(), pointE.getDoubleY());
    }

    /**
     * 扩展算路距离接口
     */
    @Override
    public Bundle getTotalDistanceAndTime() {
        // Always returns the keys "distance" and "time", both set to 0 when there is no route plan
        // model.
        RoutePlanModel routePlanModel = (RoutePlanModel) ModelFactory.getInstance()
                .getModel("RoutePlanModel");
        Bundle bundle = new Bundle();
        if (routePlanModel != null) {
            bundle.putInt("distance", routePlanModel.getTotalDistance());
            bundle.putInt("time", routePlanModel.getTotalTime());
        } else {
            bundle.putInt("distance", 0);
            bundle.putInt("time", 0);
        }
        return bundle;
    }

    /**
     * Each operation is logged under the tag "UserOP" and then passed to UserOpLogger.
     */
    public void addUserOP(String op, String paramA, String paramB, String paramC) {
        LogUtil.out("UserOP", "op:" + op + " A:" + paramA + " B:" + paramB
                + " C:" + paramC);
        UserOpLogger.getInstance().addOp(op, paramA, paramB, paramC);
    }

    /**
     * After authentication succeeds, a live running order is announced again: the token change
     * first, then registration, then the current state. Route info is sent only in states 2 and 4.
     * The existing manager is not rebuilt with the new token.
     */
    public void updateOrderByAuthSuccess() {
        if (latestOrderInfo == null) {
            return;
        }

        if (latestShareLocationManager == null) {
            return;
        }


        if (!hasRunningOrder()) {
            LogUtil.out(TAG, "no running order, return");
            return;
        }

        // 先通知token更新
        BNTokenInfo tokenInfo = new BNTokenInfo();
        tokenInfo.orderInfo = latestOrderInfo;
        tokenInfo.token = BNaviAuthManager.getInstance().getToken();
        sendMessage(MSG_SL_TOKEN_CHANGED, tokenInfo);
        notifyOrderRegister();
        notifyOrderUpdate();

        if(latestOrderInfo.orderState == 2 || latestOrderInfo.orderState == 4) {
            Bundle b = new Bundle();
            BNRoutePlaner.getInstance().getRouteSessionInfo(b);
            notifyRouteChanged(b.getString("session") == null ? "" : b.getString("session"),
                    (b.getString("md5") != null ? b.getString("md5") : ""));
        }
    }
}
