/*
 * Stand-in for com.baidu.mapapi.map.MapStatusUpdate (Baidu map SDK): a change of map status made by
 * MapStatusUpdateFactory; BaiduMap applies it to its current status (unset parts stay as they are).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图状态变化
 */
public final class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus current) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = !Float.isNaN(zoom) ? zoom : current.zoom;
        return new MapStatus(newTarget, newZoom);
    }
}
