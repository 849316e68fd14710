/*
 * Shows a shop's orders in a tabbed, paged list and lets the shop act on them. The selected tab in
 * index becomes a state filter in loadData, which posts a paged query and appends the parsed
 * OrderInfo rows to dataList for the adapter built in initAdapter. onRefresh resets paging and
 * bumps requestSeq so that replies to older queries are dropped, while onLoad fetches the next
 * page under the same sequence. Row buttons confirm an order over HTTP, start payment through
 * PayWeb, or open the shipping screen, and onActivityResult then updates that row or reloads the
 * list. initAdapter must run before initView attaches the adapter, and initView must run before
 * onRefresh touches refreshLayout.
 */
package com.evlavik.xiaozhao.fragments.shoporder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.evlavik.xiaozhao.activity.mine.order.ShopCenterOrderFHActivity;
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

public class ShopCenterOrderListXZFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {

    /**
     * Argument keys shared by newInstance and onCreate; the index argument uses its own literal
     * key instead.
     */
    private static final String SHOP_ID = "shopId";
    private static final String SHOP_TYPE = "shopType";
    private static final String STATE = "state";
    private static final String IMG = "shopImg";
    @BindView(R.id.sliding_second_tab)
    SlidingTabView slidingTabView;

    private String shopId;
    private int shopType;
    private int state;
    private ListView listView;
    private RefreshLayout refreshLayout;
    private ArrayList<OrderInfo> dataList;
    private CustomBaseAdapter<OrderInfo> adapter;
    private HttpTool httpTool;
    /**
     * Selected tab position, 0 to 4, which loadData turns into a state filter; it starts at the
     * first tab.
     */
    private int index=0;
    private String OrderId;
    /**
     * Pagination cursor: onRefresh empties it, each successful response replaces it, and later
     * pages send it so they continue the same query.
     */
    private String firstQueryTime;
    private int page;
    /**
     * Generation counter for list queries; only onRefresh increments it, and callbacks carrying an
     * older value return without touching the list.
     */
    private int requestSeq;
    /**
     * Last event type received by refreshUI.
     */
    private int curposition;
    /**
     * Row waiting for the shipping screen's result; the confirm-shipment button sets it together
     * with type 1.
     */
    private OrderInfo orderInfo;
    private int type;//0为支付，1为发货
    private String shopImg;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(ShopCenterEvent event){
        curposition= event.getType();
        if(curposition==1){
            onRefresh();
        }
    }
    /**
     * Packs the arguments into a Bundle so they survive fragment re-creation; onCreate reads back
     * the shop id, image and type.
     */
    public static ShopCenterOrderListXZFragment newInstance(String shopId,int shopType,int state,String shopImg,int index){
        ShopCenterOrderListXZFragment fragment = new ShopCenterOrderListXZFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SHOP_ID,shopId);
        bundle.putInt(SHOP_TYPE,shopType);
        bundle.putString(IMG,shopImg);
        bundle.putInt(STATE,state);
        bundle.putInt("index",index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shopId = getArguments().getString(SHOP_ID);
            shopImg = getArguments().getString(IMG);
            shopType = getArguments().getInt(SHOP_TYPE);
        }
        // Created here, before any view exists, because the click handlers from initAdapter and
        // loadData both post through it.
        httpTool= HttpTool.newInstance(getActivity());
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_center_order_list_xz, container, false);
        // The returned unbinder is kept in the base class field; slidingTabView is set only after
        // this call, and initView relies on it.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        // Initial load; it must follow initView because onRefresh uses refreshLayout.
        onRefresh();
        return view;
    }

    private void initView(View view) {
        String[] titles = {"全部", "待付款", "待发货", "待收货", "已完成"};
        // Selecting the tab that is already shown is ignored; any other tab resets paging and
        // queries with its filter. Because index starts at 0, a callback for the first tab would
        // be ignored too.
        slidingTabView.setOnSlidPageChangeListener(new SlidingTabView.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (index == position) {
                    return;
                }
                index = position;
                onRefresh();
            }
        });
        slidingTabView.setTitles(titles,0);

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.list_view);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);

        // The adapter wraps dataList directly, so loadData only needs to add to that list and call
        // notifyDataSetChanged.
        listView.setAdapter(adapter);

    }

    /**
     * Per-row view model filled from one order in the list response; sendType copies the order
     * type and decides which detail screen a tap opens.
     */
    private class OrderInfo {
        String shopName;//商家名
        int state;//订单状态
        String date;//日期
        float price;//价格
        String aliPayInfo;
        String type;//订单类型
        String pattern;//配送方式
        float returnPrice;//返红包金额
        List<GoodsInfo> list;
        String memberId;
        String memberName;
        String memberPhone;
        String id,sendType;
    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<OrderInfo>(dataList,R.layout.fragment_shop_center_order_list_item){
            @Override
            public void bindView(ViewHolder holder, final OrderInfo obj) {
                TextView shopName = (TextView) holder.getView(R.id.shop_name);
                TextView orderStates = (TextView) holder.getView(R.id.order_state);
                LinearLayout orderGoods = (LinearLayout) holder.getView(R.id.order_list);
                TextView orderDate = (TextView)holder.getView(R.id.order_date);
                TextView orderPrice = (TextView) holder.getView(R.id.order_price);
                LinearLayout actionBar = (LinearLayout)holder.getView(R.id.action_bar);
                TextView returnPrie = (TextView) holder.getView(R.id.return_price);
                Button yesAction = (Button)holder.getView(R.id.yes_action);
                TextView itemTips = (TextView)holder.getView(R.id.item_tips);

                // The header shows the member phone, with the name in brackets when there is one;
                // for example, phone 5550100 and name abc give 5550100(abc). StringBuilder appends
                // a null phone as the text null.
                shopName.setText(new StringBuilder().append(obj.memberPhone).append(obj.memberName == null ? "" :"("+obj.memberName+")").toString());
                orderDate.setText(obj.date);
                orderPrice.setText("¥"+ NumberFormatTool.floatFormat(obj.price));
                returnPrie.setText("¥" + NumberFormatTool.floatFormat(obj.returnPrice));
                addGoodsView(orderGoods,obj.list);
                // Every optional element is hidden first, so each row starts from the same state
                // and only the matching case below shows the bar, button or tip.
                actionBar.setVisibility(View.GONE);
                yesAction.setVisibility(View.GONE);//确认订单
                itemTips.setVisibility(View.GONE);
                // Maps the numeric order state to its label. Only states 1 and 2 show the action
                // button, and state 3 shows the tip. Any other value leaves the label with
                // whatever text it already held.
                switch (obj.state){
                    case 0:
                        orderStates.setText("待付款");
                        break;
                    case 1:
                        orderStates.setText("待确认");
                        actionBar.setVisibility(View.VISIBLE);
                        yesAction.setVisibility(View.VISIBLE);
                        yesAction.setText("确认订单");
                        break;
                    case 2:
                        actionBar.setVisibility(View.VISIBLE);
                        yesAction.setVisibility(View.VISIBLE);
                        yesAction.setText("确认发货");
                        orderStates.setText("待发货");
                        break;
                    case 3:
                        orderStates.setText("待收货");
                        itemTips.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        orderStates.setText("已完成");
                        break;
                    case 5:
                        orderStates.setText("已取消");
                        break;
                    case 6:
                        orderStates.setText("待接单");
                        actionBar.setVisibility(View.GONE);
                        yesAction.setVisibility(View.GONE);
                        break;
                    case 7:
                        orderStates.setText("取货中");
                        actionBar.setVisibility(View.GONE);
                        yesAction.setVisibility(View.GONE);
                        break;
                    case 8:
                        orderStates.setText("配送中");
                        actionBar.setVisibility(View.GONE);
                        yesAction.setVisibility(View.GONE);
                        break;
                }
                yesAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The branch follows the row's state at click time, not at bind time, so a
                        // row that a confirmation moved to state 2 now opens shipping.
                        if(obj.state==0){
                            OrderId=obj.id;
                            type=0;
                            PayWeb(obj.id,obj.shopName,obj.memberId,shopImg);
                        }else if(obj.state==1){
                            // State 1: once the user agrees, this posts an edit that sets the
                            // order to state 2.
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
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
                                            GoodsOrderEditRequestObject requestObject = new GoodsOrderEditRequestObject();
                                            GoodsOrderEditRequestParam param = new GoodsOrderEditRequestParam();
                                            param.setState("2");
                                            param.setOrderId(Long.valueOf(obj.id));
                                            requestObject.setParam(param);
                                            showProgressDialog("请求中...");
                                            httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1064", new HttpTool.HttpCallBack<ResponseBaseObject>() {
                                                @Override
                                                public void onSuccess(ResponseBaseObject response) {
                                                    dismissProgressDialog();
                                                    ToastView.show("修改成功！");
                                                    // Updates the row locally instead of reloading,
                                                    // which turns its button into the confirm-shipment
                                                    // action.
                                                    obj.state = 2;
                                                    notifyDataSetChanged();//已经确认订单
                                                }

                                                @Override
                                                public void onError(ResponseBaseObject object) {
                                                    dismissProgressDialog();
                                                    ToastView.show(object.getErrorMsg());
                                                }
                                            });
                                            // Dismissed right after posting; the progress dialog
                                            // covers the wait, and both callbacks close it.
                                            dialog.dismiss();
                                        }
                                    }).create();
                            alertDialog.show();
                            // show() must come first, because getButton returns the buttons only
                            // after the dialog has been shown; both button texts are then set to
                            // black.
                            Button negative = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            Button positive = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                            negative.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                            positive.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                        }else if(obj.state==2){
                            // State 2: remembers the row and sets type to 1 so that
                            // onActivityResult can mark it as awaiting receipt.
                            orderInfo=obj;
                            type=1;
                            ShopCenterOrderFHActivity.startShopCenterOrderFHActivity(getActivity(),obj.id,shopType);
                        }
                    }
                });
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Order types 0 and 1 have their own detail screens. Any other type opens
                        // the shopping detail with the first goods item, so that path expects a
                        // non-empty goods list.
                        if(obj.sendType.equals("0")){
                            OrderInfoActivity.startOrderInfoActivity(getActivity(),obj.id);
                        }else if(obj.sendType.equals("1")){
                            LocalOrderInfoActivity.startLocalOrderInfoActivity(getActivity(),obj.id,"0");
                        }else {
                            ShoppingOrderInfoActivity.startShoppingOrderInfoActivity(getActivity(),obj.id,obj.list.get(0));
                        }
                    }
                });
            }
        };
    }

    private void addGoodsView(LinearLayout orderGoods, List<GoodsInfo> list) {
        // Removes goods views left from an earlier bind, then adds one inflated row per goods
        // item; an empty list leaves the block empty.
        orderGoods.removeAllViews();
        for (GoodsInfo goodsInfo : list) {
            View view = View.inflate(getActivity(), R.layout.activity_down_order_item, null);
            orderGoods.addView(view);

            ImageView goodsImg = (ImageView) view.findViewById(R.id.goods_img);
            TextView goodsName = (TextView) view.findViewById(R.id.goods_name);
            TextView goodsPrice = (TextView) view.findViewById(R.id.goods_price);
            TextView goodsNum = (TextView) view.findViewById(R.id.goods_num);

            // The image is reset first, and the loader is called only when the goods has a
            // non-empty image address.
            goodsImg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.color.line));
            if (!TextUtils.isEmpty(goodsInfo.getImg())) {
                ImageLoader.getInstance().displayImage(goodsInfo.getImg(), goodsImg);
            }
            goodsName.setText(goodsInfo.getName());
            goodsPrice.setText("¥" + NumberFormatTool.floatFormat(goodsInfo.getPrice()));
            goodsNum.setText("×" + goodsInfo.getNum());
        }
    }


    @Override
    public void onRefresh() {
        // Clears the rows and shows the spinner before the query, so orders from another tab
        // aren't displayed while it runs.
        refreshLayout.setRefreshing(true);
        dataList.clear();
        adapter.notifyDataSetChanged();
        firstQueryTime = "";
        page = 1;
        // Any query still in flight now carries an older sequence, and its reply will be ignored.
        // For example, if a refresh at sequence 3 is pending and the user switches tab, the count
        // becomes 4 and the reply tagged 3 is dropped.
        requestSeq++;
        loadData();
    }

    private void loadData() {
        GoodsOrderListRequestObject requestObject = new GoodsOrderListRequestObject();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setPage(page);
        // Ten orders per page.
        paginationBaseObject.setRows(10);
        requestObject.setPagination(paginationBaseObject);
        GoodsOrderListRequestParam param = new GoodsOrderListRequestParam();
        param.setShopid(shopId);
        // Fixed order type sent with every list query.
        param.setOrdertype("2");
        // Tab to server state: tab 0 sends an empty filter, 1 sends 0, 2 sends 2, 3 sends 3 and 4
        // sends 4; state 1, the to-confirm state, has no tab of its own.
        if(index == 0){
            param.setState("");//全部
        }else if(index==1){
            param.setState("0");//待付款
        }else if(index==2){
            param.setState("2");//待发货
        }else if(index==3){
            param.setState("3");//待收货
        }else if(index==4){
            param.setState("4");//已完成
        }
        requestObject.setParam(param);
        // Captures the generation at send time for the stale-reply check in both callbacks.
        final int seq = requestSeq;
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1066", new HttpTool.HttpCallBack<GoodsOrderListResponseObject>() {
            @Override
            public void onSuccess(GoodsOrderListResponseObject response) {
                if (seq != requestSeq) {
                    return;
                }
                // Kept so the next page uses the cursor from this reply.
                firstQueryTime = response.getFirstQueryTime();
                for (GoodsOrderListResponseParam param1 : response.getOrderList()) {
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.shopName = param1.getShopname();
                    // The state arrives as a string and is parsed to the int that bindView's
                    // switch uses.
                    orderInfo.state = Integer.parseInt(param1.getState());
                    orderInfo.date = param1.getCreateDate();
                    orderInfo.price = param1.getTotalPrice();
                    orderInfo.aliPayInfo = param1.getParamStr();
                    orderInfo.type=param1.getOrderType();
                    orderInfo.pattern= StringUtils.avoidNull(param1.getPattern());
                    orderInfo.returnPrice = param1.getReturnMoney();
                    orderInfo.memberId=param1.getMid();
                    orderInfo.memberName = param1.getMname();
                    orderInfo.memberPhone = param1.getMphone();
                    orderInfo.sendType=param1.getOrderType();
                    orderInfo.id=param1.getOrderid();
                    orderInfo.list = new LinkedList<>();
                    List<GoodsDetailsResponeParam> list = param1.getGoodsList();
                    // A null or empty goods list leaves the order with an empty list, which
                    // addGoodsView renders as no goods rows.
                    if (list != null && list.size() > 0) {
                        for (GoodsDetailsResponeParam param : list) {
                            GoodsInfo goodsInfo = new GoodsInfo();
                            goodsInfo.setNum(param.getNum());
                            goodsInfo.setImg(param.getProimg());
                            goodsInfo.setName(param.getProname());
                            goodsInfo.setId(param.getProid());
                            goodsInfo.setPrice(param.getPrice());
                            goodsInfo.setSkuInfo(param.getSkuInfo());
                            goodsInfo.setShopName(param1.getShopname());
                            orderInfo.list.add(goodsInfo);
                        }
                    }
                    // Appends instead of replacing: onRefresh has already cleared the list, and
                    // onLoad pages add to the end.
                    dataList.add(orderInfo);
                }
                adapter.notifyDataSetChanged();
                // Both indicators are stopped, because this reply may answer either a refresh or a
                // page load.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(GoodsOrderListResponseObject object) {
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
     * 请求支付链接并打开付款二维码页面
     */
    private void PayWeb(String id,String shopName,String memberId,String shopImg) {
        // Only the order id goes to the server; the other arguments are passed to the QR screen as
        // extras.
        PayRequestObject object = new PayRequestObject();
        PayRequestParam param = new PayRequestParam();
        param.setOrderId(id);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1165", new HttpTool.HttpCallBack<PayResponseObject>() {
            @Override
            public void onSuccess(PayResponseObject response) {
                Intent intent = new Intent(getActivity(), OrderQrCodeActivity.class);
                intent.putExtra("orderId",id);
                intent.putExtra("shopName",shopName);
                intent.putExtra("memberId",memberId);
                intent.putExtra("shopImg",shopImg);
                intent.putExtra("link",response.getRecord().getLink());
                // Request code 0x10 lets onActivityResult reload the list when the payment screen
                // returns OK.
                startActivityForResult(intent, 0x10);
            }

            @Override
            public void onError(PayResponseObject object) {
                // On failure only the error message is shown, and no screen opens.
                ToastView.show(object.getErrorMsg());
            }
        });

    }

    @Override
    public void onLoad() {
        // Advances the page before querying. requestSeq is left unchanged, so this page is dropped
        // if a refresh starts meanwhile.
        ++page;
        loadData();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results act. A pending shipment, meaning a stored row with type 1, is checked
        // first and marked as state 3 locally; otherwise a return from the payment screen reloads
        // the whole list.
        if (resultCode == getActivity().RESULT_OK) {
            if (null != orderInfo&&type ==1) {//确认发货
                orderInfo.state = 3;
                adapter.notifyDataSetChanged();
            }else if(requestCode == 0x10){
                onRefresh();
            }
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }
}
