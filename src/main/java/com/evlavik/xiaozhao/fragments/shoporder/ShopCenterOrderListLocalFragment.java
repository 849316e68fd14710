/*
 * Shows one shop's goods orders as a paged list, filtered by a six-tab strip, and lets the shop
 * move each order on to its next state. newInstance packs the shop arguments, and onCreate reads
 * them and builds the adapter over dataList. onCreateView binds the views and calls onRefresh,
 * which clears the list, resets paging and bumps requestSeq before loadData posts the list query.
 * Load-more increments page and appends to the list. Row buttons post edit requests that either
 * patch the row in place or reload, and an unpaid order opens a payment QR screen whose OK result
 * reloads.
 */
package com.evlavik.xiaozhao.fragments.shoporder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestParam;
import com.evlavik.model.request.goodsorder.GoodsOrderListRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderListRequestParam;
import com.evlavik.model.request.pay.PayRequestObject;
import com.evlavik.model.request.pay.PayRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.goodsOrders.GoodsDetailsResponeParam;
import com.evlavik.model.response.goodsOrders.GoodsOrderListResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderListResponseParam;
import com.evlavik.model.response.pay.PayResponseObject;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.mine.OrderQrCodeActivity;
import com.evlavik.xiaozhao.activity.mine.order.LocalOrderInfoActivity;
import com.evlavik.xiaozhao.activity.mine.order.OrderInfoActivity;
import com.evlavik.xiaozhao.activity.mine.order.ShoppingOrderInfoActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.slidetab.SlidingTabView;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.fragments.BaseFragment;
import com.evlavik.xiaozhao.model.GoodsInfo;
import com.evlavik.xiaozhao.model.event.ShopCenterEvent;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves both the pull-down refresh (onRefresh) and the RefreshLayout load-more callback (onLoad),
 * and both end in loadData.
 */
public class ShopCenterOrderListLocalFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {
    /**
     * Bundle keys written by newInstance; onCreate reads back only SHOP_ID, IMG and SHOP_TYPE.
     */
    private static final String SHOP_ID = "shopId";
    private static final String IMG = "shopImg";
    private static final String SHOP_TYPE = "shopType";
    private static final String STATE = "state";

    private String shopId;
    private String shopImg;
    private int state;
    private int shopType;

    private HttpTool httpTool;

    /**
     * The adapter is built over dataList itself, so the list is only changed in place (clear,
     * add), and each change must be followed by notifyDataSetChanged.
     */
    private CustomBaseAdapter<OrderInfo> adapter;
    private RefreshLayout refreshLayout;
    private ArrayList<OrderInfo> dataList;
    private ListView listView;
    /**
     * Only read in onActivityResult, where a null value skips the in-place state patch.
     */
    private OrderInfo orderInfo;

    /**
     * Selected tab position, 0 to 5, matching the titles in initView; loadData maps it to an order
     * type and state filter. It starts at 0, the tab that setTitles selects.
     */
    private int index;
    @BindView(R.id.sliding_second_tab)
    SlidingTabView slidingTabView;
    /**
     * Paging cursor echoed back to the server. It is reset to "" on each refresh and replaced by
     * the value in each successful list response.
     */
    private String firstQueryTime;
    /**
     * 1-based page number: onRefresh sets it to 1, and onLoad increments it before each further
     * request.
     */
    private int page;
    /**
     * Generation counter for list requests. onRefresh increments it and each callback compares it
     * with the value it captured. Example: a tab-1 request leaves with seq 3, the user switches
     * tab so requestSeq becomes 4, and the late tab-1 reply (3 ≠ 4) is dropped instead of appended
     * to the new tab's list.
     */
    private int requestSeq;
    /**
     * Last ShopCenterEvent type received; only the value 0 triggers a reload.
     */
    private int curposition;

    /**
     * Runs on the main thread because it touches the list and views. An event of type 0 reloads
     * the current tab, and any other type is only recorded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(ShopCenterEvent event) {
        curposition = event.getType();
        if (curposition==0){
            Log.d("DMLog", "positon==" + curposition);
            onRefresh();
        }
    }

    /**
     * Packs the creation arguments into a Bundle so they survive the framework recreating the
     * fragment.
     */
    public static ShopCenterOrderListLocalFragment newInstance(String shopId, int shopType, int state,String shopImg,int index) {
        ShopCenterOrderListLocalFragment fragment = new ShopCenterOrderListLocalFragment();
        Bundle args = new Bundle();
        args.putString(SHOP_ID, shopId);
        args.putInt(SHOP_TYPE, shopType);
        args.putString(IMG, shopImg);
        args.putInt(STATE,state);
        args.putInt("index",index);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * arguments come from the Bundle instead.
     */
    public ShopCenterOrderListLocalFragment() {
    }

    /**
     * The adapter is created here, before any view exists, so initView can attach it and refresh
     * callbacks always find dataList non-null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shopId = getArguments().getString(SHOP_ID);
            shopImg = getArguments().getString(IMG);
            shopType = getArguments().getInt(SHOP_TYPE);
        }
        httpTool = HttpTool.newInstance(getActivity());
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shop_center_order_list_local, container, false);
        // Binding must come before initView, because slidingTabView is injected by this call.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        // The first load is started only after initView, since onRefresh needs refreshLayout
        // already assigned.
        onRefresh();
        return view;
    }

    private void initView(View view) {
        // Tab titles; their positions are the index values that loadData turns into filters.
        String[] str = new String[]{"全部", "待付款","待自提","待配送","配送中","已完成"};
        slidingTabView.setOnSlidPageChangeListener(new SlidingTabView.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting the tab that is already active does nothing, which avoids clearing the
                // list and sending the same query twice.
                if (index == position){
                    return;
                }
                index = position;
                onRefresh();
            }
        });
        slidingTabView.setTitles(str,0);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.list_view);
        // Registers both listeners: pull-down calls onRefresh and scrolling to the end calls
        // onLoad.
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
    }


    /**
     * Builds the adapter whose bindView fills one order row, sets its action button from the order
     * state, and wires the button and row clicks.
     */
    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<OrderInfo>(dataList, R.layout.fragment_shop_center_order_list_item) {
            @Override
            public void bindView(ViewHolder holder, final OrderInfo obj) {
                TextView shopNameView = (TextView) holder.getView(R.id.shop_name);
                TextView orderStateView = (TextView) holder.getView(R.id.order_state);
                LinearLayout orderListLayout = (LinearLayout) holder.getView(R.id.order_list);
                TextView orderDateView = (TextView) holder.getView(R.id.order_date);
                TextView orderPriceView = (TextView) holder.getView(R.id.order_price);
                LinearLayout actionBar = (LinearLayout) holder.getView(R.id.action_bar);
                TextView returnPriceView = (TextView) holder.getView(R.id.return_price);
                final Button yesButton = (Button) holder.getView(R.id.yes_action);

                // Row header shows the member phone, followed by the member name in parentheses
                // only when the name is non-null.
                shopNameView.setText(obj.memberPhone + (obj.memberName == null ? "" : "(" + obj.memberName + ")"));
                orderDateView.setText(obj.date);
                orderPriceView.setText("¥" + NumberFormatTool.floatFormat(obj.price));
                returnPriceView.setText("¥" + NumberFormatTool.floatFormat(obj.returnPrice));
                // Rebuilds the goods lines under this order on every bind; addGoodsView clears the
                // container first.
                addGoodsView(orderListLayout, obj.list);
                // Hidden by default so a recycled row from an order with an action does not keep
                // its button; only states 1, 2 and delivery-type 3 show it again.
                actionBar.setVisibility(View.GONE);
                // State codes and labels: 0 unpaid, 1 awaiting confirmation, 2 paid and waiting
                // for pickup or delivery, 3 pickup or in delivery, 4 done, 5 cancelled, and 6 to 8
                // are further states with no action.
                switch (obj.state) {
                    case 0:
                        orderStateView.setText("待付款");
                        break;
                    case 1:
                        orderStateView.setText("待确认");
                        actionBar.setVisibility(View.VISIBLE);
                        yesButton.setVisibility(View.VISIBLE);
                        yesButton.setText("确认订单");
                        break;
                    case 2:
                        actionBar.setVisibility(View.VISIBLE);
                        yesButton.setVisibility(View.VISIBLE);
                        // sendType "0" is treated as self-pickup, which gets the verify-order
                        // button. Any other value is treated as delivery.
                        if ("0".equals(obj.sendType)){
                            yesButton.setText("核销订单");
                            orderStateView.setText("待自提");
                        }else {
                            yesButton.setText("配送");
                            orderStateView.setText("待配送");
                        }

                        break;
                    case 3:
                        // A self-pickup order in state 3 is label-only; only a delivery order gets
                        // the "confirm delivered" button.
                        if ("0".equals(obj.sendType)){
                            orderStateView.setText("待收货");
                        }else {
                            actionBar.setVisibility(View.VISIBLE);
                            yesButton.setVisibility(View.VISIBLE);
                            orderStateView.setText("配送中");
                            yesButton.setText("确认送达");
                        }

                        break;
                    case 4:
                        orderStateView.setText("已完成");
                        break;
                    case 5:
                        orderStateView.setText("已取消");
                        break;
                    case 6:
                        orderStateView.setText("待接单");
                        actionBar.setVisibility(View.GONE);
                        yesButton.setVisibility(View.GONE);
                        break;
                    case 7:
                        orderStateView.setText("取货中");
                        actionBar.setVisibility(View.GONE);
                        yesButton.setVisibility(View.GONE);
                        break;
                    case 8:
                        orderStateView.setText("配送中");
                        actionBar.setVisibility(View.GONE);
                        yesButton.setVisibility(View.GONE);
                        break;
                }
                // The handler reads obj.state at click time rather than at bind time, so the
                // branch follows any state change made by an earlier successful request on the
                // same object.
                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // Records the order id and type 0 before requesting the payment link;
                       // onActivityResult later checks type.
                       if (obj.state == 0) {
                            OrderId = obj.id;
                            type = 0;
                            PayWeb(obj.id,obj.shopName,obj.memberId,shopImg);
                        } else if (obj.state == 1) {
                            // State 1: after confirmation, the order is moved to state "2" on the
                            // server.
                            final android.app.AlertDialog dialog = new AlertDialog.Builder(getActivity())
                                    .setTitle("提示信息")
                                    .setMessage("确认订单?")
                                    .setCancelable(false)
                                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                           GoodsOrderEditRequestObject object = new GoodsOrderEditRequestObject();
                                           GoodsOrderEditRequestParam param = new GoodsOrderEditRequestParam();
                                           // The target state is sent as a string; Long.valueOf
                                           // throws NumberFormatException if obj.id is not a
                                           // decimal number.
                                           param.setState("2");
                                           param.setOrderId(Long.valueOf(obj.id));
                                           object.setParam(param);
                                            showProgressDialog("请求中...");
                                            httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1064", new HttpTool.HttpCallBack<ResponseBaseObject>() {
                                                @Override
                                                public void onSuccess(ResponseBaseObject response) {
                                                    dismissProgressDialog();
                                                    ToastView.show("修改成功！");
                                                    // On success only this row object is updated and
                                                    // redrawn, with no reload of the page.
                                                    obj.state = 2;
                                                    notifyDataSetChanged();
                                                }

                                                @Override
                                                public void onError(ResponseBaseObject response) {
                                                    dismissProgressDialog();
                                                    ToastView.show(response.getErrorMsg());
                                                }
                                            });
                                            // The choice dialog closes as soon as the request is
                                            // sent; the progress dialog covers the wait for the
                                            // reply.
                                            dialog.dismiss();
                                        }
                                    }).create();
                            // AlertDialog.getButton returns its buttons only after show(), so the
                            // color change has to follow this call.
                            dialog.show();
                            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                            positiveButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                            negativeButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                        }else if (obj.state == 3){
                            final android.app.AlertDialog dialog = new AlertDialog.Builder(getActivity())
                                    .setTitle("提示信息")
                                    .setMessage("是否确认订单已经送达?")
                                    .setCancelable(false)
                                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            GoodsOrderEditRequestObject object = new GoodsOrderEditRequestObject();
                                            GoodsOrderEditRequestParam param = new GoodsOrderEditRequestParam();
                                            param.setState("4");
                                            param.setOrderId(Long.valueOf(obj.id));
                                            object.setParam(param);
                                            showProgressDialog("正在完成订单...");
                                            httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1064", new HttpTool.HttpCallBack<ResponseBaseObject>() {
                                                @Override
                                                public void onSuccess(ResponseBaseObject response) {
                                                    dismissProgressDialog();
                                                    ToastView.show("修改成功！");
                                                    // Mirrors the server change locally so the row
                                                    // re-renders as completed without its action bar.
                                                    obj.state = 4;
                                                    notifyDataSetChanged();
                                                }

                                                @Override
                                                public void onError(ResponseBaseObject response) {
                                                    dismissProgressDialog();
                                                    ToastView.show(response.getErrorMsg());
                                                }
                                            });
                                            dialog.dismiss();
                                        }
                                    }).create();
                            dialog.show();
                            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                            positiveButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                            negativeButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                        }else if (obj.state == 2){
                            if ("0".equals(obj.sendType)){
                                showPayDialog(obj.id);
                            }else {
                                final android.app.AlertDialog dialog = new AlertDialog.Builder(getActivity())
                                        .setTitle("提示信息")
                                        .setMessage("确认配送?")
                                        .setCancelable(false)
                                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                GoodsOrderEditRequestObject object = new GoodsOrderEditRequestObject();
                                                GoodsOrderEditRequestParam param = new GoodsOrderEditRequestParam();
                                                param.setState("3");
                                                param.setOrderId(Long.valueOf(obj.id));
                                                object.setParam(param);
                                                showProgressDialog("请求中...");
                                                httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1064", new HttpTool.HttpCallBack<ResponseBaseObject>() {
                                                    @Override
                                                    public void onSuccess(ResponseBaseObject response) {
                                                        dismissProgressDialog();
                                                        ToastView.show("修改成功！");
                                                        obj.state = 3;
                                                        notifyDataSetChanged();
                                                    }

                                                    @Override
                                                    public void onError(ResponseBaseObject response) {
                                                        dismissProgressDialog();
                                                        ToastView.show(response.getErrorMsg());
                                                    }
                                                });
                                                dialog.dismiss();
                                            }
                                        }).create();
                                dialog.show();
                                Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                                positiveButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                                negativeButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                            }

                        }
                    }
                });
                // A row tap opens a detail screen chosen by sendType: "0" opens OrderInfoActivity,
                // "1" opens LocalOrderInfoActivity with "0", and any other value opens
                // ShoppingOrderInfoActivity with the order's first goods item.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       if (obj.sendType.equals("0")){
                           OrderInfoActivity.startOrderInfoActivity(ShopCenterOrderListLocalFragment.this.getActivity(),obj.id);
                       }else if (obj.sendType.equals("1")){
                           LocalOrderInfoActivity.startLocalOrderInfoActivity(ShopCenterOrderListLocalFragment.this.getActivity(),obj.id,"0");
                       }else {
                           ShoppingOrderInfoActivity.startShoppingOrderInfoActivity(ShopCenterOrderListLocalFragment.this.getActivity(),obj.id,obj.list.get(0));
                       }
                    }
                    });
            }
        };
    }

    /**
     * Holds the single pickup-code dialog so each button handler can close it and a new call can
     * replace an open one.
     */
    private Dialog alertDialog;
    /**
     * Asks for the pickup code and posts it along with state "3" for the given order id.
     */
    private void showPayDialog( final String orderId) {
        // Dismisses any earlier pickup dialog first, so at most one is open at a time.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = View.inflate(getActivity(), R.layout.item_pick_code_dialog, null);
        final EditText payPwdView = (EditText) v.findViewById(R.id.pay_password);
        Button no = (Button) v.findViewById(R.id.no);
        Button yes = (Button) v.findViewById(R.id.yes);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                alertDialog = null;
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is trimmed. If it is empty, a toast is shown and the dialog stays open;
                // nothing is sent.
                String passWord = payPwdView.getText().toString().trim();
                if (!TextUtils.isEmpty(passWord)) {
                    GoodsOrderEditRequestObject object = new GoodsOrderEditRequestObject();
                    GoodsOrderEditRequestParam param = new GoodsOrderEditRequestParam();
                    param.setState("3");
                    param.setOrderId(Long.valueOf(orderId));
                    // Unlike the other actions, this request also carries the entered pickup code.
                    param.setPickCode(passWord + "");
                    object.setParam(param);
                    showProgressDialog("请求中...");
                    httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1064", new HttpTool.HttpCallBack<ResponseBaseObject>() {
                        @Override
                        public void onSuccess(ResponseBaseObject obj) {
                            dismissProgressDialog();
                            ToastView.show("修改成功！");
                             // Success reloads the whole list through onRefresh rather than
                             // patching one row.
                             onRefresh();
                        }

                        @Override
                        public void onError(ResponseBaseObject obj) {
                            dismissProgressDialog();
                            ToastView.show(obj.getErrorMsg());
                        }
                    });
                    // The dialog closes right after the request is sent, before its result is
                    // known.
                    alertDialog.dismiss();
                    alertDialog = null;
                } else {
                    ToastView.show("请输入取货码~");
                }
            }
        });
        builder.setView(v);
        // Not cancelable, so only the two buttons close it, and each one also clears alertDialog.
        builder.setCancelable(false);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Fills an order row with one inflated line per goods item, showing image, name, price and
     * quantity.
     */
    private void addGoodsView(LinearLayout orderListLayout, List<GoodsInfo> list) {
        // Rows are reused by the list, so old goods lines must be removed first or they would pile
        // up with each bind.
        orderListLayout.removeAllViews();
        for (GoodsInfo goodsInfo : list) {
            View view = View.inflate(getActivity(), R.layout.activity_down_order_item, null);
            orderListLayout.addView(view);
            ImageView goodsImgView = (ImageView) view.findViewById(R.id.goods_img);
            TextView goodsNameView = (TextView) view.findViewById(R.id.goods_name);
            TextView goodsPriceView = (TextView) view.findViewById(R.id.goods_price);
            TextView goodsNumView = (TextView) view.findViewById(R.id.goods_num);

            // Sets a placeholder first; the image loader replaces it only when the item has a
            // non-empty image URL.
            goodsImgView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.color.line));
            if (!TextUtils.isEmpty(goodsInfo.getImg())) {
                ImageLoader.getInstance().displayImage(goodsInfo.getImg(), goodsImgView);
            }
            goodsNameView.setText(goodsInfo.getName());
            goodsPriceView.setText("¥" + NumberFormatTool.floatFormat(goodsInfo.getPrice()));
            // Quantity is shown with a "×" prefix, for example "×2".
            goodsNumView.setText("×" + goodsInfo.getNum());
        }
    }

    /**
     * Restarts the current tab from page 1. Clearing and redrawing come before the request so the
     * old tab's rows disappear at once, and the requestSeq bump drops any replies still in flight.
     * Called on pull-down, tab change, a type-0 event, view creation, pickup success and a payment
     * result.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        dataList.clear();
        adapter.notifyDataSetChanged();
        firstQueryTime = "";
        page = 1;
        requestSeq++;
        loadData();
    }

    /**
     * Builds and posts one page of the list query (10 rows) for the current shop, tab filter and
     * paging cursor. Replies are appended to dataList.
     */
    private void loadData() {
        GoodsOrderListRequestObject object = new GoodsOrderListRequestObject();
        PaginationBaseObject paginationBaseObjec = new PaginationBaseObject();
        paginationBaseObjec.setFirstQueryTime(firstQueryTime);
        paginationBaseObjec.setPage(page);
        paginationBaseObjec.setRows(10);
        object.setPagination(paginationBaseObjec);
        GoodsOrderListRequestParam param = new GoodsOrderListRequestParam();
        param.setShopid(shopId);

        // Tab index maps to (ordertype, state): 0 → ("4", ""), 1 → ("4", "0"), 2 → ("0", "2"), 3 →
        // ("1", "2"), 4 → ("1", "3"), 5 → ("4", "4"). For example, tab 3 queries ordertype "1"
        // with state "2".
        if (index==0){
            param.setOrdertype("4");
            param.setState("");
        }else if (index == 1){
            param.setOrdertype("4");
            param.setState("0");
        }else if (index == 2){
            param.setOrdertype("0");
            param.setState("2");
        }else if (index == 3){
            param.setOrdertype("1");
            param.setState("2");
        }else if (index == 4){
            param.setOrdertype("1");
            param.setState("3");
        }else if (index ==5){
            param.setOrdertype("4");
            param.setState("4");
        }
        object.setParam(param);
        // Captures the generation at send time so both callbacks can tell whether a refresh has
        // happened since.
        final int seq = requestSeq;
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1066", new HttpTool.HttpCallBack<GoodsOrderListResponseObject>() {
            @Override
            public void onSuccess(GoodsOrderListResponseObject obj) {
                if (seq != requestSeq) {
                    return;
                }
                // Stores the server's cursor for the next page request.
                firstQueryTime = obj.getFirstQueryTime();
                // Each returned order is converted to an OrderInfo and appended, so page 2 follows
                // page 1 in the same list.
                for (GoodsOrderListResponseParam param : obj.getOrderList()) {
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.shopName = param.getShopname();
                    // The state arrives as a string and is parsed to the int codes the row switch
                    // uses; a non-numeric value would throw here.
                    orderInfo.state = Integer.parseInt(param.getState());
                    orderInfo.date = param.getCreateDate();
                    orderInfo.price = param.getTotalPrice();
                    orderInfo.aliPayInfo = param.getParamStr();
                    orderInfo.type = param.getOrderType();
                    orderInfo.pattern = StringUtils.avoidNull(param.getPattern());
                    orderInfo.returnPrice = param.getReturnMoney();
                    orderInfo.memberId  =param.getMid();
                    orderInfo.memberName  =param.getMname();
                    orderInfo.memberPhone  =param.getMphone();
                    // type and sendType both take getOrderType, so the row's pickup or delivery
                    // choice follows the order type.
                    orderInfo.sendType = param.getOrderType();
                    orderInfo.id = param.getOrderid();

                    // Always given a list, which stays empty when the server sends no goods, so
                    // addGoodsView can iterate it.
                    orderInfo.list = new LinkedList<>();
                    List<GoodsDetailsResponeParam> goodsList = param.getGoodsList();
                    if (goodsList != null && goodsList.size() > 0) {
                        for (GoodsDetailsResponeParam goodsParam : goodsList) {
                            GoodsInfo goodsInfo = new GoodsInfo();
                            goodsInfo.setNum(goodsParam.getNum());
                            goodsInfo.setImg(goodsParam.getProimg());
                            goodsInfo.setName(goodsParam.getProname());
                            goodsInfo.setId(goodsParam.getProid());
                            goodsInfo.setPrice(goodsParam.getPrice());
                            goodsInfo.setSkuInfo(goodsParam.getSkuInfo());
                            goodsInfo.setShopName(param.getShopname());
                            orderInfo.list.add(goodsInfo);
                        }
                    }
                    dataList.add(orderInfo);
                }
                adapter.notifyDataSetChanged();
                // Both indicators are cleared because loadData serves both the refresh and
                // load-more paths.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(GoodsOrderListResponseObject obj) {
                // Stale errors are ignored too, so a failed request for an old tab shows no toast.
                if (seq != requestSeq) {
                    return;
                }
                ToastView.show(obj.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

            }
        });
    }

    /**
     * Set when the pay button is tapped; onActivityResult checks type.
     */
    private String OrderId;
    private int type;
    /**
     * Requests a payment link for the order. On success it opens the QR-code screen with the
     * order, shop, member and link, expecting a result under request code 16.
     */
    private void PayWeb(final String orderid, final String shopName, final String memberId, final String shopImg) {
        PayRequestObject object =  new PayRequestObject();
        PayRequestParam param = new PayRequestParam();
        param.setOrderId(orderid);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1165", new HttpTool.HttpCallBack<PayResponseObject>() {
            @Override
            public void onSuccess(PayResponseObject obj) {
                Intent intent = new Intent(getActivity(), OrderQrCodeActivity.class);
                intent.putExtra("orderId",orderid);
                intent.putExtra("shopName",shopName);
                intent.putExtra("memberId",memberId);
                intent.putExtra("shopImg",shopImg);
                intent.putExtra("link",obj.getRecord().getLink());
                // Request code 16 is the one that onActivityResult answers with a reload.
                startActivityForResult(intent, 16);
            }

            @Override
            public void onError(PayResponseObject obj) {
                ToastView.show(obj.getErrorMsg());
            }
        });

    }

    /**
     * refreshUI receives ShopCenterEvent only if this fragment is registered with EventBus;
     * returning true opts it in.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Loads the next page into the current list. It leaves requestSeq unchanged, so a refresh
     * started afterwards still discards this reply.
     */
    @Override
    public void onLoad() {
        page++;
        loadData();
    }

    /**
     * Only RESULT_OK is handled. With a non-null orderInfo and type 1, that row is set to state 2
     * in place. Otherwise a result for request code 16 reloads the list; for example, after paying
     * with type 0 the list is refreshed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (orderInfo != null&&type ==1) {
                orderInfo.state = 2;
                adapter.notifyDataSetChanged();
            }else if (requestCode == 16) {
                onRefresh();
            }
        }
    }


    /**
     * Row model filled from one list response entry. state is also changed in place by the action
     * callbacks before the row is redrawn.
     */
    private class OrderInfo {
        int state;
        String shopName;
        String aliPayInfo;
        String date;
        /**
         * Kept as a string; the edit requests convert it with Long.valueOf.
         */
        String id;
        float price;
        String type;
        String pattern;
        float returnPrice;
        String memberId;
        String memberName;
        String memberPhone;
        String sendType;

        /**
         * Goods items of the order, drawn by addGoodsView.
         */
        List<GoodsInfo> list;

        OrderInfo() {
        }
    }

}
