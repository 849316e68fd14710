/*
 * Shows a paged, pull-to-refresh list of one driver's deposit records from the server, ten rows a
 * page. initView loads page 1, swipe-refresh resets mPage to 1 and load-more increments it, and
 * all go through getList, whose callback replaces the list for page 1 and appends later pages.
 * Each success stores the server's first-query time, and later requests send it back in the
 * pagination block.
 */
package com.evlavik.xiaozhao.activity.mine.driver.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.UIUtil;
import com.evlavik.xiaozhao.activity.mine.driver.adapter.DepositAdapter;
import com.evlavik.xiaozhao.activity.mine.driver.bean.DepositBean;
import com.evlavik.xiaozhao.activity.mine.driver.bean.DriverDepositListBean;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.util.HandlerUtil;
import com.evlavik.xiaozhao.view.ToastView;

public class DepositFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener,  SwipeRefreshLayout.OnRefreshListener, Runnable {




    Unbinder unbinder;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    private DepositAdapter mAdapter;
    private int mPage = 1;
    /**
     * Null until the first successful reply; then updated on every success and sent with each
     * following request, refresh included, since onRefresh does not clear it.
     */
    private String mFirstQueryTime;
    private String mDriverId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) return;
        // With no arguments mDriverId stays null and is sent as such.
        mDriverId = getArguments().getString("id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deposit_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        UIUtil.setDefaultRecyclerView(mRecycle);
        mAdapter = new DepositAdapter();
        mRecycle.setAdapter(mAdapter);
        if (getActivity() != null) {
            UIUtil.setEmptyView(getActivity(), mAdapter);
        }
         // The first load starts before the load-more and refresh listeners are attached; its
         // page-1 success hides this spinner.
         mRefresh.setRefreshing(true);
        getList(mPage);
        mAdapter.setOnLoadMoreListener(this, mRecycle);
          mRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        // Fallback that hides the spinner after 2000 ms, since a failed request leaves it showing.
        HandlerUtil.postDelayed(this, 2000);
        getList(mPage);

    }

    @Override
    public void run() {
        if (mRefresh.isRefreshing()) mRefresh.setRefreshing(false);
    }

    private void getList(final int page) {
        DepositBean requestObject = new DepositBean();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setPage(page);
        paginationBaseObject.setRows(10);
        // An empty or null value is left out, so the first request carries no first-query time.
        if (!TextUtils.isEmpty(mFirstQueryTime)) {
            paginationBaseObject.setFirstQueryTime(mFirstQueryTime);
        }
        DepositBean.ParamBean param = new DepositBean.ParamBean();
        param.driverId = mDriverId;
        requestObject.setPagination(paginationBaseObject);
        requestObject.param = param;
        HttpTool.newInstance().post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1096", new HttpTool.HttpCallBack<DriverDepositListBean>() {
            @Override
            public void onSuccess(DriverDepositListBean response) {
                // Drops replies that come after the fragment lost its activity or was unbound.
                if (getActivity() == null || mRefresh == null) return;
                // Taken from every accepted reply, whatever page it answers.
                mFirstQueryTime = response.getFirstQueryTime();
                if (page == 1) {
                    if (mRefresh.isRefreshing()) mRefresh.setRefreshing(false);
                    mAdapter.setNewData(response.recordList);

                } else {
                    mAdapter.addData(response.recordList);
                }
                // Only an empty page ends paging; a short non-empty one still allows one more
                // request.
                if (response.recordList.isEmpty()) {
                    mAdapter.loadMoreEnd();

                } else {
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(DriverDepositListBean response) {
                ToastView.show(response.getErrorMsg());
                // Restores mPage after a failed load-more so the same page is retried: if mPage 2
                // fails it goes back to 1, and the next scroll asks for 2 again.
                if (page > 1 && mPage == page) mPage--;
                mAdapter.loadMoreFail();
            }
        });
    }

    public static DepositFragment newInstance(String id) {
        DepositFragment fragment = new DepositFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cancels the delayed run() so it never runs against the cleared mRefresh.
        HandlerUtil.remove(this);
    }

    @Override
    public void onLoadMoreRequested() {
        mPage++;
        getList(mPage);
    }

}
