/*
 * Shows a paged list of passengers for one send record, fetched ten rows per request. newInstance
 * stores the ids as arguments. onCreate reads them, and onCreateView binds the views and calls
 * initView, which wires the adapter and sends the first page request. Pull-to-refresh resets the
 * page to 1, and load-more advances mPage before each further request. One HTTP callback replaces
 * the data on page 1, appends on later pages and rolls mPage back when the latest later page
 * fails. The fragment is also a Runnable that clears a stuck refresh spinner, and onDestroyView
 * cancels that post.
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
import com.evlavik.model.request.driverSendRecord.PassengerListRequestObject;
import com.evlavik.model.request.driverSendRecord.PassengerListRequestParam;
import com.evlavik.model.response.driverSendRecord.PassengerListResponseObject;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.UIUtil;
import com.evlavik.xiaozhao.activity.mine.driver.adapter.PassengerAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.util.HandlerUtil;
import com.evlavik.xiaozhao.view.ToastView;

public class PassengerListFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener, Runnable, SwipeRefreshLayout.OnRefreshListener {

    Unbinder unbinder;
    @BindView(R.id.recycle)
    RecyclerView       mRecycle;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    private PassengerAdapter mAdapter;
    /**
     * The last page requested, counting from 1. onLoadMoreRequested raises it before the request,
     * refresh resets it to 1, and a failed later page lowers it again so the next load-more
     * retries that page.
     */
    private int mPage=1;
    private String      mDriverSendId;
    private String      mDriverId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both ids stay null, so the request is sent with a null send id.
        if (getArguments() == null)
            return;
        mDriverId = getArguments().getString("id");
        mDriverSendId = getArguments().getString("sendId");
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
        mAdapter=new PassengerAdapter();
        mRecycle.setAdapter(mAdapter);
        if (getActivity()!=null) {
            UIUtil.setEmptyView(getActivity(), mAdapter);
        }
        mAdapter.setOnLoadMoreListener(this, mRecycle);
        // The spinner shows before the first fetch and is cleared when page 1 succeeds.
        mRefresh.setRefreshing(true);
        mRefresh.setOnRefreshListener(this);
        getPassengerList(mPage);
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        // If page 1 has not come back within two seconds, run() hides the spinner. If the response
        // arrived first, run() finds it already stopped and does nothing.
        HandlerUtil.postDelayed(this, 2000);
        getPassengerList(mPage);
    }

    @Override
    public void run() {
        if (mRefresh.isRefreshing()){
            mRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The pre-increment makes the request use the new mPage; after page 1 has loaded, the
        // first load-more sends page 2.
        getPassengerList(++mPage);
    }

    private void getPassengerList(final int page){
        // 列表
        PassengerListRequestObject request=new PassengerListRequestObject();
        PassengerListRequestParam requestParam=new PassengerListRequestParam();
        requestParam.setDriverSendId(mDriverSendId);
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setPage(page);
        paginationBaseObject.setRows(10);
        request.setPagination(paginationBaseObject);
        request.setParam(requestParam);
        HttpTool.newInstance().post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1184", new HttpTool.HttpCallBack<PassengerListResponseObject>() {
            @Override
            public void onSuccess(PassengerListResponseObject response) {
                // The response can arrive after the fragment detaches or after unbind has set
                // mRefresh to null, so the views are left alone then.
                if (getActivity() == null || mRefresh == null)
                    return;
                if (page == 1) {
                    if (mRefresh.isRefreshing())
                        mRefresh.setRefreshing(false);
                    mAdapter.setNewData(response.getRecordList());
                } else {
                    mAdapter.addData(response.getRecordList());
                }
                // Only an empty page ends load-more. A non-empty page, even one shorter than ten
                // rows, just completes this round, so one more request is made later.
                if (response.getRecordList().isEmpty()) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(PassengerListResponseObject response) {
                ToastView.show(response.getErrorMsg());
                // mPage is rolled back only when this failure is for the latest page. For example,
                // if mPage is 3 and page 3 fails, mPage becomes 2 and the next load-more asks for
                // 3 again. Page 1 is never rolled back.
                if (page > 1 && page == mPage)
                    mPage--;
                mAdapter.loadMoreFail();
            }
        });
    }

    public static PassengerListFragment newInstance(String id,String sendId) {
        PassengerListFragment fragment = new PassengerListFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("sendId", sendId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending spinner runnable so run() cannot touch views after they are unbound.
        unbinder.unbind();
        HandlerUtil.remove(this);
    }
}
