/*
 * Stand-in for com.baidu.mapapi.map.BitmapDescriptor (Baidu map SDK): a marker icon; here it only
 * names the drawable resource it was made from (nothing is drawn).
 */
package com.baidu.mapapi.map;

/**
 * 标记图标
 */
public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
