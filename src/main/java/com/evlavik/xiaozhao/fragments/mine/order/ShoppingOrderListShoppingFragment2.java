/*
 * Shows the signed-in member's shopping orders in a paged, pull-to-refresh list filtered by a tab
 * bar of order states, and lets the user cancel, pay for, confirm receipt of, or review an order.
 * onRefresh clears the list, bumps a request counter and calls loadData, which posts a page
 * request and appends the parsed OrderInfo rows; onLoad fetches further pages the same way. Row
 * buttons store the tapped order in shared fields (orderInfo, orderId, buttonType) that the
 * confirmation dialog, the edit requests and onActivityResult read later, so the last tapped row
 * is the one acted on. Successful edit requests and results from the pay and review screens update
 * that OrderInfo in place and redraw instead of reloading.
 */
package com.evlavik.xiaozhao.fragments.mine.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestParam;
import com.evlavik.model.request.goodsorder.GoodsOrderListRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderListRequestParam;
import com.evlavik.model.request.goodsorder.OrderPayStateQueryRequestObject;
import com.evlavik.model.request.goodsorder.OrderPayStateQueryRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.goodsOrders.GoodsDetailsResponeParam;
import com.evlavik.model.response.goodsOrders.GoodsOrderListResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderListResponseParam;
import com.evlavik.model.response.goodsOrders.OrderPayStateQueryResponseObject;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.mine.GoCommentActivity;
import com.evlavik.xiaozhao.activity.mine.GoPayActivity;
import com.evlavik.xiaozhao.activity.mine.order.LocalOrderInfoActivity;
import com.evlavik.xiaozhao.activity.mine.order.OrderInfoActivity;
import com.evlavik.xiaozhao.activity.mine.order.ShoppingOrderInfoActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.model.GoodsInfo;
import com.evlavik.xiaozhao.model.event.MainEvent;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh, load-more and dialog click listener; the views built in onCreateView
 * must exist before any of those callbacks run, because they use refreshLayout and the dialog
 * views directly.
 */
public class ShoppingOrderListShoppingFragment2 extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener,View.OnClickListener {

    /**
     * Backing list for adapter; the same instance is cleared and refilled, never replaced, so the
     * adapter keeps seeing it.
     */
    private ArrayList<OrderInfo> dataList;
    private CustomBaseAdapter<OrderInfo> adapter;
    private HttpTool httpTool;
    private RefreshLayout refreshLayout;
    private ListView listView;
    /**
     * One-based page number; onRefresh resets it to 1 and onLoad raises it.
     */
    private int page;
    /**
     * Generation counter: onRefresh increments it and each loadData call captures its value, so
     * replies from an earlier refresh are dropped. For example, a refresh makes it 3 and a tab
     * switch makes it 4; a late reply tagged 3 is then ignored.
     */
    private int requestSeq;
    private static final String ARG_PARAM1 = "type";

    private int shopType;
    private ProgressDialog progressDialog;
    private AlertDialog alertDialog;
    private TextView messageView;
    private Button tab1Button,tab2Button;
    /**
     * Selects the action the confirm dialog runs: 1 cancels the order, 2 confirms receipt. The row
     * button that opened the dialog sets it.
     */
    private int buttonType;
    /**
     * Id of the order the dialog acts on; the edit requests parse it with Long.valueOf, so it must
     * be numeric.
     */
    private String orderId;
    /**
     * Row last acted on; it is changed in place when an edit request or a result screen succeeds.
     */
    private OrderInfo orderInfo;
    /**
     * State filter that loadData sends; -1 means no state parameter is sent at all.
     */
    private int type =0;
    private TextView order_pop_tv;
    private AlertDialog orderDialog;
    private RadioGroup tab_bar;
    private String OrderId;
    /**
     * Paging anchor returned with each page and sent back with the next request; onRefresh clears
     * it and each reply replaces it.
     */
    private String firstQueryTime;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(MainEvent mainCloseEvent){
        // Only events of this type trigger a reload and all others are ignored; the MAIN thread
        // mode matters because onRefresh touches views.
        if(mainCloseEvent.getType() == 101){
            onRefresh();
        }
    }

    protected boolean isBindEventBusHere() {
        return true;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A single HttpTool is created per fragment and shared by every request below.
        httpTool = HttpTool.newInstance(getActivity());
        shopType= CustomApplication.getAppUserSharedPreferences().getInt("shopType",0);
        // The adapter and its list are built here, before onCreateView, so initView can attach the
        // adapter immediately.
        initAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_order_list_shopping2, container, false);
        // Order matters: initView finds tab_bar and refreshLayout, which initdate and onRefresh
        // then use, and initDialog must run before any row button can show alertDialog.
        initView(view);
        initDialog();
        initdate();
        // The first load is unfiltered.
        type = -1;
        onRefresh();
        return view;
    }

    private void initDialog() {
        View view = View.inflate(getActivity(), R.layout.shopping_order_dialog, null);
        messageView = (TextView) view.findViewById(R.id.message);
        tab1Button = (Button) view.findViewById(R.id.tab_1);
        tab2Button = (Button) view.findViewById(R.id.tab_2);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // Not cancelable, so only the two buttons close it.
        builder.setCancelable(false);

        tab1Button.setOnClickListener(this);
        tab2Button.setOnClickListener(this);
        alertDialog = builder.create();
    }



    @Override
    public void onClick(View v) {
        // Handles only the dialog's two buttons. tab_1 runs the action chosen by buttonType and
        // tab_2 just closes the dialog; each request shows its own progress dialog.
        switch (v.getId()) {
            case R.id.tab_1:
                if (buttonType == 1) {      // 取消订单
                    cancelOrder();
                } else if (buttonType == 2) {   // 确认收货
                    yesOrder();
                }
                alertDialog.dismiss();
                break;
            case R.id.tab_2:
                alertDialog.dismiss();
                break;
        }
    }


    private void initdate() {

                // Each tab sets a state filter and reloads from page 1: tab_1 gives -1 (all),
                // tab_2 gives 0, tab_3 gives 2, tab_4 gives 3 and tab_5 gives 4. States 1 and 5
                // have no tab of their own.
                tab_bar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch(checkedId){
                            case R.id.tab_1:
                                type =-1;
                                onRefresh();
                                break;
                            case R.id.tab_2:
                                type =0;
                                onRefresh();
                                break;
                            case R.id.tab_3:
                                type =2;
                                onRefresh();
                                break;
                            case R.id.tab_4:
                                type =3;
                                onRefresh();
                                break;
                            case R.id.tab_5:
                                type =4;
                                onRefresh();
                                break;
                    }
                    }
                });

    }

    private void initView(View view){
        tab_bar=(RadioGroup) view.findViewById(R.id.tab_bar);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.list_view);
        // Both listeners are this fragment: pulling down calls onRefresh and reaching the end
        // calls onLoad.
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
    }
    private void initAdapter(){
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<OrderInfo>(dataList, R.layout.fragment_shopping_order_item) {
            // Fills one row from an OrderInfo and picks the visible actions from order.state. The
            // listeners are created again on every bind, so each one captures the order currently
            // bound.
            @Override
            public void bindView(final ViewHolder holder, final OrderInfo order) {

                TextView shopNameView = (TextView) holder.getView(R.id.shop_name);
                TextView stateView = (TextView) holder.getView(R.id.order_state);
                LinearLayout orderView = (LinearLayout) holder.getView(R.id.order_list);
                TextView dateView = (TextView) holder.getView(R.id.order_date);
                TextView priceView = (TextView) holder.getView(R.id.order_price);

                LinearLayout actionBar = (LinearLayout) holder.getView(R.id.action_bar);
                Button cancelActionView = (Button) holder.getView(R.id.cancel_action);
                Button payActionView = (Button) holder.getView(R.id.pay_action);
                Button yesActionView = (Button) holder.getView(R.id.yes_action);

                shopNameView.setText(order.shopName);
                dateView.setText(order.date);
                // The price is prefixed with the yuan sign and formatted by NumberFormatTool.
                priceView.setText("¥"+ NumberFormatTool.floatFormat(order.price));
                addGoodsView(orderView, order.list);

                // Hidden first, so states with no actions (2, 5 and reviewed state-4 orders) end
                // with no bar. Each case that needs the bar turns it back on and sets every button
                // it uses.
                actionBar.setVisibility(View.GONE);

                switch (order.state) {
                    case 0:
                        stateView.setText("待付款");
                        actionBar.setVisibility(View.VISIBLE);
                        cancelActionView.setVisibility(View.VISIBLE);
                        payActionView.setVisibility(View.VISIBLE);
                        yesActionView.setVisibility(View.GONE);
                        break;
                    case 1:                     // 待确认
                        stateView.setText("待确认");
                        actionBar.setVisibility(View.VISIBLE);
                        payActionView.setVisibility(View.GONE);
                        yesActionView.setVisibility(View.GONE);
                        cancelActionView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        stateView.setText("待发货");
                        break;
                    case 3:
                        stateView.setText("待收货");
                        actionBar.setVisibility(View.VISIBLE);
                        cancelActionView.setVisibility(View.GONE);
                        payActionView.setVisibility(View.GONE);
                        yesActionView.setVisibility(View.VISIBLE);
                        yesActionView.setText("确认收货");
                        break;
                    case 4:
                        // Expects isComment to be non-null for state-4 orders. "0" means not yet
                        // reviewed and shows a review button; any other value shows the order as
                        // completed.
                        if(order.isComment.equals("0")){
                            stateView.setText("待评价");
                            actionBar.setVisibility(View.VISIBLE);
                            cancelActionView.setVisibility(View.GONE);
                            payActionView.setVisibility(View.GONE);
                            yesActionView.setVisibility(View.VISIBLE);
                            yesActionView.setText("评价");
                        }else{
                            stateView.setText("已完成");
                        }
                        break;
                    case 5:// 已取消
                        stateView.setText("已取消");
                        break;
                }

                // Cancel only records the target and asks for confirmation; the request itself is
                // sent from onClick when tab_1 is pressed with buttonType 1.
                cancelActionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderInfo = order;
                        orderId = order.id;
                        buttonType = 1;
                        messageView.setText("确定取消订单？");
                        alertDialog.show();
                    }
                });
                payActionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderInfo = order;
                        // Opens the pay screen with request code 1001; onActivityResult then
                        // advances orderInfo's state without a reload.
                        GoPayActivity.startGoPayActivity(getActivity(), order.id, order.aliPayInfo, 0,1001);
                    }
                });
                yesActionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderInfo = order;
                        // One button serves two roles, matching how bindView labelled it. An
                        // unreviewed state-4 order opens the review screen with request 1002;
                        // otherwise (state 3) the button asks to confirm receipt with buttonType
                        // 2.
                        if(order.state == 4&&order.isComment.equals("0")){
                            Intent intent  =  new Intent(getActivity(),GoCommentActivity.class);
                            intent.putExtra("orderId",order.id);
                            startActivityForResult(intent,1002);
                        }else{
                            orderId = order.id;
                            buttonType = 2;
                            messageView.setText("确定已经收货？");
                            alertDialog.show();
                        }

                    }
                });
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The detail screen is chosen by order.type: "0" and "1" have their own
                        // screens, and any other value opens the shopping detail with the first
                        // goods item, so such orders need at least one item.
                        if(StringUtils.avoidNull(order.type).equals("0")){
                            OrderInfoActivity.startOrderInfoActivity(
                                    getActivity(), order.id);
                        }else if(StringUtils.avoidNull(order.type).equals("1")){
                            LocalOrderInfoActivity.startLocalOrderInfoActivity(getActivity(),
                                    order.id, "0");
                        }else{
                            ShoppingOrderInfoActivity.startShoppingOrderInfoActivity(getActivity(), order.id,order.list.get(0));
                        }
                    }
                });
            }
        };
    }

    private void addGoodsView(LinearLayout orderView, List<GoodsInfo> list) {
        // Cleared first because bindView calls this on every bind, so repeated binds don't stack
        // item views; an empty goods list leaves the container empty.
        orderView.removeAllViews();
        for (GoodsInfo order : list) {
            View view = View.inflate(getActivity(), R.layout.activity_down_order_item, null);
            orderView.addView(view);
            ImageView draweeView = (ImageView) view.findViewById(R.id.goods_img);
            TextView specificationView = (TextView) view.findViewById(R.id.skuname);
            TextView nameView = (TextView) view.findViewById(R.id.goods_name);
            TextView priceView = (TextView) view.findViewById(R.id.goods_price);
            TextView numView = (TextView) view.findViewById(R.id.goods_num);

            // The placeholder is set before loading, and the image is requested only for a
            // non-empty img, so items without an image keep the placeholder.
            draweeView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.color.line));
            if (!TextUtils.isEmpty(order.getImg())) {
                ImageLoader.getInstance().displayImage(order.getImg(), draweeView);
            }
            nameView.setText(order.getName());
            priceView.setText("¥" + NumberFormatTool.floatFormat(order.getPrice()));
            // Quantity is shown as "×" followed by the count, for example "×2".
            numView.setText("×" + order.getNum());
        }
    }

    @Override
    public void onRefresh() {
        // Rows are cleared and the adapter notified before the request, so the old filter's orders
        // vanish at once; the spinner stays until loadData's callback stops it.
        refreshLayout.setRefreshing(true);
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        firstQueryTime ="";
        // Invalidates any reply still in flight from an earlier refresh or page load.
        requestSeq++;
        loadData();
    }

    private void loadData() {
        GoodsOrderListRequestObject requestObject = new GoodsOrderListRequestObject();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setPage(page);
        // Each page asks for 10 orders.
        paginationBaseObject.setRows(10);
        requestObject.setPagination(paginationBaseObject);
        GoodsOrderListRequestParam param =new GoodsOrderListRequestParam();
        param.setMemberid(SaveObjectTool.openUserInfoResponseParam().getMemberId());
        param.setPattern("1");
        // -1 leaves out the state parameter so that all states come back; other values are sent as
        // text, for example 3 becomes "3".
        if(type !=-1){
            param.setState(type+"");
        }
        param.setOrdertype("2");

        requestObject.setParam(param);
        // Captured so the callback can tell whether a newer refresh started in the meantime.
        final int seq = requestSeq;
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1066",
                new HttpTool.HttpCallBack<GoodsOrderListResponseObject>() {
                    @Override
                    public void onSuccess(GoodsOrderListResponseObject result) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // Saved so the next page's request carries it.
                        firstQueryTime = result.getFirstQueryTime();
                        for(GoodsOrderListResponseParam resultParam:result.getOrderList()){
                            OrderInfo orderInfo = new OrderInfo();
                            orderInfo.shopName = resultParam.getShopname();
                            // The state arrives as text and is parsed here; a non-numeric value
                            // throws NumberFormatException.
                            orderInfo.state = Integer.parseInt(resultParam.getState());
                            orderInfo.date = resultParam.getCreateDate();
                            orderInfo.price = resultParam.getTotalPrice();
                            orderInfo.aliPayInfo = resultParam.getParamStr();
                            orderInfo.id = resultParam.getOrderid();
                            orderInfo.isComment = resultParam.getIsCommented();
                            orderInfo.type = resultParam.getOrderType();
                            orderInfo.orderType = resultParam.getOrderType();
                            // Always a list, possibly empty, so addGoodsView can iterate over it
                            // without a null check.
                            orderInfo.list = new LinkedList<>();
                            List<GoodsDetailsResponeParam> goodsResponseList = resultParam.getGoodsList();
                            if(goodsResponseList!=null&&goodsResponseList.size()>0){
                                for(GoodsDetailsResponeParam goodsResultParam: goodsResponseList){
                                    GoodsInfo goodsInfo = new GoodsInfo();
                                    goodsInfo.setSkuInfo(goodsResultParam.getSkuInfo());
                                    goodsInfo.setNum(goodsResultParam.getNum());
                                    goodsInfo.setImg(goodsResultParam.getProimg());
                                    goodsInfo.setName(goodsResultParam.getProname());
                                    goodsInfo.setId(goodsResultParam.getProid());
                                    goodsInfo.setPrice(goodsResultParam.getPrice());
                                    goodsInfo.setShopName(resultParam.getShopname());
                                    orderInfo.list.add(goodsInfo);
                                }
                            }
                            // Appended, not replaced: onRefresh already emptied the list, so page
                            // 1 starts from nothing and later pages add rows below.
                            dataList.add(orderInfo);
                        }
                        adapter.notifyDataSetChanged();
                        // Both indicators are stopped because this callback serves both
                        // pull-to-refresh and load-more.
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                    }

                    @Override
                    public void onError(GoodsOrderListResponseObject info) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // An error keeps the rows already loaded and only stops the indicators.
                        ToastView.show(info.getErrorMsg());
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                    }
                }
        );
    }

    @Override
    public void onLoad() {
        // onLoad does not bump requestSeq, so a page load shares the current generation and is
        // dropped if a refresh starts before it returns. For example, after page 1 loads, onLoad
        // requests page 2 with the firstQueryTime from page 1's reply.
        page++;
        loadData();
    }


    private void cancelOrder() {
        GoodsOrderEditRequestObject requestObject = new GoodsOrderEditRequestObject();
        GoodsOrderEditRequestParam requestParam = new GoodsOrderEditRequestParam();
        // State "5" is sent for cancellation, the same value bindView labels as cancelled.
        requestParam.setState("5");
        requestParam.setOrderId(Long.valueOf(orderId));
        requestObject.setParam(requestParam);
        showProgressDialog("正在取消订单..");
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1064",
                new HttpTool.HttpCallBack<ResponseBaseObject>() {
                    @Override
                    public void onSuccess(ResponseBaseObject result) {
                        dismissProgressDialog();
                        // Updated locally so the row shows as cancelled without a reload; it stays
                        // in the list even under a filter that excludes state 5.
                        orderInfo.state = 5;
                        adapter.notifyDataSetChanged();
                        ToastView.show("订单取消成功");
                    }

                    @Override
                    public void onError(ResponseBaseObject info) {
                        dismissProgressDialog();
                        ToastView.show(info.getErrorMsg());
                    }
                }
        );
    }

    private void initShMo() {
        // Builds a cancelable dialog whose confirm button drops the state filter and reloads from
        // page 1; its message view is kept in order_pop_tv.
        View view = View.inflate(getActivity(), R.layout.order_lay_dig2, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        order_pop_tv = (TextView) view.findViewById(R.id.message);
        view.findViewById(R.id.tab_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderDialog.dismiss();
                type = -1;
                onRefresh();
            }
        });
        view.findViewById(R.id.tab_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderDialog.dismiss();
            }
        });
        builder.setView(view);
        builder.setCancelable(true);
        orderDialog = builder.create();
    }
    private void yesOrder() {
        GoodsOrderEditRequestObject requestObject = new GoodsOrderEditRequestObject();
        GoodsOrderEditRequestParam requestParam = new GoodsOrderEditRequestParam();
        // Sends state "4", which bindView shows as awaiting review or completed.
        requestParam.setState("4");
        requestParam.setOrderId(Long.valueOf(orderId));
        requestObject.setParam(requestParam);
        showProgressDialog("正在完成订单..");
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1064",
                new HttpTool.HttpCallBack<ResponseBaseObject>() {
                    @Override
                    public void onSuccess(ResponseBaseObject result) {
                        dismissProgressDialog();
                        // The local update mirrors the server; with isComment still "0", the row
                        // now shows the review button.
                        orderInfo.state = 4;
                        adapter.notifyDataSetChanged();
              /*订单完成去评价*/
                        Intent intent  = new Intent(getActivity(),GoCommentActivity.class);
                        intent.putExtra("orderId",orderId);
                        intent.putExtra("btnType",buttonType);
                        startActivityForResult(intent,1002);
                    }

                    @Override
                    public void onError(ResponseBaseObject info) {
                        dismissProgressDialog();
                        ToastView.show(info.getErrorMsg());
                    }
                }
        );
    }
    protected void showProgressDialog(String message) {
        // Each call replaces the field, so dismissProgressDialog closes only the most recent
        // dialog; setCancelable lets the user back out while the request runs.
        progressDialog= ProgressDialog.show(getActivity(), "", message);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        // The null check covers a callback that arrives when no progress dialog was ever shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    // 订单信息
    private class OrderInfo {
        String shopName;
        String date;
        /**
         * Order total as a float, shown through NumberFormatTool.
         */
        float price;
        /**
         * Ranges from 0 to 5 as labelled in bindView: awaiting payment, awaiting confirmation,
         * awaiting shipment, awaiting receipt, awaiting review or completed, and cancelled.
         */
        int state;
        List<GoodsInfo> list;
        /**
         * Pay parameter string from the list reply, passed unchanged to GoPayActivity.
         */
        String aliPayInfo;
        String payLink;
        String id;
        /**
         * "0" until the order is reviewed; onActivityResult sets it to "1" after a review.
         */
        String isComment;
        String type;//本地还是物流订单 0  物流  1 本地
        /**
         * Filled from the same reply field as type.
         */
        String orderType;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so screens closed in any other way leave the rows unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 16 queries the pay state for OrderId, and the list reloads on
                // success.
                case 16:
                    PayState(OrderId);
                    break;
                case 1001:
                    if(orderInfo!=null){
                        // After payment, type "1" orders move to state 3. Other orders move to 3
                        // when the pay screen reports cash and to 1 otherwise; that branch calls
                        // getBooleanExtra on data, so data must be non-null there.
                        if (orderInfo.type.equals("1")) {
                            orderInfo.state = 3;
                        } else {
                        if (data.getBooleanExtra("cash", false)) {
                            orderInfo.state = 3;
                        } else {
                            orderInfo.state = 1;
                        }}
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 1002:// 评价
                    if(orderInfo!=null){
                        // Setting isComment to "1" makes bindView show completed instead of the
                        // review button.
                        orderInfo.state = 4;
                        orderInfo.isComment ="1";
                        adapter.notifyDataSetChanged();
                    }
                    break;

            }
        }
    }
    //查询支付状态
    private void PayState(String orderid2) {
        // Only the request's success is checked; the reply body is not read before onRefresh
        // reloads the list.
        OrderPayStateQueryRequestObject request = new OrderPayStateQueryRequestObject();
        OrderPayStateQueryRequestParam param = new OrderPayStateQueryRequestParam();
        param.setOrderId(orderid2);
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1168", new HttpTool.HttpCallBack<OrderPayStateQueryResponseObject>() {
            @Override
            public void onSuccess(OrderPayStateQueryResponseObject result) {
                onRefresh();
            }
            @Override
            public void onError(OrderPayStateQueryResponseObject info) {
                // On failure the list stays as it is, and the user is told they can pay again from
                // the order list.
                ToastView.show("您的订单支付失败，您可以在订单列表重新支付");
            }
        });
    }



}
