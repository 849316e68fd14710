/*
 * Shows two lists of orders that the user can accept, a driver-order list and a legwork list, in
 * one ListView inside a pull-to-refresh layout that also loads more rows at the bottom. The int
 * field type picks the active list. onRefresh, onLoad and the radio-button clicks all branch on it
 * to choose which data list, adapter and request to use. Each load posts a paged request through
 * HttpTool; its callback replaces the rows on page 1 or appends them on later pages, then clears
 * both loading indicators. A row's confirm view opens a dialog, then posts an edit request
 * carrying the stored user's legwork id, and on success reloads the active list from page 1.
 */
package com.evlavik.xiaozhao.fragments.mine;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestParam;
import com.evlavik.model.request.legworkOrder.LegworkDriverOrderListRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkDriverOrderListRequestParam;
import com.evlavik.model.request.legworkOrder.LegworkOrderEditRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderEditRequestParam;
import com.evlavik.model.request.legworkOrder.LegworkOrderListRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.legworkOrder.LegworkDriverOrderListResponseObject;
import com.evlavik.model.response.legworkOrder.LegworkDriverOrderListResponseParam;
import com.evlavik.model.response.legworkOrder.LegworkOrderListResponseObject;
import com.evlavik.model.response.legworkOrder.LegworkOrderListResponseParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.mine.RunLegActivity;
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
 * Acts as its own click, pull-to-refresh and load-more listener, so a single onClick handles both
 * radio buttons and the title-bar action button.
 */
public class DistributorOrderFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {


    private ImageView back;
    private TextView titleView;
    private Button actionButton;
    private RefreshLayout refreshLayout;
    private ListView listView;
    private RadioButton rb_distribution;
    private RadioButton rb_run_leg;
    /**
     * Backing list for adapterDriverOrder. It is a single instance kept for the fragment's life,
     * so rebuilding the adapter on a tab switch shows the same rows until onRefresh clears them.
     */
    private ArrayList<LegworkDriverOrderListResponseParam> dataListDriverOrder = new ArrayList<>();//代取
    /**
     * Backing list for adapterPT, shared the same way as dataListDriverOrder.
     */
    private ArrayList<LegworkOrderListResponseParam> dataListPT = new ArrayList<>();//跑腿
    private CustomBaseAdapter<LegworkDriverOrderListResponseParam> adapterDriverOrder;
    private CustomBaseAdapter<LegworkOrderListResponseParam> adapterPT;
    private HttpTool httpTool;
    /**
     * Starts at 1 to match onCreateView, which loads the legwork list first. jdPT and editPT take
     * a parameter of the same name that holds an order type, not this tab value.
     */
    private int type = 1;//0 代取 1 跑腿
    /**
     * Sent in every page request and overwritten by the value each successful response returns.
     * onRefresh and onCreateView reset it to "" so a fresh page 1 is requested without it.
     */
    private String firstQueryTime = "";
    /**
     * Page number starting at 1. onLoad moves it forward, onRefresh resets it, and a failed load
     * moves it back.
     */
    private int page = 1;


    public DistributorOrderFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DistributorOrderFragment.
     */
    public static DistributorOrderFragment newInstance(String param1, String param2) {
        // The two strings are stored in the arguments Bundle under the keys declared below.
        DistributorOrderFragment fragment = new DistributorOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView so that every later request from this fragment
        // goes through this one instance.
        httpTool = HttpTool.newInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_distributor_order, container, false);
        // Views must be bound first because both adapter builders call setAdapter on listView.
        initView(view);
        initAdapterDriverOrder();
        // Built after the driver-order adapter so that the legwork adapter ends up attached to the
        // ListView, which matches the default type of 1.
        initAdapterPT();
        firstQueryTime = "";
        // The first load is always the legwork list at page 1.
        loadDataPT();
        return view;
    }

    private void initView(View view) {
        back = (ImageView) view.findViewById(R.id.back);
        titleView = (TextView) view.findViewById(R.id.title);
        actionButton = (Button) view.findViewById(R.id.action);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.list_view);
        rb_distribution = (RadioButton) view.findViewById(R.id.rb_distribution);
        rb_run_leg = (RadioButton) view.findViewById(R.id.rb_run_leg);
        // Title text reads "order center".
        titleView.setText("订单中心");
        actionButton.setTextColor(Color.RED);
        // The back arrow is hidden because this fragment is shown without a screen to return to.
        back.setVisibility(View.GONE);
        actionButton.setOnClickListener(this);
        rb_distribution.setOnClickListener(this);
        rb_run_leg.setOnClickListener(this);
        // Registers this fragment for both the bottom load-more callback (onLoad) and the
        // pull-down callback (onRefresh).
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Both indicators start off. Every load callback turns both off again, whichever one
        // started it.
        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action:

                break;

            // Switching tabs rebuilds and reattaches the adapter before setting type, so the
            // ListView and its row-click handler point at the chosen list before onRefresh reloads
            // it.
            case R.id.rb_distribution:
                initAdapterDriverOrder();
                type = 0;
                onRefresh();
                break;
            // Same switch-over as above, for the legwork list.
            case R.id.rb_run_leg:
                initAdapterPT();
                type = 1;
                onRefresh();
                break;
        }
    }

    /**
     * Restarts the active list from page 1. The rows are cleared and the adapter notified before
     * the request goes out, so stale rows disappear while it is in flight. The accept flows also
     * call this after a successful edit.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        page = 1;
        firstQueryTime = "";
        if (type == 0) {
            dataListDriverOrder.clear();
            adapterDriverOrder.notifyDataSetChanged();
            loadDataDriverOrder();
        } else {
            dataListPT.clear();
            adapterPT.notifyDataSetChanged();
            loadDataPT();
        }
    }

    /**
     * Asks for the next page of the active list. If that request fails, the error callback moves
     * page back so the same page is asked for again next time, e.g. page 2 fails → page returns to
     * 1 → the next onLoad asks for page 2 again.
     */
    @Override
    public void onLoad() {
        refreshLayout.setLoading(true);
        page++;
        if (type == 0) {
            loadDataDriverOrder();
        } else {
            loadDataPT();
        }
    }

    /**
     * Builds the driver-order adapter over dataListDriverOrder, attaches it to the shared ListView
     * and replaces the row-click handler. Every row gets a fresh confirm listener that captures
     * its own order, so recycled row views never act on an old order.
     */
    private void initAdapterDriverOrder() {
        adapterDriverOrder = new CustomBaseAdapter<LegworkDriverOrderListResponseParam>(dataListDriverOrder, R.layout.fragment_distributor_order_item) {
            @Override
            public void bindView(ViewHolder holder, final LegworkDriverOrderListResponseParam obj) {
                TextView tvOrderCode = (TextView) holder.getView(R.id.tv_order_code);
                LinearLayout llTakePartAddress = (LinearLayout) holder.getView(R.id.ll_take_part_address);
                LinearLayout llDeliveryAddress = (LinearLayout) holder.getView(R.id.ll_delivery_address);
                TextView tvShopName = (TextView) holder.getView(R.id.tv_shop_name);
                TextView tvShopAddress = (TextView) holder.getView(R.id.tv_shop_address);
                TextView tvUserName = (TextView) holder.getView(R.id.tv_user_name);
                TextView tvUserAddress = (TextView) holder.getView(R.id.tv_user_address);
                TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                TextView tvConfirm = (TextView) holder.getView(R.id.tv_confirm);


                tvOrderCode.setText(StringUtils.avoidNull(obj.getOrderId()));
                tvShopName.setText(StringUtils.avoidNull(obj.getShopName()));
                tvShopAddress.setText(StringUtils.avoidNull(obj.getShopAddr()));
                // Name and phone are joined with two spaces into one text.
                tvUserName.setText(StringUtils.avoidNull(obj.getMemberName() + "  " + obj.getMemberPhone()));
                tvUserAddress.setText(StringUtils.avoidNull(obj.getMemberAddr()));
                tvTime.setText(StringUtils.avoidNull(obj.getCreatedate()));
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the confirmation dialog. Nothing is posted until the user
                        // confirms.
                        jdDriverOrder(obj.getOrderId());
                    }
                });
            }
        };
        listView.setAdapter(adapterDriverOrder);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes straight into the backing list, so it relies on the
                // ListView rows matching dataListDriverOrder one to one.
                LocalOrderInfoActivity.startLocalOrderInfoActivity(getActivity(), dataListDriverOrder.get(i).getOrderId(), "1");
            }
        });

    }

    /**
     * Requests one page of 10 driver orders, filtered by the state value set below.
     */
    private void loadDataDriverOrder() {
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        UserInfoResponseParam userInfoResponseParam = SaveObjectTool.openUserInfoResponseParam();


        LegworkDriverOrderListRequestObject driverOrderListRequestObject = new LegworkDriverOrderListRequestObject();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        // Page, size and firstQueryTime come from the fragment's fields, so the caller must set
        // page and firstQueryTime before calling.
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setPage(page);
        paginationBaseObject.setRows(10);
        driverOrderListRequestObject.setPagination(paginationBaseObject);
        LegworkDriverOrderListRequestParam driverOrderListRequestParam = new LegworkDriverOrderListRequestParam();
        driverOrderListRequestParam.setState("6");
        driverOrderListRequestObject.setParam(driverOrderListRequestParam);
        // The callback runs after the request completes and reads page again at that moment to
        // decide between replacing and appending.
        httpTool.post(driverOrderListRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1162", new HttpTool.HttpCallBack<LegworkDriverOrderListResponseObject>() {
            @Override
            public void onSuccess(LegworkDriverOrderListResponseObject data) {
                // Page 1 replaces the rows, and later pages append to them. This also discards any
                // rows added between onRefresh's clear and this response.
                if (page == 1) {
                    dataListDriverOrder.clear();
                }
                // Keeps the server's value so the following page requests send it back.
                firstQueryTime = data.getFirstQueryTime();
                dataListDriverOrder.addAll(data.getRecordList());
                adapterDriverOrder.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

            }

            @Override
            public void onError(LegworkDriverOrderListResponseObject data) {
                // Undoes the increment from onLoad, but never drops below page 1.
                if (page > 1) {
                    page--;
                }
                // Shows the server's error message and clears both indicators, so the list stays
                // usable after a failure.
                ToastView.show(data.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    /**
     * Shows a confirmation dialog for accepting a driver order. editDriverOrder runs only from the
     * confirm button, after which the dialog is dismissed.
     */
    private void jdDriverOrder(final String ordeId) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessage("确认接单");
        dialog.setConfirmText("确定");
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                editDriverOrder(ordeId);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Posts an edit for one driver order, setting the state value below and naming the stored
     * user's legwork id as the delivery person.
     */
    private void editDriverOrder(String orderId) {

        UserInfoResponseParam userInfoResponseParam = SaveObjectTool.openUserInfoResponseParam();
        GoodsOrderEditRequestObject driverOrderListRequestObject = new GoodsOrderEditRequestObject();
        GoodsOrderEditRequestParam driverOrderListRequestParam = new GoodsOrderEditRequestParam();
        // The order id is parsed as a long; a non-numeric id throws NumberFormatException here,
        // before any request is sent.
        driverOrderListRequestParam.setOrderId(Long.valueOf(orderId));
        driverOrderListRequestParam.setState("7");
        driverOrderListRequestParam.setDeliveryMan(userInfoResponseParam.getLegworkId());
        driverOrderListRequestObject.setParam(driverOrderListRequestParam);

        httpTool.post(driverOrderListRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1064", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject data) {
                ToastView.show("恭喜您接单成功");
                // Reloads the active list from page 1 so the accepted order's new state is
                // fetched.
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject data) {
                ToastView.show(data.getErrorMsg());
            }
        });
    }

    /**
     * Builds the legwork adapter over dataListPT, attaches it to the shared ListView and replaces
     * the row-click handler. Each row's layout depends on the order type and address flag.
     */
    private void initAdapterPT() {
        adapterPT = new CustomBaseAdapter<LegworkOrderListResponseParam>(dataListPT, R.layout.fragment_run_leg_item) {
            @Override
            public void bindView(ViewHolder holder, final LegworkOrderListResponseParam obj) {

                TextView tvOrderType = (TextView) holder.getView(R.id.tv_order_type);
                TextView tvKeyword = (TextView) holder.getView(R.id.tv_keyword);
                TextView tvStatusName = (TextView) holder.getView(R.id.tv_status_name);
                TextView tvShopName = (TextView) holder.getView(R.id.tv_shop_name);
                TextView tvShopAddress = (TextView) holder.getView(R.id.tv_shop_address);
                ImageView ivNavigation = (ImageView) holder.getView(R.id.iv_navigation);
                TextView tvDesignated = (TextView) holder.getView(R.id.tv_designated);
                TextView tvUserName = (TextView) holder.getView(R.id.tv_user_name);
                TextView tvUserAddress = (TextView) holder.getView(R.id.tv_user_address);
                TextView tvTotalprice = (TextView) holder.getView(R.id.tv_totalprice);
                TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                TextView tvConfirm = (TextView) holder.getView(R.id.tv_confirm);

                // Order type "0" is labelled as a pickup-and-delivery job: the designated-shop
                // marker is hidden and the shop address shown. Any other type, including an empty
                // one, is treated as a purchase order in the else branch.
                if (StringUtils.avoidNull(obj.getOrdertype()).equals("0")) {
                    tvOrderType.setText("取送件");
                    tvDesignated.setVisibility(View.GONE);
                    tvShopAddress.setVisibility(View.VISIBLE);
                    tvShopName.setText(StringUtils.avoidNull(obj.getLegworkAddrName()));
                    tvOrderType.setBackgroundResource(R.drawable.button_theme_bg_yuanjiao_20);
                } else {
                    // For a purchase order, an address flag of "0" shows the named shop with its
                    // address and the designated marker. Any other value shows "buy nearby" and
                    // hides both the address and the marker.
                    if (StringUtils.avoidNull(obj.getUselegworkaddr()).equals(("0"))) {
                        tvDesignated.setVisibility(View.VISIBLE);
                        tvShopAddress.setVisibility(View.VISIBLE);
                        tvShopName.setText(StringUtils.avoidNull(obj.getLegworkAddrName()));
                    } else {
                        tvShopName.setText("就近购买");
                        tvDesignated.setVisibility(View.GONE);
                        tvShopAddress.setVisibility(View.GONE);
                    }
                    tvOrderType.setText("代 购");
                    tvOrderType.setBackgroundResource(R.drawable.bg_oval_app_green);
                }
                // The address text is set for every row, even when it was hidden above.
                tvShopAddress.setText(StringUtils.avoidNull(obj.getLegworkaddr()));
                tvUserName.setText(StringUtils.avoidNull(obj.getMemberName()) + "  " + StringUtils.avoidNull(obj.getMemberphone()));
                tvUserAddress.setText(StringUtils.avoidNull(obj.getMemberaddr()));
                // Weight is only added to the keyword when it is present and not "0.0". For
                // example, "3.2" gives "keyword/小于5kg" (under 5 kg), and "12" gives
                // "keyword/12kg".
                if (StringUtils.avoidNull(obj.getWeight()).equals("") || StringUtils.avoidNull(obj.getWeight()).equals("0.0")) {
                    tvKeyword.setText(StringUtils.avoidNull(obj.getKeyword()));
                } else {
                    try {
                        if (Double.valueOf(obj.getWeight()) < 5) {
                            tvKeyword.setText(StringUtils.avoidNull(obj.getKeyword()) + "/小于5kg");
                        } else {
                            tvKeyword.setText(StringUtils.avoidNull(obj.getKeyword()) + "/" + StringUtils.avoidNull(obj.getWeight()) + "kg");
                        }
                    } catch (NumberFormatException e) {
                        // An unparsable weight falls back to printing the raw text with "kg"
                        // appended instead of stopping the row from binding.
                        e.printStackTrace();
                        tvKeyword.setText(StringUtils.avoidNull(obj.getKeyword()) + "/" + StringUtils.avoidNull(obj.getWeight()) + "kg");
                    }
                }

                tvStatusName.setText(StringUtils.avoidNull(obj.getStatusName()));
                tvTime.setText(StringUtils.avoidNull(obj.getCreatedate()));
                // Concatenating with "" turns the price into text; calling setText with a bare int
                // would be read as a resource id.
                tvTotalprice.setText(obj.getTotalprice() + "");

                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the order type with the id so editPT can choose the status to
                        // send for that type.
                        jdPT(StringUtils.avoidNull(obj.getOrdertype()), obj.getOrderId());
                    }
                });
            }
        };
        listView.setAdapter(adapterPT);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // As with the driver list, the click position is used directly as an index into
                // dataListPT, and the order type is passed along with the id.
                RunLegActivity.startRunLegActivity(getActivity(), dataListPT.get(i).getOrderId(), dataListPT.get(i).getOrdertype());
            }
        });
    }

    /**
     * Requests one page of 10 legwork orders for the city code stored in shared preferences, using
     * the status filter below. The member id, legwork id and order type are sent empty.
     */
    private void loadDataPT() {
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        UserInfoResponseParam userInfoResponseParam = SaveObjectTool.openUserInfoResponseParam();


        LegworkOrderListRequestObject legworkOrderListRequestObject = new LegworkOrderListRequestObject();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setPage(page);
        paginationBaseObject.setRows(10);
        legworkOrderListRequestObject.setPagination(paginationBaseObject);
        LegworkOrderListRequestParam legworkOrderListRequestParam = new LegworkOrderListRequestParam();
        legworkOrderListRequestParam.setMemberid("");
        // cityCode defaults to "" when none has been saved, and is sent as the area id.
        legworkOrderListRequestParam.setAreaid(cityCode);
        legworkOrderListRequestParam.setStatus("1");
        legworkOrderListRequestParam.setLegworkid("");
        legworkOrderListRequestParam.setOrdertype("");
        legworkOrderListRequestObject.setParam(legworkOrderListRequestParam);

        httpTool.post(legworkOrderListRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1160", new HttpTool.HttpCallBack<LegworkOrderListResponseObject>() {
            @Override
            public void onSuccess(LegworkOrderListResponseObject data) {
                // Same replace-or-append rule as the driver list: page 1 replaces the rows, and
                // later pages append.
                if (page == 1) {
                    dataListPT.clear();
                }
                // Stored for use by the following page requests.
                firstQueryTime = data.getFirstQueryTime();
                dataListPT.addAll(data.getRecordList());
                adapterPT.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

            }

            @Override
            public void onError(LegworkOrderListResponseObject data) {
                // Moves page back after a failed load-more so the next onLoad asks for the same
                // page again.
                if (page > 1) {
                    page--;
                }
                ToastView.show(data.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    /**
     * Confirmation dialog for accepting a legwork order. The type parameter is the order's own
     * type string, not the fragment's tab field.
     */
    private void jdPT(final String type, final String orderId) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessage("确认接单");
        dialog.setConfirmText("确定");
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                editPT(type, orderId);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts a status change for one legwork order, with the stored user's legwork id attached. The
     * status value depends on the order type.
     */
    private void editPT(String type, String orderId) {

        UserInfoResponseParam userInfoResponseParam = SaveObjectTool.openUserInfoResponseParam();
        LegworkOrderEditRequestObject legworkOrderEditRequestObject = new LegworkOrderEditRequestObject();
        LegworkOrderEditRequestParam legworkOrderEditRequestParam = new LegworkOrderEditRequestParam();
        legworkOrderEditRequestParam.setOrderId(orderId);
        // The order type is compared as a string, so only exactly "0" takes the first branch.
        if (type.equals("0")) {
            //取送件
            legworkOrderEditRequestParam.setStatus("2");
        } else {
            //代购
            legworkOrderEditRequestParam.setStatus("5");
        }

        legworkOrderEditRequestParam.setLegworkid(userInfoResponseParam.getLegworkId());
        legworkOrderEditRequestObject.setParam(legworkOrderEditRequestParam);
        httpTool.post(legworkOrderEditRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1161", new HttpTool.HttpCallBack<LegworkOrderListResponseObject>() {
            @Override
            public void onSuccess(LegworkOrderListResponseObject data) {
                ToastView.show("恭喜您接单成功");
                // On success the active list is reloaded from page 1; on error only the message is
                // shown and the list is left as is.
                onRefresh();
            }

            @Override
            public void onError(LegworkOrderListResponseObject data) {
                ToastView.show(data.getErrorMsg());
            }
        });
    }


}
