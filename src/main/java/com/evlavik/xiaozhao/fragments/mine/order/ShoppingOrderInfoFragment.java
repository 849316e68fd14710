/*
 * Fetches one goods order by its id from the server and shows it: shop, fees, discounts, buyer,
 * payment, courier details and one row per item. newInstance puts the id in the arguments,
 * onCreate reads it and builds the HttpTool, and onCreateView binds the views before loadData
 * posts the request. The success callback copies the response into an OrderInfo, toggles the
 * discount rows, then fills the text views and rebuilds the item rows. Click handling stays inert
 * until that OrderInfo exists. The contact popup is built on first use and reused, and it reads
 * the shop fields copied into this fragment when the popup opens.
 */
package com.evlavik.xiaozhao.fragments.mine.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlavik.model.request.goodsorder.GoodsOrderInfoRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderInfoRequestParam;
import com.evlavik.model.response.goodsOrders.GoodsDetailsResponeParam;
import com.evlavik.model.response.goodsOrders.GoodsOrderInfoResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderInfoResponseParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.home.FoodShopActivity;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.CommonBottomPopup;
import com.evlavik.xiaozhao.view.Dialog;
import com.evlavik.xiaozhao.view.ToastView;
import com.evlavik.xiaozhao.view.chatTitleName;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.LinkedList;
import java.util.List;

/**
 * This fragment is the single click listener for the views that initView registers; popup rows get
 * their own anonymous listeners.
 */
public class ShoppingOrderInfoFragment extends Fragment implements
        View.OnClickListener {

    /**
     * Bundle key used by newInstance to store the order id and by onCreate to read it back.
     */
    private static final String ARG_PARAM1 = "orderId";

    private TextView shopNameView, sendTypeView, psfView, orderMoneyView, payMoneyView,
    nameView, phoneView, addressView, orderCodeView, orderDateView, orderPayTypeView,
            expect_time, distribution_name, phone, orderInfoView;
    private LinearLayout linearLayout;
    private LinearLayout ll_coupon_money;
    private TextView tv_coupon_money;
    private LinearLayout ll_red_packet;
    private TextView tv_red_packet;

    /**
     * Stays null when the fragment has no arguments, and is then sent as-is in the request param.
     */
    private String orderId;

    /**
     * Null until the order request succeeds, so onClick ignores every tap made before the data
     * arrives.
     */
    private OrderInfo orderInfo;

    private HttpTool httpTool;
    //配送方式描述
    private LinearLayout ll_distribution, ll_distribution_info_0, ll_distribution_info_1;
    private TextView tv_shop_name, tv_shop_address, tv_user_name, tv_user_address;
    private TextView contact;

    /**
     * shopPhone, shopMemberId and shopMemberName are copied from orderInfo on each
     * customer-service tap; the popup handlers read these fields, not orderInfo, so the copy must
     * happen before the popup is shown. The empty default makes the chat row do nothing.
     */
    String shopPhone = "";
    String shopMemberId = "";
    String shopMemberName = "";

    private TextView tv_sendfee, tv_kf_phone, tv_kd_coder, tv_kd_name;
    private LinearLayout ll_kd;

    public ShoppingOrderInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param orderId id of the order to show
     * @return A new instance of fragment ShoppingOrderInfoFragment.
     */
    public static ShoppingOrderInfoFragment newInstance(String orderId) {
        // The id travels in the arguments Bundle, which Android restores when it recreates the
        // fragment, so it is not lost with the instance.
        ShoppingOrderInfoFragment fragment = new ShoppingOrderInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderId = getArguments().getString(ARG_PARAM1);
        }
        httpTool = HttpTool.newInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_shopping_order_info, container, false);
        // initView must run first because the network callback writes straight into the bound
        // views. The request is sent on every view creation, so a fragment returning from the back
        // stack fetches the order again.
        initView(contentView);
        loadData();
        return contentView;
    }


    private void initView(View contentView) {

        shopNameView = (TextView) contentView.findViewById(R.id.shop_name);
        linearLayout = (LinearLayout) contentView.findViewById(R.id.list_view);
        sendTypeView = (TextView) contentView.findViewById(R.id.send_type);
        tv_sendfee = (TextView) contentView.findViewById(R.id.tv_sendfee);
        psfView = (TextView) contentView.findViewById(R.id.psf);
        ll_coupon_money = (LinearLayout)contentView.findViewById(R.id.ll_coupon_money);
        tv_coupon_money = (TextView)contentView.findViewById(R.id.tv_coupon_money);
        ll_red_packet = (LinearLayout)contentView.findViewById(R.id.ll_red_packet);
        tv_red_packet = (TextView)contentView.findViewById(R.id.tv_red_packet);
        orderMoneyView = (TextView) contentView.findViewById(R.id.order_money);
        payMoneyView = (TextView) contentView.findViewById(R.id.pay_money);
        nameView = (TextView) contentView.findViewById(R.id.user_name);
        phoneView = (TextView) contentView.findViewById(R.id.user_phone);
        addressView = (TextView) contentView.findViewById(R.id.user_address);
        orderCodeView = (TextView) contentView.findViewById(R.id.order_code);
        orderDateView = (TextView) contentView.findViewById(R.id.order_date);
        orderPayTypeView = (TextView) contentView.findViewById(R.id.order_pay_type);
        orderInfoView = (TextView) contentView.findViewById(R.id.order_info);
        expect_time = contentView.findViewById(R.id.expect_time);
        distribution_name = contentView.findViewById(R.id.distribution_name);
        phone = contentView.findViewById(R.id.phone);
        contact = contentView.findViewById(R.id.contact);
        ll_distribution = contentView.findViewById(R.id.ll_distribution);
        ll_distribution_info_0 = contentView.findViewById(R.id.ll_distribution_info_0);
        ll_distribution_info_1 = contentView.findViewById(R.id.ll_distribution_info_1);
        tv_shop_name = contentView.findViewById(R.id.tv_shop_name);
        tv_shop_address = contentView.findViewById(R.id.tv_shop_address);
        tv_user_name = contentView.findViewById(R.id.tv_user_name);
        tv_user_address = contentView.findViewById(R.id.tv_user_address);
        ll_kd = contentView.findViewById(R.id.ll_kd);
        tv_kd_coder = contentView.findViewById(R.id.tv_kd_coder);
        tv_kd_name = contentView.findViewById(R.id.tv_kd_name);
        tv_kf_phone = contentView.findViewById(R.id.tv_kf_phone);
        // Only the first distribution info block is shown; no method in this class changes these
        // three visibilities later.
        ll_distribution_info_0.setVisibility(View.VISIBLE);
        ll_distribution_info_1.setVisibility(View.GONE);
        ll_distribution.setVisibility(View.GONE);
        // Only these three views send clicks to onClick.
        shopNameView.setOnClickListener(this);
        contact.setOnClickListener(this);
        tv_kf_phone.setOnClickListener(this);


        kdCodeBar = contentView.findViewById(R.id.kd_code_label);
    }


    private TextView kdCodeBar;

    @Override
    public void onClick(View v) {
        // Taps before the order has loaded are dropped, because every branch below reads
        // orderInfo.
        if (orderInfo == null)
            return;
        switch (v.getId()) {
            case R.id.shop_name:
                FoodShopActivity.startFoodShopActivity(getActivity(), orderInfo.shopId, orderInfo.shopName);
                break;
            case R.id.contact:
                // The call dialog appears only when the courier phone is non-empty after
                // avoidNull; otherwise the tap does nothing.
                if (!StringUtils.avoidNull(orderInfo.legworkPhone).equals("")) {
                    showCallDialog(orderInfo.legworkPhone);
                }
                break;
            case R.id.kd_tel:
                Intent server = new Intent(Intent.ACTION_DIAL, Uri
                        .parse("tel:" + orderInfo.kdTel));
                server.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(server);
                break;
            case R.id.tv_kf_phone:
                // Refresh the fields the popup listeners read, so a reused popup always acts on
                // the current order.
                shopPhone = StringUtils.avoidNull(orderInfo.shopPhone);
                shopMemberId = StringUtils.avoidNull(orderInfo.shopMemberId);
                shopMemberName = StringUtils.avoidNull(orderInfo.shopPhone);
                // The popup is created once and reused; later taps just show it again over the
                // activity's decor view.
                if (null != chatPopup) {
                    chatPopup.show(getActivity().getWindow().getDecorView());
                    break;
                }
                // First tap: build the popup lazily, then show it.
                initPop();
                chatPopup.show(getActivity().getWindow().getDecorView());
                break;
        }
    }

    /**
     * Wraps the order id in the request param and posts it; the result arrives in onSuccess or
     * onError below.
     */
    private void loadData() {
        GoodsOrderInfoRequestObject requestObject = new GoodsOrderInfoRequestObject();
        GoodsOrderInfoRequestParam param = new GoodsOrderInfoRequestParam();
        param.setOrderid(orderId);
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1065", new HttpTool.HttpCallBack<GoodsOrderInfoResponseObject>() {
            @Override
            public void onSuccess(GoodsOrderInfoResponseObject respone) {

                GoodsOrderInfoResponseParam p = respone.getRecord();
                orderInfo = new OrderInfo();
                orderInfo.shopName = p.getShopname();
                orderInfo.shopaddr = p.getShopaddr();
                orderInfo.psf = p.getSendFee().floatValue();
                orderInfo.freeSendFee = p.getFreeSendFee();

                // If FloatavoidNull throws for either discount, the amount falls back to 0, which
                // also hides its row further down.
                try {
                    orderInfo.pay_red_packet = StringUtils.FloatavoidNull(p.getPay_red_packet());
                }catch(Exception e){
                    e.printStackTrace();
                    orderInfo.pay_red_packet = 0.00f;
                }
              try{
                  orderInfo.couponMoney = StringUtils.FloatavoidNull(p.getCouponMoney());
                }catch(Exception e){
                  e.printStackTrace();
                  orderInfo.couponMoney = 0.00f;
                }
                orderInfo.orderMoney = p.getTotalPrice();
                orderInfo.payMoney = p.getPayMoney();
                orderInfo.name = p.getMemberName();
                orderInfo.sendType = p.getType();
                orderInfo.phone = p.getPhone();
                orderInfo.address = p.getAddr();
                orderInfo.orderCode = p.getOrderid();
                orderInfo.orderDate = p.getCreateDate();
                orderInfo.orderPayType = p.getPayType();
//                0微信支付  1支付宝 2钱包支付 7红包支付 其他现金支付
                orderInfo.legworkId = p.getLegworkId();
                orderInfo.legworkName = p.getLegworkName();
                orderInfo.legworkPhone = p.getLegworkPhone();
                orderInfo.shopPhone = p.getShopphone();
                orderInfo.shopMemberId = p.getShopMemberId();
                orderInfo.shopMemberName = p.getShopphone();
                // Converts the raw pay-type code into a display label: "1", "0", "2" and "7" each
                // get their own label, and any other value, including null, gets the cash label.
                // After this step orderPayType holds text for display, not a code.
                if(TextUtils.equals("1",orderInfo.orderPayType)){//支付宝
                    orderInfo.orderPayType = "支付宝";
                }else if(TextUtils.equals("0",orderInfo.orderPayType)){//微信
                    orderInfo.orderPayType = "微信支付";
                }else if(TextUtils.equals("2",orderInfo.orderPayType)){//钱包
                    orderInfo.orderPayType = "钱包支付";
                }else if(TextUtils.equals("7",orderInfo.orderPayType)){//红包
                    orderInfo.orderPayType = "红包支付";
                }else{//现金
                    orderInfo.orderPayType = "现金支付";
                }
                orderInfo.shopId = p.getShopid();
                orderInfo.kdTel = p.getKfPhone();
                orderInfo.kdCode = p.getKdCode();
                orderInfo.kdName = p.getKdName();
                orderInfo.info = p.getInfo();
                // A discount row is shown only for a positive amount. For example, couponMoney 0
                // hides the coupon row, while 3.5 shows it; a negative value also hides it.
                if(orderInfo.pay_red_packet<=0){
                    ll_red_packet.setVisibility(View.GONE);
                }else{
                    ll_red_packet.setVisibility(View.VISIBLE);
                }
                if(orderInfo.couponMoney<=0){
                    ll_coupon_money.setVisibility(View.GONE);
                }else{
                    ll_coupon_money.setVisibility(View.VISIBLE);
                }
                // A new list is built for each response, so a repeated load never appends
                // duplicate rows. A null or empty goods list leaves it empty, and addGoodsView
                // then only clears the container.
                orderInfo.list = new LinkedList<>();
                List<GoodsDetailsResponeParam> goods = p.getGoodsList();
                if (goods != null && goods.size() > 0) {
                    for (GoodsDetailsResponeParam description : goods) {
                        GoodsInfo info = new GoodsInfo();
                        info.name = description.getProname();
                        info.num = description.getNum();
                        info.price = description.getPrice();
                        info.skuname = description.getSkuInfo();
                        info.img = description.getProimg();
                        orderInfo.list.add(info);
                    }
                }

                // Text fields are filled first, then the item rows are rebuilt from
                // orderInfo.list.
                updateView();
                addGoodsView(orderInfo.list);
            }

            @Override
            public void onError(GoodsOrderInfoResponseObject respone) {
                // On failure, only the server's error message is shown; orderInfo keeps its
                // previous value, null on first load, so taps stay ignored.
                ToastView.show(respone.getErrorMsg());
            }
        });
    }

    /**
     * Copies every OrderInfo field into its view. The double fees go through numberFormat, and the
     * float amounts go through floatFormat with a "¥" prefix.
     */
    private void updateView() {
        shopNameView.setText(orderInfo.shopName);
        // The postage label wraps the free-postage threshold, so the reader sees the amount at
        // which postage is waived.
        tv_sendfee.setText("邮费（" + NumberFormatTool.numberFormat(orderInfo.freeSendFee) + "包邮)");
        psfView.setText("¥" + NumberFormatTool.numberFormat(orderInfo.psf));
        tv_red_packet.setText("¥" + NumberFormatTool.floatFormat(orderInfo.pay_red_packet));
        tv_coupon_money.setText("¥" + NumberFormatTool.floatFormat(orderInfo.couponMoney));
        orderMoneyView.setText("总计¥" + NumberFormatTool.floatFormat(orderInfo.orderMoney));
        payMoneyView.setText("¥" + NumberFormatTool.floatFormat(orderInfo.payMoney));
        nameView.setText(orderInfo.name);
        phoneView.setText(orderInfo.phone);
        addressView.setText(orderInfo.address);
        orderCodeView.setText(orderInfo.orderCode);
        orderDateView.setText(orderInfo.orderDate);
        orderPayTypeView.setText(orderInfo.orderPayType);
        orderInfoView.setText(orderInfo.info);

        distribution_name.setText(orderInfo.legworkName); //配送员昵称
        phone.setText(orderInfo.legworkPhone);//配送员电话

        tv_shop_name.setText(orderInfo.shopName);//商家名称
        tv_shop_address.setText(orderInfo.shopaddr);//商家地址

        // Name and phone share one line, separated by two spaces.
        tv_user_name.setText(orderInfo.name + "  " + orderInfo.phone);//用户姓名电话
        tv_user_address.setText(orderInfo.address);//用户地址

        // The courier block is made visible whenever an order loads, whatever its kdCode or kdName
        // values.
        ll_kd.setVisibility(View.VISIBLE);
        tv_kd_coder.setText(orderInfo.kdCode);
        tv_kd_name.setText(orderInfo.kdName);
        tv_kf_phone.setText(orderInfo.kdTel);
    }

    /**
     * Clears old rows, then inflates one row per item in list order, appending each to the
     * container before filling its views.
     */
    private void addGoodsView(List<GoodsInfo> list) {
        linearLayout.removeAllViews();
        for (GoodsInfo userInfo : list) {
            View item = View.inflate(getActivity(), R.layout.activity_down_order_item, null);
            linearLayout.addView(item);
            ImageView goodsImgView = (ImageView) item.findViewById(R.id.goods_img);
            TextView skunameView = (TextView) item.findViewById(R.id.skuname);
            TextView goodsNameView = (TextView) item.findViewById(R.id.goods_name);
            TextView goodsPriceView = (TextView) item.findViewById(R.id.goods_price);
            TextView goodsNumView = (TextView) item.findViewById(R.id.goods_num);
            // A placeholder bitmap is set first. ImageLoader runs only for a non-empty img, so
            // items without an image keep the placeholder.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.color.line);
            goodsImgView.setImageBitmap(bmp);
            if (!TextUtils.isEmpty(userInfo.img))
                ImageLoader.getInstance().displayImage(userInfo.img, goodsImgView);
            goodsNameView.setText(userInfo.name);
            skunameView.setText(userInfo.skuname);
            goodsPriceView.setText("¥" + NumberFormatTool.floatFormat(userInfo.price));
            // The quantity is shown with a multiplication sign; num 2 shows as "×2".
            goodsNumView.setText("×" + userInfo.num);
        }
    }

    /**
     * Display values for one ordered item, filled from one GoodsDetailsResponeParam in onSuccess.
     */
    private class GoodsInfo {
        String id;
        String name;
        int num;
        float price;
        String skuname;
        String img;
    }

    /**
     * Flattened copy of the order response, shared by updateView, addGoodsView and the click
     * handlers. It replaces the whole object on each successful load.
     */
    private class OrderInfo {
        String shopName;
        String shopaddr;
        String sendType;
        double psf;
        double freeSendFee;//包邮
        float orderMoney;
        //红包抵消金额
        float pay_red_packet;
        //优惠卷抵消金额
        float couponMoney;
        float payMoney;
        String name;
        String phone;
        String address;
        String orderCode;
        String orderDate;
        String orderPayType;
        String info;
        List<GoodsInfo> list;

        String shopId;
        String legworkId;
        String legworkName;
        String legworkPhone;

        String shopPhone;

        String shopMemberId;
        String shopMemberName;

        String kdCode;
        String kdName;
        String kdTel;
    }

    /**
     * Shows the number as the dialog message, and confirm opens the dialer with it pre-filled.
     * ACTION_DIAL only opens the dialer, so the user still places the call. The parameter is final
     * because the confirm listener captures it.
     */
    private void showCallDialog(final String Phone) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessage(Phone);
        dialog.setConfirmText("呼叫");
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent server = new Intent(Intent.ACTION_DIAL, Uri
                        .parse("tel:" + Phone));
                server.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(server);
                // The dialog is closed after the dialer intent starts, so returning to the app
                // shows the order again, not the prompt.
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Null until the first customer-service tap, then kept for the fragment's lifetime and reused
     * by onClick.
     */
    private CommonBottomPopup chatPopup;

    /**
     * 初始化联系菜单
     */
    private void initPop() {
        // Inflated with no parent, because the popup supplies its own window.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_contact, null);
        chatPopup = new CommonBottomPopup(getActivity(), contentView);
        // A tap outside the popup dismisses it.
        chatPopup.setOutsideClickable(true);
        LinearLayout ll_on_line = contentView.findViewById(R.id.ll_on_line);
        LinearLayout ll_phone = contentView.findViewById(R.id.ll_phone);

        ll_on_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row closes the popup before acting, so it never stays open behind the chat
                // screen or the call dialog.
                if (chatPopup.isShowing())
                    chatPopup.dismiss();
                // Without a shop member id there is no conversation target, so the row only closes
                // the popup.
                if (shopMemberId.equals(""))
                    return;
                chatTitleName.setName(StringUtils.avoidNull(shopMemberName));
                // Before opening chat, publishes the logged-in user's identity from the saved
                // profile. The nickname falls back to the phone when empty, and a null face gives
                // a null avatar URI, so the shop sees who is writing.
                if (RongIM.getInstance() != null) {
                    UserInfoResponseParam user = SaveObjectTool.openUserInfoResponseParam();
                    String userName = StringUtils.avoidNull(user.getNickname());
                    if (userName.equals(""))
                        userName = StringUtils.avoidNull(user.getPhone());
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(user.getMemberId(), userName, user.getFace() == null ? null : Uri.parse(user.getFace())));
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                }
                // Opens a private conversation targeted at the shop member id, with the shop phone
                // passed as the conversation title.
                RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, shopMemberId, shopPhone);
            }
        });
        ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatPopup.isShowing())
                    chatPopup.dismiss();
                // When no service phone is known, a toast says so and no dialog opens; otherwise
                // the call dialog is shown with kdTel.
                if (StringUtils.avoidNull(orderInfo.kdTel).equals("")) {
                    ToastView.show(getString(R.string.No_telephone));
                    return;
                }
                if (!StringUtils.avoidNull(orderInfo.kdTel).equals("")) {
                    showCallDialog(orderInfo.kdTel);
                }
            }
        });
    }
}
