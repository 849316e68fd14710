/*
 * Lists charter drivers from a paged server query, optionally filtered by the keyword typed into
 * the search box, and opens BaoCarInfoActivity with the driver id of the tapped row. A refresh
 * resets mPage and mFirstQueryTime and fetches page 1, and each load-more request fetches the next
 * page; the response callback replaces the adapter data on page 1 and appends it otherwise. This
 * class is its own Runnable: it hides the refresh spinner 2 seconds after each refresh,
 * independent of the response, and onDestroy removes that pending callback.
 */
package com.evlavik.xiaozhao.activity.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.driverInfo.DriverListRequestObject;
import com.evlavik.model.request.driverInfo.DriverListRequestParam;
import com.evlavik.model.response.driverInfo.DriverInfoListResponseObject;
import com.evlavik.model.response.driverInfo.DriverInfoListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.UIUtil;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.home.adapter.BaoCarListAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.util.HandlerUtil;
import com.evlavik.xiaozhao.util.InputMethodUtil;
import com.evlavik.xiaozhao.view.EditTextWithDel;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

/**
 * 包车司机列表页面
 */
public class BaoCarListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, Runnable {

    @BindView(R.id.refresh)
    RefreshLayout mRefresh;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.search_et)
    EditTextWithDel mSearchEt;
    private int mPage;
    private String mKey;
    private String mFirstQueryTime;
    private BaoCarListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_car_list);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 加载界面
     */
    private void initView() {
        initDefaultTitleBar();
        titleView.setText("在线包车");
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Stores the typed text as the search keyword and restarts from page 1; returning
                // true marks the editor action as consumed.
                mKey = mSearchEt.getText().toString().toString();
                onRefresh();
                return true;
            }
        });
        InputMethodUtil.hideSoftInputMethod(this);
        initAdapter();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        UIUtil.setDefaultRecyclerView(mRecycle);
        mAdapter = new BaoCarListAdapter();
        mRecycle.setAdapter(mAdapter);
        UIUtil.setEmptyView(this, mAdapter);
        mRefresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecycle);
        mAdapter.setOnItemClickListener(this);
        // The spinner is shown by hand here because the direct onRefresh call below does not show
        // it.
        mRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        mFirstQueryTime = "";
        getCarList(mPage);
        // run() hides the spinner after 2000 ms, whether or not the request has returned.
        HandlerUtil.postDelayed(this, 2000);
    }

    @Override
    public void run() {
        mRefresh.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pre-increment, so mPage already holds the requested page when the callback reads it.
        getCarList(++mPage);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        DriverInfoListResponseParam item = (DriverInfoListResponseParam) baseQuickAdapter.getItem(i);
        BaoCarInfoActivity.startBaoCarInfoActivity(this,item.getDriverId());
    }

    /**
     * 获取列表的网络请求
     *
     * @param pageSize 页码
     */
    private void getCarList(int pageSize) {
        DriverListRequestObject object = new DriverListRequestObject();
        DriverListRequestParam param = new DriverListRequestParam();
        param.setType("0");
        param.setKeyword(mKey);
        PaginationBaseObject pagination = new PaginationBaseObject();
        object.setParam(param);
        // firstQueryTime is sent only when it is non-empty, so page 1 goes out without it and
        // later pages send back the value the server returned.
        if (!TextUtils.isEmpty(mFirstQueryTime)) {
            pagination.setFirstQueryTime(mFirstQueryTime);
        }
        pagination.setPage(pageSize);
        pagination.setRows(10);
        object.setPagination(pagination);
        HttpTool.newInstance().post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1186",
                new HttpTool.HttpCallBack<DriverInfoListResponseObject>() {
                    @Override
                    public void onSuccess(DriverInfoListResponseObject object) {
                        mFirstQueryTime = object.getFirstQueryTime();
                        // mPage is read when the response arrives; for example, page 1 replaces
                        // the list, page 2 with 10 records calls loadMoreComplete, and page 2 with
                        // 7 records calls loadMoreEnd.
                        if (mPage == 1) {
                            mAdapter.setNewData(object.getRecordList());
                        } else {
                            mAdapter.addData(object.getRecordList());
                            if (object.getRecordList().size() >= 10) {
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(DriverInfoListResponseObject object) {
                        // Rolls mPage back on failure so that the next load-more asks for the same
                        // page again; page 1 is never decremented.
                        if (mPage > 1) {
                            mPage--;
                        }
                        mAdapter.loadMoreFail();
                        ToastView.show(object.getErrorMsg());
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending spinner callback so that run() does not touch the views after the
        // activity is destroyed.
        HandlerUtil.remove(this);
    }
}
