/*
 * Shows a paged list of ticket records for one driver, ten rows per request, and opens a detail
 * screen when a child view of an item is tapped. newInstance stores the driver id as an argument.
 * onCreate reads it, and onCreateView binds the views and calls initView, which wires the adapter,
 * the listeners and the first request. Refresh resets mPage to 1, and load-more raises it first.
 * The callback replaces the list on page 1, appends on later pages and undoes the raise when the
 * latest later page fails. The fragment is its own Runnable for a delayed spinner reset, which
 * onDestroyView cancels.
 */
package com.evlavik.xiaozhao.activity.mine.driver.fragment;

import android.content.Intent;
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
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.UIUtil;
import com.evlavik.xiaozhao.activity.mine.driver.activity.DriverTicketInfoActivity;
import com.evlavik.xiaozhao.activity.mine.driver.adapter.DriverTicketAdapter;
import com.evlavik.xiaozhao.activity.mine.ticket.bean.MineTicketRecordBean;
import com.evlavik.xiaozhao.activity.mine.ticket.bean.MineTicketRecordUploadBean;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.util.HandlerUtil;
import com.evlavik.xiaozhao.view.ToastView;

public class TicketFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener, Runnable {

    Unbinder unbinder;
    @BindView(R.id.recycle)
    RecyclerView       mRecycle;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    private int                 mPage=1;
    private DriverTicketAdapter mAdapter;
    private String      mDriverId;
    /**
     * The type sent with every request. Nothing in this class changes it, so requests carry type
     * 0.
     */
    private int         mType=0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mDriverId stays null and is sent that way in both the request and the
        // detail intent.
        if (getArguments() == null)
            return;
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
        mAdapter=new DriverTicketAdapter();
        mRecycle.setAdapter(mAdapter);
        if (getActivity()!=null) {
            UIUtil.setEmptyView(getActivity(), mAdapter);
        }
        mAdapter.setOnLoadMoreListener(this, mRecycle);
        // Taps on an item's child views go to onItemChildClick, which starts the detail activity.
        mAdapter.setOnItemChildClickListener(this);
        mRefresh.setRefreshing(true);
        mRefresh.setOnRefreshListener(this);
        getTickerList(mPage,mType);
    }

    @Override
    public void onRefresh() {
        mPage=1;
        // If page 1 has not returned within two seconds, run() stops the spinner anyway.
        HandlerUtil.postDelayed(this, 2000);
        getTickerList(mPage,mType);
    }

    @Override
    public void run() {
        if (mRefresh.isRefreshing()){
            mRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // mPage is raised before the call, so the request asks for the page after the last one
        // loaded.
        getTickerList(++mPage,mType);
    }

    /**
     * 请求获取数据
     */
    private  void getTickerList(final int page, final int type) {
        PaginationBaseObject paginationBaseObject= new PaginationBaseObject();
        MineTicketRecordUploadBean.ParamBean paramBean = new MineTicketRecordUploadBean.ParamBean();
        MineTicketRecordUploadBean baseObject= new MineTicketRecordUploadBean();
        paginationBaseObject.setPage(page);
        paginationBaseObject.setRows(10);
        // The body carries the pagination (the page and a fixed 10 rows) and a param holding the
        // type and the driver id.
        paramBean.type=type;
        paramBean.driverId = mDriverId;
        baseObject.setPagination(paginationBaseObject);
        baseObject.param=paramBean;
        HttpTool.newInstance().post(baseObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1180",
                new HttpTool.HttpCallBack<MineTicketRecordBean>() {
                    @Override
                    public void onSuccess(MineTicketRecordBean response) {
                        // Late responses are skipped once the fragment has detached or its views
                        // have been unbound.
                        if (getActivity() == null || mRefresh == null)
                            return;

                        if (page == 1) {
                            if (mRefresh.isRefreshing())
                                mRefresh.setRefreshing(false);

                            mAdapter.setNewData(response.recordList);
                        } else {
                            mAdapter.addData(response.recordList);
                        }
                        // Only an empty page ends load-more. For example, a last page of 4 records
                        // still just completes, and the next scroll requests one more page that
                        // comes back empty.
                        if(response.recordList.isEmpty()) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(MineTicketRecordBean response) {
                        ToastView.show(response.getErrorMsg());
                        // The raise is undone only for the most recent page. For example, if page
                        // 2 fails while mPage is 2, mPage drops to 1 and the next load-more
                        // retries page 2.
                        if (page > 1 && mPage == page)
                            mPage--;
                        mAdapter.loadMoreFail();
                    }
                });
    }

    public static TicketFragment newInstance(String id) {
        TicketFragment fragment = new TicketFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        HandlerUtil.remove(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast requires every adapter item to be a RecordListBean. Its driverSendId and the
        // fragment's driver id go to the detail activity under the keys "sendId" and "id".
        MineTicketRecordBean.RecordListBean recordListBean = (MineTicketRecordBean.RecordListBean) adapter.getItem(position);
        Intent intent = new Intent(getActivity(),DriverTicketInfoActivity.class);
        intent.putExtra("id",mDriverId);
        intent.putExtra("sendId",recordListBean.driverSendId);
        startActivity(intent);
    }
}
