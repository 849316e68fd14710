/*
 * Shows a shop's orders of order type 3 in a pull-to-refresh, page-by-page list, with three tabs
 * that filter by order state, and lets the merchant confirm or verify each order. Choosing a
 * different tab, pulling to refresh, a ShopCenterEvent of type 2 and an OK result from the QR
 * screen all lead to onRefresh. onRefresh clears dataList, resets paging and bumps requestSeq
 * before loadData posts the list request, while onLoad only advances the page. Each response is
 * turned into OrderInfo rows in dataList, which the adapter binds. Confirming an order updates
 * that row's state locally, but verifying it with a pickup code reloads the whole list.
 */
package com.evlavik.xiaozhao.fragments.shoporder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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
 *	商家订单管理页面
 *
 */
public class ShopCenterOrderListJFFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {

    /**
     * Bundle keys shared by newInstance and onCreate; only shopId, shopImg and shopType are read
     * back in onCreate.
     */
    private final static String SHOP_ID = "shopId";
    private final static String SHOP_TYPE = "shopType";
    private final static String STATE = "state";
    private final static String IMG = "shopImg";
    private String shopId,shopImg;
    private int shopType,state;
    private ArrayList<OrderInfo> dataList;
    private RefreshLayout refreshLayout;
    private ListView listView;
    private CustomBaseAdapter<OrderInfo> adapter;
    /**
     * Anchor timestamp returned by the server with each page and sent back with the next one; it
     * is reset to an empty string on every refresh.
     */
    private String firstQueryTime;
    private int page;
    /**
     * Generation counter: each refresh increments it, and a list response is dropped when the
     * value it captured no longer matches.
     */
    private int requestSeq;
    private HttpTool httpTool;
    @BindView(R.id.sliding_second_tab)
    SlidingTabView slidingTabView;
    /**
     * Selected tab position (0, 1 or 2), which loadData maps to a state filter; it starts at 0,
     * matching the tab selected in initView.
     */
    private int index;
    /**
     * The single pickup-code dialog; showPayDialog dismisses any earlier one before building a new
     * one.
     */
    private Dialog alertDialog;
    private int curposition;
    /**
     * Set to 0 before PayWeb; onActivityResult only takes its local-update branch when this is 1.
     */
    private int type;
    private OrderInfo orderInfo;
    private String OrderId;
    /**
     * Builds the fragment with its arguments in a Bundle so they survive re-creation by the
     * framework.
     */
    public static ShopCenterOrderListJFFragment newInstance(String shopId, int shopType, int state, String shopImg,int index) {
        ShopCenterOrderListJFFragment fragment = new ShopCenterOrderListJFFragment();
        Bundle args = new Bundle();
        args.putString(SHOP_ID, shopId);
        args.putInt(SHOP_TYPE, shopType);
        args.putString(IMG, shopImg);
        args.putInt(STATE, state);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Event bus handler run on the main thread; only events whose type is 2 reload the list, and
     * the type is kept in curposition.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(ShopCenterEvent event) {
        curposition=event.getType();
        if(curposition==2){
            onRefresh();

        }

    }
    /**
     * Reads the shop arguments and builds the adapter here, before onCreateView, so that initView
     * can attach it to the list.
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
        View view = inflater.inflate(R.layout.fragment_shop_center_order_list_jf, container, false);
        // initView must run before onRefresh, because onRefresh uses refreshLayout, which is only
        // assigned inside initView.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        onRefresh();
        return view;
    }

    /**
     * Wires the tabs, the refresh and load-more callbacks and the adapter to the inflated views.
     */
    private void initView(View view){
        String[] titles = { "全部","待兑换", "已兑换"};
        slidingTabView.setOnSlidPageChangeListener(new SlidingTabView.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting the tab that is already shown does nothing, so the list is not
                // reloaded for nothing.
                if (index == position){
                    return;
                }else {
                    index = position;
                    onRefresh();
                }

            }
        });
        // Selects tab 0 at start, which is the same value index holds by default.
        slidingTabView.setTitles(titles,0);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.list_view);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
    }

    /**
     * Creates the backing list and the row adapter; dataList is the same list that loadData fills
     * and onRefresh clears.
     */
    private void initAdapter(){
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<OrderInfo>(dataList,R.layout.item_shop_center_order_list_jf) {
            @Override
            public void bindView(ViewHolder holder, final OrderInfo obj) {
                TextView shopNameView = holder.getView(R.id.shop_name);
                TextView stateView = holder.getView(R.id.order_state);
                LinearLayout goodsLayout = holder.getView(R.id.order_list);
                TextView dateView = holder.getView(R.id.order_date);
                TextView priceView = holder.getView(R.id.order_price);
                final LinearLayout actionBar = holder.getView(R.id.action_bar);
                Button yesAction = holder.getView(R.id.yes_action);
                TextView itemTips = holder.getView(R.id.item_tips);

                // Shows the member's phone, with the name in parentheses when it is not null, e.g.
                // a phone plus "(Li)".
                shopNameView.setText(obj.memberPhone+(obj.memberName==null?"":("("+obj.memberName+")")));
                dateView.setText(obj.date);
                priceView.setText("¥"+ NumberFormatTool.floatFormat(obj.price));
                addGoodsView(goodsLayout,obj.list);
                // List rows are reused, so the action bar, button and tips are hidden first and
                // only shown again by the state cases below.
                actionBar.setVisibility(View.GONE);
                yesAction.setVisibility(View.GONE);
                itemTips.setVisibility(View.GONE);
                // State codes 0 to 8 each set a status label. Only 1 (confirm) and 2 (verify) show
                // the action button. State 3 shows the bar and tips without the button.
                switch (obj.state){
                    case 0:
                        stateView.setText("待支付");
                        break;
                    case 1:
                        stateView.setText("待确认");
                        actionBar.setVisibility(View.VISIBLE);
                        yesAction.setVisibility(View.VISIBLE);
                        yesAction.setText("确认订单");
                        break;
                    case 2:
                        actionBar.setVisibility(View.VISIBLE);
                        yesAction.setVisibility(View.VISIBLE);
                        yesAction.setText("核销订单");
                        stateView.setText("待兑换");
                        break;
                    case 3:
                        actionBar.setVisibility(View.VISIBLE);
                        stateView.setText("待收货");
                        itemTips.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        stateView.setText("已兑换");
                        break;
                    case 5:
                        stateView.setText("已取消");
                        break;
                    case 6:
                        stateView.setText("待接单");
                        actionBar.setVisibility(View.GONE);
                        yesAction.setVisibility(View.GONE);
                        break;
                    case 7:
                        stateView.setText("取货中");
                        actionBar.setVisibility(View.GONE);
                        yesAction.setVisibility(View.GONE);
                        break;
                    case 8:
                        stateView.setText("配送中");
                        actionBar.setVisibility(View.GONE);
                        yesAction.setVisibility(View.GONE);
                        break;
                }
                // The button's click is decided by the row's state when it is clicked: 0 starts
                // payment, 1 asks to confirm, and any other state opens the pickup-code dialog.
                yesAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (obj.state==0){
                            // Remembers the order and sets type to 0 so that onActivityResult
                            // takes the reload branch for request 16.
                            OrderId = obj.id;
                            type = 0;
                            PayWeb(obj.id,obj.shopName,obj.memberId,shopImg);

                        }
                        else if (obj.state==1){
                            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                                    .setTitle("提示信息")
                                    .setMessage("确认订单?")
                                    .setCancelable(false)
                                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    })
                                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            GoodsOrderEditRequestObject object = new GoodsOrderEditRequestObject();
                                            GoodsOrderEditRequestParam param = new GoodsOrderEditRequestParam();
                                            // Confirming sends state "2" for this order to the
                                            // edit endpoint.
                                            param.setState("2");
                                            param.setOrderId(Long.valueOf(obj.id));
                                            object.setParam(param);
                                            showProgressDialog("请求中...");
                                            httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1064", new HttpTool.HttpCallBack<ResponseBaseObject>() {
                                                @Override
                                                public void onSuccess(ResponseBaseObject object) {
                                                    dismissProgressDialog();
                                                    ToastView.show("修改成功！");
                                                    // On success only this row is updated to state 2 and
                                                    // rebound, so it now shows the verify button without
                                                    // a list reload.
                                                    obj.state = 2;
                                                    adapter.notifyDataSetChanged();
                                                }

                                                @Override
                                                public void onError(ResponseBaseObject object) {
                                                    dismissProgressDialog();
                                                    ToastView.show(object.getErrorMsg());
                                                }
                                            });
                                            // The dialog closes as soon as the request is sent;
                                            // the result only reaches the user as a toast.
                                            dialogInterface.dismiss();
                                        }
                                    })
                                    .create();
                            dialog.show();
                            // getButton returns the dialog buttons only after show(), so the text
                            // colours are set after showing it.
                            Button yes =dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            Button no =dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                            yes.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                            no.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                        }else {
                            showPayDialog(obj.id);
                        }
                    }
                });

                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Chooses the detail screen by sendType, which holds the order type: "0"
                        // and "1" each have their own screen, and any other value opens the
                        // shopping detail screen with the first goods item.
                        if (obj.sendType.equals("0")){
                            OrderInfoActivity.startOrderInfoActivity(getActivity(),obj.id);
                        }else if (obj.sendType.equals("1")){
                            LocalOrderInfoActivity.startLocalOrderInfoActivity(getActivity(),obj.id,"0");
                        }else {
                            ShoppingOrderInfoActivity.startShoppingOrderInfoActivity(getActivity(),obj.id,obj.list.get(0));
                        }
                    }
                });
            }
        };
    }

    /**
     * Asks for a pickup code and, when one is entered, sends state "4" for the order to the edit
     * endpoint.
     */
    private void showPayDialog(String orderId){
        // Keeps at most one pickup dialog open by dismissing any earlier one first.
        if (alertDialog != null){
            alertDialog.dismiss();
            alertDialog =null;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View dialogView = View.inflate(getActivity(), R.layout.item_pick_code_dialog,null);
        final EditText payPwdView = (EditText) dialogView.findViewById(R.id.pay_password);
        TextView tv_title_dialog = (TextView) dialogView.findViewById(R.id.tv_title_dialog);
        tv_title_dialog.setText("请输入兑换码");
        Button noButton = (Button) dialogView.findViewById(R.id.no);
        Button yesButton = (Button) dialogView.findViewById(R.id.yes);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                alertDialog = null;
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pickCode = payPwdView.getText().toString().trim();
                // An empty or whitespace-only code only shows a toast and leaves the dialog open.
                if (!TextUtils.isEmpty(pickCode)){
                    GoodsOrderEditRequestObject object = new GoodsOrderEditRequestObject();
                    GoodsOrderEditRequestParam param = new GoodsOrderEditRequestParam();
                    param.setState("4");
                    param.setOrderId(Long.valueOf(orderId));
                    param.setPickCode(pickCode + "");
                    object.setParam(param);
                    showProgressDialog("请求中...");
                    httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1064", new HttpTool.HttpCallBack<ResponseBaseObject>() {
                        @Override
                        public void onSuccess(ResponseBaseObject object) {
                            dismissProgressDialog();
                            ToastView.show("修改成功！");
                            // Unlike confirming, a successful verify reloads from page 1 so the
                            // order moves under the current tab filter.
                            onRefresh();
                        }

                        @Override
                        public void onError(ResponseBaseObject object) {
                            dismissProgressDialog();
                            ToastView.show(object.getErrorMsg());
                        }
                    });
                    // Dismissed right after the request is posted, without waiting for the
                    // response.
                    alertDialog.dismiss();
                    alertDialog = null;
                }else {
                    ToastView.show("请输入取货码~");
                }
            }
        });
        builder.setView(dialogView);
        builder.setCancelable(false);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Fills an order row with one view per goods item: image, name, price and "×" quantity.
     */
    private void addGoodsView(LinearLayout goodsLayout, List<GoodsInfo> list){
        // The layout belongs to a reused row, so the old goods views are removed before new ones
        // are added.
        goodsLayout.removeAllViews();
        for (GoodsInfo goods:list){
            View itemView = View.inflate(getActivity(), R.layout.activity_down_order_item, null);
            goodsLayout.addView(itemView);
            ImageView imgView = (ImageView) itemView.findViewById(R.id.goods_img);
            TextView nameView = (TextView) itemView.findViewById(R.id.goods_name);
            TextView priceView = (TextView) itemView.findViewById(R.id.goods_price);
            TextView numView = (TextView) itemView.findViewById(R.id.goods_num);
            // Sets a placeholder first, and only starts ImageLoader when the image URL is not
            // empty.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.color.line);
            imgView.setImageBitmap(bitmap);
            if(!TextUtils.isEmpty(goods.getImg())){
                ImageLoader.getInstance().displayImage(goods.getImg(),imgView);
            }
            nameView.setText(goods.getName());
            priceView.setText("¥"+ NumberFormatTool.floatFormat(goods.getPrice()));
            numView.setText("×"+goods.getNum());
        }
    }

    /**
     * Starts a fresh load: shows the spinner, empties the list, goes back to page 1 without an
     * anchor time, and invalidates any request still in flight.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        dataList.clear();
        adapter.notifyDataSetChanged();
        firstQueryTime = "";
        page = 1;
        // For example, if page 2 was requested with seq 3 and a refresh raises requestSeq to 4,
        // the late page 2 response is ignored.
        requestSeq++;
        loadData();
    }

    /**
     * Posts one page request using the current page, firstQueryTime and tab filter, then adds the
     * parsed orders to the end of dataList.
     */
    private void loadData(){
        GoodsOrderListRequestObject object = new GoodsOrderListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        // Ten orders per page; onLoad asks for the next page by raising page.
        pagination.setRows(10);
        object.setPagination(pagination);
        GoodsOrderListRequestParam param = new GoodsOrderListRequestParam();
        param.setShopid(shopId);
        param.setOrdertype("3");
        // Tab 0 sends an empty state (no filter), tab 1 sends "2" and tab 2 sends "4", the same
        // codes used for confirm and verify.
        if (index == 0){
            param.setState("");
        }else if (index == 1){
            param.setState("2");
        } else if (index == 2){
            param.setState("4");
        }
        object.setParam(param);
        // Captures the generation number at send time so the callbacks can tell if a refresh has
        // happened since.
        final int seq = requestSeq;
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1066", new HttpTool.HttpCallBack<GoodsOrderListResponseObject>() {
            @Override
            public void onSuccess(GoodsOrderListResponseObject object) {
                if (seq != requestSeq) {
                    return;
                }
                // The server's anchor time is stored for the next page request.
                firstQueryTime = object.getFirstQueryTime();
                for (GoodsOrderListResponseParam param : object.getOrderList()){
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.shopName = param.getShopname();
                    // The state string must parse as an int; any other value throws
                    // NumberFormatException inside this callback.
                    orderInfo.state = Integer.parseInt(param.getState());
                    orderInfo.date = param.getCreateDate();
                    orderInfo.price = param.getTotalPrice();
                    orderInfo.aliPayInfo = param.getParamStr();
                    orderInfo.type = param.getOrderType();
                    orderInfo.pattern = StringUtils.avoidNull(param.getPattern());
                    orderInfo.returnPrice = param.getReturnMoney();
                    orderInfo.memberId = param.getMid();
                    orderInfo.memberName = param.getMname();
                    orderInfo.memberPhone = param.getMphone();
                    // type and sendType both take the order type; sendType decides the detail
                    // screen on item click.
                    orderInfo.sendType = param.getOrderType();
                    orderInfo.id = param.getOrderid();
                    orderInfo.list = new LinkedList<>();
                    List<GoodsDetailsResponeParam> goodsList = param.getGoodsList();
                    // A null or empty goods list leaves the order with an empty list.
                    if(goodsList!=null && goodsList.size()>0){
                        for (GoodsDetailsResponeParam child : goodsList){
                            GoodsInfo info = new GoodsInfo();
                            info.setNum(child.getNum());
                            info.setImg(child.getProimg());
                            info.setName(child.getProname());
                            info.setId(child.getProid());
                            info.setPrice(child.getPrice());
                            info.setSkuInfo(child.getSkuInfo());
                            info.setShopName(param.getShopname());
                            orderInfo.list.add(info);
                        }
                    }
                    dataList.add(orderInfo);
                }
                // Both the refresh and load-more indicators are cleared, because this method
                // serves both paths.
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(GoodsOrderListResponseObject object) {
                // Stale errors are dropped too, so an old failure does not stop the spinner of a
                // newer request.
                if (seq != requestSeq) {
                    return;
                }
                ToastView.show(object.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }
    /**
     * Asks the pay endpoint for a link for this order, then opens the QR screen with that link and
     * the order details.
     */
    private void PayWeb(final String orderid, final String shopName, final String memberId, final String shopImg) {
        PayRequestObject object = new PayRequestObject();
        PayRequestParam param = new PayRequestParam();
        param.setOrderId(orderid);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1165", new HttpTool.HttpCallBack<PayResponseObject>() {
            @Override
            public void onSuccess(PayResponseObject object) {
                Intent intent=new Intent(getActivity(), OrderQrCodeActivity.class);
                intent.putExtra("orderId",orderid);
                intent.putExtra("shopName",shopName);
                intent.putExtra("memberId",memberId);
                intent.putExtra("shopImg",shopImg);
                intent.putExtra("link",object.getRecord().getLink());
                // Request code 16 is what onActivityResult checks to reload the list.
                startActivityForResult(intent, 16);
            }

            @Override
            public void onError(PayResponseObject object) {
                ToastView.show(object.getErrorMsg());
            }
        });
    }
    /**
     * Load-more callback: moves to the next page and keeps the current anchor time and requestSeq.
     */
    @Override
    public void onLoad() {
        page++;
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            // Only RESULT_OK is handled. With a held orderInfo and type 1, that order is set to
            // state 2 locally; otherwise an OK result for request 16 reloads the list.
            if (orderInfo != null && type == 1){
                orderInfo.state = 2;
                adapter.notifyDataSetChanged();
            }else if (requestCode == 16) {
                onRefresh();
            }
        }
    }

    /**
     * Returns true to the base fragment's event bus question; refreshUI only gets ShopCenterEvent
     * posts while this fragment is registered on the bus.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Row model built from each list response. state holds the 0–8 codes handled in bindView, and
     * list holds the goods shown in the row.
     */
    private class OrderInfo {
        String id;
        String shopName;
        int state;
        String date;
        List<GoodsInfo> list;
        float price;
        String type;
        String pattern;
        String aliPayInfo;
        float returnPrice;
        String memberId,memberName;
        String memberPhone;
        String sendType;
    }
}
