/*
 * Runs a map screen in one of two modes chosen by the "flag" extra. In show mode it marks the
 * passed coordinates and offers a button that plans a route from the device's located position to
 * that point through the Baidu navigation SDK. In search mode it locates the device and
 * reverse-geocodes nearby POIs into a list and map markers; typing a keyword searches the located
 * city and replaces that list. The finish button then returns the selected POI and a typed detail
 * address as the activity result. poiAddrInfos backs both the adapter and the markers, and poiInfo
 * holds the current selection. city, startLat and startLon are filled by the location callback and
 * later read by search and navigation.
 */
package com.evlavik.xiaozhao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.evlavik.baidu.api.location.BaiduLocationUtils;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.view.EditTextWithDel;
import com.evlavik.xiaozhao.view.ToastView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索POI界面
 */
public class BaiduPoiSearchActivity extends BaseActivity implements BaiduLocationUtils.BDListener {
    /**
     * Field declarations: city starts as an empty string and is replaced by the first successful
     * location fix; startLat and startLon stay null until then. isSuccess becomes true only after
     * the navigation engine and its TTS have initialised.
     */
    MapView mapView;//百度地图
    TextView cityView;//当前定位城市
    ListView listView;
    EditText addressView;
    EditTextWithDel searchBar;
    private String addressReal;
    private int flag;
    private String endAddress;
    private BaiduLocationUtils mBaiduLocationUtils;
    private PoiSearch poiSearch;
    private String city = "";
    private BaiduMap baiduMap;
    private ArrayList<PoiInfo> poiAddrInfos;
    private CustomBaseAdapter<PoiInfo> adapter;
    private PoiInfo poiInfo;
    public static final int FLAG_SHOW_ADDRESS = 0;
    public static final int FLAG_SEARCH_ADDRESS = 1;
    private Double longitude;
    private Double latitude;
    private Double startLon;
    private Double startLat;
    private String startAddress;
    GeoCoder mCoder;
    private boolean isSuccess;

    /**
     * The extra keys written here are the ones onCreate reads: endAddress travels as "name" and
     * addressReal as "addr". The activity is opened with startActivity.
     */
    public static void startBaiduPoiSearchActivity(Context context,Double longitude,Double latitude,int flag,String endAddress,String addressReal){
        context.startActivity(new Intent(context,BaiduPoiSearchActivity.class)
                .putExtra("longitude",longitude)
                .putExtra("latitude",latitude)
                .putExtra("flag",flag)
                .putExtra("name",endAddress)
                .putExtra("addr",addressReal)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_poi_search);
        // The extras must be read before initView(), because initView branches on flag. Missing
        // extras default to coordinates 0,0 and to search mode.
        longitude = getIntent().getDoubleExtra("longitude",0);
        latitude = getIntent().getDoubleExtra("latitude",0);
        flag = getIntent().getIntExtra("flag",FLAG_SEARCH_ADDRESS);
        endAddress = getIntent().getStringExtra("name");
        addressReal =  getIntent().getStringExtra("addr");
        initView();
        // The utility receives this activity as its listener, so fixes arrive in locationSuccess
        // and failures in locationFail.
        mBaiduLocationUtils = new BaiduLocationUtils(this, this);

        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);//允许访问GPS

        // 设置地图放大比例
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(15);
        // Sets the starting zoom level of 15. locationSuccess and location() later animate to zoom
        // 15 again, and show mode uses 17.
        baiduMap.setMapStatus(u);
        /******************POI地址搜索******************/
        poiSearch = PoiSearch.newInstance();//创建poi搜索器
        poiSearch.setOnGetPoiSearchResultListener(poiListener);
        // initDirs must run first, because it sets mSDCardPath, which the navigation init below
        // and initTTS both use.
        initDirs();
        // The navigation engine initialises asynchronously. isSuccess is set only in initSuccess,
        // after the TTS call, and the navigate button checks that flag.
        BaiduNaviManagerFactory.getBaiduNaviManager().init(this,
                mSDCardPath, "xiaozhao", new IBaiduNaviManager.INaviInitListener() {

                    @Override
                    public void onAuthResult(int status, String msg) {
                        if (0 != status) {
                            String result = "key校验失败, " + msg;
                        }
                    }

                    public void initStart() {
                    }

                    public void initSuccess() {
                        initTTS();
                        isSuccess = true;
                    }

                    public void initFailed(int status) {
                    }
                });
        poiAddrInfos = new ArrayList<>();
        // The adapter wraps the poiAddrInfos list itself. Callbacks therefore clear and refill
        // that list in place, then call notifyDataSetChanged to redraw the rows.
        adapter = new CustomBaseAdapter<PoiInfo>(poiAddrInfos,R.layout.activity_baidu_poi_search_item) {
            @Override
            public void bindView(ViewHolder holder, PoiInfo data) {
                TextView name = (TextView) holder.getView(R.id.name);
                TextView address = (TextView) holder.getView(R.id.address);
                name.setText(data.name);
                address.setText("地址:" + data.address);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only changes the selection and the label; the map camera and the markers
                // stay as they are.
                poiInfo = poiAddrInfos.get(position);
                cityView.setText("已选小区：" + poiInfo.name);
            }
        });
        searchBar.setOnChangeListener(new EditTextWithDel.OnChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text starts no search, so the list and markers keep the last
                // results.
                if (TextUtils.isEmpty(s)) {

                } else {
                    // Every text change sends a new city search. Results arrive asynchronously in
                    // poiListener, and each response replaces the list.
                    searchAddress(s.toString());
                }
            }
        });
    }

    private OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        public void onGetPoiResult(PoiResult result) {
            //获取POI检索结果
            poiAddrInfos.clear();
            // getAllPoi can return null. In that case the list stays empty, no selection is made,
            // and the map ends up with no markers.
            List<PoiInfo> poiInfos = result.getAllPoi();
            if (poiInfos != null) {
                poiAddrInfos.addAll(poiInfos);
            }
            if (poiAddrInfos.size() > 0){
                // The first result is selected automatically, so the finish button works without a
                // tap.
                poiInfo = poiAddrInfos.get(0);
                cityView.setText("已选小区：" +  poiInfo.name);
            }
            adapter.notifyDataSetChanged();
            // clear() removes every overlay before one marker is added per result. Only the first
            // result, i == 0, recentres the map.
            baiduMap.clear();
            //地址信息
            for (int i = 0; i < poiAddrInfos.size(); i++) {
                PoiInfo info = poiAddrInfos.get(i);
                addOverlay(info);
                if (i == 0){
                    location(info);
                }
            }

        }

        public void onGetPoiDetailResult(PoiDetailResult result) {
            //获取Place详情页检索结果
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    private void initView() {
        // The title bar helper is expected to set up titleView and actionButton, which both
        // branches below use.
        initDefaultTitleBar();

        titleView.setText("搜索商户");
        searchBar =  (EditTextWithDel) findViewById(R.id.search_bar);
        listView =  (ListView) findViewById(R.id.list_view);
        mapView =  (MapView) findViewById(R.id.bmapView);
        cityView = (TextView) findViewById(R.id.label_1);
        addressView = (EditText) findViewById(R.id.address);

        // Show mode hides the search bar, list, label and detail-address field, and stretches the
        // map to MATCH_PARENT in both directions.
        if (flag == FLAG_SHOW_ADDRESS){
            actionButton.setText("导航");
            actionButton.setVisibility(View.VISIBLE);
            searchBar.setVisibility(View.GONE);
            titleView.setText("商户地址");
            listView.setVisibility(View.GONE);
            cityView.setVisibility(View.GONE);
            addressView.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            mapView.setLayoutParams(layoutParams);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // startLat is null until a fix arrives, and 0 is also treated as having no
                    // fix. Navigation additionally needs isSuccess from the engine's initSuccess
                    // callback.
                    if (startLat != null && startLat != 0) {
                        if (isSuccess) {
                            onRest();
                        } else {
                            ToastView.show("导航初始化失败，暂时无法导航...");
                        }
                    } else {
                        ToastView.show("请开启定位..");
                    }
                }
            });
        }else{
            searchBar.setHint("搜索小区");
            actionButton.setText("完成");
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing needs a selected POI with coordinates and a non-empty trimmed
                    // detail address. The returned "address" joins the POI's address and name with
                    // no separator: address "1 Main St" and name "Park" give "1 Main StPark".
                    if (poiInfo != null && poiInfo.location != null) {
                        String code = addressView.getText().toString().trim();
                        if (TextUtils.isEmpty(code)) {
                            ToastView.show("详细地址");
                           return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("address", poiInfo.address + poiInfo.name);
                        intent.putExtra("code",code);//门牌号
                        intent.putExtra("name", poiInfo.name);//标题
                        intent.putExtra("longitude", poiInfo.location.longitude);
                        intent.putExtra("latitude", poiInfo.location.latitude);
                        setResult(RESULT_OK, intent);
                        BaiduPoiSearchActivity.this.finish();
                    }else {
                        ToastView.show("请选择地址");
                    }
                }
            });
        }

    }
    //添加地图标记
    private void addOverlay(PoiInfo info) {
        // POIs without a location are skipped, so the number of markers can be smaller than the
        // number of list rows.
        if (info != null && info.location != null) {
            LatLng latLng = new LatLng(info.location.latitude, info.location.longitude);
            //构建Marker图标
            BitmapDescriptor bitmap;

            bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_gcoding);
            //构建MarkerOption
            MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(true);

            baiduMap.addOverlay(option);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Location starts on every onStart, and onStop unregisters the listener.
        loc();
        // Uses the coordinates passed in the intent, not the device position, and frames them at
        // zoom 17.
        if (flag == FLAG_SHOW_ADDRESS) {//商户地址
            //构建Marker图标
            //定义Maker坐标点
            LatLng point = new LatLng(latitude, longitude);
            BitmapDescriptor bitmap;

            bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_gcoding);
                    //构建MarkerOption，用于在地图上添加Marker
            MarkerOptions  mOption = new MarkerOptions().position(point).icon(bitmap).zIndex(9).draggable(true);
                    //在地图上添加Marker，并显示
            baiduMap.addOverlay(mOption);
            MapStatus.Builder builder2 = new MapStatus.Builder();
            builder2.target(point).zoom(17.0f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder2
                    .build()));
        }
    }

    @Override
    public void locationSuccess(BDLocation bdLocation) {
        // A null fix is ignored, and locating is then not stopped here.
        if (null == bdLocation) return;
        startLon = bdLocation.getLongitude();
        startLat = bdLocation.getLatitude();
        // startAddress is stored alongside the fix; the route nodes built in onRest use only the
        // coordinates.
        startAddress = bdLocation.getAddrStr();
        city = bdLocation.getCity();
        // The search-mode list callbacks later replace this label with the selected POI name.
        cityView.setText("当前定位城市：" + city);
        //定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                .direction(100).latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude()).build();
        // 设置定位数据
        baiduMap.setMyLocationData(locData);
        LatLng point = new LatLng(
                bdLocation.getLatitude(),
                bdLocation.getLongitude()
        );
        MapStatus.Builder builder2 = new MapStatus.Builder();
        // Only search mode puts a target and zoom on the builder, recentring on the device at zoom
        // 15.
        if (flag != FLAG_SHOW_ADDRESS){
            builder2.target(point).zoom(15.0f);
        }
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder2
                .build()));
        // Locating stops after the first successful fix, so city and the route start reflect that
        // single reading.
        mBaiduLocationUtils.stop();
        /***************地理坐标编码，直接获取地址、地址列表***********************/
        mCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Reverse-geocode results are used only in search mode and only without an error.
                // They then fill the list, selection and markers the same way poiListener does.
                if (result != null && flag != FLAG_SHOW_ADDRESS &&
                        result.error == SearchResult.ERRORNO.NO_ERROR){
                    String addr = result.getAddress();//获取反向地理编码结果
                    String addrCode = result.getCityCode();
                    List<PoiInfo> poiInfos = result.getPoiList();//poi列表
                    poiAddrInfos.clear();
                    List<PoiInfo> poiList = result.getPoiList();
                    if (poiList != null) {
                        poiAddrInfos.addAll(poiList);
                    }
                    if (poiAddrInfos.size() > 0){
                        poiInfo = poiAddrInfos.get(0);
                        cityView.setText("已选小区：" +  poiInfo.name);
                    }
                    adapter.notifyDataSetChanged();
                    baiduMap.clear();
                    //地址信息
                    for (int i = 0; i < poiAddrInfos.size(); i++) {
                        PoiInfo info = poiAddrInfos.get(i);
                        addOverlay(info);
                        if (i == 0){
                            location(info);
                        }
                    }
                }
            }
        };
        mCoder.setOnGetGeoCodeResultListener(listener);
// 反Geo搜索
        mCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(point)
                .radius(500));
    }

    @Override
    public void locationFail(String errNo) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters the location listener while the screen is stopped; onStart starts location
        // again.
        mBaiduLocationUtils.unregisterListener();
    }

    //开启定位
    private void loc() {
        mBaiduLocationUtils.start();
    }


    /**
     * POI搜索
     *
     * @param s
     */
    private void searchAddress(String s) {
        // Searches the city from the last fix, which is the empty string if no fix has arrived
        // yet. Only the first page is requested, holding up to 50 results.
        poiSearch.searchInCity(new PoiCitySearchOption()
                .city(city)//城市
                .keyword(s)//关键字
                .pageCapacity(50)//每页容量
                .pageNum(0));//分页数
    }

    /**
     * 定位
     *
     * @param poiInfo
     */
    private void location(PoiInfo poiInfo) {
        // A POI without coordinates leaves the map unchanged. Otherwise the my-location data and
        // the camera both move to the POI at zoom 15.
        if (poiInfo.location != null) {
            //定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .direction(100).latitude(poiInfo.location.latitude)
                    .longitude(poiInfo.location.longitude).build();

            // 设置定位数据
            baiduMap.setMyLocationData(locData);
            LatLng point = new LatLng(
                    poiInfo.location.latitude,
                    poiInfo.location.longitude
            );
            MapStatus.Builder builder2 = new MapStatus.Builder();
            builder2.target(point).zoom(15.0f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder2
                    .build()));

        }
    }

    //重写方法
    @Override
    protected void onResume() {
        super.onResume();
        //页面start 重启地图
        mapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭定位
        baiduMap.setMyLocationEnabled(false);
        // Releases the POI searcher created in onCreate; the map view is destroyed after it.
        poiSearch.destroy();
        mapView.onDestroy();
    }



    public void onRest() {

        // If the engine is not initialised, nothing happens and no message is shown.
        if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) {
            // Starts at the device fix and ends at the coordinates from the intent. "" +
            // endAddress turns a null name into the text "null", because of Java string
            // concatenation.
            final BNRoutePlanNode sNode = new BNRoutePlanNode.Builder()
                    .latitude(startLat).longitude(startLon)
                    .coordinateType(2).build();
            final BNRoutePlanNode eNode = new BNRoutePlanNode.Builder().latitude(latitude).longitude(longitude)
                    .name("" + endAddress).description("" + endAddress)
                    .coordinateType(2).build();

            // Keeps the start node in a field as well as passing it to the planner.
            mStartNode = sNode;

            // Route planning runs on a new thread; its results come back through a Handler bound
            // to the main looper.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    routePlanToNavi(sNode,eNode, 0);
                }
            });
            thread.start();
        }

    }


    /** 导航引擎的存储目录 */
    private String mSDCardPath;
    /** 导航起点 */
    private BNRoutePlanNode mStartNode;

    /**
     * 导航存储目录：应用的外部文件目录，没有时用内部文件目录
     */
    private void initDirs() {
        // getExternalFilesDir can return null, for example when external storage is unavailable.
        // The internal files directory is then used, and it is created if missing.
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            dir = getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mSDCardPath = dir.getAbsolutePath();
    }

    /**
     * 初始化导航语音
     */
    private void initTTS() {
        // Uses the same directory and app name as the engine init in onCreate. It is called only
        // from initSuccess.
        BaiduNaviManagerFactory.getBaiduNaviManager().initTTS(getApplicationContext(), mSDCardPath, "xiaozhao");
    }

    /**
     * 规划起点到终点的路线（可在子线程调用，结果回到主线程）
     */
    private void routePlanToNavi(BNRoutePlanNode startNode, BNRoutePlanNode endNode, int preference) {
        // The planner receives a two-node list, start first and then end, with the preference
        // value passed through unchanged; onRest passes 0.
        List<BNRoutePlanNode> nodes = new ArrayList<>();
        nodes.add(startNode);
        nodes.add(endNode);
        BaiduNaviManagerFactory.getBaiduNaviManager().routeplanToNavi(nodes, preference,
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        // Only plan success and plan failure show a toast; every other message is
                        // ignored.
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
                });
    }
}
