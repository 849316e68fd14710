/*
 * Builds map markers for the long-distance route result. buildMarkerWithView renders a custom view
 * into a bitmap. It converts the point through MapLayerManager, titles the marker "lat,lon", adds
 * the click rectangles the view type supplies, and sets the mask by selection. buildMarker makes
 * icon markers for pass-through cities, roads and service areas, each with fixed anchors and
 * padding rectangles. The static ratio and scale lookups return per-type constants for types 1, 2
 * and 4, and 0 for any other type.
 */
package com.baidu.navisdk.module.routeresult.logic.longdistance;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import com.baidu.baidunavis.maplayer.MapLayerManager;
import com.baidu.baidunavis.maplayer.MarkerItem;
import com.baidu.navisdk.R;
import com.baidu.navisdk.module.longdistance.MeteorBubbleView;
import com.baidu.navisdk.module.routeresult.view.support.module.longdistance.view.CarPassWeatherView;
import com.baidu.navisdk.module.routeresult.view.support.module.longdistance.view.LongDistanceBubbleView;
import com.baidu.navisdk.module.routeresult.view.support.module.longdistance.view.LongDistanceSplitBubbleView;
import com.baidu.navisdk.module.routeresult.view.support.module.longdistance.view.LongDistanceTagView;
import com.baidu.navisdk.util.jar.JarUtils;

/**
 * 路线标记构建器
 */
public class RouteMarkerBuilder {

    /**
     * 构建带点击区域的地图标记
     */
    public static MarkerItem buildMarkerWithView(
            View view, com.baidu.nplatform.comapi.basestruct.GeoPoint point,
            boolean isSelected, float xOffset, float yOffset) {

        // A missing view or point yields no marker.
        if (view == null || point == null) {
            return null;
        }

        // The point is converted twice: first via convertGeoPoint, then its result goes to
        // convertCoordinate. Only the final value is used as the marker position.
        com.baidu.nplatform.comapi.basestruct.GeoPoint mcPoint = MapLayerManager.getInstance().convertGeoPoint(point);
        com.baidu.nplatform.comapi.basestruct.GeoPoint markerPoint =
                MapLayerManager.getInstance().convertCoordinate(mcPoint.getLongitude(), mcPoint.getLatitude());

        // The title keeps the unconverted coordinates as "lat,lon", which
        // LongDistanceCache.parseGeoPoint reads back.
        String title = point.getLatitude() + "," + point.getLongitude();
        MarkerItem routeMarker = null;
        if (markerPoint != null) {
            routeMarker = new MarkerItem(markerPoint, title, "");
        } else {
            return null;
        }

        // The view may be detached, so it is measured with UNSPECIFIED specs and laid out at its
        // natural size. Without this it has zero size and the drawing cache is empty.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();
        Bundle bundle = null;
        // Each known view type supplies its own click rectangle for the selected or unselected
        // state. Any other view leaves bundle null, and that null is still passed to addClickRect.
        if (view instanceof LongDistanceBubbleView) {
            LongDistanceBubbleView customView = (LongDistanceBubbleView) view;
            customView.prepareClickBundle();
            bundle = customView.getClickBundle(isSelected);
        } else if (view instanceof LongDistanceTagView) {
            LongDistanceTagView tagView = (LongDistanceTagView) view;
            bundle = tagView.getClickBundle(isSelected);
        } else if (view instanceof LongDistanceSplitBubbleView) {
            LongDistanceSplitBubbleView splitView = (LongDistanceSplitBubbleView) view;
            // The split bubble adds two rectangles: its left part here, then its content size
            // below.
            routeMarker.addClickRect(splitView.getLeftBundel());
            bundle = splitView.getContentSizeBundle();
        } else if (view instanceof CarPassWeatherView) {
            CarPassWeatherView weatherView = (CarPassWeatherView) view;
            bundle = weatherView.getClickBundle(isSelected);
        } else if (view instanceof MeteorBubbleView) {
            MeteorBubbleView bubbleView = (MeteorBubbleView) view;
            bundle = bubbleView.getClickBundle(isSelected);
        }
        routeMarker.addClickRect(bundle);
        // The mask is 0 when selected and 1 otherwise.
        routeMarker.setMask(isSelected ? 0 : 1);
        // If rendering produced no bitmap, the marker is discarded and null is returned, even
        // though click rectangles were already added to it.
        if (bmp != null) {
            BitmapDrawable bd = new BitmapDrawable(bmp);
            view.setDrawingCacheEnabled(false);
            routeMarker.setMarker(bd);
            routeMarker.setAnchor(xOffset, yOffset);
            return routeMarker;
        }
        return null;
    }

    /**
     * 创建默认的padding bundle
     */
    private static Bundle createDefaultPaddingBundle() {
        // The click padding uses the keys l, r, t and b, all 0 here, so the click area matches the
        // icon.
        Bundle paddingBundle = new Bundle();
        paddingBundle.putInt("l", 0);
        paddingBundle.putInt("r", 0);
        paddingBundle.putInt("t", 0);
        paddingBundle.putInt("b", 0);
        return paddingBundle;
    }

    /**
     * 创建服务类型的padding bundle
     */
    private static Bundle createServicePaddingBundle() {
        // Service markers get 18 extra units on the right and 26 at the bottom.
        Bundle paddingBundle = new Bundle();
        paddingBundle.putInt("l", 0);
        paddingBundle.putInt("r", 18);
        paddingBundle.putInt("t", 0);
        paddingBundle.putInt("b", 26);
        return paddingBundle;
    }

    /**
     * 构建地图标记 (1: 途经城市, 2: 道路, 3: 服务区)
     */
    public static MarkerItem buildMarker(int type, com.baidu.nplatform.comapi.basestruct.GeoPoint point) {
        // 参数校验
        if (point == null) {
            return null;
        }

        // 坐标转换
        com.baidu.nplatform.comapi.basestruct.GeoPoint mcPoint = MapLayerManager.getInstance().convertGeoPoint(point);
        // mcPoint is reused to hold the final converted position.
        mcPoint = MapLayerManager.getInstance().convertCoordinate(mcPoint.getLongitude(), mcPoint.getLatitude());
        String title = "";
        String snippet = "";
        // Only service-area markers carry a "lat,lon" title and the "service" snippet. City and
        // road markers have empty strings, so parseGeoPoint returns null for them.
        if (type == 3) {
            title = point.getLatitude() + "," + point.getLongitude();
            snippet = "service";
        }

        // 创建Marker
        MarkerItem routeMarker = null;
        if (mcPoint != null) {
            routeMarker = new MarkerItem(mcPoint, title, snippet);
        } else {
            return null;
        }

        switch (type) {
            case 1:
                // 设置偏移量和图标
                Bundle bundle = createDefaultPaddingBundle();
                // The city dot is centered on the point.
                routeMarker.setAnchor(0.5f, 0.5f);
                routeMarker.setMarker(JarUtils.getResources().getDrawable(R.drawable.nsdk_rr_pass_city_dot));
                routeMarker.addClickRect(bundle);
                break;
            case 2:
                // 设置偏移量和图标
                Bundle bundleNaviRoad = createDefaultPaddingBundle();
                routeMarker.setAnchor(0.5f, 0.5f);
                routeMarker.setMarker(JarUtils.getResources().getDrawable(R.drawable.nsdk_rr_navi_road_dot));
                routeMarker.addClickRect(bundleNaviRoad);
                break;
            case 3:
                // 设置偏移量和图标
                routeMarker.setAnchor(0.5f, 1.0f);
                // The service icon is anchored at its bottom center (0.5, 1.0), so it sits above
                // the point.
                routeMarker.setMarker(JarUtils.getResources().getDrawable(R.drawable.nsdk_rr_service_dot_bg));

                Bundle bundleService = createServicePaddingBundle();
                routeMarker.addClickRect(bundleService);
                break;
            default:
                // Any type other than 1 to 3 gives null, after the coordinate conversion has
                // already run.
                return null;
        }

        return routeMarker;
    }


    /**
     * Type 1 gives 0.93 when selected and 0.79 otherwise, type 2 always gives 1, and type 4 gives
     * 0.49 or 1. Any other type falls through to 0.
     */
    public static float getAnchorXRatio(int markType, boolean isSelected) {
        float result = 0;
        switch (markType) {
            case 1:
                result = (isSelected ? 0.93f : 0.79f);
                break;
            case 2:
                result = 1;
                break;
            case 4:
                result = (isSelected ? 0.49f : 1f);
                break;
        }
        return result;
    }

    /**
     * Type 4 gives 0.49 only when selected and 0 otherwise. Types outside 1, 2 and 4 give 0.
     */
    public static float getOffsetRatio(int markType, boolean isSelected) {
        float result = 0.0f;
        switch (markType) {
            case 1:
                result = (isSelected ? 0.07f : 0.15f);
                break;
            case 2:
                result = (isSelected ? 0.0f : 0.05f);
                break;
            case 4:
                if (isSelected) {
                    result = 0.49f;
                }
                break;
        }
        return result;
    }

    /**
     * Types outside 1, 2 and 4 hit the empty default and return 0.
     */
    public static float getMaxScale(int markType, boolean isSelected) {
        float result = 0.0f;
        switch (markType) {
            case 1:
                result = (isSelected ? 1.04f : 1.03f);
                break;
            case 2:
                result = (isSelected ? 1.1f : 1.05f);
                break;
            case 4:
                result = 1f;
                break;
            default:

        }
        return result;
    }

    public static float getMinScale(int markType, boolean isSelected) {
        float result = 0.0f;
        switch (markType) {
            case 1:
                // Type 1 gives 1.04 whatever the selection state. Its maximum is 1.03 when
                // unselected, which is below this minimum.
                result = 1.04f;
                break;
            case 2:
                result = (isSelected ? 1.1f : 1.05f);
                break;
            case 4:
                result = 1f;
                break;
            default:

        }
        return result;
    }
}
