/*
 * Checks the two screens a push message opens. Each test builds its screen directly, with the
 * intent extras the screen reads. Both tests first run shopWithAPaidOrder(), which makes a shop
 * with one goods and a buyer's order paid from the wallet with a pay password, and keeps the
 * owner, buyer, shop id and order id in fields. The shop test confirms the order from the owner's
 * list and polls food_orders.state for 2. The buyer test has the owner take the order first, so it
 * appears in the buyer's list.
 */
package com.evlavik.xiaozhao.legwork;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.action.orders.OrdersTestBase;
import com.evlavik.model.request.goodsorder.GoodsOrderAddRequestObject;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.home.PushShopOrderActivity;
import com.evlavik.xiaozhao.activity.home.PushUserOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The screens a push message opens from HomeFragment (its stored pushShopId / pushShopType): PushShopOrderActivity,
 * the shop's orders to confirm (ShopCenterOrderListFragment, 1066; 确认订单 is 1064 state 2), and
 * PushUserOrderActivity, the member's orders the shop has taken (ShoppingOrderFragment, 1066).
 */
public class PushOrdersTest extends LegworkTestBase {

    /**
     * Set by shopWithAPaidOrder() and read by the test that called it; JUnit makes a new test
     * instance for each test, so they never carry over.
     */
    private Member owner;
    private Member buyer;
    private String shopId;
    private String orderId;

    /** A shop (1111, approved by the operator with sql) with one goods (1040, approved), and a wallet-paid order (1063). */
    private void shopWithAPaidOrder() throws Exception {
        owner = member("13900000061");
        shopId = OrdersTestBase.shop(owner, "好吃米粉", 3f, 0.1f);
        String goodsId = OrdersTestBase.goods(owner, shopId, "牛肉粉", 12f);
        buyer = member("13900000062");
        OrdersTestBase.payPassword(buyer, "123456"); // 支付密码：1018 验证码、1163 设置
        // The balance is set with sql so the wallet payment below has funds.
        sql("UPDATE member SET money = 100 WHERE id = '" + buyer.id + "'"); // 已充值的余额
        // The pair {goodsId, "1"} orders one of the goods, which the buyer's list shows as ×1.
        GoodsOrderAddRequestObject order = OrdersTestBase.order(buyer, "2", "0", shopId, new String[] { goodsId, "1" });
        order.getParam().setPayPwd("123456"); // 余额
        ok("1063", order);
        // The buyer has only this order, so the query yields a single id.
        orderId = query("SELECT id FROM food_orders WHERE member_id = '" + buyer.id + "'");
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
        // The row shows the buyer's phone and a masked copy of it.
        assertTrue(shown, shown.contains("[13900000062(139****0062)]") && shown.contains("[待确认]") && shown.contains("[牛肉粉]")
                && shown.contains("[确认订单]"));

        row(list, 0).findViewById(R.id.yes_action).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 是
        // uncheckedQuery is used in the lambda, which can't throw query()'s checked exception;
        // orderId is unquoted in this SQL.
        assertTrue(waitFor(() -> "2".equals(uncheckedQuery("SELECT state FROM food_orders WHERE id = " + orderId))));
    }

    @Test
    public void myOrdersTheShopHasTaken() throws Exception {
        shopWithAPaidOrder();
        // The owner takes the order (state 2) before the buyer signs in, so it is in the list the
        // buyer's screen loads.
        ok(OrdersTestBase.orderState(owner, orderId, "2", null, null)); // 商家接单
        login(buyer.phone, "secret1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushUserOrderActivity.class)
                .putExtra("shopType", 0);
        PushUserOrderActivity screen = Robolectric.buildActivity(PushUserOrderActivity.class, intent).setup().get();
        // The screen stores shopType 1 in the user preferences, although the intent passed 0.
        assertEquals(1, CustomApplication.getAppUserSharedPreferences().getInt("shopType", -1));
        ListView list = screen.findViewById(R.id.list_view);
        String shown = texts(row(list, 0));
        assertTrue(shown, shown.contains("[好吃米粉]") && shown.contains("[牛肉粉]") && shown.contains("[×1]"));
    }
}
