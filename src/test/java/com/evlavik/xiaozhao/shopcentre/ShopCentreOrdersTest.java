/*
 * Drives the shop owner's order screens under Robolectric against the test server. Each test signs
 * in the owner through the app, prepares a customer with a pay password and a balance, and places
 * one paid order through 1063. It then builds an order list and presses the row's action button,
 * checking both the food_orders state and the row's label once the list reloads. The helpers must
 * run in order: ownerSignedIn before any screen is built, buyer before paidOrder, which reads the
 * buyer field. The server answers asynchronously, so every check after a click polls with waitFor.
 */
package com.evlavik.xiaozhao.shopcentre;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.action.orders.OrdersTestBase;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.goodsorder.GoodsOrderAddRequestObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.HomeActivity;
import com.evlavik.xiaozhao.activity.home.PushShopOrderActivity;
import com.evlavik.xiaozhao.activity.mine.ShopCenterOrderListActivity;
import com.evlavik.xiaozhao.activity.mine.order.OrderInfoActivity;
import com.evlavik.xiaozhao.activity.mine.order.ShopCenterOrderFHActivity;
import com.evlavik.xiaozhao.activity.mine.order.ShoppingOrderInfoActivity;
import com.evlavik.xiaozhao.fragments.mine.ShopCenterOrderListFragment;
import com.evlavik.xiaozhao.fragments.shoporder.ShopCenterOrderListJFFragment;
import com.evlavik.xiaozhao.fragments.shoporder.ShopCenterOrderListLocalFragment;
import com.evlavik.xiaozhao.fragments.shoporder.ShopCenterOrderListXZFragment;
import com.evlavik.xiaozhao.order.OrderAppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop owner's orders in 商家中心 (ShopCenterOrderListActivity, as ShopCenterActivity opens it for the 我的 tab's
 * food shop, shopType 0) with its 本地商城 / 小找商城 / 积分商城 pages, the pushed-order screen's list
 * (ShopCenterOrderListFragment in PushShopOrderActivity) and 确认发货 (ShopCenterOrderFHActivity): the orders a
 * customer made through 1063 are listed from 1066 and moved on through 1064 by the owner's buttons.
 */
public class ShopCentreOrdersTest extends OrderAppTestBase {

    /**
     * Set by buyer() and read by paidOrder(); it is null until buyer() has run in the current
     * test.
     */
    private Member buyer;

    /** The owner of 好吃米粉 signs in through the app (the token the app then holds is the owner's). */
    private void ownerSignedIn() throws Exception {
        // The login goes through the app, so the token it returns is the one the app now sends;
        // copying it into owner.token lets requests the test sends as the owner use that same
        // token.
        UserInfoResponseParam me = login(owner.phone, "secret1");
        started(HomeActivity.class);
        owner.token = me.getToken();
    }

    /** A customer with a pay password and a recharged wallet. */
    private void buyer() throws Exception {
        buyer = member("13900000102");
        OrdersTestBase.payPassword(buyer, "123456");
        // The balance is written straight into the member table, so wallet orders (payType 2) have
        // funds without a recharge step.
        sql("UPDATE member SET money = 100 WHERE id = '" + buyer.id + "'"); // 已充值的余额
    }

    /** 1063 paid from the wallet (paytype 2); the order's id. */
    private String paidOrder(String orderType, String payType, String goodsId, String addressId) throws Exception {
        // Builds a request for one unit of goodsId (the {id, "1"} pair) in the owner's shop. As
        // the tests use it, orderType "0" is self pickup, "2" a mall order and "3" a points
        // exchange.
        GoodsOrderAddRequestObject request = OrdersTestBase.order(buyer, payType, orderType, shopId, new String[] { goodsId, "1" });
        request.getParam().setPayPwd("123456");
        request.getParam().setAddressid(addressId);
        // ok() fails the test here if 1063 rejects the order, for example on a wrong pay password
        // or too small a balance, rather than later when the row never shows.
        ok(post("1063", request));
        // The new order's id is taken as the largest id in food_orders, read straight after the
        // 1063 reply and before any other order is made.
        return query("SELECT MAX(id) FROM food_orders");
    }

    /**
     * The same extras the shop centre passes: shopType 0 selects the food shop, and shopId scopes
     * every page's query to the owner's shop.
     */
    private Intent orders() {
        return new Intent(RuntimeEnvironment.getApplication(), ShopCenterOrderListActivity.class)
                .putExtra("shopId", shopId).putExtra("shopType", 0).putExtra("shopImg", "shop.jpg");
    }

    /**
     * Self-pickup flow on the 本地商城 page: 待确认, then confirm (state 2, 待自提), then check the pick
     * code (state 3), after which the row reads 待收货.
     */
    @Test
    public void localOrdersAreConfirmedThenTheirPickCodeChecked() throws Exception {
        ownerSignedIn();
        buyer();
        String order = paidOrder("0", "2", rice, null); // 到店自取，余额已付
        // setup() runs create, start and resume, so the fragments start loading their first page
        // before the test looks at them.
        ShopCenterOrderListActivity screen = Robolectric.buildActivity(ShopCenterOrderListActivity.class, orders()).setup().get();
        View page = fragment(screen, ShopCenterOrderListLocalFragment.class).getView();
        // The row arrives asynchronously; passing texts(page) as the message shows what was on
        // screen if the wait times out.
        assertTrue(texts(page), waitFor(() -> texts(page).contains("[牛肉粉]")));
        String shown = texts(page);
        // texts() wraps each view's text in brackets, so each check matches one whole label rather
        // than part of a longer text.
        assertTrue(shown, shown.contains("[" + buyer.phone + "(139****0102)]") && shown.contains("[待确认]") && shown.contains("[¥12.00]")
                && shown.contains("[¥1.20]")
                && shown.contains("[×1]") && shown.contains("[确认订单]"));

        ListView list = page.findViewById(R.id.list_view);
        // The same yes_action button serves each state; its label and effect change with the order
        // (确认订单 here, 核销订单 after confirming).
        row(list, "牛肉粉").findViewById(R.id.yes_action).performClick();
        yes("确认订单?");
        // The unchecked query form is used inside the waitFor lambda, which cannot throw a checked
        // exception.
        assertTrue(waitFor(() -> "2".equals(uncheckedQuery("SELECT state FROM food_orders WHERE id = " + order))));
        assertTrue(texts(page), waitFor(() -> texts(page).contains("[待自提]") && texts(page).contains("[核销订单]")));

        row(list, "牛肉粉").findViewById(R.id.yes_action).performClick(); // 核销订单：输入顾客的取货码
        // The pick-code prompt is a custom dialog, so it is fetched as the latest dialog; its
        // input reuses the pay_password view id.
        Dialog code = ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.pay_password)).setText(query("SELECT pick_code FROM food_orders WHERE id = " + order));
        code.findViewById(R.id.yes).performClick();
        // A matching code moves the order from 2 to 3 on the server.
        assertTrue(waitFor(() -> "3".equals(uncheckedQuery("SELECT state FROM food_orders WHERE id = " + order))));
        assertTrue(waitFor(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast())));

        // The list is reloaded after the toast, so the label change only appears once that reload
        // has been answered.
        assertTrue(texts(list), waitFor(() -> texts(list).contains("[待收货]"))); // 列表重新载入
        // Tapping the row itself, not its button, opens the local-order detail with the order id
        // as the extra.
        row(list, "牛肉粉").performClick();
        assertEquals(order, next(screen, OrderInfoActivity.class).getStringExtra("orderId"));
    }

    /**
     * Mall flow on the 小找商城 page. Here confirming leads to 待发货, and the next button press opens a
     * shipping form instead of changing the state in place.
     */
    @Test
    public void mallOrdersAreConfirmedThenSentFromTheShippingForm() throws Exception {
        ownerSignedIn();
        buyer();
        // Switches on the shop's 小找 flags before the mall order is placed, as an operator would.
        sql("UPDATE food_shop SET isxiaozhao = '1', xzstatus = '1' WHERE id = '" + shopId + "'"); // 运营开通小找配送
        address(buyer);
        // A mall order (type "2") carries the buyer's delivery address, so one is created and its
        // id passed on.
        String order = paidOrder("2", "2", rice, query("SELECT id FROM addr WHERE member_id = '" + buyer.id + "'"));
        ShopCenterOrderListActivity screen = Robolectric.buildActivity(ShopCenterOrderListActivity.class, orders()).setup().get();
        clickText(screen.findViewById(R.id.sliding_second_tab), "小找商城");
        View page = fragment(screen, ShopCenterOrderListXZFragment.class).getView();
        assertTrue(texts(page), waitFor(() -> texts(page).contains("[牛肉粉]")));
        assertTrue(texts(page), texts(page).contains("[待确认]") && texts(page).contains("[" + buyer.phone + "(139****0102)]"));
        // The same order must not show on the 本地商城 page: each page lists only its own kind of
        // order.
        assertTrue(texts(fragment(screen, ShopCenterOrderListLocalFragment.class).getView()),
                !texts(fragment(screen, ShopCenterOrderListLocalFragment.class).getView()).contains("[牛肉粉]"));

        ListView list = page.findViewById(R.id.list_view);
        row(list, "牛肉粉").findViewById(R.id.yes_action).performClick();
        yes("确认订单?");
        assertTrue(waitFor(() -> "2".equals(uncheckedQuery("SELECT state FROM food_orders WHERE id = " + order))));
        // Waiting for the toast first makes sure the confirm reply has come back before the list
        // is checked.
        assertTrue(waitFor(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()))); // 答复已到：这一行改为待发货
        assertTrue(texts(list), waitFor(() -> texts(list).contains("[待发货]")));
        row(list, "牛肉粉").findViewById(R.id.yes_action).performClick(); // 确认发货
        // In state 2 the button only starts ShopCenterOrderFHActivity; the state does not change
        // until the form is submitted.
        Intent shipping = next(screen, ShopCenterOrderFHActivity.class);
        assertEquals(order, shipping.getStringExtra("orderId"));
        row(list, "牛肉粉").performClick();
        // Mall rows open ShoppingOrderInfoActivity, whereas the local rows above open
        // OrderInfoActivity.
        Intent detail = next(screen, ShoppingOrderInfoActivity.class);
        assertEquals(order, detail.getStringExtra("orderId"));

        // Robolectric records started activities without running them, so the form is built from
        // the captured intent.
        ShopCenterOrderFHActivity form = Robolectric.buildActivity(ShopCenterOrderFHActivity.class, shipping).setup().get();
        assertTrue(texts(form.getWindow().getDecorView()).contains("[确认发货]"));
        ((EditText) form.findViewById(R.id.kd_name)).setText("张师傅");
        ((EditText) form.findViewById(R.id.kd_tel)).setText("13900000199");
        form.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(form::isFinishing));
        // The form finishes with RESULT_OK after the server has moved the order to state 3, which
        // is checked next.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("3", query("SELECT state FROM food_orders WHERE id = " + order));
        // The detail screen reads the order back, so it must show the courier name and phone typed
        // into the form.
        View info = Robolectric.buildActivity(ShoppingOrderInfoActivity.class, detail).setup().get().getWindow().getDecorView();
        assertTrue(texts(info), waitFor(() -> texts(info).contains("[张师傅]") && texts(info).contains("[13900000199]")));
    }

    /**
     * Points flow on the 积分商城 page: the exchange starts as 待兑换 with 核销订单 already offered, with no
     * confirm step, and a correct code sets state 4.
     */
    @Test
    public void pointsExchangesAreRedeemedWithTheirCode() throws Exception {
        ownerSignedIn();
        buyer();
        // Turns on points exchange for the shop, with a pickup desk address, before the exchange
        // is placed.
        sql("UPDATE food_shop SET isintegral = '1', integralstatus = '1', integraladdr = '中华北路1号服务台' WHERE id = '" + shopId + "'"); // 运营开通积分兑换
        String towel = OrdersTestBase.goods(owner, shopId, "毛巾", 1f);
        // The buyer signs in through 1020 to earn the points that pay the exchange below (payType
        // 3).
        ok(post("1020", as(buyer, new RequestBaseObject()))); // 签到得积分
        String order = paidOrder("3", "3", towel, null); // 积分兑换
        ShopCenterOrderListActivity screen = Robolectric.buildActivity(ShopCenterOrderListActivity.class, orders()).setup().get();
        clickText(screen.findViewById(R.id.sliding_second_tab), "积分商城");
        View page = fragment(screen, ShopCenterOrderListJFFragment.class).getView();
        assertTrue(texts(page), waitFor(() -> texts(page).contains("[毛巾]")));
        assertTrue(texts(page), texts(page).contains("[待兑换]") && texts(page).contains("[核销订单]"));

        row(page.findViewById(R.id.list_view), "毛巾").findViewById(R.id.yes_action).performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        // This dialog asks for the exchange code but uses the same layout and input id as the
        // pick-code dialog.
        assertTrue(texts(code.getWindow().getDecorView()).contains("[请输入兑换码]"));
        ((EditText) code.findViewById(R.id.pay_password)).setText(query("SELECT pick_code FROM food_orders WHERE id = " + order));
        code.findViewById(R.id.yes).performClick();
        // A points exchange ends in state 4, not 3 as the self-pickup order does.
        assertTrue(waitFor(() -> "4".equals(uncheckedQuery("SELECT state FROM food_orders WHERE id = " + order))));
        ListView list = page.findViewById(R.id.list_view);
        assertTrue(texts(list), waitFor(() -> texts(list).contains("[已兑换]"))); // 列表重新载入
    }

    /**
     * The pushed-order screen hosts ShopCenterOrderListFragment and lists only orders waiting to
     * be confirmed, so a finished order of the same shop must not appear.
     */
    @Test
    public void pushedOrdersListTheOrdersToConfirm() throws Exception {
        ownerSignedIn();
        buyer();
        String order = paidOrder("0", "2", rice, null);
        // A second order, finished by doneOrder, sits in the same shop in state 4.
        String done = OrdersTestBase.doneOrder(owner, buyer, "123456", shopId, tea, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushShopOrderActivity.class)
                .putExtra("shopId", shopId).putExtra("shopType", 0);
        PushShopOrderActivity screen = Robolectric.buildActivity(PushShopOrderActivity.class, intent).setup().get();
        View page = fragment(screen, ShopCenterOrderListFragment.class).getView();
        assertTrue(texts(page), waitFor(() -> texts(page).contains("[牛肉粉]")));
        String shown = texts(page);
        assertTrue(texts(screen.getWindow().getDecorView()).contains("[订单管理]"));
        assertTrue(shown, shown.contains("[待确认]") && !shown.contains("[奶茶]")); // 只列待确认的订单

        row(page.findViewById(R.id.list_view), "牛肉粉").findViewById(R.id.yes_action).performClick();
        yes("确认订单?");
        assertTrue(waitFor(() -> "2".equals(uncheckedQuery("SELECT state FROM food_orders WHERE id = " + order))));
        View list = page.findViewById(R.id.list_view);
        // After confirming, this list labels the self-pickup order 待发货, not the 待自提 the 本地商城 page
        // shows.
        assertTrue(texts(list), waitFor(() -> texts(list).contains("[待发货]")));
        // Confirming one order leaves the other order's state unchanged.
        assertEquals("4", query("SELECT state FROM food_orders WHERE id = " + done));
    }

    /** Presses 是 in the confirmation dialog that asks this. */
    private static void yes(String message) {
        // The cast fails the test if the latest dialog is not an AlertDialog, for example when a
        // custom dialog opened instead.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(texts(dialog.getWindow().getDecorView()), texts(dialog.getWindow().getDecorView()).contains("[" + message + "]"));
        // The positive button is pressed only after the message has matched, so the wrong dialog
        // cannot be confirmed by mistake.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
