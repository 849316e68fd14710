/*
 * Shows a refreshable, pageable list of legwork orders for the logged-in runner and lets the
 * runner move an order to its next status. Pulling to refresh, the first load from onCreateView,
 * and a successful status edit all reset the page counter and query time, clear the list, and call
 * loadData. Scrolling to the end increments the page and appends. Each row's confirm button opens
 * a dialog whose confirm posts an edit request through edit, and a successful edit reloads from
 * page one. The page counter, firstQueryTime and dataList are shared by every path and are only
 * consistent if each load starts from the reset or incremented state.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderEditRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderEditRequestParam;
import com.evlavik.model.request.legworkOrder.LegworkOrderListRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderListRequestParam;
import com.evlavik.model.response.legworkOrder.LegworkOrderListResponseObject;
import com.evlavik.model.response.legworkOrder.LegworkOrderListResponseParam;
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DistributorMineOrderRunLegFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DistributorMineOrderRunLegFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener{
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private RefreshLayout refreshLayout;
    private ListView listView;
    private CustomBaseAdapter<LegworkOrderListResponseParam> adapter;
    private ArrayList<LegworkOrderListResponseParam> dataList;
    /**
     * One-based page number sent with each list request: onRefresh and a successful edit set it to
     * 1, onLoad increments it, and a failed load past page 1 decrements it again.
     */
    private int page = 1;
    private HttpTool httpTool;

    /**
     * Empty string asks the server for a fresh first page; after each successful load it holds the
     * value the server returned, which is sent with the following page requests.
     */
    private String firstQueryTime;

    /**
     * Stores both strings in the fragment arguments under ARG_PARAM1 and ARG_PARAM2 so the
     * framework can restore them when it recreates the fragment.
     */
    public static DistributorMineOrderRunLegFragment newInstance(String param1, String param2) {
        DistributorMineOrderRunLegFragment fragment = new DistributorMineOrderRunLegFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public DistributorMineOrderRunLegFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onCreateView, which triggers the first loadData, so the HTTP helper
        // already exists when the first request is posted.
        httpTool = HttpTool.newInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_distributor_mine_order_run_leg, container, false);
        // The views must be found before initAdapter, which attaches the adapter to listView.
        initView(view);
        initAdapter();

        // Runs after initView and initAdapter because onRefresh touches refreshLayout, dataList
        // and adapter; calling it earlier would hit null fields.
        onRefresh();
        return view;
    }
    private void initView(View view)
    {
        refreshLayout= (RefreshLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.list_view);
        // The fragment serves as both the end-of-list load listener (onLoad) and the
        // pull-to-refresh listener (onRefresh).
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    private void initAdapter()
    {
        // The adapter keeps this same list instance, so later code mutates it in place and calls
        // notifyDataSetChanged instead of replacing it.
        dataList = new ArrayList<>();
        // bindView runs for each visible row and resets every view's visibility and text, because
        // a recycled row may still show the state of a different order.
        adapter = new CustomBaseAdapter<LegworkOrderListResponseParam>(dataList, R.layout.fragment_distributor_mine_order_run_leg_item) {
            @Override
            public void bindView(ViewHolder viewHolder, final LegworkOrderListResponseParam obj) {

                TextView tvOrderType = viewHolder.getView(R.id.tv_order_type);

                TextView tvKeyword = viewHolder.getView(R.id.tv_keyword);
                TextView tvStatusName = viewHolder.getView(R.id.tv_status_name);

                TextView tvShopName = viewHolder.getView(R.id.tv_shop_name);
                TextView tvShopAddress = viewHolder.getView(R.id.tv_shop_address);
                ImageView ivNavigation = viewHolder.getView(R.id.iv_navigation);

                TextView tvDesignated = viewHolder.getView(R.id.tv_designated);

                TextView tvUserName = viewHolder.getView(R.id.tv_user_name);
                TextView tvUserAddress = viewHolder.getView(R.id.tv_user_address);
                TextView tvTotalPrice = viewHolder.getView(R.id.tv_totalprice);

                LinearLayout llFunction = viewHolder.getView(R.id.ll_function);
                TextView tvContactBuyer = viewHolder.getView(R.id.tv_contact_buyer);
                TextView tvCOntactUser = viewHolder.getView(R.id.tv_contact_buyer);
                TextView tvConfirm = viewHolder.getView(R.id.tv_confirm);


                // Order type "0" shows the address and navigation icon with no designated label.
                // Any other type is shown as a purchase, and its layout depends on whether a
                // legwork address is used.
                if(StringUtils.avoidNull(obj.getOrdertype()).equals("0"))
                {
                    tvOrderType.setText("取送件");
                    ivNavigation.setVisibility(View.VISIBLE);
                    tvDesignated.setVisibility(View.GONE);
                    tvShopAddress.setVisibility(View.VISIBLE);
                    tvShopName.setText("");


                }
                else
                {
                    // uselegworkaddr "0" shows the address, navigation and designated label. Any
                    // other value hides all three and sets a fixed shop name instead.
                    if(StringUtils.avoidNull(obj.getUselegworkaddr()).equals("0"))
                    {
                        ivNavigation.setVisibility(View.VISIBLE);
                        tvDesignated.setVisibility(View.VISIBLE);
                        tvShopAddress.setVisibility(View.VISIBLE);
                        tvShopName.setText("");

                    }
                    else
                    {
                        tvShopName.setText("就近购买");
                        ivNavigation.setVisibility(View.GONE);
                        tvDesignated.setVisibility(View.GONE);
                        tvShopAddress.setVisibility(View.GONE);
                    }
                    tvOrderType.setText("代 购");
                }

                // Picks which action buttons a row shows from the status code: "1" and "5" show
                // the function bar with a confirm button, and "3", "4" and "9" hide the function
                // bar. Codes outside these five fall through and leave the row's previous
                // visibility.
                switch (obj.getStatus())
                {
                    case "1":
                    {
                        tvStatusName.setText("待取件");
                        llFunction.setVisibility(View.VISIBLE);
                        tvContactBuyer.setVisibility(View.VISIBLE);
                        tvCOntactUser.setVisibility(View.VISIBLE);
                        tvConfirm.setVisibility(View.VISIBLE);
                        tvConfirm.setText("已经取件");
                    }
                    break;
                    case "5":
                    {
                        tvStatusName.setText("购买中");
                        llFunction.setVisibility(View.VISIBLE);
                        tvConfirm.setVisibility(View.VISIBLE);
                        tvContactBuyer.setVisibility(View.GONE);
                        tvCOntactUser.setVisibility(View.GONE);
                        tvConfirm.setVisibility(View.VISIBLE);
                        tvConfirm.setText("购买完成");
                    }
                    break;
                    case "3":
                    {
                        tvStatusName.setText("配送中");
                        llFunction.setVisibility(View.GONE);
                        tvContactBuyer.setVisibility(View.GONE);
                        tvCOntactUser.setVisibility(View.GONE);
                        tvConfirm.setVisibility(View.VISIBLE);
                        tvConfirm.setText("确认完成");
                    }
                    break;
                    case "9":
                    {
                        tvStatusName.setText("已取消");
                        llFunction.setVisibility(View.GONE);
                    }
                    break;
                    case "4":
                    {
                        tvStatusName.setText("已取消");
                        llFunction.setVisibility(View.GONE);
                    }
                    break;
                }


                // Null fields become text through StringUtils.avoidNull before display, so a
                // missing field does not end up in the label as the word null.
                tvShopAddress.setText(StringUtils.avoidNull(obj.getLegworkaddr()));
                tvUserName.setText(StringUtils.avoidNull(obj.getMemberName())+"  "+StringUtils.avoidNull(obj.getMemberphone()));
                tvUserAddress.setText(StringUtils.avoidNull(obj.getMemberaddr()));

                tvKeyword.setText(StringUtils.avoidNull(obj.getKeyword()));
                tvStatusName.setText(StringUtils.avoidNull(obj.getStatusName()));
                tvKeyword.setText(StringUtils.avoidNull(obj.getKeyword()));
                // Concatenating with "" turns the total price into text whatever its numeric type.
                tvTotalPrice.setText(obj.getTotalprice() + "");


                // The listener is reattached on each bind so that it captures the order currently
                // bound to this row, not the order a recycled row showed before.
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Maps the current status to the status requested on confirm. For example,
                        // an order in status "1" or "5" asks for status 3, and an order in status
                        // "3" asks for 4. Other statuses open no dialog.
                        if (obj.getStatus().equals("1"))
                        {
                            showConfirmDialog(obj.getOrderId(),3,"确认取件");
                        }
                        else if (obj.getStatus().equals("5"))
                        {
                            showConfirmDialog(obj.getOrderId(),3,"确认购买");
                        }
                        else  if (obj.getStatus().equals("3"))
                        {
                            showConfirmDialog(obj.getOrderId(),4,"确认完成");
                        }


                    }
                });

            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes into dataList directly, which is valid because the adapter
                // displays that list in the same order.
                LocalOrderInfoActivity.startLocalOrderInfoActivity(getActivity(), dataList.get(position).getOrderId(), "1");
            }
        });
        
    }
    @Override
    public void onRefresh() {
        // Clears the list and tells the adapter before reloading, so stale rows are not shown
        // while the first page is requested.
        refreshLayout.setRefreshing(true);
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        // Resetting the query time together with page 1 makes the server start a new result set
        // instead of continuing the old one.
        firstQueryTime = "";
        loadData();
    }
    @Override
    public void onLoad() {
        // Next page, e.g. 1 becomes 2. If this load fails, onError sets it back so the following
        // scroll retries the same page.
        page++;
        loadData();
    }

    private void loadData()
    {
        // Falls back to an empty area id when no city code has been saved.
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode","");
        UserInfoResponseParam userInfoResponseParam = SaveObjectTool.openUserInfoResponseParam();
        LegworkOrderListRequestObject param = new LegworkOrderListRequestObject();

        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setPage(page);
        // Asks for ten rows per page, so page 3 covers the 21st through 30th records of the result
        // set.
        paginationBaseObject.setRows(10);
        param.setPagination(paginationBaseObject);

        LegworkOrderListRequestParam legworkOrderListRequestParam = new LegworkOrderListRequestParam();
        legworkOrderListRequestParam.setMemberid(userInfoResponseParam.getMemberId());
        legworkOrderListRequestParam.setAreaid(cityCode);
        // Requests orders with every status that bindView's switch handles.
        legworkOrderListRequestParam.setStatus("1,5,3,4,9");
        legworkOrderListRequestParam.setLegworkid(userInfoResponseParam.getLegworkId());
        legworkOrderListRequestParam.setOrdertype("");
        legworkOrderListRequestParam.setLegworkid(userInfoResponseParam.getLegworkId());
        param.setParam(legworkOrderListRequestParam);
        httpTool.post(param, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1160", new HttpTool.HttpCallBack<LegworkOrderListResponseObject>() {
            @Override
            public void onSuccess(LegworkOrderListResponseObject obj) {

                // Stores the server's query time so that the next onLoad asks for a page of the
                // same result set.
                firstQueryTime = obj.getFirstQueryTime();
                // Appends instead of replacing, so pages build up until onRefresh or a successful
                // edit clears the list.
                dataList.addAll(obj.getRecordList());
                adapter.notifyDataSetChanged();
                // Both indicators are cleared because the same callback serves pull-to-refresh and
                // load-more.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(LegworkOrderListResponseObject obj) {

                // Only later pages are stepped back. Page 1 stays at 1, so a failed first load is
                // not sent on as page 0.
                if (page > 1) {
                    page--;
                }
                ToastView.show(obj.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });


    }

    private void showConfirmDialog(final String orderId,final int  status, String message)
    {
        // A new dialog is built on each click and dismissed after confirm. The order id and target
        // status reach the listener through final captures.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessage(message);
        dialog.setConfirmText("确定");
        
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                    // The edit request is sent before the dialog closes. Its result arrives later
                    // through edit's callback, not here.
                    edit(orderId,status);
                    dialog.dismiss();
            }
        });
        dialog.show();

    }
    /**
     * Posts the new status for one order under the runner's legwork id and, on success, reloads
     * the list so the row shows its updated status.
     */
    private void edit( final String orderId, final int status)
    {
        UserInfoResponseParam userInfoResponseParam = SaveObjectTool.openUserInfoResponseParam();

        LegworkOrderEditRequestObject param = new LegworkOrderEditRequestObject();
        LegworkOrderEditRequestParam legworkOrderEditRequestParam = new LegworkOrderEditRequestParam();
        legworkOrderEditRequestParam.setOrderId(orderId);
        // The integer status is sent as text, e.g. 3 becomes "3".
        legworkOrderEditRequestParam.setStatus(status + "");
        legworkOrderEditRequestParam.setLegworkid(userInfoResponseParam.getLegworkId());

        param.setParam(legworkOrderEditRequestParam);

        httpTool.post(param, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1161", new HttpTool.HttpCallBack<LegworkOrderListResponseObject>() {
            @Override
            public void onSuccess(LegworkOrderListResponseObject obj) {

                // Repeats onRefresh's reset without the refresh indicator: page 1, empty query
                // time and an emptied list before the reload.
                page = 1;
                firstQueryTime = "";
                // reload from the first page without keeping the old entries
                dataList.clear();
                adapter.notifyDataSetChanged();
                loadData();

            }

            @Override
            public void onError(LegworkOrderListResponseObject obj) {
                // On failure the list is left as it was, and the server's error message is shown.
                ToastView.show(obj.getErrorMsg());
            }
        });
    }

}
