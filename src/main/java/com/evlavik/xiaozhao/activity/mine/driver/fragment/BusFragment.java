/*
 * Shows a paged, pull-to-refresh list of one driver's records fetched from the server, ten rows a
 * page, with row buttons that dial the record's member phone or open a detail screen. initView
 * loads page 1 at once, swipe-refresh resets mPage to 1 and load-more increments it, and all three
 * go through getTickerList, whose callback replaces the list for page 1 and appends later pages.
 * The mMobile field carries the number across the asynchronous CALL_PHONE permission request,
 * which EasyPermissions resolves by calling back into this fragment. The fragment is also the
 * Runnable that hides the refresh spinner.
 */
package com.evlavik.xiaozhao.activity.mine.driver.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.evlavik.xiaozhao.activity.mine.driver.activity.DriverBusInfoActivity;
import com.evlavik.xiaozhao.activity.mine.driver.adapter.DriverBusRecordAdapter;
import com.evlavik.xiaozhao.activity.mine.ticket.bean.MineTicketRecordBean;
import com.evlavik.xiaozhao.activity.mine.ticket.bean.MineTicketRecordUploadBean;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.util.HandlerUtil;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class BusFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, EasyPermissions.PermissionCallbacks, SwipeRefreshLayout.OnRefreshListener, Runnable {


    Unbinder unbinder;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    private DriverBusRecordAdapter mAdapter;
    /**
     * Page of the most recent request, starting at 1; load-more increments it before sending, and
     * a failed load-more rolls it back.
     */
    private int mPage = 1;
    private String mDriverId;
    /**
     * Sent unchanged as the request's type value for every page.
     */
    private int mType=3;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mDriverId stays null and requests carry a null driver id; newInstance
        // sets the "id" argument.
        if (getArguments() == null) return;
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
        mAdapter = new DriverBusRecordAdapter();
        mRecycle.setAdapter(mAdapter);
        if (getActivity() != null) {
            UIUtil.setEmptyView(getActivity(), mAdapter);
        }
        mAdapter.setOnLoadMoreListener(this, mRecycle);
        mAdapter.setOnItemChildClickListener(this);
        // The spinner is shown before the first request, and the page-1 success branch hides it.
        mRefresh.setRefreshing(true);
        getTickerList(mPage,mType);
        mRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        // Fallback: run() hides the spinner 2000 ms later if no page-1 success has done so, for
        // instance when the request fails, since onError leaves it showing.
        HandlerUtil.postDelayed(this, 2000);
        getTickerList(mPage,mType);

    }

    @Override
    public void run() {
        // Checked because a page-1 success may already have stopped the spinner.
        if (mRefresh.isRefreshing()) mRefresh.setRefreshing(false);
    }


    /**
     * Builds a 10-row page request for the given page and type plus the driver id and posts it;
     * page is final so the callback knows which page it answers, whatever mPage has become since.
     */
    private void getTickerList(final int page, int type) {
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        MineTicketRecordUploadBean.ParamBean paramBean = new MineTicketRecordUploadBean.ParamBean();
        MineTicketRecordUploadBean request = new MineTicketRecordUploadBean();
        paginationBaseObject.setPage(page);
        paginationBaseObject.setRows(10);
        paramBean.type = type;
        paramBean.driverId = mDriverId;
        request.setPagination(paginationBaseObject);
        request.param = paramBean;
        HttpTool.newInstance().post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1180", new HttpTool.HttpCallBack<MineTicketRecordBean>() {
            @Override
            public void onSuccess(MineTicketRecordBean response) {
                // The reply can arrive after the fragment has left its activity or its views were
                // unbound and mRefresh is null; it is dropped then.
                if (getActivity() == null || mRefresh == null) return;
                // Page 1 replaces the whole list (initial load or refresh); later pages append to
                // it.
                if (page == 1) {
                    if (mRefresh.isRefreshing()) mRefresh.setRefreshing(false);
                    mAdapter.setNewData(response.recordList);
                } else {
                    mAdapter.addData(response.recordList);
                }
                // An empty page ends paging so the adapter stops asking; any non-empty page, even
                // one shorter than 10 rows, lets load-more fire again, and the next page coming
                // back empty then ends it.
                if (response.recordList.isEmpty()) {
                    mAdapter.loadMoreEnd();

                } else {
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(MineTicketRecordBean response) {
                ToastView.show(response.getErrorMsg());
                // Rolls back the increment from onLoadMoreRequested so the next attempt retries
                // the same page: if mPage 3 fails it becomes 2 and the next load-more asks for 3
                // again. Skipped for page 1 and when mPage has moved on, e.g. a refresh reset it
                // to 1.
                if (page > 1 && mPage == page) mPage--;
                mAdapter.loadMoreFail();
            }
        });
    }


    public static BusFragment newInstance(String id) {
        BusFragment fragment = new BusFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cancels a pending spinner callback so run() never touches the unbound mRefresh.
        HandlerUtil.remove(this);
    }

    @Override
    public void onLoadMoreRequested() {
        mPage++;
        getTickerList(mPage,mType);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Both handled buttons act on the record at the clicked position.
        MineTicketRecordBean.RecordListBean recordListBean = (MineTicketRecordBean.RecordListBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_call_phone:
                // Kept in a field because the call may only happen after the permission dialog
                // returns.
                mMobile = recordListBean.memberPhone;
                requestPermissions();
                break;

            case R.id.tv_see_info:
                Intent intent = new Intent(getActivity(), DriverBusInfoActivity.class);
                intent.putExtra("bean",recordListBean);
                startActivity(intent);

        }
    }

    /**
     * Number for the pending call; set on each phone-button click and read by callPhone.
     */
    private String mMobile;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so EasyPermissions can invoke onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void requestPermissions() {
        String perm = Manifest.permission.CALL_PHONE;
        String[] perms = {perm};
        // Dials at once when CALL_PHONE is already held; otherwise asks with request code 1, and
        // the call happens in onPermissionsGranted.
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            callPhone();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "请开启电话权限",
                    1, perms);
        }

    }

    private void callPhone() {
        UIUtil.callPhone1(getActivity(), mMobile);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        callPhone();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
