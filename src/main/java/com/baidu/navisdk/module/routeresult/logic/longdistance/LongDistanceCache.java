/*
 * Process-wide holder of long-distance route display state. It keeps counters, flags, the current
 * step, the selected id, and pending map items and MeteorInfo lists grouped by scene, level, road
 * and city in SparseArrays. Every field is public and mutable, so each caller of getInstance reads
 * and changes the same state directly. It also turns a map item's "lat,lon" title back into a
 * GeoPoint.
 */
package com.baidu.navisdk.module.routeresult.logic.longdistance;

import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.baidunavis.maplayer.LayerItem;
import com.baidu.navisdk.model.datastruct.MeteorInfo;

import java.util.ArrayList;

/**
 * 长距离缓存数据
 */
public class LongDistanceCache {

    // 屏幕最多可以显示的点数量
    public int maxVisibleCount = 4;

    public double radius = 0.0;

    /**
     * Both arrays have a fixed length of 5, so valid indexes are 0 to 4.
     */
    public int[] counts = new int[5];
    public boolean[] flags = new boolean[5];

    // 当前步骤索引
    public int currentIndex = 1;

    // 最后的标题
    public String lastTitle = "";

    // 状态
    public int state = 0;

    // 是否有路线
    public boolean hasRoute = false;
    // 是否显示
    public boolean isShowing = false;

    // 上次时间
    public long lastTime = 0;

    // 是否正在加载
    public boolean isLoading = false;

    // 是否暂停
    public boolean isPaused = false;

    // 是否可用
    public boolean isEnabled = true;

    // 选中ID
    public int selectedId = 0;

    // 是否正在动画
    public boolean isAnimating = false;

    // 是否可见
    public boolean isVisible = true;

    // 场景数量
    public int sceneCount = 0;
    // 级别数量
    public int levelCount = 0;
    // 待处理的气球
    public SparseArray<ArrayList<Object>> pendingBubbles = new SparseArray<>();
    // 待处理的提示
    public SparseArray<ArrayList<Object>> pendingTips = new SparseArray<>();
    // 待处理的标签
    public SparseArray<ArrayList<Object>> pendingLabels = new SparseArray<>();
    // 待处理的图标
    public SparseArray<ArrayList<Object>> pendingIcons = new SparseArray<>();
    // 待处理的连线
    public SparseArray<ArrayList<Object>> pendingLines = new SparseArray<>();
    // 待处理的矩形
    public SparseArray<ArrayList<Object>> pendingRects = new SparseArray<>();
    // 待处理的点
    public SparseArray<ArrayList<Object>> pendingPoints = new SparseArray<>();

    // 按场景分组的 MeteorList
    public SparseArray<ArrayList<MeteorInfo>> meteorsByScene = new SparseArray<>();
    // 按级别分组的 MeteorList
    public SparseArray<ArrayList<MeteorInfo>> meteorsByLevel = new SparseArray<>();
    // 按道路分组的 MeteorList
    public SparseArray<ArrayList<MeteorInfo>> meteorsByRoad = new SparseArray<>();
    // 按城市分组的 MeteorList
    public SparseArray<ArrayList<MeteorInfo>> meteorsByCity = new SparseArray<>();

    /**
     * 解析GeoPoint
     */
    public com.baidu.nplatform.comapi.basestruct.GeoPoint parseGeoPoint(LayerItem layerItem) {
        if (layerItem == null) {
            return null;
        }
        // RouteMarkerBuilder writes "latitude,longitude" into the marker title, so the point can
        // be recovered from the layer item alone. A null item yields null.
        return parseGeoPoint(layerItem.getTitle());
    }

    /**
     * 解析GeoPoint, 格式为 "lat,lon"
     */
    public com.baidu.nplatform.comapi.basestruct.GeoPoint parseGeoPoint(String title) {
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        // Only exactly two comma-separated parts are accepted. "39.9,116.4" gives latitude 39.9
        // and longitude 116.4, while "1,2,3" or "1" returns null.
        String[] parts = title.split(",");
        if (parts.length == 2) {
            // A part that is not a number throws, the exception is swallowed, and the method
            // returns null.
            try {
                double lat = Double.parseDouble(parts[0]);
                double lon = Double.parseDouble(parts[1]);
                // The constructor takes longitude first, so the parsed order is swapped here.
                return new com.baidu.nplatform.comapi.basestruct.GeoPoint(lon, lat);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * 单例模式
     */
    public static LongDistanceCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 单例持有者
     */
    private static final class SingletonHolder {
        /**
         * Built when the holder class is first loaded, which happens on the first getInstance
         * call. The JVM's class initialisation makes this happen once.
         */
        private static final LongDistanceCache INSTANCE = new LongDistanceCache();
    }

    /**
     * 私有构造函数,单例模式
     */
    private LongDistanceCache() {
    }
}
