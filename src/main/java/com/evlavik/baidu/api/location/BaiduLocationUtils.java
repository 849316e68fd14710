/*
 * Wraps a Baidu LocationClient set up for GPS, bd09ll coordinates and address data, and passes
 * each result to one BDListener after filtering out failed fixes. The registered flag makes start
 * attach the internal listener at most once, and lets unregisterListener detach it so that a later
 * start attaches it again. Both stop and unregisterListener stop the client, but only
 * unregisterListener stops further callbacks.
 */
package com.evlavik.baidu.api.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位：start() 开始定位，结果交给 BDListener；stop() 停止；页面不可见时 unregisterListener() 不再接收
 */
public class BaiduLocationUtils {

    /**
     * 定位结果回调（主线程）
     */
    public interface BDListener {
        void locationSuccess(BDLocation location);

        void locationFail(String reason);
    }

    /** 定位间隔（毫秒），定到后由调用方stop */
    private static final int SCAN_SPAN = 5000;

    private final LocationClient locationClient;
    private final BDListener listener;
    /**
     * Tracks whether locationListener is attached to the client, so repeated start calls never
     * register it twice.
     */
    private boolean registered;

    private final BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // With a null listener every result is silently dropped.
            if (listener == null) {
                return;
            }
            // Both a null location and coordinates rejected by isValid reach the caller as the
            // same failure reason.
            if (location == null || !isValid(location.getLatitude(), location.getLongitude())) {
                listener.locationFail("定位失败");
            } else {
                listener.locationSuccess(location);
            }
        }
    };

    public BaiduLocationUtils(Context context, BDListener listener) {
        this.listener = listener;
        locationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(SCAN_SPAN);
        //需要地址（城市）
        option.setAddrType("all");
        locationClient.setLocOption(option);
    }

    /**
     * 开始定位（取消注册后再开始时重新注册）
     */
    public void start() {
        if (!registered) {
            locationClient.registerLocationListener(locationListener);
            registered = true;
        }
        locationClient.start();
    }

    /**
     * 停止定位
     */
    public void stop() {
        locationClient.stop();
    }

    /**
     * 不再接收定位结果，并停止定位
     */
    public void unregisterListener() {
        if (registered) {
            locationClient.unRegisterLocationListener(locationListener);
            registered = false;
        }
        locationClient.stop();
    }

    //百度SDK定位失败时经纬度为0或4.9E-324
    private static boolean isValid(double lat, double lng) {
        // A fix is invalid when both coordinates are within 1e-6 of zero or when either equals
        // Double.MIN_VALUE; e.g. (0.0, 116.4) is still valid because only one coordinate is near
        // zero.
        return !(Math.abs(lat) < 1e-6 && Math.abs(lng) < 1e-6) && lat != Double.MIN_VALUE && lng != Double.MIN_VALUE;
    }
}
