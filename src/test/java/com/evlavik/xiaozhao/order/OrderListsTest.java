/*
 * Gives the buyer orders in different states straight through the server, then opens each list
 * screen, waits for its rows and drives the buttons on a row. Rows are found by goods name:
 * firstList walks the view tree for the visible ListView holding the name, and row() picks the row
 * in it. Started screens are read back through next(), dialogs through ShadowDialog, and state
 * changes from the food_orders table.
 */
package com.evlavik.xiaozhao.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.action.orders.OrdersTestBase;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.home.ExchangeListActivity;
import com.evlavik.xiaozhao.activity.mine.GoCommentActivity;
import com.evlavik.xiaozhao.activity.mine.GoPayActivity;
import com.evlavik.xiaozhao.activity.mine.ShoppingOrderListActivity;
import com.evlavik.xiaozhao.activity.mine.ShoppingOrderListActivity2;
import com.evlavik.xiaozhao.activity.mine.ShoppingOrderListActivity3;
import com.evlavik.xiaozhao.activity.mine.order.LocalOrderInfoActivity;
import com.evlavik.xiaozhao.activity.mine.order.MyOrderListActivity;
import com.evlavik.xiaozhao.activity.mine.order.OrderInfoActivity;
import com.evlavik.xiaozhao.activity.mine.order.ShoppingOrderInfoActivity;
import com.evlavik.xiaozhao.model.GoodsInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The customer's order lists over 1066: 商城订单 (ShoppingOrderListActivity with ShoppingOrderFragment), 我的订单
 * from 我的 (ShoppingOrderListActivity2 with its local and mall fragments), 本地外卖 (ShoppingOrderListActivity3 with
 * LocalOrderFragment), MyOrderListActivity and the points exchanges (ExchangeListActivity); their buttons: cancel
 * (1064 state 5), pay (GoPayActivity with the order's Alipay string), comment, and the order's detail screen.
 */
public class OrderListsTest extends OrderAppTestBase {

    /**
     * Filled by ordersOfTheBuyer or by the tests that build their own orders. unpaid and done stay
     * null in those other tests.
     */
    private Member buyer;
    private String unpaid;
    private String done;

    /** An order to pay by Alipay (牛肉粉, unpaid) and one paid from the wallet, taken and done (奶茶). */
    private void ordersOfTheBuyer() throws Exception {
        // This method is called only by the tests that need both orders; the others build an order
        // in another state, or use a different shop setup.
        buyer = customer("13900000102");
        OrdersTestBase.payPassword(buyer, "123456");
        sql("UPDATE member SET money = 100 WHERE id = '" + buyer.id + "'"); // 已充值的余额
        // doneOrder runs before the unpaid order is posted, and MAX(id) is read after both exist
        // and taken as the unpaid one.
        done = OrdersTestBase.doneOrder(owner, buyer, "123456", shopId, tea, 1);
        ok(post("1063", OrdersTestBase.order(buyer, "1", "0", shopId, new String[] { rice, "1" })));
        unpaid = query("SELECT MAX(id) FROM food_orders");
    }

    @Test
    public void mallOrdersCancelPayAndDetail() throws Exception {
        ordersOfTheBuyer();
        ShoppingOrderListActivity screen = Robolectric.buildActivity(ShoppingOrderListActivity.class).setup().get();
        View page = screen.getWindow().getDecorView();
        // Both orders must have loaded. The unpaid one is a single 牛肉粉 at ¥12.00.
        assertTrue(texts(page), waitFor(() -> texts(page).contains("[牛肉粉]") && texts(page).contains("[奶茶]")));
        String shown = texts(page);
        assertTrue(shown, shown.contains("[商城订单]") && shown.contains("[好吃米粉]") && shown.contains("[待付款]")
                && shown.contains("[¥12.00]") && shown.contains("[×1]"));

        // The window can hold more than one list, so firstList takes the visible one that shows
        // 牛肉粉.
        ListView list = firstList(page, "牛肉粉");
        row(list, "牛肉粉").findViewById(R.id.pay_action).performClick();
        Intent pay = next(screen, GoPayActivity.class);
        assertEquals(unpaid, pay.getStringExtra("orderId"));
        // The pay intent carries the order's pay string, which names the order as FOOD_ followed
        // by its id.
        assertTrue(pay.getStringExtra("payInfo").contains("FOOD_" + unpaid));

        // A row click on a mall order opens its detail, with the goods item passed along.
        row(list, "牛肉粉").performClick();
        Intent info = next(screen, ShoppingOrderInfoActivity.class);
        assertEquals(unpaid, info.getStringExtra("orderId"));
        assertEquals(rice, ((GoodsInfo) info.getSerializableExtra("goods")).getId());

        // Cancel asks first. Tab_1 of the dialog confirms, and the order's state then turns to 5
        // in the database.
        row(list, "牛肉粉").findViewById(R.id.cancel_action).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("[确定取消订单？]"));
        dialog.findViewById(R.id.tab_1).performClick();
        assertTrue(waitFor(() -> "5".equals(uncheckedQuery("SELECT state FROM food_orders WHERE id = " + unpaid))));
    }

    @Test
    public void myOrdersLocalTabCommentsAndOpensTheDetail() throws Exception {
        ordersOfTheBuyer();
        ShoppingOrderListActivity2 screen = Robolectric.buildActivity(ShoppingOrderListActivity2.class).setup().get();
        View page = screen.getWindow().getDecorView();
        assertTrue(texts(page), waitFor(() -> texts(page).contains("[牛肉粉]") && texts(page).contains("[奶茶]")));
        String shown = texts(page);
        // This screen words the unpaid state as 待支付, while the mall list says 待付款. The done order
        // waits for a comment (待评价) at ¥8.00.
        assertTrue(shown, shown.contains("[待支付]") && shown.contains("[待评价]") && shown.contains("[¥8.00]"));

        // On the done order the yes_action button leads to the comment form, and a click on the
        // row itself leads to OrderInfoActivity.
        ListView list = firstList(page, "奶茶");
        row(list, "奶茶").findViewById(R.id.yes_action).performClick(); // 评价
        Intent comment = next(screen, GoCommentActivity.class);
        assertEquals(done, comment.getStringExtra("orderId"));
        row(list, "奶茶").performClick(); // 自取订单
        assertEquals(done, next(screen, OrderInfoActivity.class).getStringExtra("orderId"));

        row(list, "牛肉粉").findViewById(R.id.cancel_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tab_1).performClick();
        // The cancel is checked by its toast first, then by the table, then by the row's own text.
        assertTrue(waitFor(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("5", query("SELECT state FROM food_orders WHERE id = " + unpaid));
        // The row is looked up anew on each poll rather than held from before the cancel.
        assertTrue(texts(list), waitFor(() -> texts(row(list, "牛肉粉")).contains("[已取消]")));
    }

    @Test
    public void myOrdersLocalTabShowsThePickCodeThenConfirmsTheReceipt() throws Exception {
        // Builds its own order: paid with the password, then accepted by the owner, which gives it
        // a pick code and the 待自提 state on the list.
        buyer = customer("13900000102");
        OrdersTestBase.payPassword(buyer, "123456");
        sql("UPDATE member SET money = 100 WHERE id = '" + buyer.id + "'"); // 已充值的余额
        com.evlavik.model.request.goodsorder.GoodsOrderAddRequestObject request =
                OrdersTestBase.order(buyer, "2", "0", shopId, new String[] { rice, "1" });
        request.getParam().setPayPwd("123456");
        ok(post("1063", request));
        String order = query("SELECT id FROM food_orders");
        ok(OrdersTestBase.orderState(owner, order, "2", null, null)); // 商家接单
        // The pick code is read after acceptance. It is what the code dialog must show and what
        // the owner passes to set state 3.
        String pickCode = query("SELECT pick_code FROM food_orders WHERE id = " + order);

        ShoppingOrderListActivity2 screen = Robolectric.buildActivity(ShoppingOrderListActivity2.class).setup().get();
        View page = screen.getWindow().getDecorView();
        assertTrue(texts(page), waitFor(() -> texts(page).contains("[待自提]")));
        row(firstList(page, "牛肉粉"), "牛肉粉").findViewById(R.id.yes_action).performClick(); // 查看取货码
        Dialog code = ShadowDialog.getLatestDialog();
        assertTrue(texts(code.getWindow().getDecorView()), texts(code.getWindow().getDecorView()).contains("[" + pickCode + "]"));
        // Tab_1 closes the code dialog before the owner moves the order on.
        code.findViewById(R.id.tab_1).performClick();

        ok(OrdersTestBase.orderState(owner, order, "3", pickCode, null)); // 商家核销取货码
        // A fresh list screen is built so that it loads the order in its new state, 待收货.
        ShoppingOrderListActivity2 again = Robolectric.buildActivity(ShoppingOrderListActivity2.class).setup().get();
        View page2 = again.getWindow().getDecorView();
        assertTrue(texts(page2), waitFor(() -> texts(page2).contains("[待收货]")));
        row(firstList(page2, "牛肉粉"), "牛肉粉").findViewById(R.id.yes_action).performClick(); // 收货
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("[确定已经收货？]"));
        confirm.findViewById(R.id.tab_1).performClick();
        // Two things are awaited together: state 4 in the table and a started screen. This way
        // next() below finds the comment form the receipt leads to.
        assertTrue(waitFor(() -> "4".equals(uncheckedQuery("SELECT state FROM food_orders WHERE id = " + order))
                && shadowOf(again).peekNextStartedActivity() != null));
        assertEquals(order, next(again, GoCommentActivity.class).getStringExtra("orderId"));
    }

    @Test
    public void myOrdersMallTabListsTheDeliveredOrders() throws Exception {
        buyer = customer("13900000102");
        // This order is listed under the mall tab of ShoppingOrderListActivity2, not under the
        // local tab shown first.
        sql("UPDATE food_shop SET isxiaozhao = '1', xzstatus = '1' WHERE id = '" + shopId + "'"); // 运营开通小找配送
        address(buyer);
        com.evlavik.model.request.goodsorder.GoodsOrderAddRequestObject request =
                OrdersTestBase.order(buyer, "1", "2", shopId, new String[] { rice, "2" });
        request.getParam().setAddressid(query("SELECT id FROM addr WHERE member_id = '" + buyer.id + "'"));
        ok(post("1063", request));
        String order = query("SELECT id FROM food_orders");
        ShoppingOrderListActivity2 screen = Robolectric.buildActivity(ShoppingOrderListActivity2.class).setup().get();
        View page = screen.getWindow().getDecorView();
        // Waiting for the refresh to end makes the absence check below meaningful; otherwise the
        // list could simply be empty because it has not loaded yet.
        assertTrue(waitFor(() -> !((android.support.v4.widget.SwipeRefreshLayout) page.findViewById(R.id.refresh)).isRefreshing()));
        assertTrue(texts(page), !texts(page).contains("[牛肉粉]")); // 本地订单页签没有小找配送的订单
        screen.findViewById(R.id.bumen).performClick(); // 商城订单
        assertTrue(texts(page), waitFor(() -> texts(page).contains("[牛肉粉]")));
        String shown = texts(page);
        // The order is two 牛肉粉, still unpaid.
        assertTrue(shown, shown.contains("[待付款]") && shown.contains("[×2]") && shown.contains("[好吃米粉]"));

        row(firstList(page, "牛肉粉"), "牛肉粉").performClick();
        assertEquals(order, next(screen, ShoppingOrderInfoActivity.class).getStringExtra("orderId"));
    }

    @Test
    public void takeawayOrdersListAndOpenTheMallOrders() throws Exception {
        ordersOfTheBuyer();
        ShoppingOrderListActivity3 screen = Robolectric.buildActivity(ShoppingOrderListActivity3.class).setup().get();
        View page = screen.getWindow().getDecorView();
        assertTrue(texts(page), waitFor(() -> texts(page).contains("[牛肉粉]") && texts(page).contains("[奶茶]")));
        String shown = texts(page);
        assertTrue(shown, shown.contains("[本地外卖]") && shown.contains("[待支付]") && shown.contains("[¥12.00]"));

        row(firstList(page, "牛肉粉"), "牛肉粉").performClick();
        Intent info = next(screen, LocalOrderInfoActivity.class);
        assertEquals(unpaid, info.getStringExtra("orderId"));
        // The takeaway list opens the local detail with type "0", the value OrderInfoTest builds
        // that screen with.
        assertEquals("0", info.getStringExtra("type"));

        screen.findViewById(R.id.action).performClick(); // 商城订单
        // next() itself checks that the button opened the mall order list; the intent is not
        // needed further.
        next(screen, ShoppingOrderListActivity.class);
    }

    @Test
    public void myOrderListShowsTheOrdersAndOpensOne() throws Exception {
        ordersOfTheBuyer();
        MyOrderListActivity screen = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        View page = screen.getWindow().getDecorView();
        assertTrue(texts(page), waitFor(() -> texts(page).contains("[订单号：" + unpaid + "]")));
        String shown = texts(page);
        // This list prints the amount as ￥12.0, with a full-width sign and one decimal, unlike
        // ¥12.00 on the other lists.
        assertTrue(shown, shown.contains("[我的订单]") && shown.contains("[订单号：" + done + "]") && shown.contains("[好吃米粉]")
                && shown.contains("[￥12.0]"));

        RecyclerView list = screen.findViewById(R.id.fsl_recyclerView);
        // The done order's row is picked by its order-number line, and it opens the local detail
        // with that id.
        row(list, "订单号：" + done).performClick();
        Intent info = next(screen, LocalOrderInfoActivity.class);
        assertEquals(done, info.getStringExtra("orderId"));
    }

    @Test
    public void exchangeListShowsThePointsOrderAndItsCode() throws Exception {
        buyer = customer("13900000102");
        OrdersTestBase.payPassword(buyer, "123456");
        sql("UPDATE food_shop SET isintegral = '1', integralstatus = '1', integraladdr = '中华北路1号服务台' WHERE id = '" + shopId + "'"); // 运营开通积分兑换
        // The goods item priced at 1 shows as 1.0 on the exchange list. The sign-in below gives
        // the points the exchange is paid with.
        String towel = OrdersTestBase.goods(owner, shopId, "毛巾", 1f);
        ok(post("1020", as(buyer, new RequestBaseObject()))); // 签到得积分
        // 积分兑换（IntegralProductsDetailsActivity.exchange：1063 paytype 3、ordertype 3）
        com.evlavik.model.request.goodsorder.GoodsOrderAddRequestObject exchange =
                OrdersTestBase.order(buyer, "3", "3", shopId, new String[] { towel, "1" });
        exchange.getParam().setPayPwd("123456");
        ok(post("1063", exchange));
        // The exchange order carries a pick code, which is read back to compare with the code
        // dialog.
        String code = query("SELECT pick_code FROM food_orders WHERE member_id = '" + buyer.id + "'");

        ExchangeListActivity screen = Robolectric.buildActivity(ExchangeListActivity.class).setup().get();
        View page = screen.getWindow().getDecorView();
        assertTrue(texts(page), waitFor(() -> texts(page).contains("[毛巾]")));
        String shown = texts(page);
        // The pickup place set on the shop shows on the row, together with the price 1.0 and an
        // exchange time.
        assertTrue(shown, shown.contains("[中华北路1号服务台]") && shown.contains("[1.0]") && shown.contains("兑换时间："));

        // The grid is passed straight to row(), not through firstList, because this screen has a
        // single grid.
        row(screen.findViewById(R.id.fi_grid_view), "毛巾").findViewById(R.id.item_code_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()), texts(dialog.getWindow().getDecorView()).contains("[" + code + "]"));
    }

    /** The first list under the view that shows the text. */
    static ListView firstList(View view, String text) {
        // The search is depth-first with the parent before its children. A ListView is taken only
        // if it is itself VISIBLE and its texts hold the exact "[text]" entry, so a list that is
        // not visible fails here even when it holds the text.
        if (view instanceof ListView && view.getVisibility() == View.VISIBLE && texts(view).contains("[" + text + "]")) {
            return (ListView) view;
        }
        // A ListView that fails the test is still a ViewGroup, so its children are searched too.
        // Children are tried in index order, so the first match in layout order wins.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = firstList(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // The method returns null when no visible list shows the text; callers pass the result
        // straight to row().
        return null;
    }
}
