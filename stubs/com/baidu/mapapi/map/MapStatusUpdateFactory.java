/*
 * Stand-in for com.baidu.mapapi.map.MapStatusUpdateFactory (Baidu map SDK): makes the MapStatusUpdate
 * for a new zoom level or a whole new MapStatus.
 */
package com.baidu.mapapi.map;

/**
 * 地图状态变化工厂
 */
public class MapStatusUpdateFactory {
    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(null, zoom);
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status.target, status.zoom);
    }
}
