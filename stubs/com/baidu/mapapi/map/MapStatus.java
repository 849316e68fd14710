/*
 * Stand-in for com.baidu.mapapi.map.MapStatus (Baidu map SDK): the map's centre and zoom level. A
 * Builder leaves what it is not given unset (null target, NaN zoom), and applying such a status keeps
 * the map's current value for it, as the SDK does.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图状态
 */
public final class MapStatus {
    final LatLng target;
    final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
