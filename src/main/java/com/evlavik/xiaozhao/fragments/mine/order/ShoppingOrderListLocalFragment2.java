/*
 * Shows the signed-in member's local-life orders as a paged, pull-to-refresh list with a two-tab
 * filter, and lets the user cancel, pay, confirm, view a pickup code, comment on, or contact the
 * shop for an order. onRefresh clears the list and bumps requestSeq, then loadData posts a page
 * request whose callback drops stale replies, maps each order into an OrderInfo and appends it for
 * the adapter to bind. Row buttons store the chosen order in the shared orderInfo, orderId and
 * buttonType fields before opening the confirm dialog, whose onClick hands off to cancelOrder or
 * yesOrder. Results from the pay and comment screens patch orderInfo in place.
 */
package com.evlavik.xiaozhao.fragments.mine.order;

import android.app.Activity;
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
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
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
import com.evlavik.xiaozhao.model.event.MainEvent;
import com.evlavik.xiaozhao.view.CommonBottomPopup;
import com.evlavik.xiaozhao.view.Dialog;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.evlavik.xiaozhao.view.chatTitleName;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingOrderListLocalFragment2 extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener, View.OnClickListener {
    private static final String ARG_PARAM1 = "type";
    private HttpTool httpTool;
    private ListView listView;
    private TextView messageView;
    private Button tab1Button;
    private Button tab2Button;
    private AlertDialog alertDialog;
    private AlertDialog orderDialog;
    private RadioGroup tab_bar;
    private RefreshLayout refreshLayout;
    private CustomBaseAdapter<OrderInfo> adapter;
    private ArrayList<OrderInfo> dataList;
    /**
     * State filter sent with each list request: -1 sends no state, and any other value is sent as
     * the state string, with 4 also limiting results to uncommented orders.
     */
    private int type;
    /**
     * One-based page number; onRefresh resets it to 1 and onLoad advances it before requesting the
     * next page.
     */
    private int page;
    /**
     * Generation counter bumped by every onRefresh; each list request captures the current value
     * and its callback returns early if the value has since moved, so a reply from a previous tab
     * or refresh is never merged into the new list.
     */
    private int requestSeq;
    /**
     * Empty for the first page of a refresh, then replaced by the value each reply returns and
     * sent back with the next page request.
     */
    private String firstQueryTime;
    private int shopType;
    /**
     * The row last acted on through cancel, pay, confirm or comment; the result callbacks mutate
     * this object directly and rebind, instead of reloading the list.
     */
    private OrderInfo orderInfo;
    /**
     * Chooses what the shared confirm dialog's first button does: 1 cancels orderId, 8 completes
     * it; with any other value the button only dismisses.
     */
    private int buttonType;
    /**
     * Id of the order the confirm dialog acts on; parsed to a long by cancelOrder and yesOrder.
     */
    private String orderId;
    private String OrderId;
    private ProgressDialog progressDialog;
    /**
     * Contact popup built lazily by initPop on the first contact-shop tap and reused after that.
     */
    private CommonBottomPopup chatPopup;
    private TextView order_pop_tv;
    /**
     * Shop contact details copied from the tapped row just before the contact popup opens; the
     * popup's chat and phone handlers read them from these fields.
     */
    String shopPhone = "";
    String shopMemberId = "";
    String shopMemberName = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(MainEvent event) {
        // Only events of type 101 reload the list; any other type is ignored. The main-thread mode
        // matters because onRefresh touches views.
        switch (event.getType()) {
            case 101:
                onRefresh();
                break;
        }
    }

    protected boolean isBindEventBusHere() {
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpTool = HttpTool.newInstance(getActivity());
        shopType = CustomApplication.getAppUserSharedPreferences().getInt("shopType", 0);
        // Built here rather than in onCreateView so dataList and adapter exist before initView
        // attaches the adapter to the list view.
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shopping_order_list_local2, container, false);
        // initView must run first because initdate needs tab_bar and onRefresh needs
        // refreshLayout; initDialog must run before rows are tapped since the row buttons write
        // into messageView and show alertDialog.
        initView(v);
        initDialog();
        initdate();
        // Each new view starts unfiltered, so the first load lists orders in every state.
        type = -1;
        onRefresh();
        // Builds the pickup-code dialog that the yes button opens for self-pickup orders in state
        // 2.
        initShMo();
        return v;
    }

    /**
     * One dialog serves both cancelling and confirming: callers swap the text in messageView and
     * set buttonType, and both of its buttons route to this fragment's onClick.
     */
    private void initDialog() {
        View dialogView = View.inflate(getActivity(), R.layout.shopping_order_dialog, null);
        messageView = (TextView) dialogView.findViewById(R.id.message);
        tab1Button = (Button) dialogView.findViewById(R.id.tab_1);
        tab2Button = (Button) dialogView.findViewById(R.id.tab_2);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        // The back key and outside touches cannot close it, so the user must pick one of the two
        // buttons.
        builder.setCancelable(false);
        tab1Button.setOnClickListener(this);
        tab2Button.setOnClickListener(this);

        alertDialog = builder.create();
    }

    private void initdate() {
        // Tab 1 lists orders in every state; tab 2 requests state 4 with no comment yet. Each
        // switch goes through onRefresh, so a reply still pending for the other tab is discarded.
        tab_bar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tab_1:
                        type = -1;
                        onRefresh();
                        break;
                    case R.id.tab_2:
                        type = 4;
                        onRefresh();
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the confirm dialog's buttons use this listener; the tab bar ids share these names
        // but are handled by the checked-change listener in initdate.
        switch (view.getId()) {
            case R.id.tab_1:
                if (buttonType == 1) {
                    cancelOrder();
                } else if (buttonType == 8) {
                    yesOrder();
                }
                // Dismissed right away; the cancel or complete request keeps going behind its own
                // progress dialog.
                alertDialog.dismiss();
                break;
            case R.id.tab_2:
                alertDialog.dismiss();
                break;
        }
    }

    private void initView(View v) {
        tab_bar = (RadioGroup) v.findViewById(R.id.tab_bar);
        refreshLayout = (RefreshLayout) v.findViewById(R.id.refresh);
        listView = (ListView) v.findViewById(R.id.list_view);


        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        // Row views are recycled, so every bind must set text and visibility again; the state
        // switch below decides which action buttons appear.
        adapter = new CustomBaseAdapter<OrderInfo>(dataList, R.layout.fragment_local_order_item) {
            @Override
            public void bindView(ViewHolder holder, final OrderInfo obj) {
                TextView shopNameView = holder.getView(R.id.shop_name);
                TextView stateView = holder.getView(R.id.order_state);
                LinearLayout goodsListLayout = holder.getView(R.id.order_list);
                TextView dateView = holder.getView(R.id.order_date);
                TextView priceView = holder.getView(R.id.order_price);
                LinearLayout actionBar = holder.getView(R.id.action_bar);
                Button cancelButton = holder.getView(R.id.cancel_action);
                Button contactRiderButton = holder.getView(R.id.contact_rider);
                Button contactShopButton = holder.getView(R.id.contact_shopping);
                Button payButton = holder.getView(R.id.pay_action);
                Button yesButton = holder.getView(R.id.yes_action);

                shopNameView.setText(obj.shopName);
                dateView.setText(obj.date);
                priceView.setText("¥" + NumberFormatTool.floatFormat(obj.payMoney));
                // The nested goods rows are removed and rebuilt on every bind, so a recycled row
                // never keeps the previous order's goods.
                addGoodsView(goodsListLayout, obj.list);

                // Hidden first so a state with no case shows no buttons; each case that needs
                // buttons turns the bar back on.
                actionBar.setVisibility(View.GONE);
                switch (obj.state) {
                    case 0://未支付
                        actionBar.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.VISIBLE);
                        contactRiderButton.setVisibility(View.GONE);
                        contactShopButton.setVisibility(View.GONE);
                        payButton.setVisibility(View.VISIBLE);
                        yesButton.setVisibility(View.GONE);
                        stateView.setText("待支付");
                        break;
                    case 1://未接单
                        actionBar.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.VISIBLE);
                        payButton.setVisibility(View.GONE);
                        contactRiderButton.setVisibility(View.GONE);
                        contactShopButton.setVisibility(View.VISIBLE);
                        yesButton.setVisibility(View.GONE);
                        stateView.setText("待确认");
                        break;
                    case 2:
                        cancelButton.setVisibility(View.GONE);
                        payButton.setVisibility(View.GONE);
                        contactShopButton.setVisibility(View.VISIBLE);
                        // orderType "0" is self-pickup and gets a button for the pickup code; "1"
                        // is delivery and only changes the label, leaving the action bar hidden,
                        // so the contact button set above is not shown.
                        if ("0".equals(obj.orderType)) {//自提
                            stateView.setText("待自提");
                            actionBar.setVisibility(View.VISIBLE);
                            yesButton.setVisibility(View.VISIBLE);
                            yesButton.setText("查看取货码");
                        } else if ("1".equals(obj.orderType)) {//配送
                            stateView.setText("待配送");
                        }
                        break;
                    case 3://确认配送 待收货
                        actionBar.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.GONE);
                        payButton.setVisibility(View.GONE);
                        contactShopButton.setVisibility(View.VISIBLE);
                        yesButton.setVisibility(View.VISIBLE);
                        // sendType "0" turns the yes button into a receive action; any other value
                        // shows it as a confirm-delivered action. Both paths open the confirm
                        // dialog with buttonType 8.
                        if ("0".equals(obj.sendType)) {//自提  变成收货按钮
                            stateView.setText("待收货");
                            yesButton.setText("收货");
                        } else {
                            actionBar.setVisibility(View.VISIBLE);
                            yesButton.setVisibility(View.VISIBLE);
                            stateView.setText("配送中");
                            yesButton.setText("确认送达");
                        }
                        break;
                    case 4://待评价
                        // isComment "0" means not yet commented, so a comment button is offered;
                        // any other value marks the order as finished with no buttons.
                        if (obj.isComment.equals("0")) {
                            actionBar.setVisibility(View.VISIBLE);
                            cancelButton.setVisibility(View.GONE);
                            payButton.setVisibility(View.GONE);
                            contactShopButton.setVisibility(View.VISIBLE);
                            yesButton.setVisibility(View.VISIBLE);
                            yesButton.setText("评价");
                            stateView.setText("待评价");
                        } else {
                            actionBar.setVisibility(View.GONE);
                            stateView.setText("已完成");
                        }
                        break;
                    case 5://订单取消
                        actionBar.setVisibility(View.GONE);
                        stateView.setText("已取消");
                        break;
                    case 6://待接单
                        actionBar.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.GONE);
                        payButton.setVisibility(View.GONE);
                        contactRiderButton.setVisibility(View.GONE);
                        contactShopButton.setVisibility(View.VISIBLE);
                        yesButton.setVisibility(View.VISIBLE);
                        yesButton.setText("收货");
                        stateView.setText("待接单");
                        break;
                }

                // Listeners capture this row's obj, but the dialog's button fires later, so the
                // order is copied into the fragment fields that cancelOrder and the success
                // callback read.
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderInfo = obj;
                        orderId = obj.id;
                        buttonType = 1;
                        messageView.setText("确定取消订单？");
                        alertDialog.show();
                    }
                });

                // Copies the shop's contact details into fragment fields before showing the popup,
                // because the popup's click handlers are created once and read those fields at
                // click time.
                contactShopButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shopPhone = obj.shopPhone;
                        shopMemberId = obj.shopMemberId;
                        shopMemberName = obj.shopPhone;
                        if (chatPopup != null) {
                            chatPopup.show(getActivity().getWindow().getDecorView());
                        } else {
                            initPop();
                            chatPopup.show(getActivity().getWindow().getDecorView());
                        }
                    }
                });

                payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderInfo = obj;
                        // Request code 1001 is handled in onActivityResult, which updates
                        // orderInfo's state from the payment result.
                        GoPayActivity.startGoPayActivity(getActivity(), obj.id, obj.aliPayInfo, 0, 1001);
                    }
                });

                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderInfo = obj;
                        // State 4 opens the comment screen; state 2 self-pickup shows the pickup
                        // code; every other state with a visible yes button asks for confirmation.
                        // For example, a state 3 delivery order shows the confirm-delivered
                        // message, and choosing the first button calls yesOrder, which moves the
                        // row to state 4.
                        if (obj.state == 4) {
                            Intent intent = new Intent(getActivity(), GoCommentActivity.class);
                            intent.putExtra("orderId", obj.id);
                            startActivityForResult(intent, 1002);
                        } else {
                            //自提  显示取货码
                            if (obj.state == 2 && "0".equals(obj.orderType)) {
                                order_pop_tv.setText(obj.pickCode+"");
                                orderDialog.show();
                            } else {
                                orderId = obj.id;
                                buttonType = 8;
                                if ("0".equals(obj.sendType)) {//自提  变成收货
                                    messageView.setText("确定已经收货？");
                                } else {
                                    messageView.setText("是否确认订单已经送达？");
                                }
                                alertDialog.show();
                            }
                        }
                    }
                });

                // Tapping the row opens the mall order details for type "0" and the local-life
                // details for type "1"; any other type does nothing.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.avoidNull(obj.type).equals("0")) {
                            OrderInfoActivity.startOrderInfoActivity(getActivity(), obj.id); //商城
                        } else if (StringUtils.avoidNull(obj.type).equals("1")) {
                            LocalOrderInfoActivity.startLocalOrderInfoActivity(getActivity(), obj.id, "0");//我的本地生活
                        }
                    }
                });
            }
        };

    }

    /**
     * Rebuilds the goods list inside one order row: all children are cleared, then one item view
     * is inflated per goods entry, so an empty list leaves the area blank.
     */
    private void addGoodsView(LinearLayout view, List<GoodsInfo> list) {
        view.removeAllViews();
        for (GoodsInfo goodsInfo : list) {
            View goodsView = View.inflate(getActivity(), R.layout.activity_down_order_item, null);
            view.addView(goodsView);

            ImageView imageView = (ImageView) goodsView.findViewById(R.id.goods_img);
            TextView nameView = (TextView) goodsView.findViewById(R.id.goods_name);
            TextView priceView = (TextView) goodsView.findViewById(R.id.goods_price);
            TextView numView = (TextView) goodsView.findViewById(R.id.goods_num);

            // A placeholder is set first; the image loader replaces it asynchronously only when
            // the goods entry has a non-empty image URL.
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.color.line));
            if (!TextUtils.isEmpty(goodsInfo.img)) {
                ImageLoader.getInstance().displayImage(goodsInfo.img, imageView);
            }
            nameView.setText(goodsInfo.name);

            //goodsInfo.price本地生活单价
            priceView.setText("¥" + NumberFormatTool.floatFormat(goodsInfo.price));
            numView.setText("×" + goodsInfo.num);
        }
    }

    /**
     * Clears the list and redraws before the request goes out so old rows vanish at once, resets
     * paging, and bumps requestSeq to invalidate any reply still in flight.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        firstQueryTime = "";
        requestSeq++;
        loadData();
    }

    /**
     * Builds one page request of 10 rows for the stored member, always with pattern "0" and order
     * type "4"; the state and comment filters come from type. Page 1 is sent with an empty
     * firstQueryTime, and later pages send back the value from the previous reply.
     */
    private void loadData() {
        GoodsOrderListRequestObject object = new GoodsOrderListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        object.setPagination(pagination);
        GoodsOrderListRequestParam param = new GoodsOrderListRequestParam();
        param.setMemberid(SaveObjectTool.openUserInfoResponseParam().getMemberId());
        param.setPattern("0");
        if (type != -1) {
            param.setState(type + "");
            if (type == 4) {
                param.setIscomment("0");
            }
        }
        param.setOrdertype("4");//本地生活
        object.setParam(param);
        // Captured per request so the callbacks below can tell whether a newer refresh has started
        // since this request was sent.
        final int seq = requestSeq;
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1066", new HttpTool.HttpCallBack<GoodsOrderListResponseObject>() {
            @Override
            public void onSuccess(GoodsOrderListResponseObject data) {
                if (seq != requestSeq) {
                    return;
                }
                // Saved so the next load-more request can send it back with the next page number.
                firstQueryTime = data.getFirstQueryTime();
                for (GoodsOrderListResponseParam order : data.getOrderList()) {
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.shopName = order.getShopname();
                    orderInfo.state = Integer.parseInt(order.getState());
                    orderInfo.date = order.getCreateDate();
                    orderInfo.price = order.getTotalPrice();
                    orderInfo.aliPayInfo = order.getParamStr();
                    orderInfo.id = order.getOrderid();
                    orderInfo.isComment = order.getIsCommented();
                    orderInfo.shopPhone = order.getShopPhone();
                    orderInfo.shopMemberId = order.getShopMemberId();
                    orderInfo.legworkId = order.getLegworkId();
                    orderInfo.legworkName = order.getLegworkName();
                    orderInfo.legworkPhone = order.getLegworkPhone();
                    orderInfo.type = order.getOrderType();
                    orderInfo.orderType = order.getOrderType();
                    orderInfo.pickCode = order.getPickCode();
                    orderInfo.sendType = order.getOrderType();
                    orderInfo.payMoney = order.getPayMoney();
                    orderInfo.list = new LinkedList<>();
                    List<GoodsDetailsResponeParam> goodsList = order.getGoodsList();
                    // A null or empty goods list leaves orderInfo.list empty, so addGoodsView
                    // draws no goods for that order.
                    if (goodsList != null) {
                        if (goodsList.size() > 0) {
                            for (GoodsDetailsResponeParam goods : goodsList) {
                                GoodsInfo info = new GoodsInfo();
                                info.num = goods.getNum();
                                info.img = goods.getProimg();
                                info.name = goods.getProname();
                                info.id = goods.getProid();
                                info.price = goods.getPrice();
                                orderInfo.list.add(info);
                            }
                        }
                    }
                    // Rows are appended, so each load-more page accumulates after the ones already
                    // shown.
                    dataList.add(orderInfo);
                }
                adapter.notifyDataSetChanged();
                // Both indicators are cleared because the same callback serves pull-to-refresh and
                // load-more.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(GoodsOrderListResponseObject data) {
                if (seq != requestSeq) {
                    return;
                }
                // Errors also clear both indicators; rows already loaded stay on screen.
                ToastView.show(data.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    @Override
    public void onLoad() {
        page++;
        loadData();
    }

    /**
     * Sends state "5" for orderId and, on success, marks the cached orderInfo as cancelled and
     * rebinds instead of reloading, so the row shows as cancelled with its buttons hidden.
     */
    private void cancelOrder() {
        GoodsOrderEditRequestObject object = new GoodsOrderEditRequestObject();
        GoodsOrderEditRequestParam param = new GoodsOrderEditRequestParam();
        param.setState("5");
        param.setOrderId(Long.valueOf(orderId));
        object.setParam(param);

        showProgressDialog("正在取消订单..");
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1064", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject data) {
                dismissProgressDialog();
                orderInfo.state = 5;
                adapter.notifyDataSetChanged();
                ToastView.show("订单取消成功");
            }

            @Override
            public void onError(ResponseBaseObject data) {
                dismissProgressDialog();
                ToastView.show(data.getErrorMsg());
            }
        });
    }

    /**
     * Builds the pickup-code dialog; both of its buttons only dismiss it, and unlike the confirm
     * dialog it can be closed with the back key.
     */
    private void initShMo() {
        View dialogView = View.inflate(getActivity(), R.layout.order_lay_dig2, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        order_pop_tv = (TextView) dialogView.findViewById(R.id.message);
        dialogView.findViewById(R.id.tab_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tab_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderDialog.dismiss();
            }
        });

        builder.setView(dialogView);
        builder.setCancelable(true);

        orderDialog = builder.create();
    }

    /**
     * Sends state "4" for orderId. On success it marks the cached row as state 4 and opens the
     * comment screen with request code 1002, passing buttonType along as btnType.
     */
    private void yesOrder() {
        GoodsOrderEditRequestObject object = new GoodsOrderEditRequestObject();
        GoodsOrderEditRequestParam param = new GoodsOrderEditRequestParam();
        param.setState("4");
        param.setOrderId(Long.valueOf(orderId));
        object.setParam(param);
        showProgressDialog("正在完成订单..");
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1064", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject data) {
                dismissProgressDialog();
                orderInfo.state = 4;
                adapter.notifyDataSetChanged();
                Intent intent = new Intent(getActivity(), GoCommentActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("btnType", buttonType);
                startActivityForResult(intent, 1002);
            }

            @Override
            public void onError(ResponseBaseObject data) {
                dismissProgressDialog();
                ToastView.show(data.getErrorMsg());
            }
        });
    }

    protected void showProgressDialog(String text) {
        // ProgressDialog.show is a static factory that creates and shows a new dialog, so this
        // call works even while the field is still null; the returned dialog replaces the field.
        progressDialog = progressDialog.show(getActivity(), "", text);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        // Null check covers a dismiss that happens before any progress dialog has been created.
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled pay or comment screen leaves the row
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 16:
                    PayState(OrderId);
                    break;
                case 1001:
                    // After payment, a type "1" order moves to state 3; for other types the cash
                    // extra picks the state: true gives 3, false or missing gives 1, so a false
                    // extra shows the row as waiting for confirmation.
                    if (orderInfo != null) {
                        if (orderInfo.type.equals("1")) {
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
                case 1002:
                    if (orderInfo != null) {
                        // After commenting, the row is set to state 4 with isComment "1", so the
                        // next bind shows it as finished with no buttons.
                        orderInfo.state = 4;
                        orderInfo.isComment = "1";
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Asks the server for the payment state of an order; success reloads the whole list from page
     * 1, and any error shows a retry-payment toast.
     */
    private void PayState(String orderId) {
        OrderPayStateQueryRequestObject object = new OrderPayStateQueryRequestObject();
        OrderPayStateQueryRequestParam param = new OrderPayStateQueryRequestParam();
        param.setOrderId(orderId);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1168", new HttpTool.HttpCallBack<OrderPayStateQueryResponseObject>() {
            @Override
            public void onSuccess(OrderPayStateQueryResponseObject data) {
                onRefresh();
            }

            @Override
            public void onError(OrderPayStateQueryResponseObject data) {
                ToastView.show("您的订单支付失败，您可以在订单列表重新支付");
            }
        });
    }

    /**
     * In-memory row model built in loadData from each server order; the click and result handlers
     * mutate it in place and then call notifyDataSetChanged.
     */
    private class OrderInfo {
        String id;
        String date;
        int state; // 0 未支付，1.已支付待接单,2 已接单,3.配送中（确认配送）,4.已送达,5 订单取消,6 待接单
        String type;//订单类型  0 商城  1.本地生活
        String sendType; //取货方式 0  自取  1 配送
        String orderType;
        String shopName;
        float price;
        float payMoney;
        String aliPayInfo;
        String isComment;
        String legworkId;// 骑手ID
        String legworkName;//骑手名称
        String legworkPhone;//骑手电话
        String shopPhone;
        String shopMemberId;
        String payLink;//支付链接
        String pickCode;//取货码
        List<GoodsInfo> list;
    }

    /**
     * One goods line inside an order, drawn by addGoodsView as image, name, unit price and
     * quantity.
     */
    private class GoodsInfo {
        String id;
        String img;
        String name;
        float price;
        int num;
    }

    /**
     * Shows the phone number in a confirm dialog; confirming opens the system dialer with the
     * number filled in through ACTION_DIAL rather than placing the call.
     */
    private void dh(String phone) {
        final Dialog confirmDialog = new Dialog(getActivity());
        confirmDialog.setTitle("温馨提示");
        confirmDialog.setMessage(phone);
        confirmDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setConfirmText("呼叫");
        confirmDialog.show();
    }

    /**
     * Builds the bottom contact popup once; both options dismiss it first, then read the shop
     * fields filled in by the last contact-shop tap.
     */
    private void initPop() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_contact, null);
        chatPopup = new CommonBottomPopup(getActivity(), contentView);
        chatPopup.setOutsideClickable(true);
        LinearLayout onLine_ll = contentView.findViewById(R.id.ll_on_line);
        LinearLayout phone_ll = contentView.findViewById(R.id.ll_phone);
        onLine_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatPopup.isShowing()) {
                    chatPopup.dismiss();
                }
                // With no shop member id there is no one to chat with, so the tap ends after
                // closing the popup.
                if (shopMemberId.equals("")) {
                    return;
                }
                chatTitleName.setName(StringUtils.avoidNull(shopMemberName));
                if (RongIM.getInstance() != null) {
                    UserInfoResponseParam myInfo = SaveObjectTool.openUserInfoResponseParam();
                    // The display name sent to the chat library falls back to the member's phone
                    // when the nickname is empty, and the avatar URI is left null when no face URL
                    // is stored.
                    String name = StringUtils.avoidNull(myInfo.getNickname());
                    if (name.equals("")) {
                        name = StringUtils.avoidNull(myInfo.getPhone());
                    }
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(myInfo.getMemberId(), name, myInfo.getFace() == null ? null : Uri.parse(myInfo.getFace())));
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                }
                // Opens a private conversation keyed by the shop's member id, with shopPhone
                // passed as the conversation title.
                RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE,
                        shopMemberId, shopPhone);
            }
        });
        phone_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatPopup.isShowing()) {
                    chatPopup.dismiss();
                }
                // Without a shop phone a toast explains this and no dialer dialog opens.
                if (shopPhone.equals("")) {
                    ToastView.show(getString(R.string.No_telephone));
                    return;
                }
                dh(shopPhone);
            }
        });

    }

}
