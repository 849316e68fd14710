/*
 * Shows a paged, pull-to-refresh list of comments fetched from the server for the object named by
 * the "sendId" argument, ten rows a page. initView loads page 1 at once, swipe-refresh resets
 * mPage to 1 and load-more increments it, and all three go through getCommentList, whose callback
 * replaces the list for page 1 and appends later pages. The fragment is its own Runnable:
 * onRefresh schedules it to hide the spinner after two seconds, and onDestroyView cancels it.
 */
package com.evlavik.xiaozhao.activity.mine.driver.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.driverComment.DriverCommentListRequestObject;
import com.evlavik.model.request.driverComment.DriverCommentListRequestParam;
import com.evlavik.model.response.driverComment.DriverCommentListResponseObject;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.UIUtil;
import com.evlavik.xiaozhao.activity.mine.driver.adapter.DriverCommentAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.util.HandlerUtil;
import com.evlavik.xiaozhao.view.ToastView;

/**评论列表
 */

public class CommentListFragment extends Fragment implements  BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, Runnable {


    Unbinder unbinder;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    private DriverCommentAdapter mAdapter;
    private int mPage = 1;
    private String mDriverId;
    /**
     * Sent as the object id of every comment request.
     */
    private String mDriverSendId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) return;
        mDriverId = getArguments().getString("id");
        // Both ids come from the arguments written by newInstance; with no arguments they stay
        // null.
        mDriverSendId=getArguments().getString("sendId");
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
        mAdapter = new DriverCommentAdapter();
        mRecycle.setAdapter(mAdapter);
        if (getActivity() != null) {
            UIUtil.setEmptyView(getActivity(), mAdapter);
        }
        mAdapter.setOnLoadMoreListener(this, mRecycle);
        // Spinner shown before the first load; only a page-1 success hides it.
        mRefresh.setRefreshing(true);
        mRefresh.setOnRefreshListener(this);
        getCommentList(mPage);
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        // Hides the spinner after 2000 ms in case the request fails or is slow, as onError leaves
        // it showing.
        HandlerUtil.postDelayed(this, 2000);
        getCommentList(mPage);

    }

    @Override
    public void run() {
        if (mRefresh.isRefreshing()) mRefresh.setRefreshing(false);
    }





    private void getCommentList(final int page) {
        DriverCommentListRequestObject requestObject=new DriverCommentListRequestObject( );
        PaginationBaseObject paginationBaseObject=new PaginationBaseObject();
        DriverCommentListRequestParam driverCommentListRequestParam=new DriverCommentListRequestParam();
        paginationBaseObject.setPage(page);
        paginationBaseObject.setRows(10);
        // Every request uses type "1" together with the object id.
        driverCommentListRequestParam.setType("1");
        driverCommentListRequestParam.setObjectId(mDriverSendId);
        requestObject.setPagination(paginationBaseObject);
        requestObject.setParam(driverCommentListRequestParam);
        HttpTool.newInstance().post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1174", new HttpTool.HttpCallBack<DriverCommentListResponseObject>() {
            @Override
            public void onSuccess(DriverCommentListResponseObject response) {
                // Ignores replies that arrive after the fragment detached or its bindings were
                // cleared, which sets mRefresh to null.
                if (getActivity() == null || mRefresh == null) return;
                if (page == 1) {
                    if (mRefresh.isRefreshing()) mRefresh.setRefreshing(false);
                    mAdapter.setNewData(response.getRecordList());
                } else {
                    mAdapter.addData(response.getRecordList());
                }
                // An empty page ends paging; otherwise the adapter may ask for the next page.
                if (response.getRecordList().isEmpty()) {
                    mAdapter.loadMoreEnd();

                } else {
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(DriverCommentListResponseObject response) {
                ToastView.show(response.getErrorMsg());
                // Undoes the load-more increment so the failed page is requested again, e.g. mPage
                // 4 fails and becomes 3; not done for page 1 or when mPage has changed since.
                if (page > 1 && mPage == page) mPage--;
                mAdapter.loadMoreFail();
            }
        });
    }

    public static CommentListFragment newInstance(String id,String sendId) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("sendId",sendId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Removes the pending run() so it cannot reach mRefresh after unbind nulls it.
        HandlerUtil.remove(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances before requesting; onError reverts this if the page fails.
        mPage++;
        getCommentList(mPage);
    }

}
