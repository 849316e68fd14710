/*
 * Marks a destination on a Baidu map and plans a navigation route to it from the device's current
 * position. onCreate reads lat/lng from the inherited bundle, marks the point and centres the map
 * on it, creates the location helper and initialises the navigation engine unless it already is.
 * onStart starts locating, and each successful fix stores startLat/startLng and stops location.
 * The title-bar action button calls navi, which needs both a fix and an initialised engine;
 * routePlanHandler reports the planning result as a toast.
 */
package com.evlavik.xiaozhao.activity.shopcircle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.evlavik.baidu.api.location.BaiduLocationUtils;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.view.ToastView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 地址导航：地图上标出目的地（Bundle里的lat、lng），“导航”规划从当前位置到目的地的路线
 */
public class BaiduRoteActivity extends BaseActivity implements BaiduLocationUtils.BDListener {

    private MapView mapView;
    private BaiduMap baiduMap;
    private BaiduLocationUtils mBaiduLocationUtils;
    /** 目的地 */
    private double lat;
    private double lng;
    /** 当前位置（起点），定位到之前为null */
    private Double startLat;
    private Double startLng;

    /** 路线规划结果（主线程） */
    private final Handler routePlanHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IBaiduNaviManager.MSG_NAVI_ROUTE_PLAN_SUCCESS:
                    ToastView.show("路线规划成功");
                    break;
                case IBaiduNaviManager.MSG_NAVI_ROUTE_PLAN_FAILED:
                    ToastView.show("路线规划失败，暂时无法导航...");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_rote);
        // Without a bundle, the marker and map centre fall on 0,0.
        if (bundle != null) {
            lat = bundle.getDouble("lat");
            lng = bundle.getDouble("lng");
        }
        initDefaultTitleBar();
        titleView.setText("地址导航");
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        actionButton.setText("导航");
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navi();
            }
        });

        //目的地标记，地图以它为中心
        LatLng point = new LatLng(lat, lng);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        baiduMap.addOverlay(new MarkerOptions().position(point).icon(bitmap).zIndex(9));
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(point).zoom(17.0f);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        // Reports to this activity through locationSuccess and locationFail; started in onStart.
        mBaiduLocationUtils = new BaiduLocationUtils(this, this);
        initNavi();
    }

    /**
     * 初始化导航引擎（存储目录：应用的外部文件目录，没有时用内部文件目录）
     */
    private void initNavi() {
        // Falls back to internal storage when external files are unavailable. The engine is
        // initialised once per process: later visits return early, and TTS is set up only after a
        // successful init. If init fails, navi later shows the failure toast.
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            dir = getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final String sdcardPath = dir.getAbsolutePath();
        final IBaiduNaviManager naviManager = BaiduNaviManagerFactory.getBaiduNaviManager();
        if (naviManager.isInited()) {
            return;
        }
        naviManager.init(this, sdcardPath, "xiaozhao", new IBaiduNaviManager.INaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
            }

            @Override
            public void initStart() {
            }

            @Override
            public void initSuccess() {
                naviManager.initTTS(getApplicationContext(), sdcardPath, "xiaozhao");
            }

            @Override
            public void initFailed(int errCode) {
            }
        });
    }

    /**
     * 导航：规划当前位置到目的地的路线
     */
    private void navi() {
        // Without a location fix, no route can be planned.
        if (startLat == null || startLng == null) {
            ToastView.show("请开启定位..");
            return;
        }
        IBaiduNaviManager naviManager = BaiduNaviManagerFactory.getBaiduNaviManager();
        if (!naviManager.isInited()) {
            ToastView.show("导航初始化失败，暂时无法导航...");
            return;
        }
        // Nodes go in start-then-end order and use the same coordinate type.
        BNRoutePlanNode sNode = new BNRoutePlanNode.Builder()
                .latitude(startLat).longitude(startLng)
                .coordinateType(2).build();
        BNRoutePlanNode eNode = new BNRoutePlanNode.Builder()
                .latitude(lat).longitude(lng)
                .coordinateType(2).build();
        List<BNRoutePlanNode> nodes = new ArrayList<>();
        nodes.add(sNode);
        nodes.add(eNode);
        naviManager.routeplanToNavi(nodes, 0, routePlanHandler);
    }

    @Override
    public void locationSuccess(BDLocation location) {
        // Location stops after a fix, and onStart restarts it each time the screen becomes
        // visible, which refreshes the start point.
        startLat = location.getLatitude();
        startLng = location.getLongitude();
        mBaiduLocationUtils.stop();
    }

    @Override
    public void locationFail(String reason) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        //定位当前位置作为起点
        mBaiduLocationUtils.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches the listener while the screen is not visible.
        mBaiduLocationUtils.unregisterListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's lifecycle calls forwarded to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pending results are dropped before the map is destroyed, so no toast arrives after the
        // screen is gone.
        routePlanHandler.removeCallbacksAndMessages(null);
        mapView.onDestroy();
        super.onDestroy();
    }
}
