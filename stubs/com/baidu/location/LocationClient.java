/*
 * Stand-in for com.baidu.location.LocationClient (Baidu location SDK), the positioning device: start()
 * posts a fix built from the baidu.location setting ("lat,lng[,city]", default 贵阳, see
 * BaiduLocationSetting) on the main Looper to every registered listener, and keeps doing so every scan
 * span (LocationClientOption.setScanSpan >= 1000 ms) until stop(); requestLocation() posts one more fix
 * while started. A listener registered or removed in between is honoured at delivery time.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evlavik.stubs.baidumap.BaiduLocationSetting;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 定位客户端
 */
public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    //按间隔持续定位
    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            deliver();
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    //单次定位
    private final Runnable once = new Runnable() {
        @Override
        public void run() {
            if (started) deliver();
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    /** 开始定位，已开始时不重复 */
    public void start() {
        if (started) return;
        started = true;
        handler.post(scan);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
        handler.removeCallbacks(once);
    }

    /** 请求一次定位：0 已发起，1 未start */
    public int requestLocation() {
        // This stub never answers 6, which the SDK returns when requests come too often.
        if (!started) return 1;
        handler.post(once);
        return 0;
    }

    private void deliver() {
        BaiduLocationSetting setting = BaiduLocationSetting.current();
        BDLocation location = new BDLocation(setting.latitude, setting.longitude, setting.city, 0f);
        for (BDLocationListener listener : listeners) {
            if (!started) return;
            listener.onReceiveLocation(location);
        }
    }
}
