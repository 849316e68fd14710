package com.evlavik.xiaozhao.legwork;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.evlavik.model.request.foodShop.FoodShopAddRequestObject;
import com.evlavik.model.request.foodShop.FoodShopAddRequestParam;
import com.evlavik.model.request.goodsorder.GoodsDetailsRequestParam;
import com.evlavik.model.request.goodsorder.GoodsOrderAddRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderAddRequestParam;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestParam;
import com.evlavik.model.request.goodsorder.OrdersDetailsRequestParam;
import com.evlavik.model.request.message.SendMessageByParamsParam;
import com.evlavik.model.request.message.SendMessageByParamsRequestObject;
import com.evlavik.model.request.product.ProductAddRequestObject;
import com.evlavik.model.request.product.ProductAddRequestParam;
import com.evlavik.model.request.userInfo.UpdatePayPwdRequestObject;
import com.evlavik.model.request.userInfo.UpdatePayPwdRequestParam;
import com.evlavik.ServerTestBase;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.home.PushShopOrderActivity;
import com.evlavik.xiaozhao.activity.home.PushUserOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The screens a push message opens from HomeFragment (its stored pushShopId / pushShopType): PushShopOrderActivity,
 * the shop's orders to confirm (ShopCenterOrderListFragment, 1066; 确认订单 is 1064 state 2), and
 * PushUserOrderActivity, the member's orders the shop has taken (ShoppingOrderFragment, 1066).
 */
public class PushOrdersTest extends LegworkTestBase {

    private Member owner;
    private Member buyer;
    private String shopId;
    private String orderId;

    /** A shop (1111, approved by the operator with sql) with one goods (1040, approved), and a wallet-paid order (1063). */
    private void shopWithAPaidOrder() throws Exception {
        owner = member("13900000061");
        FoodShopAddRequestParam shop = new FoodShopAddRequestParam();
        shop.setShopName("好吃米粉");
        shop.setShopTel(owner.phone);
        shop.setShopAddress("中华北路1号");
        shop.setCityId("520100");
        shop.setTownId(TOWN);
        shop.setLat(26.58);
        shop.setLon(106.71);
        shop.setPostMoney(3f);
        shop.setStartMoney(0f);
        shop.setFreeMoney(0f);
        shop.setOrderRatio(0.1f);
        shop.setPayType("0");
        shop.setSendType("0");
        FoodShopAddRequestObject shopRequest = as(owner, new FoodShopAddRequestObject());
        shopRequest.setParam(shop);
        shopId = ok("1111", shopRequest).getJSONObject("record").getString("shopId");
        sql("UPDATE food_shop SET auditstate = '1', pay_status = '1' WHERE id = '" + shopId + "'");

        ProductAddRequestParam goods = new ProductAddRequestParam();
        goods.setShopid(shopId);
        goods.setName("牛肉粉");
        goods.setType("0");
        goods.setPrice(12f);
        goods.setGoodsnum(100);
        goods.setSortnum(1);
        goods.setInfo("牛肉粉介绍");
        goods.setImg("rice.jpg");
        ProductAddRequestObject goodsRequest = as(owner, new ProductAddRequestObject());
        goodsRequest.setParam(goods);
        ok("1040", goodsRequest);
        String goodsId = query("SELECT id FROM shop_goods WHERE shop_id = '" + shopId + "'");
        sql("UPDATE shop_goods SET auditstate = '1' WHERE id = '" + goodsId + "'");

        buyer = member("13900000062");
        SendMessageByParamsParam codeParam = new SendMessageByParamsParam(); // 支付密码：1018 验证码、1163 设置
        codeParam.setMemberId(buyer.id);
        codeParam.setType("0");
        SendMessageByParamsRequestObject codeRequest = as(buyer, new SendMessageByParamsRequestObject());
        codeRequest.setParam(codeParam);
        ok("1018", codeRequest);
        UpdatePayPwdRequestParam pwd = new UpdatePayPwdRequestParam();
        pwd.setCaptch(ServerTestBase.smsCode(buyer.phone));
        pwd.setType("0");
        pwd.setPayPwd("123456");
        UpdatePayPwdRequestObject pwdRequest = as(buyer, new UpdatePayPwdRequestObject());
        pwdRequest.setParam(pwd);
        ok("1163", pwdRequest);
        sql("UPDATE member SET money = 100 WHERE id = '" + buyer.id + "'"); // 已充值的余额

        GoodsDetailsRequestParam item = new GoodsDetailsRequestParam();
        item.setProid(goodsId);
        item.setNum(1);
        OrdersDetailsRequestParam shopOrder = new OrdersDetailsRequestParam();
        shopOrder.setShopid(shopId);
        shopOrder.setInfo("少放辣");
        shopOrder.setProList(Collections.singletonList(item));
        GoodsOrderAddRequestParam order = new GoodsOrderAddRequestParam();
        order.setPaytype("2"); // 余额
        order.setPayPwd("123456");
        order.setOrderType("0");
        order.setOrderList(Collections.singletonList(shopOrder));
        GoodsOrderAddRequestObject orderRequest = as(buyer, new GoodsOrderAddRequestObject());
        orderRequest.setParam(order);
        ok("1063", orderRequest);
        orderId = query("SELECT id FROM food_orders WHERE member_id = '" + buyer.id + "'");
    }

    private static String state(String orderId) throws Exception {
        return query("SELECT state FROM food_orders WHERE id = " + orderId);
    }

    @Test
    public void shopOrdersToConfirm() throws Exception {
        shopWithAPaidOrder();
        login(owner.phone, "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushShopOrderActivity.class)
                .putExtra("shopId", shopId).putExtra("shopType", 0);
        PushShopOrderActivity screen = Robolectric.buildActivity(PushShopOrderActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.list_view);
        String shown = texts(row(list, 0));
        assertTrue(shown, shown.contains("[13900000062(139****0062)]") && shown.contains("[待确认]") && shown.contains("[牛肉粉]")
                && shown.contains("[确认订单]"));

        row(list, 0).findViewById(R.id.yes_action).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 是
        assertTrue(waitFor(() -> {
            try {
                return "2".equals(state(orderId));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));
    }

    @Test
    public void myOrdersTheShopHasTaken() throws Exception {
        shopWithAPaidOrder();
        GoodsOrderEditRequestParam take = new GoodsOrderEditRequestParam(); // 商家接单
        take.setOrderId(Long.valueOf(orderId));
        take.setState("2");
        GoodsOrderEditRequestObject takeRequest = as(owner, new GoodsOrderEditRequestObject());
        takeRequest.setParam(take);
        ok("1064", takeRequest);
        login(buyer.phone, "secret1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushUserOrderActivity.class)
                .putExtra("shopType", 0);
        PushUserOrderActivity screen = Robolectric.buildActivity(PushUserOrderActivity.class, intent).setup().get();
        assertEquals(1, CustomApplication.getAppUserSharedPreferences().getInt("shopType", -1));
        ListView list = screen.findViewById(R.id.list_view);
        String shown = texts(row(list, 0));
        assertTrue(shown, shown.contains("[好吃米粉]") && shown.contains("[牛肉粉]") && shown.contains("[×1]"));
    }
}
