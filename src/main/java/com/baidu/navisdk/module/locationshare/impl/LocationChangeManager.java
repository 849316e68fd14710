/*
 * Decides when to upload the current user's location for sharing, and sends it. Position fixes
 * enter through onLocationChanged, which uploads when the configured maximum interval has passed,
 * or when more than two seconds have passed and the move exceeds the minimum distance. start also
 * runs a Timer that re-sends the location read from the location API at a fixed period, and stop
 * cancels it. A send in sendCurLocation2 first hands a locally built location message to the
 * long-link callback, when one exists, then uploads over HTTP and forwards a valid server reply to
 * that same callback.
 */
package com.baidu.navisdk.module.locationshare.impl;

import com.baidu.mapframework.api2.ComAPIManager;
import com.baidu.mapframework.api2.ComLongLinkDataCallback;
import com.baidu.mapframework.api2.EComLongLinkStatus;
import com.baidu.mapframework.api2.LocData;
import com.baidu.navisdk.framework.AccountState;
import com.baidu.navisdk.framework.interfaces.InterfaceManager;
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager;
import com.baidu.navisdk.module.locationshare.model.GroupInfoManager;
import com.baidu.navisdk.module.locationshare.network.LocationShareHttpClient;
import com.baidu.navisdk.util.common.DistanceUtils;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.http.center.HttpResponseCallback;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationChangeManager {
    /**
     * Position of the last upload from onLocationChanged; the distance test measures against it,
     * not against the previous fix, so slow drift adds up until it crosses minDistance.
     */
    private LocData lastLocation = new LocData();
    /**
     * Set only together with lastSendTime (in onLocationChanged and start), so both hold the same
     * value; timer sends leave both untouched.
     */
    private long lastCheckTime;
    private long lastSendTime;
    /**
     * Created in start and set to null by stop; while it is null, startUploadTimer builds a task
     * but schedules nothing.
     */
    private Timer timer;
    private TimerTask timerTask;

    private LocationChangeManager() {

    }

    public static LocationChangeManager getInstance() {
        return LocationChangeHolder.INSTANCE;
    }

    /**
     * Example with maxInterval 10: a fix 12000 ms after the last send uploads by interval; a fix
     * 3000 ms after, with a move above minDistance, uploads by distance; a fix 1500 ms after is
     * dropped.
     */
    public void onLocationChanged(int longitude, int latitude) {

        if (!LocationShareManager.getInstance().isLocationShareOpen2()) {
            return;
        }

        if (!AccountState.userIsLogin()) {
            return;
        }

        LocData curLocation = new LocData();
        curLocation.longitude = longitude;
        curLocation.latitude = latitude;
        // 坐标为 0 时使用默认坐标
        if (longitude == 0 && latitude == 0) {
            curLocation.longitude = 12958160.00;
            curLocation.latitude = 4825947.00;
        }

        long curTime = System.currentTimeMillis();
        long intervalDiff = curTime - lastSendTime;
        // This is elapsed milliseconds since lastCheckTime, not a distance; it only gates the
        // distance check below.
        long distanceDiff = curTime - lastCheckTime;

        //大于最大间隔时间上传
        if (intervalDiff > CloudConfigManager.getInstance().locationShare.maxInterval * 1000) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e("BNLocationChangeManager", "intervalTimeDiffInMillis =" + intervalDiff + ", sendCurLocation()");
            }
            sendCurLocation2(curLocation);
            lastLocation = curLocation;
            lastSendTime = curTime;
            lastCheckTime = curTime;
            return;
        }

        //大于最小间隔时间判断距离
        if (distanceDiff > 2000) {
            double distanceMoved = DistanceUtils.getDistance(curLocation.longitude, curLocation.latitude, lastLocation.longitude, lastLocation.latitude);
            //距离大于最小移动距离上传
            if (distanceMoved > CloudConfigManager.getInstance().locationShare.minDistance) {
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("BNLocationChangeManager", "distanceTimeDiffInMillis =" + distanceDiff +
                            ", distanceMoved =" + distanceMoved + ", sendCurLocation()");
                }
                sendCurLocation2(curLocation);
                lastLocation = curLocation;
                lastSendTime = curTime;
                lastCheckTime = curTime;
            }
        }
    }

    /**
     * Cancels any pending task before scheduling a new one, with timerInterval seconds as both the
     * first delay and the period. The task passes null, so sendCurLocation2 reads a fresh location
     * on each tick.
     */
    private void startUploadTimer() {
        if(timerTask!=null){
            timerTask.cancel();
            timerTask=null;
        }
        timerTask=new TimerTask() {
            @Override
            public void run() {
                sendCurLocation2(null);
            }
        };
        if (timer != null) {
            timer.schedule(timerTask,
                    CloudConfigManager.getInstance().locationShare.timerInterval * 1000, CloudConfigManager.getInstance().locationShare.timerInterval * 1000);
        }
    }

    /**
     * Does nothing while sharing is closed, the user is logged out, or navigation is running.
     * Clearing both timestamps makes the next onLocationChanged upload by interval.
     */
    public void start() {

        if (!LocationShareManager.getInstance().isLocationShareOpen2()) {
            return;
        }

        if (!AccountState.userIsLogin()) {
            return;
        }

        if (InterfaceManager.getInstance().getNavigationModule().isNavigating()) {
            return;
        }

        if (timer == null) {
            timer = new Timer("BNLocationChangeManager");
        }
        lastSendTime = 0;
        lastCheckTime = 0;
        startUploadTimer();
        sendCurLocation2(null);
    }

    public void stop() {
        if(timerTask!=null){
            timerTask.cancel();
            timerTask=null;
        }
        if (timer != null) {
            // The field is cleared so that the next start builds a new Timer, because a cancelled
            // java.util.Timer cannot schedule tasks again.
            timer.cancel();
            timer = null;
        }

    }

    /**
     * May run on the caller's thread or on the timer thread. Failing either gate calls stop, so
     * timer ticks end the timer themselves. A null location means the current one is read.
     */
    private void sendCurLocation2(final LocData location) {
        //如果位置分享不可用，停止上传并返回
        if (!LocationShareManager.getInstance().isLocationShareOpen2()) {
            stop();
            return;
        }

        if (!AccountState.userIsLogin()) {
            stop();
            return;
        }

        LocData myLocation = location;
        if (myLocation == null) {
            myLocation = getCurrentLocation2();
        }
        // The callback is read once and reused in the HTTP reply handler. It stays null until
        // LocationShareManager registers a dispatcher; in that case only the local message is
        // skipped.
        final ComLongLinkDataCallback callback = LocationShareManager.getInstance().getLongLinkCallback();
        if (callback != null) {
            try {
                // Builds a message shaped like a type 3003 location push, with one entry for the
                // current user ("longitude,latitude" and a seconds timestamp), and delivers it
                // with status OK. The user's own position therefore reaches the listener before
                // the server answers.
                JSONObject root = new JSONObject();
                JSONObject result = new JSONObject();
                result.put("error", 0);
                result.put("type", 3003);
                JSONObject locs = new JSONObject();
                locs.put("group_id", GroupInfoManager.getInstance().getGroupId());
                JSONArray array = new JSONArray();
                JSONObject jsonItem = new JSONObject();
                jsonItem.put("user_id", GroupInfoManager.getCurrentUserId());
                jsonItem.put("location", myLocation.longitude + "," + myLocation.latitude);
                jsonItem.put("last_active_time", System.currentTimeMillis() / 1000 + "");
                array.put(jsonItem);
                locs.put("list", array);

                root.put("result", result);
                root.put("locs", locs);
                callback.onReceiveData(EComLongLinkStatus.OK, 0, root.toString().getBytes(), false);
            } catch (JSONException e) {
                if (LogUtil.LOGGABLE) {
                    LogUtil.printException("BNLocationChangeManager, sendCurLocation", e);
                }
            }
        }

        final LocData locDataClone = myLocation;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "1");
        params.put("location", locDataClone.longitude + "," + locDataClone.latitude);
        params.put("group_id", GroupInfoManager.getInstance().getGroupId());
        params.put("origin", "1");
        params.put("mode", "2");

        if (LogUtil.LOGGABLE) {
            LogUtil.e("BNLocationChangeManager", "sendCurLocation()");
        }

        LocationShareHttpClient.getInstance().request("user/uploc/", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(int retry, String str2) {
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("BNLocationChangeManager", "onSuccess(), responseString=" + str2);
                }
                try {
                    JSONObject jsonObject = new JSONObject(str2);
                    JSONObject result = jsonObject.getJSONObject("result");
                    int error = result.optInt("error", -1);
                    int type = result.optInt("type", -1);

                    // Only a reply with error 0 and type 3003 is forwarded; other replies and
                    // failures are only logged.
                    if (error != 0 || type != 3003) {
                        return;
                    }

                    if (callback != null) {
                        callback.onReceiveData(EComLongLinkStatus.OK, 0, str2.toString().getBytes(), false);
                    }
                } catch (JSONException e) {
                    if (LogUtil.LOGGABLE) {
                        LogUtil.printException("BNLocationChangeManager, sendCurLocation", e);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String str2, Throwable ex) {
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("BNLocationChangeManager", "onFailure(), responseString=" + str2);
                }
            }
        });
    }

    /**
     * Falls back to the fixed default coordinate when the API returns null; otherwise it returns
     * the result of clone() instead of the API's object.
     */
    public LocData getCurrentLocation2() {
        LocData mLoc = null;
        mLoc = ComAPIManager.getComAPIManager().getLocationApi().getCurrentLocation();

        if (mLoc == null) {
            mLoc = new LocData();
            mLoc.longitude = 12958160.00;
            mLoc.latitude = 4825947.00;
            return mLoc;
        }

        LocData locDataClone = mLoc.clone();

        if (LogUtil.LOGGABLE) {
            LogUtil.e("BNLocationChangeManager", "getCurLocation(), locDataClone.longitude=" + locDataClone.longitude
                    + ", locDataClone.latitude=" + locDataClone.latitude);
        }
        return locDataClone;
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first used, on the first getInstance
     * call.
     */
    public static class LocationChangeHolder {
        public static LocationChangeManager INSTANCE = new LocationChangeManager();
    }
}
