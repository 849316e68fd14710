/*
 * Drives three payment screens under Robolectric against the test server and its database, and
 * each test makes its own customer and, for the last two, its own order. The first test fills the
 * app-wide shop cart, opens the order submission screen and submits it. It then checks the unpaid
 * order row and the emptied cart. The second reads the order's Alipay string from the order list
 * response and pays twice, turning the next Alipay answer to paid in between. The third fetches a
 * pay link and checks that the web screen loads it and returns RESULT_OK on back.
 */
package com.evlavik.xiaozhao.order;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.evlavik.ServerTestBase.Member;
import com.evlavik.action.orders.OrdersTestBase;
import com.evlavik.model.request.goodsorder.GoodsOrderListRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderListRequestParam;
import com.evlavik.model.request.pay.PayRequestObject;
import com.evlavik.model.request.pay.PayRequestParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.PayWebActivity;
import com.evlavik.xiaozhao.activity.mine.GoPayActivity;
import com.evlavik.xiaozhao.activity.shop.SubmitOrderLocalActivity;
import com.evlavik.xiaozhao.fragments.home.FoodMenuFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying: SubmitOrderLocalActivity (the shop menu's order, 1063) handed to Alipay, whose stand-in answers unpaid;
 * GoPayActivity (an order list's 付款 with the order's Alipay string from 1066), unpaid, then paid after the test's
 * own setNextPaid; PayWebActivity on the pay page link that 1165 (PAY_ACTION) gets from the Ping An stand-in.
 */
public class PaymentScreensTest extends OrderAppTestBase {

    @Test
    public void menuOrderForPickUpGoesToAlipayWhichLeavesItUnpaid() throws Exception {
        Member buyer = customer("13900000102");
        // 店铺菜单里加入的商品（FoodMenuFragment 的 + 按商品id存入）
        FoodMenuFragment.GoodsCart goods = new FoodMenuFragment.GoodsCart();
        // The cart entry is keyed by the same id stored in goods.id, and it must be in the
        // app-wide cart before the activity below is built, because the screen reads its lines
        // from there.
        goods.id = rice;
        goods.name = "牛肉粉";
        goods.price = 12f;
        goods.num = 2;
        CustomApplication.getShopCart().put(rice, goods);
        // orderType 0 is pick-up, so the expected total of ¥24.00 is just 12.00 × 2; the 3.00
        // postMoney is not added.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderLocalActivity.class)
                .putExtra("shopId", shopId).putExtra("shopName", "好吃米粉").putExtra("postMoney", 3f)
                .putExtra("freeMoney", 0f).putExtra("startMoney", 0f).putExtra("orderType", 0); // 到店自取
        SubmitOrderLocalActivity screen = Robolectric.buildActivity(SubmitOrderLocalActivity.class, intent).setup().get();
        String shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[提交订单]") && shown.contains("[好吃米粉]") && shown.contains("[牛肉粉  ¥12.00 ×2]")
                && shown.contains("[到店自取]") && shown.contains("[合计：¥24.00]"));

        // Alipay answers unpaid by default here, so submitting creates the order but leaves it
        // unpaid; the screen then finishes on its own, which the next line waits for.
        screen.findViewById(R.id.submit).performClick(); // 支付宝
        assertTrue(waitFor(screen::isFinishing));
        assertEquals("支付未完成，可在我的订单中继续支付", ShadowToast.getTextOfLatestToast());
        // The buyer has only this one order, so each single-value query reads its row: state 0
        // unpaid, ordertype 0 from the intent, and pay_money 24.00 again without postMoney.
        assertEquals("0", query("SELECT state FROM food_orders WHERE member_id = '" + buyer.id + "'"));
        assertEquals("0", query("SELECT ordertype FROM food_orders WHERE member_id = '" + buyer.id + "'"));
        assertEquals("24.00", query("SELECT pay_money FROM food_orders WHERE member_id = '" + buyer.id + "'"));
        // The cart is cleared once the order is submitted, even though it was not paid.
        assertTrue(CustomApplication.getShopCart().isEmpty());
    }

    @Test
    public void goPayIsUnpaidUntilAlipaySaysPaid() throws Exception {
        Member buyer = customer("13900000102");
        // The order is created through command 1063 directly, so only GoPayActivity itself is
        // exercised on screen.
        ok(post("1063", OrdersTestBase.order(buyer, "1", "0", shopId, new String[] { rice, "1" })));
        String orderId = query("SELECT id FROM food_orders WHERE member_id = '" + buyer.id + "'");
        // 订单列表（1066）带着各单的支付宝支付串
        GoodsOrderListRequestParam mine = new GoodsOrderListRequestParam();
        mine.setMemberid(buyer.id);
        GoodsOrderListRequestObject list = as(buyer, new GoodsOrderListRequestObject());
        list.setPagination(firstPage());
        list.setParam(mine);
        // Index 0 is safe because the buyer has exactly one order; its paramStr is the string the
        // screen must hand to Alipay.
        String payInfo = ok(post("1066", list)).getJSONArray("orderList").getJSONObject(0).getString("paramStr");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoPayActivity.class)
                .putExtra("orderId", orderId).putExtra("payInfo", payInfo).putExtra("type", 0);
        GoPayActivity screen = Robolectric.buildActivity(GoPayActivity.class, intent).setup().get();
        String shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[支付订单]") && shown.contains("[订单号：" + orderId + "]"));

        screen.findViewById(R.id.pay_alipay).performClick();
        // With the default unpaid answer the screen shows the cancel toast and stays open, so the
        // user can retry.
        assertTrue(waitFor(() -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!screen.isFinishing());
        // PayTask.orders() records every string passed to Alipay; its last entry must equal
        // payInfo, so the screen passes the 1066 string unchanged.
        assertEquals(payInfo, PayTask.orders().get(PayTask.orders().size() - 1));

        // Only the next pay call is switched to paid, so the second click on the same open screen
        // succeeds.
        PayTask.setNextPaid(true);
        screen.findViewById(R.id.pay_alipay).performClick();
        assertTrue(waitFor(screen::isFinishing));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // On success the screen finishes with RESULT_OK and returns the orderId in its result
        // intent for the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(orderId, shadowOf(screen).getResultIntent().getStringExtra("orderId"));
    }

    @Test
    public void payWebShowsThePayPageOfTheOrder() throws Exception {
        Member buyer = customer("13900000102");
        ok(post("1063", OrdersTestBase.order(buyer, "1", "0", shopId, new String[] { rice, "1" })));
        String orderId = query("SELECT id FROM food_orders WHERE member_id = '" + buyer.id + "'");
        PayRequestParam param = new PayRequestParam();
        param.setOrderId(orderId);
        PayRequestObject pay = as(buyer, new PayRequestObject());
        pay.setParam(param);
        // Command 1165 answers with a record whose link field is the pay page address for this
        // order.
        String link = ok(post("1165", pay)).getJSONObject("record").getString("link");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayWebActivity.class).putExtra("link", link);
        PayWebActivity screen = Robolectric.buildActivity(PayWebActivity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.web_view);
        // The WebView's last loaded URL must equal the link exactly, so the screen loads the extra
        // without changing it.
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        // The link must start with the test server's base address and the path named here.
        assertTrue(link, link.startsWith(com.evlavik.ServerTestBase.BASE + "/stub/pingan/"));

        // Pressing back finishes the screen with RESULT_OK, although nothing on the page was paid.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
