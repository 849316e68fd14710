/*
 * Lists the passengers for the driver-send id passed in the arguments, requesting 10 rows per
 * POST. onViewCreated finds the views, builds the adapter and listeners, shows a progress dialog
 * and requests the first page. One pagination object carries page and firstQueryTime between
 * requests. Only a non-empty successful response advances the page and stores firstQueryTime, so a
 * pull-up after an empty or failed result asks for the same page again. Pull-to-refresh clears the
 * list and resets pagination to page 1 before requesting.
 */
package com.evlavik.xiaozhao.fragments.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.driverSendRecord.PassengerListRequestObject;
import com.evlavik.model.request.driverSendRecord.PassengerListRequestParam;
import com.evlavik.model.response.driverSendRecord.PassengerListResponseObject;
import com.evlavik.model.response.driverSendRecord.PassengerListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼车乘客列表
 * A simple {@link Fragment} subclass.
 */
public class MemberListFragment extends Fragment {

    /**
     * Backs the adapter; initData recreates it on every onViewCreated, so rows do not survive view
     * recreation.
     */
    private List<PassengerListResponseParam> members;
    
    /**
     * Read from the "driverSendId" argument; null when there are no arguments.
     */
    private String driverSendId;
    private HttpTool httpTool;
    private PaginationBaseObject pageObj;
    private CustomBaseAdapter<PassengerListResponseParam> mAdapter;
    private ListView memberList;
    private RefreshLayout refreshLyt;
    private ProgressDialog progressDialog;
    public MemberListFragment() {
        
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            driverSendId = getArguments().getString("driverSendId");
        }
        httpTool = HttpTool.newInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_member_list, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be found before initData, which attaches the adapter and the refresh
        // listeners to them.
        memberList = (ListView)view.findViewById(R.id.member_list);
        refreshLyt = (RefreshLayout) view.findViewById(R.id.refresh_lyt);
        initData();
        // Shown before the first request, which dismisses it; it is cancelable so the user can
        // close it while waiting.
        showProgressDialog("");
        requestData();
    }

    private void initData() {
        members = new ArrayList<>();
        mAdapter = new CustomBaseAdapter<PassengerListResponseParam>(members, R.layout.item_member) {
            @Override
            public void bindView(ViewHolder holder, PassengerListResponseParam obj) {
                TextView nameTv = (TextView) holder.getView(R.id.name_tv);
                TextView phoneTv = (TextView) holder.getView(R.id.phone_tv);
                TextView numTv = (TextView) holder.getView(R.id.num_tv);
                TextView timeTv = (TextView) holder.getView(R.id.time_tv);
                TextView addrTv = (TextView)holder.getView(R.id.address_tv);
                TextView payStateTv = (TextView)holder.getView(R.id.pay_state_tv);
                nameTv.setText(obj.getMemberName());
                phoneTv.setText(obj.getMemberPhone());
                numTv.setText(obj.getTicketNum()+"张");
                timeTv.setText(obj.getCreateTime());
                addrTv.setText(obj.getAddress());
                // State "0" shows unpaid and "1" shows paid; any other value, null included, shows
                // cancelled.
                if (TextUtils.equals(obj.getState(), "0")){
                    payStateTv.setText("未支付");
                }else if (TextUtils.equals(obj.getState(), "1")){
                    payStateTv.setText("已支付");
                }else {
                    payStateTv.setText("已取消");
                }
                //拨号功能
                phoneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView tv = (TextView)v;
                        // The number is read back from the clicked view's text, which bindView set
                        // to the member phone.
                        String num = tv.getText().toString();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+num));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
            }
        };
        memberList.setAdapter(mAdapter);
        //设置刷新监听
        refreshLyt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets the list and pagination so the request starts again from page 1
                // with no first query time.
                members.clear();
                mAdapter.notifyDataSetChanged();
                pageObj.setFirstQueryTime("");
                pageObj.setPage(1);
                requestData();
            }
        });
        //设置上拉加载监听
        refreshLyt.setOnLoadListener(new RefreshLayout.ILoadListener() {
            @Override
            public void onLoad() {
                // The page is not changed here; the last successful non-empty response has already
                // advanced it.
                requestData();
            }
        });
        // The listeners read pageObj only when they fire, after initData has returned, so creating
        // it here still gives them a set object.
        pageObj = new PaginationBaseObject();
        pageObj.setRows(10);
        pageObj.setPage(1);
    }

    private void requestData() {
        String api = "http://203.0.113.10:8080/xiaozhao_interface/do?c=1184";
        PassengerListRequestObject obj = new PassengerListRequestObject();
        PassengerListRequestParam param = new PassengerListRequestParam();
        param.setDriverSendId(driverSendId);
        // The shared pagination object is sent as-is, so its page is the next one to fetch.
        obj.setPagination(pageObj);
        obj.setParam(param);
        httpTool.post(obj, api, new HttpTool.HttpCallBack<PassengerListResponseObject>() {
            @Override
            public void onSuccess(PassengerListResponseObject obj) {
                // Dismissed before the view check so the dialog closes even if the view is already
                // gone.
                dismissProgressDialog();
                // getView() is null after onDestroyView; returning here avoids touching views that
                // are no longer shown.
                if (getView() == null) {
                    return;
                }
                if (refreshLyt.isRefreshing()){
                    refreshLyt.setRefreshing(false);
                }
                refreshLyt.setLoading(false);
                // Only a non-empty page is appended and advances the page; for example, 10 rows on
                // page 1 move the page to 2.
                if (null != obj.getRecordList() && obj.getRecordList().size()>0){
                    members.addAll(obj.getRecordList());
                    pageObj.setPage(pageObj.getPage()+1);
                    pageObj.setFirstQueryTime(obj.getFirstQueryTime());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(PassengerListResponseObject obj) {
                dismissProgressDialog();
                if (getView() == null) {
                    return;
                }
                if (refreshLyt.isRefreshing()){
                    refreshLyt.setRefreshing(false);
                }
                refreshLyt.setLoading(false);
                // Shows the server's error message; pagination is left unchanged, so the next
                // pull-up retries the same page.
                ToastView.show(obj.getErrorMsg());
            }
        });
    }

    protected void showProgressDialog(String text){
        // ProgressDialog.show already displays the dialog; the field keeps a reference so it can
        // be dismissed later.
        progressDialog = ProgressDialog.show(getActivity(), "", text);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }
    protected void dismissProgressDialog(){
        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Closes any open dialog with the view and drops the reference so a later dismiss has
        // nothing stale to act on.
        dismissProgressDialog();
        progressDialog = null;
        super.onDestroyView();
    }
}
