/*
 * Lists delivery orders for the logged-in courier page by page, with pull-to-refresh and
 * load-more, and lets the courier accept an order from its row. onCreateView wires the views,
 * builds the adapter over dataList and loads page one at once through onRefresh. loadData sends a
 * state-filtered request carrying the legwork id from the saved user info, and each returned page
 * is appended to dataList. A row's confirm button opens a dialog; confirming posts an order edit,
 * and on success the list reloads from page one. Tapping the row itself opens the order detail
 * screen.
 */
package com.evlavik.xiaozhao.fragments.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestParam;
import com.evlavik.model.request.legworkOrder.LegworkDriverOrderListRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkDriverOrderListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.legworkOrder.LegworkDriverOrderListResponseObject;
import com.evlavik.model.response.legworkOrder.LegworkDriverOrderListResponseParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.mine.order.LocalOrderInfoActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.Dialog;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;

public class DistributionFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private HttpTool httpTool;
    private RefreshLayout refreshLayout;
    private ListView listView;

    private CustomBaseAdapter<LegworkDriverOrderListResponseParam> adapter;
    private ArrayList<LegworkDriverOrderListResponseParam> dataList;
    /**
     * Empty for the first page. After that it holds the server's value, which is echoed back on
     * later pages.
     */
    private String firstQueryTime;
    /**
     * One-based page of the latest request. It is reset to 1 by a refresh and after a successful
     * accept.
     */
    private int page = 1;

    public DistributionFragment() {
        // Required empty public constructor
    }


    public static DistributionFragment newInstance(String param1, String param2) {
        DistributionFragment fragment = new DistributionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpTool = HttpTool.newInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_distribution, container, false);
        // The order matters. initAdapter sets the adapter on the listView that initView looked up,
        // and onRefresh needs both refreshLayout and the dataList created in initAdapter.
        initView(view);
        initAdapter();
        // Loads the first page as soon as the view exists, so the list fills without a pull
        // gesture.
        onRefresh();
        return view;
    }

    private void initView(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.list_view);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    private void initAdapter() {
        // A new list is made on each view creation, so earlier rows are dropped whenever the view
        // is rebuilt.
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<LegworkDriverOrderListResponseParam>(dataList, R.layout.fragment_distributor_order_item) {
            @Override
            public void bindView(ViewHolder holder, final LegworkDriverOrderListResponseParam obj) {
                TextView tv_order_code, tv_shop_name, tv_shop_address, tv_user_name, tv_user_address, tv_time, tvConfirm;
                tv_order_code = (TextView) holder.getView(R.id.tv_order_code);
                tv_shop_name = (TextView) holder.getView(R.id.tv_shop_name);
                tv_shop_address = (TextView) holder.getView(R.id.tv_shop_address);
                tv_user_name = (TextView) holder.getView(R.id.tv_user_name);
                tv_user_address = (TextView) holder.getView(R.id.tv_user_address);
                tv_time = (TextView) holder.getView(R.id.tv_time);
                tvConfirm = (TextView) holder.getView(R.id.tv_confirm);
                tv_order_code.setText(StringUtils.avoidNull(obj.getOrderId()));
                tv_shop_name.setText(StringUtils.avoidNull(obj.getShopName()));
                tv_shop_address.setText(StringUtils.avoidNull(obj.getShopAddr()));
                // Name and phone are joined with two spaces before avoidNull is applied, so
                // avoidNull checks the joined string and not each part.
                tv_user_name.setText(StringUtils.avoidNull(obj.getMemberName() + "  " + obj.getMemberPhone()));
                tv_user_address.setText(StringUtils.avoidNull(obj.getMemberAddr()));
                tv_time.setText(StringUtils.avoidNull(obj.getCompleteDate()));
                // A fresh listener is set on every bind and captures this row's obj. A recycled
                // row's button therefore acts on the order the row currently shows.
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jd(obj.getOrderId());
                    }
                });
            }

        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen with the tapped row's order id and the fixed value "1".
                LocalOrderInfoActivity.startLocalOrderInfoActivity(getActivity(), dataList.get(position).getOrderId(), "1");
            }
        });
    }

    @Override
    public void onRefresh() {
        // Turns the spinner on even when called from onCreateView. It then clears the rows so that
        // the first page replaces the old list.
        refreshLayout.setRefreshing(true);
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        firstQueryTime = "";
        loadData();
    }

    @Override
    public void onLoad() {
        page++;
        loadData();
    }

    private void loadData() {
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        // The saved user info is read again on every request. Its legwork id is sent as the
        // legworkid filter.
        UserInfoResponseParam userInfo = SaveObjectTool.openUserInfoResponseParam();

        LegworkDriverOrderListRequestObject request = new LegworkDriverOrderListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);//默认分页  10
        pagination.setRows(10);
        request.setPagination(pagination);
        LegworkDriverOrderListRequestParam param = new LegworkDriverOrderListRequestParam();
        // Orders are requested with state "6". edit later sends state "7" for an order the courier
        // accepts.
        param.setState("6");
        param.setLegworkid(userInfo.getLegworkId());
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1162", new HttpTool.HttpCallBack<LegworkDriverOrderListResponseObject>() {

            @Override
            public void onSuccess(LegworkDriverOrderListResponseObject object) {
                firstQueryTime = object.getFirstQueryTime();
                // Appends the whole returned record list after the existing rows, so page 2
                // follows page 1.
                dataList.addAll(object.getRecordList());
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(LegworkDriverOrderListResponseObject object) {
                // Rolls page back so that the next load-more retries it. For example, a failed
                // page 3 leaves page at 2. Page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                ToastView.show(object.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }


    private void jd(final String ordeId) {

        // Asks for confirmation before any request is sent. Only the confirm button calls edit,
        // and it also closes the dialog.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessage("确认接单");
        dialog.setConfirmText("确定");
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                edit(ordeId);

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void edit(String orderId) {
        UserInfoResponseParam userInfo = SaveObjectTool.openUserInfoResponseParam();

        final GoodsOrderEditRequestObject object = new GoodsOrderEditRequestObject();
        GoodsOrderEditRequestParam param = new GoodsOrderEditRequestParam();
        // Long.valueOf throws NumberFormatException if the order id is null or not a decimal
        // number, before any request is sent.
        param.setOrderId(Long.valueOf(orderId));
        param.setState("7");
        // The courier's legwork id from the saved user info is recorded as the delivery man.
        param.setDeliveryMan(userInfo.getLegworkId());
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1064", new HttpTool.HttpCallBack<ResponseBaseObject>() {

            @Override
            public void onSuccess(ResponseBaseObject object) {
                // reload the first page from scratch
                dataList.clear();
                // Same reset as onRefresh, except that the refresh spinner is not turned on. The
                // rows vanish at once and the first page is fetched again with the same state
                // filter.
                adapter.notifyDataSetChanged();
                page = 1;
                firstQueryTime = "";
                loadData();
            }

            @Override
            public void onError(ResponseBaseObject object) {
                // On failure only a toast is shown, and the list and paging state are left
                // unchanged.
                ToastView.show(object.getErrorMsg());
            }
        });
    }
}
