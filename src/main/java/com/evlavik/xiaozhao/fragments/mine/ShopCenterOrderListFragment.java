/*
 * Shows a paged list of one shop's goods orders, loaded from the server ten rows at a time, with a
 * nested row for each goods item. newInstance stores the shop id, shop type, order state, shop
 * image and index as arguments. onCreate reads them back and builds the adapter, and onCreateView
 * wires the refresh layout and starts the first load. onRefresh resets paging and clears the list,
 * onLoad advances the page, and both call loadData, which appends converted OrderInfo rows. Row
 * buttons confirm orders or shipments, or open the shipping and pay screens; onActivityResult then
 * updates the list using the orderInfo and type fields those clicks set.
 */
package com.evlavik.xiaozhao.fragments.mine;

import android.app.Activity;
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
 * Serves as both the pull-to-refresh listener (onRefresh) and the load-more listener (onLoad) for
 * its RefreshLayout.
 */
public class ShopCenterOrderListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener{

    private HttpTool httpTool;
    private ListView listView;
    private RefreshLayout refreshLayout;

    /**
     * Argument keys shared by newInstance and onCreate; the index key is written as a plain
     * literal in both places, so the two must stay in step.
     */
    private static final String SHOP_ID = "shopId";
    private static final String SHOP_TYPE = "shopType";
    private static final String STATE = "state";
    private static final String IMG = "shopImg";
    private String shopId;//用于查询的商家id
    private String shopImg;//商家图片
    private int shopType;
    /**
     * With -1, loadData leaves the state filter unset when curposition is 0 or 1.
     */
    private int state;//订单状态 ,如果为-1表示该商家所有的状态
    /**
     * Compared with the index of each ShopCenterEvent, so only the matching fragment reloads
     * itself.
     */
    private int index;
    /**
     * Selects the order type filter in loadData: 0 gives "4", 1 gives "2", 2 gives "3". Any other
     * value leaves ordertype unset. It stays 0 until the first event arrives.
     */
    private int curposition;

    private ArrayList<OrderInfo> dataList;
    private CustomBaseAdapter<OrderInfo> adapter;
    /**
     * Set to 1 by onRefresh and incremented by onLoad before each further request.
     */
    private int page;
    /**
     * Empty on a refresh, then replaced by the value in each list response and sent with the next
     * page request.
     */
    private String firstQueryTime;

    /**
     * The row whose shipping screen was opened; onActivityResult marks it in place when type is 1.
     */
    private OrderInfo orderInfo;
    private int type;//记录点击的操作 ，0去支付，1跳转发货页
    /**
     * Holds the id of the order last sent to payment.
     */
    private String OrderId;



    /**
     * The shop argument is stored under the image key and read back as shopImg, which PayWeb later
     * passes to the QR screen.
     */
    public static ShopCenterOrderListFragment newInstance(String shopId,int shopType, int state,String shop,int index) {
        ShopCenterOrderListFragment fragment = new ShopCenterOrderListFragment();
        Bundle args = new Bundle();
        args.putString(SHOP_ID, shopId);
        args.putInt(SHOP_TYPE, shopType);
        args.putString(IMG,shop);
        args.putInt(STATE, state);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(ShopCenterEvent shopCenterEvent) {
        // curposition is updated on every event, even when the index does not match, so a fragment
        // that skips the reload still uses the new order type on its next load.
        curposition=shopCenterEvent.getType();
        if (index==shopCenterEvent.getIndex()) {
            onRefresh();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shopId = getArguments().getString(SHOP_ID);
            shopImg = getArguments().getString(IMG);
            shopType= getArguments().getInt(SHOP_TYPE);
            state = getArguments().getInt(STATE);
            index= getArguments().getInt("index");
        }
        // The adapter and dataList are created here, before onCreateView runs, because initView
        // attaches the adapter and onRefresh clears dataList.
        httpTool=HttpTool.newInstance(getActivity());
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_center_order_list, container, false);
        initView(view);
        // Each new view starts again from page 1. initView must run first because onRefresh calls
        // refreshLayout.setRefreshing.
        onRefresh();
        return view;
    }

    private void initView(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.list_view);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
    }

    //初始化适配器
    private void initAdapter() {
        dataList = new ArrayList<>();
        // bindView runs for every visible row and fills recycled item views from one OrderInfo.
        adapter = new CustomBaseAdapter<OrderInfo>(dataList, R.layout.fragment_shop_center_order_list_item) {
            @Override
            public void bindView(ViewHolder holder, final OrderInfo obj) {
                TextView shopName = (TextView) holder.getView(R.id.shop_name);
                TextView orderState = (TextView) holder.getView(R.id.order_state);
                final LinearLayout orderList = (LinearLayout) holder.getView(R.id.order_list);
                TextView orderDate = (TextView) holder.getView(R.id.order_date);
                TextView orderPrice = (TextView) holder.getView(R.id.order_price);
               final LinearLayout actionBar = (LinearLayout) holder.getView(R.id.action_bar);
                TextView returnPrice = (TextView) holder.getView(R.id.return_price);
                final Button yesAction= (Button) holder.getView(R.id.yes_action);

                // Shows the phone alone when memberName is null; for a name "abc" it shows the
                // phone followed by "(abc)".
                shopName.setText(obj.memberPhone + (obj.memberName==null?"":"("+obj.memberName+")"));
                orderDate.setText(obj.date);
                // Amounts are formatted by NumberFormatTool and prefixed with the yuan sign; the
                // second line shows the redeemable return amount.
                orderPrice.setText("¥"+ NumberFormatTool.floatFormat(obj.price));
                returnPrice.setText("¥"+ NumberFormatTool.floatFormat(obj.returnPrice));
             // 0-待付款 1-待确认  2-待发货 3-待收货 4-已完成 5-已取消 6待接单 7取货中 8配送中
                addGoodsView(orderList,obj.list);
                // Hidden by default so a recycled row does not keep a previous row's bar. Only
                // states 1 and 2 show the bar and its button.
                actionBar.setVisibility(View.GONE);
                switch (obj.state){
                    case 0:
                        orderState.setText("待付款");
                        break;
                    case 1:
                        orderState.setText("待确认");
                        actionBar.setVisibility(View.VISIBLE);
                        yesAction.setVisibility(View.VISIBLE);
                        yesAction.setText("确认订单");
                        break;
                    case 2:
                        actionBar.setVisibility(View.VISIBLE);
                        yesAction.setVisibility(View.VISIBLE);
                        yesAction.setText("确认发货");
                        orderState.setText("待发货");
                        break;
                    case 3:
                        orderState.setText("待收货");
                        break;
                    case 4:
                        orderState.setText("已完成");
                        break;
                    case 5:
                        orderState.setText("已取消");
                        break;
                    case 6:
                        orderState.setText("待接单");
                        actionBar.setVisibility(View.GONE);
                        yesAction.setVisibility(View.GONE);
                        break;
                    case 7:
                        orderState.setText("取货中");
                        actionBar.setVisibility(View.GONE);
                        yesAction.setVisibility(View.GONE);
                        break;
                    case 8:
                        orderState.setText("配送中");
                        actionBar.setVisibility(View.GONE);
                        yesAction.setVisibility(View.GONE);
                        break;
                }
                // Chooses the action by state first: state 0 starts payment and state 1 asks to
                // confirm the order. Any other state is then split by sendType: "2" (express)
                // confirms shipment directly, and other values open the shipping screen.
                yesAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                         //0-待付款 1-待确认 2-待发货 3-待收货 4-已完成 5-已取消 6待接单 7取货中 8配送中
                        if (obj.state == 0) {
                               //去支付
                            OrderId=obj.id;
                            // type 0 tells onActivityResult to skip the in-place update, so a
                            // RESULT_OK with request code 16 triggers a full refresh.
                            type=0;
                            PayWeb(obj.id,obj.shopName,obj.memberId,shopImg);
                           /*
                                跳转获取二维码
                            */


                        }else  if (obj.state == 1) {
                            //提供确认订单
                            final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                                    .setTitle("提示信息")
                                    .setMessage("确认订单?")
                                    .setCancelable(false)
                                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    })
                                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialogInterface, int i) {
                                            GoodsOrderEditRequestObject obj1=new GoodsOrderEditRequestObject();
                                            GoodsOrderEditRequestParam param=new GoodsOrderEditRequestParam();
                                            // A successful edit moves the order to 2 (awaiting
                                            // shipment). The local copy is updated as well, so the
                                            // row re-renders with the confirm-shipment button and
                                            // no reload is needed.
                                            param.setState("2");   // 0-待付款 1-待确认 2-待发货 3-待收货 4-已完成 5-已取消 6待接单 7取货中 8配送中
                                            param.setOrderId(Long.valueOf(obj.id));
                                            obj1.setParam(param);
                                            showProgressDialog("请求中...");
                                            httpTool.post(obj1, "http://203.0.113.10:8080/interface/do?c=1064", new HttpTool.HttpCallBack<ResponseBaseObject>() {
                                                @Override
                                                public void onSuccess(ResponseBaseObject response) {
                                                    dismissProgressDialog();
                                                    ToastView.show("修改成功！");
                                                    obj.state=2;
                                                    // This is the anonymous adapter's own
                                                    // notifyDataSetChanged, which redraws the changed
                                                    // row.
                                                    notifyDataSetChanged();
                                                }
                                                @Override
                                                public void onError(ResponseBaseObject obj) {
                                                    dismissProgressDialog();
                                                    ToastView.show(obj.getErrorMsg());
                                                }
                                            });
                                            // The confirm dialog closes as soon as the request is
                                            // posted; the progress dialog covers the wait for the
                                            // response.
                                            dialogInterface.dismiss();
                                        }
                                    })
                                    .create();
                            dialog.show();
                            // AlertDialog only creates its buttons when show() is called, so these
                            // lookups must follow dialog.show().
                            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                            positiveButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                            negativeButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));


                        }else if(obj.sendType.equals("2"))
                        {
                            //快递订单，确认发货
                              final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                                .setTitle("提示信息")
                                .setMessage("确认发货?")
                                .setCancelable(false)
                                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                })
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialogInterface, int i) {
                                        GoodsOrderEditRequestObject obj1=new GoodsOrderEditRequestObject();
                                        GoodsOrderEditRequestParam param=new GoodsOrderEditRequestParam();
                                        // On success the order moves to 3 (awaiting receipt)
                                        // locally too. That state hides the action bar on the next
                                        // bind.
                                        param.setState("3");   // 0-待付款 1-待确认 2-待发货 3-待收货 4-已完成 5-已取消 6待接单 7取货中 8配送中
                                        param.setOrderId(Long.valueOf(obj.id));
                                        obj1.setParam(param);
                                        showProgressDialog("请求中...");
                                        httpTool.post(obj1, "http://203.0.113.10:8080/interface/do?c=1064", new HttpTool.HttpCallBack<ResponseBaseObject>() {
                                            @Override
                                            public void onSuccess(ResponseBaseObject response) {
                                                dismissProgressDialog();
                                                ToastView.show("修改成功！");
                                                obj.state=3;
                                                notifyDataSetChanged();
                                            }
                                            @Override
                                            public void onError(ResponseBaseObject obj) {
                                                dismissProgressDialog();
                                                ToastView.show(obj.getErrorMsg());
                                            }
                                        });
                                        dialogInterface.dismiss();
                                    }
                                })
                                .create();
                                dialog.show();
                                Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                                positiveButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                                negativeButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));

                        } else
                        {
                            //确认配送
                            orderInfo=obj;
                            type=1;
                            ShopCenterOrderFHActivity.startShopCenterOrderFHActivity(getActivity(),obj.id,shopType);
                        }
                    }
                });
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A tap on a row opens a detail screen based on sendType: "0" goes to
                        // OrderInfoActivity, "1" to LocalOrderInfoActivity with "0", and any other
                        // value (express) to ShoppingOrderInfoActivity with the order's first
                        // goods item.
                        if (obj.sendType.equals("0")) {
                            OrderInfoActivity.startOrderInfoActivity(getActivity(), obj.id);
                        } else if(obj.sendType.equals("1")){
                            LocalOrderInfoActivity.startLocalOrderInfoActivity(getActivity(), obj.id, "0");
                        }else
                        {  //快递
                            ShoppingOrderInfoActivity.startShoppingOrderInfoActivity(getActivity(), obj.id,obj.list.get(0));
                        }
                    }
                });
            }
        };
    }
    /**
     * Clears the container, then inflates and adds one item view per goods entry. An empty list
     * leaves the container empty.
     */
    private void addGoodsView(LinearLayout orderList, List<GoodsInfo> list) {
        orderList.removeAllViews();
        for(GoodsInfo goodsInfo:list){
            View goodsItemView=View.inflate(getActivity(), R.layout.activity_down_order_item,null);
            orderList.addView(goodsItemView);
            ImageView img= (ImageView) goodsItemView.findViewById(R.id.goods_img);
            TextView name= (TextView) goodsItemView.findViewById(R.id.goods_name);
            TextView price= (TextView) goodsItemView.findViewById(R.id.goods_price);
            TextView num= (TextView) goodsItemView.findViewById(R.id.goods_num);

            // A placeholder decoded from the line colour resource is set first. ImageLoader
            // replaces it asynchronously only when an image URL is present; otherwise the
            // placeholder stays.
            img.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.color.line));
            if (!TextUtils.isEmpty(goodsInfo.getImg())) {
                ImageLoader.getInstance().displayImage(goodsInfo.getImg(), img);
            }
            name.setText(goodsInfo.getName());
            price.setText("¥"+NumberFormatTool.floatFormat(goodsInfo.getPrice()));
            // A quantity of 2 is shown as "×2".
            num.setText("×"+goodsInfo.getNum());
        }
    }
    /**
     * The list is cleared and redrawn before the request is sent, so it shows empty while the
     * first page loads.
     */
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        dataList.clear();
        adapter.notifyDataSetChanged();
        firstQueryTime = "";
        page = 1;
        loadData();
    }

    private void loadData() {
        GoodsOrderListRequestObject orderList=new GoodsOrderListRequestObject();
        PaginationBaseObject baseObject=new PaginationBaseObject();
        baseObject.setFirstQueryTime(firstQueryTime);
        baseObject.setPage(page);
        // Each page asks for 10 rows; onLoad fetches the next 10 by raising page.
        baseObject.setRows(10);
        orderList.setPagination(baseObject);

        GoodsOrderListRequestParam param=new GoodsOrderListRequestParam();
        param.setShopid(shopId);

          // When curposition is 2 the state is remapped rather than passed through: 1 sends "", 2
          // sends "2", and any other value (including -1) sends "4".
          if(curposition==0)
        {
            param.setOrdertype("4");
            if (state != -1) {
                param.setState(state+"");
            }
        }else if(curposition==1)
        {
            param.setOrdertype("2");
            if (state != -1) {
                param.setState(state+"");
            }
        }else if(curposition==2)
        {
            param.setOrdertype("3");
            if(state==1)
            {
                param.setState("");
            }else if(state==2){
                param.setState("2");
            } else {
                param.setState("4");
            }
        }
        orderList.setParam(param);
        httpTool.post(orderList, "http://203.0.113.10:8080/interface/do?c=1066", new HttpTool.HttpCallBack<GoodsOrderListResponseObject>() {
            @Override
            public void onSuccess(GoodsOrderListResponseObject obj) {
                // The server's first-query time is kept and sent with later pages.
                firstQueryTime = obj.getFirstQueryTime();
                List<GoodsOrderListResponseParam> goodsOrderList = obj.getOrderList();
                for(GoodsOrderListResponseParam goodsOrder:goodsOrderList){
                    OrderInfo orderInfo=new OrderInfo();
                    orderInfo.shopName=goodsOrder.getShopname();
                    // The state arrives as a string and is parsed to the int used by bindView's
                    // switch; a non-numeric value makes parseInt throw NumberFormatException.
                    orderInfo.state= Integer.parseInt(goodsOrder.getState());
                    orderInfo.date=goodsOrder.getCreateDate();
                    orderInfo.price=goodsOrder.getTotalPrice();
                    orderInfo.aliPayInfo=goodsOrder.getParamStr();
                    // type and sendType are both filled from getOrderType, and the click handlers
                    // compare sendType with "0", "1" and "2".
                    orderInfo.type=goodsOrder.getOrderType();
                    orderInfo.pattern= StringUtils.avoidNull(goodsOrder.getPattern());
                    orderInfo.returnPrice=goodsOrder.getReturnMoney();
                    orderInfo.memberId=goodsOrder.getMid();
                    orderInfo.memberName=goodsOrder.getMname();
                    orderInfo.memberPhone=goodsOrder.getMphone();
                    orderInfo.sendType=goodsOrder.getOrderType();
                    orderInfo.id=goodsOrder.getOrderid();

                    // Always assigned a list, even when the response has no goods, so addGoodsView
                    // and the row click always get a list object.
                    orderInfo.list=new LinkedList<>();
                    List<GoodsDetailsResponeParam> responseParams = goodsOrder.getGoodsList();
                    if(responseParams!=null && responseParams.size()>0){
                        for(GoodsDetailsResponeParam responeParam:responseParams){
                            GoodsInfo goodsInfo=new GoodsInfo();
                            goodsInfo.setNum(responeParam.getNum());
                            goodsInfo.setImg(responeParam.getProimg());
                            goodsInfo.setName(responeParam.getProname());
                            goodsInfo.setId(responeParam.getProid());
                            goodsInfo.setPrice(responeParam.getPrice());
                            goodsInfo.setSkuInfo(responeParam.getSkuInfo());
                            goodsInfo.setShopName(goodsOrder.getShopname());
                            orderInfo.list.add(goodsInfo);
                        }
                    }
                    // Rows are appended, so successive pages accumulate; only onRefresh clears the
                    // list.
                    dataList.add(orderInfo);
                }
                adapter.notifyDataSetChanged();
                // Both flags are cleared because the same callback serves pull-to-refresh and
                // load-more.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(GoodsOrderListResponseObject obj) {
                // On error the message is shown and both spinners stop; rows already loaded stay
                // in the list.
                ToastView.show(obj.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }
    /**
     * Posts the order id and, on success, opens OrderQrCodeActivity with the order, shop, member
     * and image details plus the link from the response record.
     */
    private  void PayWeb(final String orderid, final String shopName, final String memberId,final String shopImg){
        PayRequestObject obj=new PayRequestObject();
        PayRequestParam param =new PayRequestParam();
        param.setOrderId(orderid);
        obj.setParam(param);
        httpTool.post(obj, "http://203.0.113.10:8080/interface/do?c=1165",new  HttpTool.HttpCallBack<PayResponseObject>() {
            @Override
            public void onSuccess(PayResponseObject obj) {
                Intent intent=new Intent(getActivity(), OrderQrCodeActivity.class);
                intent.putExtra("orderId",orderid);
                intent.putExtra("shopName",shopName);
                intent.putExtra("memberId" ,memberId);
                intent.putExtra("shopImg",shopImg);
                intent.putExtra("link",obj.getRecord().getLink());
               // Request code 16 is the one onActivityResult checks to reload the list after
               // payment.
               startActivityForResult(intent, 16);
            }

            @Override
            public void onError(PayResponseObject obj) {
                ToastView.show(obj.getErrorMsg());
            }
        });
    }

    @Override
    public void onLoad() {
        // Moves to the next page and loads it; the firstQueryTime kept from the last response goes
        // with the request.
        page++;
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. If orderInfo is set and type is 1, the stored row is set to
        // state 2 locally. Otherwise a result with request code 16 reloads everything. For
        // example, after the shipping screen sets type 1, a later payment resets type to 0, so its
        // result with code 16 reaches onRefresh.
        if(resultCode==Activity.RESULT_OK) {
            if(orderInfo!=null && type==1) {
                orderInfo.state = 2;
                adapter.notifyDataSetChanged();
            }else if(requestCode==16) {
                onRefresh();
            }
        }
    }

    /**
     * Row model built in loadData from each response entry and read by bindView and the click
     * handlers; state holds the parsed order state code.
     */
    private class OrderInfo {
        String shopName;
        int state;
        String date;
        float price;
        String aliPayInfo;
        String type;
        String pattern;
        float returnPrice;   //可抵用的金额
        String memberId;//用户id
        String memberName;//用户名
        String memberPhone;//用户电话
        String sendType;//发货类型 0自取 1配送 2快递
        String id;//订单id
        List<GoodsInfo> list;
    }
}
