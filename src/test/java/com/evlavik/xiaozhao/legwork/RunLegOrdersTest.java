/*
 * Covers the customer side of errand orders. Each test makes an order with order(), as the
 * signed-in member or as a separate customer, opens the screen directly, and waits for the
 * server's answer before it reads texts. Taps are checked through the intents the shadow records.
 * Cancelling is checked both on the server (status 9) and in the reloaded list. The detail test
 * also has a distributor take the order, so that its name and phone show, then builds the route
 * screen from the recorded intent and idles the main looper before navigating.
 */
package com.evlavik.xiaozhao.legwork;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.mine.GoPayActivity;
import com.evlavik.xiaozhao.activity.mine.RunLegActivity;
import com.evlavik.xiaozhao.activity.mine.RunLegOrderDetailstActivity;
import com.evlavik.xiaozhao.activity.mine.RunLegOrderListActivity;
import com.evlavik.xiaozhao.activity.shopcircle.BaiduRoteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The customer's errand orders: 我的跑腿单 (RunLegOrderListActivity, from MineFragment) lists them (1160), pays and
 * cancels (1161); the order detail (RunLegActivity, 1159) from a list row, with its distributor and the route to an
 * address (BaiduRoteActivity); RunLegOrderDetailstActivity (no screen opens it; started as its own starter does).
 */
public class RunLegOrdersTest extends LegworkTestBase {

    @Test
    public void myOrdersListsThemPaysAndCancels() throws Exception {
        signedIn("13900000021");
        // The order is left unpaid, which gives the row its 待付款 state and the pay action.
        String orderId = order(app(), false);

        RunLegOrderListActivity screen = Robolectric.buildActivity(RunLegOrderListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list_view);
        String shown = texts(row(list, 0));
        // [文件/6.0kg] joins the keyword and the weight that order() sets.
        assertTrue(shown, shown.contains("[取送件]") && shown.contains("[文件/6.0kg]") && shown.contains("[待付款]")
                && shown.contains("[寄件人]") && shown.contains("[收件人  13900000021]"));

        row(list, 0).findViewById(R.id.tv_pay).performClick(); // 去支付
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderId, pay.getStringExtra("orderId"));
        // payInfo is only checked for being non-empty, since its content comes from the server.
        assertFalse(pay.getStringExtra("payInfo").isEmpty());

        list.performItemClick(row(list, 0), 0, 0); // 订单详情
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(RunLegActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getStringExtra("orderId"));
        // The list passes type "0", the same extra the detail tests below set by hand.
        assertEquals("0", detail.getStringExtra("type"));

        row(list, 0).findViewById(R.id.tv_cancel).performClick();
        confirm("确认取消该订单");
        assertTrue("cancelled on the server", becomes(orderId, "9"));
        // The first row's text is polled because a row exists before the reload; the reload turns
        // it to 已取消.
        assertTrue("list reloaded", waitFor(() -> list.getChildCount() > 0 && texts(list.getChildAt(0)).contains("[已取消]")));
    }

    @Test
    public void orderDetailShowsTheOrderItsDistributorAndTheRoute() throws Exception {
        Member customer = member("13900000022");
        String orderId = order(customer, true);
        Member rider = rider("13900000023");
        // The take is sent as the rider with its own legworkId; the rider never signs into the
        // app, which must end signed in as the customer.
        edit(rider, orderId, "2", legworkId(rider)); // 配送员接单
        login(customer.phone, "secret1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunLegActivity.class) // 我的跑腿单的行
                .putExtra("orderId", orderId).putExtra("type", "0");
        RunLegActivity screen = Robolectric.buildActivity(RunLegActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> texts(screen.findViewById(R.id.tv_order_number)).contains(orderId)));
        String shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[取送件]") && shown.contains("[文件/6.0kg]") && shown.contains("[寄件人]")
                && shown.contains("[收件人  13900000022]") && shown.contains("[轻拿轻放]") && shown.contains("[¥12.0]")
                && shown.contains("[王五]") && shown.contains("[13900000023]"));

        screen.findViewById(R.id.ll_delivery_address).performClick(); // 收货地址的路线
        Intent route = shadowOf(screen).getNextStartedActivity();
        assertEquals(BaiduRoteActivity.class.getName(), route.getComponent().getClassName());
        // The route gets the delivery address's coordinates, 26.58 and 106.71 as order() gives the
        // 收件人 address, compared within 1e-6.
        assertEquals(26.58, route.getDoubleExtra("lat", 0), 1e-6);
        assertEquals(106.71, route.getDoubleExtra("lng", 0), 1e-6);

        BaiduRoteActivity map = Robolectric.buildActivity(BaiduRoteActivity.class, route).setup().get();
        // Idling runs the callbacks posted during setup before the navigate button is pressed.
        shadowOf(Looper.getMainLooper()).idle(); // 定位与导航初始化的回调
        map.findViewById(R.id.action).performClick(); // 导航
        assertTrue(waitFor(() -> "路线规划成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void orderDetailsScreenShowsTheOrder() throws Exception {
        signedIn("13900000024");
        // An unpaid order is enough here; only the shown amounts and the order number are checked.
        String orderId = order(app(), false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunLegOrderDetailstActivity.class)
                .putExtra("orderId", orderId).putExtra("type", "0");
        RunLegOrderDetailstActivity screen = Robolectric.buildActivity(RunLegOrderDetailstActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> texts(screen.findViewById(R.id.tv_order_number)).contains(orderId)));
        String shown = texts(screen.getWindow().getDecorView());
        // [¥2.0] is the tip and [¥12.0] the total from order(); [¥10] equals the total less the
        // tip.
        assertTrue(shown, shown.contains("[取送件]") && shown.contains("[文件]") && shown.contains("[寄件人]")
                && shown.contains("[¥2.0]") && shown.contains("[¥10]") && shown.contains("[¥12.0]"));
    }
}
