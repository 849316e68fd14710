/*
 * Lists shops near the device, sorted by a server-side sort type and loaded ten per page. Starting
 * location leads to locationSuccess, which stores lat and lng and calls request; request posts the
 * page, sort type and coordinates and appends the results to arrlist, which NearbyShopAdapter
 * displays. Pull-to-refresh resets to page 1 and locates again, while load-more increments page
 * and requests with the stored coordinates and firstQueryTime. The three sort labels share
 * per-label state strings in which "1" means inactive and "2" active, so tapping the active label
 * does nothing.
 */
package com.evlavik.xiaozhao.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.evlavik.baidu.api.location.BaiduLocationUtils;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.shop.ShopListRequestObject;
import com.evlavik.model.request.shop.ShopListRequestParam;
import com.evlavik.model.response.shop.ShopListResponseObject;
import com.evlavik.model.response.shop.ShopListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.NearbyShopAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.MyListView;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;

public class shopSortActivity extends BaseActivity implements BaiduLocationUtils.BDListener,View.OnClickListener, RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener{
    /**
     * 定位
     */
    private BaiduLocationUtils mBaiduLocationUtils;
    private MyListView gridview;
    private TextView cb_jg;
    private TextView cb_xl;
    private TextView cb_pl;
    /**
     * Each label acts only while its value is "1". Acting sets its own value to "2" and the other
     * two to "1".
     */
    private String cb_jgType = "1";
    private String cb_xlType = "1";
    private String cb_rqType = "1";
    private double lat;
    private double lng;
    private NearbyShopAdapter re_adapter;
    private ArrayList<ShopListResponseParam> arrlist = new ArrayList<ShopListResponseParam>();
    /**
     * Sort type sent to the server. onCreate sets it to "2", the same value the cb_xl branch uses.
     */
    private String Type;
    private String firstQueryTime;
    /**
     * One-based page number. It is reset to 1 for refresh and sort changes and raised by onLoad.
     */
    private int page = 1;
    RefreshLayout refreshLayout ;
    public static void startshopSortActivity(Context context){
        Intent intent = new Intent(context, shopSortActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_sort);
        mBaiduLocationUtils=new BaiduLocationUtils(this,this);
        initview();
        Type="2";
        libCity();
        initData();
        initBitmapParames();
        initListener();
    }
    private void initview(){
        initDefaultTitleBar();
        titleView.setText("商超到家");
        gridview=(MyListView)findViewById(R.id.gv_goos_list);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        cb_pl=(TextView)findViewById(R.id.cb_pl);
        cb_xl=(TextView)findViewById(R.id.cb_xl);
        cb_jg=(TextView)findViewById(R.id.cb_jg);
        cb_pl.setOnClickListener(this);
        cb_xl.setOnClickListener(this);
        cb_jg.setOnClickListener(this);
    }
    private  void initBitmapParames(){
        re_adapter=new NearbyShopAdapter(arrlist,this);
        gridview.setAdapter(re_adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_pl://根据人气排序
                // Sets Type "4" and requests page 1 right away with the last known coordinates,
                // without locating again.
                if(cb_rqType.equals("1")){
                    Type="4";
                    page=1;
                    request();
                    cb_rqType="2";
                    cb_xlType="1";
                    cb_jgType="1";
                    cb_xl.setTextColor(ContextCompat.getColor(this,R.color.Grey));
                    cb_jg.setTextColor(ContextCompat.getColor(this,R.color.Grey));
                    cb_pl.setTextColor(ContextCompat.getColor(this,R.color.red));
                  }
                break;
            case R.id.cb_xl://根据销量排序
                // At startup cb_xlType is still "1" while Type is already "2", so the first tap
                // here requests the same sort order again.
                if(cb_xlType.equals("1")){
                    Type="2";
                    page=1;
                    cb_rqType="1";
                    cb_xlType="2";
                    cb_jgType="1";
                    cb_xl.setTextColor(ContextCompat.getColor(this,R.color.red));
                    cb_jg.setTextColor(ContextCompat.getColor(this,R.color.Grey));
                    cb_pl.setTextColor(ContextCompat.getColor(this,R.color.Grey));
                    request();
                   }

                break;
            case R.id.cb_jg:
                // Unlike the other two labels, this branch locates again instead of calling
                // request. The list only refreshes once locationSuccess fires, while the colours
                // and state strings change immediately.
                if(cb_jgType.equals("1")){
                    Type="1";
                    page=1;
                    libCity();
                    cb_rqType="1";
                    cb_xlType="1";
                    cb_jgType="2";
                    cb_xl.setTextColor(ContextCompat.getColor(this,R.color.Grey));
                    cb_jg.setTextColor(ContextCompat.getColor(this,R.color.red));
                    cb_pl.setTextColor(ContextCompat.getColor(this,R.color.Grey));
                }
                break;
        }
    }

    private void initData() {
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);
    }
    /**
     * Only starts locating. A request follows from locationSuccess, and locationFail sends none.
     */
    private void libCity(){ mBaiduLocationUtils.start();}
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        page=1;
        libCity();
    }

    @Override
    public void onLoad() {
        // Moves to the next page and requests with the coordinates already held. onError steps
        // page back if this request fails.
        refreshLayout.setLoading(true);
        page=page+1;
        request();
    }
    /**
     * Page 1 sends an empty firstQueryTime. Later pages send the value saved from the previous
     * successful response. For example, page 3 sends that stored time and asks for 10 rows.
     */
    private void request(){

        ShopListRequestParam param=new ShopListRequestParam();
        param.setSortType(Type);
        param.setLat(lat);
        param.setLng(lng);
        PaginationBaseObject pagination=new PaginationBaseObject();
        pagination.setPage(page);
        pagination.setRows(10);
        if(page==1){
            pagination.setFirstQueryTime("");
        }else {
            pagination.setFirstQueryTime(firstQueryTime);
        }
        ShopListRequestObject object=new ShopListRequestObject();
        object.setPagination(pagination);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1043", new HttpTool.HttpCallBack<ShopListResponseObject>() {
            @Override
            public void onSuccess(ShopListResponseObject responseObject) {
                refreshLayout.setLoading(false);
                refreshLayout.setRefreshing(false);
                // The list is only touched when both the code "00000" and the message "success"
                // match. Any other successful response just stops the spinners and shows nothing.
                if (responseObject.getErrorCode().equals("00000") && responseObject.getErrorMsg().equals("success")) {
                    refreshLayout.setLoading(false);
                    refreshLayout.setRefreshing(false);
                    if (responseObject != null && responseObject.getRecordList() != null) {
                        // On page 1 the old rows are cleared first, so a refresh or sort change
                        // replaces the list, while later pages append.
                        if (page == 1 && !arrlist.isEmpty()) {
                            arrlist.clear();
                        }
                        firstQueryTime = responseObject.getFirstQueryTime();
                        arrlist.addAll(responseObject.getRecordList());
                        re_adapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onError(ShopListResponseObject responseObject) {
                // Stepping page back makes the next load-more ask for the same page again. A toast
                // is shown unless the error code is "00022".
                if (page > 1) page--;
                refreshLayout.setLoading(false);
                refreshLayout.setRefreshing(false);
                if(!TextUtils.equals(responseObject.getErrorCode(), "00022")){
                    ToastView.show(responseObject.getErrorMsg());
                }
            }
        });
    }
    @Override
    public void locationSuccess(BDLocation location) {
        // A null location sends no request and leaves the list as it was. Location is stopped in
        // either case, so each libCity call yields at most one request from this callback.
        if(location!=null){
            lat = location.getLatitude();
            lng = location.getLongitude();
            String city=location.getCity();
            request();
        }
        mBaiduLocationUtils.stop();
    }

    @Override
    public void locationFail(String reason) {
        // Only the pull-to-refresh spinner is stopped. No request is made, so the list keeps its
        // current rows.
        refreshLayout.setRefreshing(false);
    }
    @Override
    protected void onStop() {
        super.onStop();
        mBaiduLocationUtils.unregisterListener();
    }
    private void initListener() {
    }

}
