/*
 * Stand-in for com.baidu.mapapi.search.poi.PoiSearch (Baidu map search SDK, Baidu's place server):
 * there is no place data here, so searchInCity answers, posted on the main Looper, with the request's
 * own data: page 0 holds one place named by the keyword, its address the requested city and its point
 * the device position of the baidu.location setting; a blank keyword or a later page is
 * RESULT_NOT_FOUND with no list. After destroy() no answer is sent.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.evlavik.stubs.baidumap.BaiduLocationSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * POI检索
 */
public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** 城市内检索 */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null) return false;
        final PoiResult result;
        if (option.keyword == null || option.keyword.trim().isEmpty() || option.pageNum > 0
                || option.pageCapacity <= 0) {
            result = new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        } else {
            BaiduLocationSetting setting = BaiduLocationSetting.current();
            PoiInfo info = new PoiInfo();
            info.name = option.keyword.trim();
            info.address = option.city == null ? "" : option.city;
            info.location = new LatLng(setting.latitude, setting.longitude);
            List<PoiInfo> list = new ArrayList<>();
            list.add(info);
            result = new PoiResult(SearchResult.ERRORNO.NO_ERROR, list);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
