/*
 * Stand-in for com.baidu.mapapi.map.BitmapDescriptorFactory (Baidu map SDK): makes a BitmapDescriptor
 * that records the drawable resource id.
 */
package com.baidu.mapapi.map;

/**
 * 图标工厂
 */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
