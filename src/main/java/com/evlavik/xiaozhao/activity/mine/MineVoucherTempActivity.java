/*
 * Shows the expired coupons as a paged list with pull-to-refresh and load-more. onCreate builds
 * the list and adapter, then calls onRefresh to load the first page. onRefresh clears the list and
 * resets the paging state; onLoad moves to the next page. Both then call loadData, which posts a
 * request for expired coupons, filtered by shop when a shopId was passed. The callbacks append the
 * rows, store the returned query time, and stop both spinners. The fields page, firstQueryTime and
 * dataList are shared between the refresh, load-more and callback paths.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.qcCoupons.QcCouponsListRequestObject;
import com.evlavik.model.request.qcCoupons.QcCouponsListRequestParam;
import com.evlavik.model.response.qcCoupons.QcCouponsListResponseObject;
import com.evlavik.model.response.qcCoupons.QcCouponsListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已失效的优惠券（1141，isOut=1）
 */
public class MineVoucherTempActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {
    private RefreshLayout refreshLayout;
    /**
     * This is the adapter's backing list. It is cleared and appended in place, so a
     * notifyDataSetChanged call is enough to show the changes.
     */
    private List<QcCouponsListResponseParam> dataList;
    private CustomBaseAdapter<QcCouponsListResponseParam> adapter;
    /**
     * Taken from the intent extra "shopId". When it is null or empty, the request is sent without
     * a shop filter.
     */
    private String shopId;
    private int page = 1;
    /**
     * Starts empty for a fresh query. Each successful response sets it, and the next page request
     * sends it back.
     */
    private String firstQueryTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_voucher_temp);
        shopId = getIntent().getStringExtra("shopId");
        initDefaultTitleBar();
        titleView.setText("失效优惠券");
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        ListView listView = (ListView) findViewById(R.id.list_view);
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<QcCouponsListResponseParam>(dataList, android.R.layout.simple_list_item_2) {
            @Override
            public void bindView(ViewHolder holder, QcCouponsListResponseParam obj) {
                TextView money = holder.getView(android.R.id.text1);
                TextView info = holder.getView(android.R.id.text2);
                // The amount is truncated to an int, so a money value of 12.8 shows as "￥12". A
                // null money value shows as 0.
                money.setText("￥" + (obj.getMoney() == null ? 0 : (int) obj.getMoney().floatValue()) + "  " + StringUtils.avoidNull(obj.getShopName()));
                info.setText("使用期限：" + shortDate(obj.getCreateDate()) + "~" + shortDate(obj.getEnddate()) + "（已失效）");
            }
        };
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        onRefresh();
    }

    /**
     * Keeps at most the first 10 characters. A 19-character value is cut to its first 10, and
     * shorter values are returned unchanged.
     */
    private String shortDate(String date) {
        String value = StringUtils.avoidNull(date);
        return value.length() > 10 ? value.substring(0, 10) : value;
    }

    @Override
    public void onRefresh() {
        // Clear and notify before the request, so old rows do not mix with the new page 1 results
        // and the list empties at once.
        dataList.clear();
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(true);
        page = 1;
        // An empty query time tells the request this is a new first page, not a continuation.
        firstQueryTime = "";
        loadData();
    }

    @Override
    public void onLoad() {
        // The page number is advanced before the request. If the request fails, onError moves it
        // back.
        page++;
        loadData();
    }

    private void loadData() {
        QcCouponsListRequestObject requestObject = new QcCouponsListRequestObject();
        QcCouponsListRequestParam param = new QcCouponsListRequestParam();
        param.setIsOut(QcCouponsListRequestParam.ISOUT_YES);
        if (!TextUtils.isEmpty(shopId)) {
            param.setShopid(shopId);
        }
        requestObject.setParam(param);
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setPage(page);
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setRows(10);
        requestObject.setPagination(pagination);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1141", new HttpTool.HttpCallBack<QcCouponsListResponseObject>() {
            @Override
            public void onSuccess(QcCouponsListResponseObject result) {
                // When the record list is null nothing is appended, but the adapter is still
                // notified and the spinners still stop.
                firstQueryTime = result.getFirstQueryTime();
                if (result.getRecordList() != null) {
                    dataList.addAll(result.getRecordList());
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(QcCouponsListResponseObject result) {
                ToastView.show(result.getErrorMsg());
                // Rolling the page back means the next onLoad retries the same page. The page
                // never drops below 1.
                if (page > 1) {
                    page--;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }
}
