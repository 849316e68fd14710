/*
 * Stand-in for com.baidu.mapapi.map.MapView (Baidu map SDK): a plain, empty FrameLayout (usable from
 * a layout file) whose BaiduMap keeps markers and status in memory; nothing is drawn, and the
 * lifecycle calls have no renderer to pause, except that onDestroy() clears the map's markers.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 地图视图
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
