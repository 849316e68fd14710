/*
 * Stand-in for com.baidu.mapapi.map.BaiduMap (Baidu map SDK), the map controller of a MapView. Nothing
 * is rendered: it keeps in memory the markers added (until clear()), the my-location switch and data,
 * and the map status (centre/zoom) that setMapStatus/animateMapStatus change (animation is immediate).
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图控制器
 */
public class BaiduMap {
    private final List<MarkerOptions> overlays = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus(null, 12f);
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        this.myLocationData = data;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update != null) {
            mapStatus = update.applyTo(mapStatus);
        }
    }

    /** 动画移动：替身立即生效 */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /** 添加标记 */
    public void addOverlay(MarkerOptions options) {
        // Nothing is returned here, while the SDK returns the added Overlay.
        if (options != null) {
            overlays.add(options);
        }
    }

    /** 清除所有标记 */
    public void clear() {
        overlays.clear();
    }
}
