/*
 * Loads the signed-in member's orders from the server one page at a time and shows them in a list
 * with pull-to-refresh and load-more. Each server order becomes an OrderInfo with its GoodsInfo
 * lines. Each row shows action buttons that depend on the order's numeric state. Cancel and
 * confirm-receipt go through one shared confirmation dialog: the tapped row is stored in
 * orderInfo, orderId and buttonType, and onClick reads them. Payment and comment screens report
 * back through onActivityResult, which updates the remembered row in place instead of reloading.
 * onCreate must build the adapter before onCreateView attaches it and starts the first refresh.
 */
package com.evlavik.xiaozhao.fragments.mine;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestParam;
import com.evlavik.model.request.goodsorder.GoodsOrderListRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.goodsOrders.GoodsDetailsResponeParam;
import com.evlavik.model.response.goodsOrders.GoodsOrderListResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.mine.GoCommentActivity;
import com.evlavik.xiaozhao.activity.mine.GoPayActivity;
import com.evlavik.xiaozhao.activity.mine.order.LocalOrderInfoActivity;
import com.evlavik.xiaozhao.activity.mine.order.OrderInfoActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.Dialog;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 本地生活的订单界面
 */
public class LocalOrderFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener,
        View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the state filter and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "type";

    /**
     * State filter for list requests. -1 sends no state. 3 also asks for uncommented orders only.
     * It stays 0 when the fragment has no arguments.
     */
    private int type;
    /**
     * Wraps dataList. It is created in onCreate, before the view exists, so initView can attach it
     * to the ListView.
     */
    private CustomBaseAdapter<OrderInfo> adapter;
    private RefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Pagination anchor from the last response, sent back with the next page. onRefresh resets it
     * to empty so page 1 starts a new query.
     */
    private String firstQueryTime;
    /**
     * Backing list shared with the adapter. loadData appends each page to it and onRefresh clears
     * it.
     */
    private ArrayList<OrderInfo> dataList;
    private HttpTool httpTool;
    /**
     * Page number, counted from 1. onRefresh resets it to 1 and onLoad increments it before
     * requesting.
     */
    private int page;
    /**
     * Row whose payment, cancel, receipt or comment button was last tapped. Server callbacks and
     * onActivityResult change its fields in place and then notify the adapter. It is the same
     * object held in dataList.
     */
    private OrderInfo orderInfo;
    private ProgressDialog progressDialog;
    /**
     * Id of the order the confirmation dialog acts on. cancelOrder and yesOrder parse it with
     * Long.valueOf, so it must be numeric.
     */
    private String orderId;
    /**
     * Chooses the action for the dialog's first button: 1 cancels, 8 confirms receipt. yesOrder
     * also passes it to the comment screen.
     */
    private int buttonType;
    /**
     * Message view of the shared confirmation dialog. Each button sets its text just before
     * showing the dialog.
     */
    private TextView messageView;
    private AlertDialog alertDialog;
    private Button tab1Button;
    /**
     * Read from the app's user preferences in onCreate, defaulting to 0.
     */
    private int shopType;
    private AlertDialog orderDialog;
    private Button tab2Button;
    private TextView order_pop_tv;
    private float amount;

    public LocalOrderFragment() {

    }

    /**
     * Puts the filter into the arguments, which Android keeps when it recreates the fragment
     * through the empty constructor.
     */
    public static LocalOrderFragment newInstance(int type) {
        LocalOrderFragment fragment = new LocalOrderFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
        }
        // One HttpTool per fragment, shared by list loading, cancelling and confirming receipt.
        httpTool = HttpTool.newInstance(getActivity());
        shopType = CustomApplication.getAppUserSharedPreferences().getInt("shopType", 0);
        // Builds the adapter here because initView, called from onCreateView, sets it on the
        // ListView.
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_order, container, false);
        initView(view);
        // The dialog must exist before rows are bound, because the row buttons write into
        // messageView and show alertDialog.
        initDialog();

        // Starts loading page 1 right away. This works only because initView has already assigned
        // refreshLayout, which onRefresh uses.
        onRefresh();

        return view;
    }

    /**
     * Builds one confirmation dialog that every cancel and receipt prompt reuses. Both of its
     * buttons report to this fragment's onClick.
     */
    private void initDialog() {
        View view = View.inflate(getActivity(), R.layout.shopping_order_dialog, null);
        messageView = (TextView) view.findViewById(R.id.message);
        tab1Button = (Button) view.findViewById(R.id.tab_1);
        tab2Button = (Button) view.findViewById(R.id.tab_2);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // The dialog cannot be cancelled, so it closes only through one of its two buttons, and
        // both call dismiss.
        builder.setCancelable(false);
        tab1Button.setOnClickListener(LocalOrderFragment.this);
        tab2Button.setOnClickListener(LocalOrderFragment.this);
        alertDialog = builder.create();
    }

    @Override
    public void onClick(View v) {
        // tab_1 runs the pending action chosen by buttonType. tab_2 only closes the dialog. Any
        // other buttonType runs nothing, but the dialog still closes.
        switch (v.getId()) {
            case R.id.tab_1:
                if (buttonType == 1) {
                    cancelOrder();
                } else if (buttonType == 8) {
                    yesOrder();
                }
                alertDialog.dismiss();
                break;
            case R.id.tab_2:
                alertDialog.dismiss();
                break;
        }
    }

    /**
     * Connects pull-to-refresh (onRefresh) and load-more (onLoad) to this fragment and attaches
     * the prebuilt adapter.
     */
    private void initView(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.list_view);

        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);

        listView.setAdapter(adapter);
    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<OrderInfo>(dataList, R.layout.fragment_local_order_item) {
            @Override
            public void bindView(ViewHolder holder, final OrderInfo obj) {
                TextView shopNameText = (TextView) holder.getView(R.id.shop_name);
                TextView stateText = (TextView) holder.getView(R.id.order_state);
                LinearLayout orderList = (LinearLayout) holder.getView(R.id.order_list);
                TextView orderDate = (TextView) holder.getView(R.id.order_date);
                TextView orderPrice = (TextView) holder.getView(R.id.order_price);
                LinearLayout actionBar = (LinearLayout) holder.getView(R.id.action_bar);
                Button cancelBtn = (Button) holder.getView(R.id.cancel_action);
                Button contactRiderBtn = (Button) holder.getView(R.id.contact_rider);
                Button contactShopBtn = (Button) holder.getView(R.id.contact_shopping);
                Button payBtn = (Button) holder.getView(R.id.pay_action);
                Button otherBtn = (Button) holder.getView(R.id.yes_action);

                shopNameText.setText(obj.shopName);
                orderDate.setText(obj.date);
                orderPrice.setText("¥" + NumberFormatTool.floatFormat(obj.price));

                // Goods rows are rebuilt on each bind because a recycled row may still hold
                // another order's goods.
                addGoodsView(orderList, obj.list);

                // Hides the bar and clears the label first. States the switch does not list, such
                // as 1 (set after a non-cash payment), show no label and no actions.
                actionBar.setVisibility(View.GONE);
                stateText.setText("");
                switch (obj.state) {
                    // State 0 offers cancel and pay.
                    case 0:
                        actionBar.setVisibility(View.VISIBLE);
                        cancelBtn.setVisibility(View.VISIBLE);
                        contactRiderBtn.setVisibility(View.GONE);
                        contactShopBtn.setVisibility(View.GONE);
                        payBtn.setVisibility(View.VISIBLE);
                        otherBtn.setVisibility(View.GONE);
                        stateText.setText("待支付");
                        break;
                    // State 3 shows the comment button only while isComment is "0". Otherwise it
                    // shows the finished label with no actions.
                    case 3:
                        if (obj.isComment.equals("0")) {
                            actionBar.setVisibility(View.VISIBLE);
                            cancelBtn.setVisibility(View.GONE);
                            payBtn.setVisibility(View.GONE);
                            contactShopBtn.setVisibility(View.VISIBLE);
                            otherBtn.setVisibility(View.VISIBLE);
                            otherBtn.setText("评价");
                            stateText.setText("待评价");
                        } else {
                            actionBar.setVisibility(View.GONE);
                            stateText.setText("已完成");
                        }
                        break;
                    // State 5 offers cancel and contact shop.
                    case 5:
                        actionBar.setVisibility(View.VISIBLE);
                        cancelBtn.setVisibility(View.VISIBLE);
                        payBtn.setVisibility(View.GONE);
                        contactRiderBtn.setVisibility(View.GONE);
                        contactShopBtn.setVisibility(View.VISIBLE);
                        otherBtn.setVisibility(View.GONE);
                        stateText.setText("待确认");
                        break;
                    // States 6, 7 and 8 all use otherBtn as the receipt button. Only 7 and 8 add
                    // the contact-rider button.
                    case 6:
                        actionBar.setVisibility(View.VISIBLE);
                        cancelBtn.setVisibility(View.GONE);
                        payBtn.setVisibility(View.GONE);
                        contactRiderBtn.setVisibility(View.GONE);
                        contactShopBtn.setVisibility(View.VISIBLE);
                        otherBtn.setVisibility(View.VISIBLE);
                        otherBtn.setText("收货");
                        stateText.setText("待接单");
                        break;
                    case 7:
                        actionBar.setVisibility(View.VISIBLE);
                        cancelBtn.setVisibility(View.GONE);
                        payBtn.setVisibility(View.GONE);
                        contactRiderBtn.setVisibility(View.VISIBLE);
                        contactShopBtn.setVisibility(View.VISIBLE);
                        otherBtn.setVisibility(View.VISIBLE);
                        otherBtn.setText("收货");
                        stateText.setText("取货中");
                        break;
                    case 8:
                        actionBar.setVisibility(View.VISIBLE);
                        cancelBtn.setVisibility(View.GONE);
                        payBtn.setVisibility(View.GONE);
                        contactRiderBtn.setVisibility(View.VISIBLE);
                        contactShopBtn.setVisibility(View.VISIBLE);
                        otherBtn.setVisibility(View.VISIBLE);
                        otherBtn.setText("收货");
                        stateText.setText("配送中");
                        break;
                    case 9:
                        actionBar.setVisibility(View.GONE);
                        stateText.setText("已取消");
                        break;
                }

                // Listeners are attached again on each bind so they capture this row's obj. The
                // row is stored in orderInfo and orderId before the dialog opens, so onClick knows
                // which order to cancel.
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderInfo = obj;
                        orderId = obj.id;
                        buttonType = 1;
                        messageView.setText("确定取消订单？");
                        alertDialog.show();
                    }
                });
                contactRiderBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each contact button passes its own number to callPhone, which asks
                        // before dialing.
                        callPhone(obj.legworkPhone);
                    }
                });
                contactShopBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callPhone(obj.shopPhone);
                    }
                });
                // Opens payment with request code 1001. orderInfo is stored first so
                // onActivityResult can update this row.
                payBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderInfo = obj;
                        GoPayActivity.startGoPayActivity(getActivity(),
                                obj.id, obj.aliPayInfo, 0, 1001);
                    }
                });
                // The same button has two jobs. In state 3 it opens the comment screen (request
                // 1002). In other states it asks to confirm receipt through buttonType 8.
                otherBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderInfo = obj;
                        if (obj.state == 3) {
                            Intent intent = new Intent(getActivity(), GoCommentActivity.class);
                            intent.putExtra("orderId", obj.id);
                            startActivityForResult(intent, 1002);
                        } else {
                            orderId = obj.id;
                            buttonType = 8;
                            messageView.setText("确定已经收货？");
                            alertDialog.show();
                        }
                    }
                });
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // avoidNull guards a null type. Type "0" opens the local-order detail
                        // screen and any other value opens the general order screen.
                        if (StringUtils.avoidNull(obj.type).equals("0")) {
                            LocalOrderInfoActivity.startLocalOrderInfoActivity(getActivity(), obj.id, "0");
                        } else {
                            OrderInfoActivity.startOrderInfoActivity(getActivity(), obj.id);
                        }
                    }
                });
            }
        };
    }

    /**
     * Replaces the container's children with one inflated row per goods item. The list must be
     * non-null; loadData always assigns one.
     */
    private void addGoodsView(LinearLayout parentView, List<GoodsInfo> list) {
        parentView.removeAllViews();
        for (GoodsInfo info : list) {
            View itemView = View.inflate(getActivity(), R.layout.activity_down_order_item, null);
            parentView.addView(itemView);

            ImageView image = (ImageView) itemView.findViewById(R.id.goods_img);
            TextView nameText = (TextView) itemView.findViewById(R.id.goods_name);
            TextView priceText = (TextView) itemView.findViewById(R.id.goods_price);
            TextView numText = (TextView) itemView.findViewById(R.id.goods_num);

            // Shows a placeholder decoded from a resource first. The image loader then replaces
            // it, but only when the goods entry has an image URL.
            image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.color.line));
            if (!TextUtils.isEmpty(info.img)) {
                ImageLoader.getInstance().displayImage(info.img, image);
            }
            nameText.setText(info.name);
            priceText.setText("¥" + NumberFormatTool.floatFormat(info.price));
            // For example, num 2 is shown as "×2".
            numText.setText("×" + info.num);
        }
    }

    @Override
    public void onRefresh() {
        // Shows the spinner, empties the list, and notifies the adapter before the request, so old
        // rows are not shown while page 1 loads.
        refreshLayout.setRefreshing(true);
        dataList.clear();
        adapter.notifyDataSetChanged();

        page = 1;
        firstQueryTime = "";
        loadData();
    }

    /**
     * Builds the list request: pagination of 10 rows per page, member id from the stored user
     * info, pattern "0", and an optional state filter.
     */
    private void loadData() {
        GoodsOrderListRequestObject requestObject = new GoodsOrderListRequestObject();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setPage(page);
        paginationBaseObject.setRows(10);
        requestObject.setPagination(paginationBaseObject);

        GoodsOrderListRequestParam param = new GoodsOrderListRequestParam();
        param.setMemberid(SaveObjectTool.openUserInfoResponseParam().getMemberId());
        param.setPattern("0");
        // Examples: type 3 sends state "3" and iscomment "0"; type 5 sends state "5"; type -1
        // sends neither.
        if (type != -1) {
            if (type == 3) {
                param.setIscomment("0");
            }
            param.setState(type + "");
        }
        requestObject.setParam(param);
        // The callback appends to dataList rather than replacing it. The clear in onRefresh is
        // what keeps a refresh from repeating rows.
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1066",
                new HttpTool.HttpCallBack<GoodsOrderListResponseObject>() {
                    @Override
                    public void onSuccess(GoodsOrderListResponseObject object) {
                        // Saves the server's anchor so the next page continues the same query.
                        firstQueryTime = object.getFirstQueryTime();
                        for (GoodsOrderListResponseParam paramTool : object.getOrderList()) {
                            OrderInfo info = new OrderInfo();
                            info.shopName = paramTool.getShopname();
                            // State becomes an int for the switch in bindView. A non-numeric value
                            // throws NumberFormatException here.
                            info.state = Integer.parseInt(paramTool.getState());
                            info.date = paramTool.getCreateDate();
                            info.price = paramTool.getTotalPrice();
                            info.aliPayInfo = paramTool.getParamStr();
                            info.id = paramTool.getOrderid();
                            info.isComment = paramTool.getIsCommented();
                            info.shopPhone = paramTool.getShopPhone();
                            info.legworkId = paramTool.getLegworkId();
                            info.legworkName = paramTool.getLegworkName();
                            info.legworkPhone = paramTool.getLegworkPhone();
                            info.type = paramTool.getOrderType();

                            // Always a non-null list, even when the order has no goods, so
                            // addGoodsView can loop over it.
                            info.list = new LinkedList<GoodsInfo>();
                            List<GoodsDetailsResponeParam> goodsList = paramTool.getGoodsList();
                            if (goodsList != null && goodsList.size() > 0) {
                                for (GoodsDetailsResponeParam goodsParamTool : goodsList) {
                                    GoodsInfo goodsInfo = new GoodsInfo();
                                    goodsInfo.num = goodsParamTool.getNum();
                                    goodsInfo.img = goodsParamTool.getProimg();
                                    goodsInfo.name = goodsParamTool.getProname();
                                    goodsInfo.id = goodsParamTool.getProid();
                                    goodsInfo.price = goodsParamTool.getPrice();
                                    info.list.add(goodsInfo);
                                }
                            }
                            dataList.add(info);
                        }
                        // Stops both indicators because this one callback serves refresh and
                        // load-more alike.
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                    }

                    @Override
                    public void onError(GoodsOrderListResponseObject object) {
                        // Shows the server's error message. Nothing is added to the list.
                        ToastView.show(object.getErrorMsg());
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                    }
                });
    }

    /**
     * Load-more moves to the next page and appends it, reusing the firstQueryTime from the
     * previous response.
     */
    @Override
    public void onLoad() {
        page++;
        loadData();
    }

    /**
     * Posts state "5" for the pending orderId. On success it marks the stored row 9, which binds
     * as cancelled with no actions, without reloading the list.
     */
    private void cancelOrder() {
        GoodsOrderEditRequestObject requestObject = new GoodsOrderEditRequestObject();
        GoodsOrderEditRequestParam requestParam = new GoodsOrderEditRequestParam();
        requestParam.setState("5");
        requestParam.setOrderId(Long.valueOf(orderId));
        requestObject.setParam(requestParam);

        // The progress dialog is closed in both callbacks, so it never outlives the request's
        // result.
        showProgressDialog("正在取消订单..");
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1064",
                new HttpTool.HttpCallBack<ResponseBaseObject>() {
                    @Override
                    public void onSuccess(ResponseBaseObject object) {
                        dismissProgressDialog();
                        orderInfo.state = 9;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ResponseBaseObject object) {
                        dismissProgressDialog();
                        ToastView.show(object.getErrorMsg());
                    }
                });
    }

    private void initShMo() {
        View shaowMoview = View.inflate(getActivity(), R.layout.order_lay_dig, null);
        AlertDialog.Builder shaWbuilder = new AlertDialog.Builder(getActivity());

        order_pop_tv = (TextView) shaowMoview.findViewById(R.id.order_pop_tv);
        shaWbuilder.setView(shaowMoview);
        shaWbuilder.setCancelable(true);
        orderDialog = shaWbuilder.create();
    }

    /**
     * Posts state "3" for the pending order. On success it marks the row 3 and opens the comment
     * screen with orderId and buttonType under request code 1002.
     */
    private void yesOrder() {
        GoodsOrderEditRequestObject requestObject = new GoodsOrderEditRequestObject();
        GoodsOrderEditRequestParam requestParam = new GoodsOrderEditRequestParam();
        requestParam.setState("3");
        requestParam.setOrderId(Long.valueOf(orderId));
        requestObject.setParam(requestParam);

        showProgressDialog("正在完成订单..");
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1064",
                new HttpTool.HttpCallBack<ResponseBaseObject>() {
                    @Override
                    public void onSuccess(ResponseBaseObject object) {
                        dismissProgressDialog();
                        // Row state 3 with isComment still "0" now binds with the comment button,
                        // until onActivityResult records the comment.
                        orderInfo.state = 3;
                        adapter.notifyDataSetChanged();
                        Intent intent = new Intent(getActivity(), GoCommentActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("btnType", buttonType);
                        startActivityForResult(intent, 1002);
                    }

                    @Override
                    public void onError(ResponseBaseObject object) {
                        dismissProgressDialog();
                        ToastView.show(object.getErrorMsg());
                    }
                });
    }

    /**
     * Each call replaces the stored reference, so dismissProgressDialog closes only the latest
     * one. Back can close it, but the request callback still runs afterward.
     */
    protected void showProgressDialog(String message) {
        progressDialog = ProgressDialog.show(getActivity(), "", message);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        // Guards against being called before any progress dialog was shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 equals Activity.RESULT_OK. Any other result leaves every row unchanged.
        if (resultCode == -1) {
            switch (requestCode) {
                // Payment result. Order type "1" finishes the row at state 3. Otherwise the "cash"
                // boolean extra picks 3 when true and 1 when false; state 1 binds with no label or
                // actions.
                case 1001:
                    if (orderInfo != null) {
                        if (StringUtils.avoidNull(orderInfo.type).equals("1")) {
                            orderInfo.state = 3;
                        } else {
                            if (data.getBooleanExtra("cash", false)) {
                                orderInfo.state = 3;
                            } else {
                                orderInfo.state = 1;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
                // Comment result marks the row finished and commented, so bindView shows the
                // finished label with no actions.
                case 1002:
                    if (orderInfo != null) {
                        orderInfo.state = 3;
                        orderInfo.isComment = "1";
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Shows the number in a confirmation dialog. Confirming opens the dialer through ACTION_DIAL,
     * which fills in the number without placing the call.
     */
    private void callPhone(final String Phone) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessage(Phone);
        dialog.setConfirmText("呼叫");
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Row model built in loadData from each server order. state, isComment and type decide the
     * row's buttons, its tap target and how onActivityResult updates it.
     */
    private class OrderInfo {
        /**
         * Changed locally after cancel, receipt, payment and comment results so the row can be
         * redrawn without reloading.
         */
        int state;
        String date;
        float price;
        String id;
        List<GoodsInfo> list;
        String shopName;
        String aliPayInfo;
        /**
         * "0" means not yet commented. It is set to "1" once the comment screen returns OK.
         */
        String isComment;
        String legworkId;
        String legworkName;
        String legworkPhone;
        String shopPhone;
        /**
         * Order type string: "0" opens the local detail screen, and "1" makes a successful payment
         * complete the order directly.
         */
        String type;
    }

    /**
     * One goods line of an order, filled from the response's goods list and drawn by addGoodsView.
     */
    private class GoodsInfo {
        String name;
        String img;
        int num;
        float price;
        String id;
    }
}
