/*
 * Stand-in for com.baidu.mapapi.search.geocode.GeoCoder (Baidu map search SDK, Baidu's geocoding
 * server): reverseGeoCode(option) answers, posted on the main Looper to the listener, a
 * ReverseGeoCodeResult with NO_ERROR whose address is the city of the baidu.location setting ("" when
 * it names none), an empty city code and no nearby places; an option without a point is refused
 * (returns false, nothing is sent).
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.evlavik.stubs.baidumap.BaiduLocationSetting;

import java.util.ArrayList;

/**
 * 地理编码检索
 */
public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** 反地理编码 */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) return false;
        String city = BaiduLocationSetting.current().city;
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(city == null ? "" : city, "",
                new ArrayList<PoiInfo>());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }
}
