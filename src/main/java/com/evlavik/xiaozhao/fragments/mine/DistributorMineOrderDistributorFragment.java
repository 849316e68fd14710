/*
 * Shows the signed-in courier's delivery orders in a pull-to-refresh, load-more list, and lets the
 * courier advance an order's status or dial a phone number. onCreateView wires the RefreshLayout
 * and a CustomBaseAdapter backed by dataList, then starts a first-page load. onRefresh and onLoad
 * adjust page and firstQueryTime and call loadData, whose callbacks append rows and stop both
 * spinners. A row's action button stores that row in editOrder and opens a confirm dialog whose
 * confirm button calls edit with the target status. Once the server accepts the change, the list
 * is cleared and reloaded from page one.
 */
package com.evlavik.xiaozhao.fragments.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.legworkOrder.LegworkDriverOrderListRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkDriverOrderListRequestParam;
import com.evlavik.model.request.legworkOrder.LegworkOrderEditRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderEditRequestParam;
import com.evlavik.model.response.legworkOrder.LegworkDriverOrderListResponseObject;
import com.evlavik.model.response.legworkOrder.LegworkDriverOrderListResponseParam;
import com.evlavik.model.response.legworkOrder.LegworkOrderListResponseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.Dialog;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DistributorMineOrderDistributorFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DistributorMineOrderDistributorFragment extends Fragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {
    /**
     * Keys under which newInstance stores its two strings in the argument bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private RefreshLayout refreshLayout;
    private ListView listView;
    private CustomBaseAdapter<LegworkDriverOrderListResponseParam> adapter;
    /**
     * Backing list shared with the adapter; every change to it is followed by notifyDataSetChanged
     * so the list view stays in step.
     */
    private ArrayList<LegworkDriverOrderListResponseParam> dataList;
    /**
     * Paging anchor: empty for a first-page request, then replaced by the value from each
     * successful response and sent with the next page request.
     */
    private String firstQueryTime;
    /**
     * One-based page number sent by loadData; onRefresh and edit reset it to 1, onLoad increments
     * it, and a failed later page rolls it back.
     */
    private int page = 1;
    private HttpTool httpTool;
    /**
     * Row chosen by the last tapped start-delivery or confirm-delivery button; edit reads its
     * order id, so it must be set before the dialog's confirm fires.
     */
    private LegworkDriverOrderListResponseParam editOrder;

    public DistributorMineOrderDistributorFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DistributorMineOrderDistributorFragment.
     */
    public static DistributorMineOrderDistributorFragment newInstance(String param1, String param2) {
        // Stores both strings in the argument bundle so they are kept when the fragment manager
        // re-creates the fragment.
        DistributorMineOrderDistributorFragment fragment = new DistributorMineOrderDistributorFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // HttpTool is built here, before onCreateView, because the first load started in
        // onCreateView posts through it.
        httpTool = HttpTool.newInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_distributor_mine_order_distributor, container, false);
        // Order matters: initView must bind refreshLayout and initAdapter must create dataList and
        // adapter before onRefresh uses all three, or it would hit null fields.
        initView(view);
        initAdapter();
        onRefresh();
        return view;
    }

    private void initView(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.list_view);
        // The fragment itself handles both pull-down refresh and bottom load-more.
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);

    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        // Rows are inflated from the item layout and bindView is called for each shown row with
        // that row's order from dataList.
        adapter = new CustomBaseAdapter<LegworkDriverOrderListResponseParam>(dataList, R.layout.fragment_distributor_mine_order_item) {
            @Override
            public void bindView(ViewHolder holder, final LegworkDriverOrderListResponseParam obj) {
                TextView tvOrderCode = holder.getView(R.id.tv_order_code);
                TextView tvStatis = holder.getView(R.id.tv_statis);
                TextView tvShopName = holder.getView(R.id.tv_shop_name);
                TextView tvShopAddress = holder.getView(R.id.tv_shop_address);
                TextView tvUserName = holder.getView(R.id.tv_user_name);
                TextView tvUserAddress = holder.getView(R.id.tv_user_address);
                TextView tvTime = holder.getView(R.id.tv_time);
                LinearLayout llFunction = holder.getView(R.id.ll_function);
                TextView contactRider = holder.getView(R.id.contact_rider);
                TextView contactShopping = holder.getView(R.id.contact_shopping);
                TextView tvDistribution = holder.getView(R.id.tv_distribution);
                TextView tvConfirm = holder.getView(R.id.tv_confirm);
                tvOrderCode.setText(StringUtils.avoidNull(obj.getOrderId()));
                tvShopName.setText(StringUtils.avoidNull(obj.getShopName()));
                tvShopAddress.setText(StringUtils.avoidNull(obj.getShopAddr()));
                // Member name and phone are joined with two spaces into one text line.
                tvUserName.setText(StringUtils.avoidNull(obj.getMemberName() + "  " + obj.getMemberPhone()));
                tvUserAddress.setText(StringUtils.avoidNull(obj.getMemberAddr()));
                // The status decides which controls show: "7" shows the function bar with only the
                // start-delivery button, "8" shows it with only the confirm-delivery button, while
                // "3" and "9" hide the whole bar and show a time instead, the completion date and
                // the status date respectively.
                switch (obj.getStatus()) {
                    case "7":
                        tvStatis.setText("取货中");
                        tvTime.setVisibility(View.GONE);
                        llFunction.setVisibility(View.VISIBLE);
                        tvDistribution.setVisibility(View.VISIBLE);
                        tvConfirm.setVisibility(View.GONE);

                        break;
                    case "8":
                        tvStatis.setText("配送中");
                        tvTime.setVisibility(View.GONE);
                        llFunction.setVisibility(View.VISIBLE);
                        tvDistribution.setVisibility(View.GONE);
                        tvConfirm.setVisibility(View.VISIBLE);
                        break;
                    case "3":
                        tvStatis.setText("已完成");
                        tvTime.setVisibility(View.VISIBLE);
                        llFunction.setVisibility(View.GONE);
                        tvTime.setText(StringUtils.avoidNull(obj.getCompleteDate()));
                        break;
                    case "9":
                        tvStatis.setText("已取消");
                        tvTime.setVisibility(View.VISIBLE);
                        llFunction.setVisibility(View.GONE);
                        tvTime.setText(StringUtils.avoidNull(obj.getStatusDate()));
                        break;

                }
                // The two contact buttons offer the member phone and the shop phone respectively,
                // each through the confirm dialog in dialPhone.
                contactRider.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialPhone(obj.getMemberPhone());
                    }
                });
                contactShopping.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialPhone(obj.getShopPhone());
                    }
                });
                tvDistribution.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Start delivery requests status "8", the value the list shows with the
                        // confirm-delivery button; the row is remembered first because edit runs
                        // later from the dialog callback.
                        editOrder = obj;
                        showConfirmDialog("8", "确定开始配送？");
                    }
                });
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editOrder = obj;
                        // Confirm delivery requests status "3", the value the list shows with a
                        // completion date.
                        showConfirmDialog("3", "确认送达");
                    }
                });

            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Clears the visible rows at once and resets paging, so the request below is a fresh first
        // page with an empty anchor.
        refreshLayout.setRefreshing(true);
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        firstQueryTime = "";
        loadData();
    }

    @Override
    public void onLoad() {
        // Asks for the next page; the number is advanced before the request and rolled back in
        // onError if the request fails.
        page++;
        loadData();
    }

    private void loadData() {
        // The stored user's legwork id selects whose orders are listed; edit sends the same value.
        UserInfoResponseParam userInfoResponseParam = SaveObjectTool.openUserInfoResponseParam();
        LegworkDriverOrderListRequestObject requestObject = new LegworkDriverOrderListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        // Ten rows are requested per page.
        pagination.setRows(10);
        requestObject.setPagination(pagination);
        LegworkDriverOrderListRequestParam requestParam = new LegworkDriverOrderListRequestParam();
        // Only orders in the four statuses that bindView renders are requested.
        requestParam.setState("3,9,7,8");
        requestParam.setLegworkid(userInfoResponseParam.getLegworkId());
        requestObject.setParam(requestParam);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1162", new HttpTool.HttpCallBack<LegworkDriverOrderListResponseObject>() {
            @Override
            public void onSuccess(LegworkDriverOrderListResponseObject result) {
                // The returned anchor is kept for the next page request, and rows are appended, so
                // each page adds below the earlier ones.
                firstQueryTime = result.getFirstQueryTime();
                dataList.addAll(result.getRecordList());
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(LegworkDriverOrderListResponseObject result) {
                // Only later pages roll back: if page 2 fails, page returns to 1 and the next
                // onLoad asks for 2 again, while a failed first page stays at 1.
                if (page > 1) {
                    page--;
                }
                ToastView.show(result.getErrorMsg());
                // Both spinners stop whatever the outcome, so a failed request never leaves the
                // list stuck loading.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    private void showConfirmDialog(final String status, String text) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setTitle("温馨提示");

        dialog.setMessage(text);
        dialog.setConfirmText("确定");
        // The status reaches edit only when the user confirms; closing the dialog any other way
        // sends nothing.
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog1, int which) {
                edit(status);
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Sends the chosen status for editOrder's order, together with the stored legwork id.
     */
    private void edit(String state) {
        UserInfoResponseParam userInfoResponseParam = SaveObjectTool.openUserInfoResponseParam();
        LegworkOrderEditRequestObject requestObject = new LegworkOrderEditRequestObject();
        LegworkOrderEditRequestParam requestParam = new LegworkOrderEditRequestParam();
        requestParam.setOrderId(editOrder.getOrderId());
        requestParam.setStatus(state);
        requestParam.setLegworkid(userInfoResponseParam.getLegworkId());
        requestObject.setParam(requestParam);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1161", new HttpTool.HttpCallBack<LegworkOrderListResponseObject>() {
            @Override
            public void onSuccess(LegworkOrderListResponseObject result) {
                // A successful change resets paging the same way onRefresh does, so the changed
                // order appears with its new status on a fresh first page.
                page = 1;
                firstQueryTime = "";
                // reload from the first page without keeping the old rows
                dataList.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }

            @Override
            public void onError(LegworkOrderListResponseObject result) {
                // On failure the list stays as it was and only the server's message is shown.
                ToastView.show(result.getErrorMsg());
            }
        });
    }

    private void dialPhone(final String phone) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessage(phone);
        dialog.setConfirmText("呼叫");
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog1, int which) {
                // ACTION_DIAL only fills the number into the dialer; the user still places the
                // call there.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
