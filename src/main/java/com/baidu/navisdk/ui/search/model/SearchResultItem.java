/*
 * Holds one place search result and converts results into route points for navigation, turning the
 * numeric distance into a Chinese distance text prefixed with 距离.
 */
package com.baidu.navisdk.ui.search.model;

import android.text.TextUtils;

import com.baidu.navisdk.model.datastruct.RoutePoint;
import com.baidu.navisdk.util.common.DistanceFormatter;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class SearchResultItem {


    //名称
    public String name;
    //地址
    public String address;

    //经纬度坐标
    public GeoPoint location;

    //距离
    public double distance;
    //距离
    public String distanceText;
    //地址诶行政区域
    public String cityName;
    public int type;
    //uid
    public String uid;

    @Override
    public String toString() {
        // Values are joined with only the short labels between them and no separators, so each
        // value runs straight into the next label.
        return "n: " + name + "a: " + address + "c: " + type + "cn: " + cityName + "d: " + distanceText + "dv: " + distance;
    }


    /**
     * A null list gives null, an empty list gives an empty list, and null items are dropped
     * because toData returns null for them.
     */
    public static List<RoutePoint> toDataList(List<SearchResultItem> poiList) {
        if (poiList == null) {
            return null;
        }
        List<RoutePoint> dataList = new ArrayList<>();
        for (SearchResultItem poi : poiList) {
            RoutePoint rp = toData(poi);
            if (rp != null) {
                dataList.add(rp);
            }
        }
        return dataList;
    }

    public static RoutePoint toData(SearchResultItem poi) {
        if (poi == null) {
            return null;
        }
        RoutePoint rp = new RoutePoint();
        rp.location = poi.location;
        rp.name = poi.name;
        rp.address = poi.address;

        StringBuffer dStr = new StringBuffer();
        // The distance is truncated to whole units before formatting, so 12.9 becomes 12.
        DistanceFormatter.formatDistance((int) poi.distance, DistanceFormatter.Language.ZH, dStr);
        rp.description = "距离" + trimDecimalSuffix(dStr.toString());
        rp.uid = poi.uid;
        return rp;
    }

    private static String trimDecimalSuffix(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Every ".0" occurrence is removed, so a formatted "3.0公里" becomes "3公里".
        if (text.contains(".0")) {
            return text.replace(".0", "");
        } else {
            return text;
        }
    }



}
