/*
 * Drives the two cart screens and the two order screens they lead to, against rows created by the
 * base class. cart() puts goods into shopcart and returns the row id, and customer() or register
 * plus login yields the buyer. Each screen is built with Robolectric and waited on until its
 * asynchronous load shows text. The test then clicks and checks the result both on screen and in
 * the shopcart, food_orders and member tables. A checkout is not followed by a real launch: the
 * Intent the cart started is taken and used to build the order screen, so the order screen sees
 * exactly what the cart handed over.
 */
package com.evlavik.xiaozhao.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.alipay.sdk.app.PayTask;
import com.evlavik.ServerTestBase.Member;
import com.evlavik.action.orders.OrdersTestBase;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.mine.ShopCartActivity;
import com.evlavik.xiaozhao.activity.shop.DownShopOrderActivity;
import com.evlavik.xiaozhao.activity.shop.ShopCartActivity2;
import com.evlavik.xiaozhao.activity.shop.SubmitOrderActivity2;
import com.evlavik.xiaozhao.model.ShopcartListRP2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The carts (ShopCartActivity from the goods page, ShopCartActivity2 from 我的/商城) over 1073, their + buttons (1070),
 * clearing (1072) and deleting (1071), and the orders placed from them: DownShopOrderActivity (1063 to Alipay, which
 * answers unpaid) and SubmitOrderActivity2 (1063 paid from the wallet, the cart rows gone).
 */
public class ShopCartTest extends OrderAppTestBase {

    /**
     * The rice row is ¥12 × 2 = 24, and the ¥32.00 total leaves 8 for the tea. One more rice makes
     * 3 × 12 + 8 = 44.
     */
    @Test
    public void cartListsTheGoodsAddsOneAndClears() throws Exception {
        Member buyer = customer("13900000102");
        // The rice row's id is kept so the test can read that row's pay_num after the + click.
        String riceRow = cart(buyer, rice, 2);
        cart(buyer, tea, 1);
        ShopCartActivity screen = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        View page = screen.getWindow().getDecorView();
        assertTrue(texts(page), waitFor(() -> texts(page).contains("[牛肉粉]")));
        String shown = texts(page);
        assertTrue(shown, shown.contains("[购物车]") && shown.contains("[好吃米粉]") && shown.contains("[奶茶]")
                && shown.contains("[¥12.0]") && shown.contains("[合计：¥32.00]"));

        ListView list = screen.findViewById(R.id.list_view);
        row(list, "牛肉粉").findViewById(R.id.add).performClick();
        // The new pay_num of 3 and the recomputed total of ¥44.00 both change asynchronously, so
        // one condition waits for both.
        assertTrue(waitFor(() -> "3".equals(uncheckedQuery("SELECT pay_num FROM shopcart WHERE id = '" + riceRow + "'"))
                && texts(page).contains("[合计：¥44.00]")));

        screen.findViewById(R.id.action).performClick(); // 清空
        // Clearing must empty the whole shopcart table, and then the list must drop the rice row.
        assertTrue(waitFor(() -> "0".equals(uncheckedQuery("SELECT COUNT(*) FROM shopcart"))));
        assertTrue(waitFor(() -> !texts(page).contains("[牛肉粉]")));
    }

    @Test
    public void cartGoesToTheOnlineOrderWhichAlipayLeavesUnpaid() throws Exception {
        Member buyer = customer("13900000102");
        address(buyer);
        cart(buyer, rice, 2);
        ShopCartActivity cartScreen = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        assertTrue(waitFor(() -> texts(cartScreen.getWindow().getDecorView()).contains("[牛肉粉]")));
        cartScreen.findViewById(R.id.submit).performClick(); // 结算：选中的商品按店铺存入 CustomApplication.getShopCart()
        // next() returns the Intent the cart started for DownShopOrderActivity. Building the order
        // screen from it passes on the same extras.
        Intent intent = next(cartScreen, DownShopOrderActivity.class);

        DownShopOrderActivity screen = Robolectric.buildActivity(DownShopOrderActivity.class, intent).setup().get();
        View page = screen.getWindow().getDecorView();
        // The address name appears once the address load returns, so it gates the remaining
        // checks.
        assertTrue(texts(page), waitFor(() -> texts(page).contains("[张三]")));
        String shown = texts(page);
        // ¥24.00 is 2 × ¥12 for the goods; the delivery fee is not included here.
        assertTrue(shown, shown.contains("[在线下单]") && shown.contains("[好吃米粉]") && shown.contains("[牛肉粉]")
                && shown.contains("[×2]") && shown.contains("[¥24.00]") && shown.contains("[贵州省贵阳市南明区花果园1栋2单元]"));

        screen.findViewById(R.id.submit).performClick(); // 支付宝（默认）
        assertTrue(waitFor(screen::isFinishing)); // 支付宝未付款，刷新会员后关闭
        // state 0 with pay_type 1 records an Alipay order left unpaid. total_price is 24 for the
        // goods plus 3.
        assertEquals("0", query("SELECT state FROM food_orders WHERE member_id = '" + buyer.id + "'"));
        assertEquals("1", query("SELECT pay_type FROM food_orders WHERE member_id = '" + buyer.id + "'"));
        assertEquals("27.00", query("SELECT total_price FROM food_orders WHERE member_id = '" + buyer.id + "'")); // 含配送费3
        // FOOD_ in the last string handed to PayTask marks it as this food order.
        assertTrue(PayTask.orders().get(PayTask.orders().size() - 1).contains("FOOD_")); // 交给支付宝的订单串
    }

    @Test
    public void aTickedRedPacketIsTakenOffTheOnlineOrder() throws Exception {
        // red_packet is set between register and login, so the logged-in member already carries
        // the 5.
        register("13900000102", "secret1");
        sql("UPDATE member SET red_packet = 5 WHERE phone = '13900000102'");
        Member buyer = member(login("13900000102", "secret1"));
        address(buyer);
        cart(buyer, rice, 2);
        ShopCartActivity cartScreen = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        assertTrue(waitFor(() -> texts(cartScreen.getWindow().getDecorView()).contains("[牛肉粉]")));
        cartScreen.findViewById(R.id.submit).performClick();
        DownShopOrderActivity screen = Robolectric.buildActivity(DownShopOrderActivity.class,
                next(cartScreen, DownShopOrderActivity.class)).setup().get();
        assertTrue(waitFor(() -> texts(screen.getWindow().getDecorView()).contains("[张三]")));
        ((CheckBox) screen.findViewById(R.id.check_red_packet)).setChecked(true); // 使用红包 ¥5
        screen.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(screen::isFinishing));
        // Ticking the red packet takes 5 off the 27 total, giving pay_red_packet 5.00 and
        // pay_money 22.00.
        assertEquals("5.00|22.00", query("SELECT concat_ws('|', pay_red_packet, pay_money) FROM food_orders WHERE member_id = '" + buyer.id + "'"));
    }

    @Test
    public void secondCartListsAddsOneAndDeletesTheChosen() throws Exception {
        Member buyer = customer("13900000102");
        String riceRow = cart(buyer, rice, 2);
        cart(buyer, tea, 1);
        ShopCartActivity2 screen = Robolectric.buildActivity(ShopCartActivity2.class).setup().get();
        View page = screen.getWindow().getDecorView();
        assertTrue(texts(page), waitFor(() -> texts(page).contains("[牛肉粉]")));
        String shown = texts(page);
        // This cart shows prices as ￥12, with a full-width sign and no decimals, and shows the
        // quantity 2 as its own text.
        assertTrue(shown, shown.contains("[好吃米粉]") && shown.contains("[奶茶]") && shown.contains("[￥12]") && shown.contains("[2]"));

        ListView shops = screen.findViewById(R.id.asc_good_list);
        // Goods sit in a list nested inside each shop row; child 0 is the only shop here.
        ListView goods = shops.getChildAt(0).findViewById(R.id.isc_child_list);
        row(goods, "牛肉粉").findViewById(R.id.icc_add_img).performClick();
        assertTrue(waitFor(() -> "3".equals(uncheckedQuery("SELECT pay_num FROM shopcart WHERE id = '" + riceRow + "'"))
                && texts(goods).contains("[3]")));

        // Choose-all ticks both rows, so the total becomes 3 × 12 + 8 = ￥44. Delete then acts on
        // both rows.
        screen.findViewById(R.id.asc_choose_all_lyt).performClick();
        assertTrue(texts(page), texts(page).contains("[￥44]"));
        screen.findViewById(R.id.asc_delete_txt).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("[您确认要删除商品？]"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Nothing is deleted until the dialog's positive button is clicked, after which the row
        // count must reach 0.
        assertTrue(waitFor(() -> "0".equals(uncheckedQuery("SELECT COUNT(*) FROM shopcart"))));
    }

    @Test
    public void secondCartSettlesThroughSubmitOrderPaidFromTheWallet() throws Exception {
        Member buyer = customer("13900000102");
        // The pay password and a balance of 100 let the wallet option pay. The final balance is
        // 100 − 24 − 3 = 73.
        OrdersTestBase.payPassword(buyer, "123456");
        sql("UPDATE member SET money = 100 WHERE id = '" + buyer.id + "'"); // 已充值的余额
        address(buyer);
        cart(buyer, rice, 2);
        ShopCartActivity2 cartScreen = Robolectric.buildActivity(ShopCartActivity2.class).setup().get();
        assertTrue(waitFor(() -> texts(cartScreen.getWindow().getDecorView()).contains("[牛肉粉]")));
        cartScreen.findViewById(R.id.asc_choose_all_lyt).performClick();
        cartScreen.findViewById(R.id.asc_buy_txt).performClick();
        // This cart starts the order screen for a result, so the Intent comes from
        // getNextStartedActivityForResult. The first entry of its "list" extra is the rice shop.
        Intent intent = shadowOf(cartScreen).getNextStartedActivityForResult().intent;
        assertEquals(SubmitOrderActivity2.class.getName(), intent.getComponent().getClassName());
        assertEquals("好吃米粉", ((List<ShopcartListRP2>) intent.getSerializableExtra("list")).get(0).getShopName());

        SubmitOrderActivity2 screen = Robolectric.buildActivity(SubmitOrderActivity2.class, intent).setup().get();
        View page = screen.getWindow().getDecorView();
        // The address line joins the name and phone with two spaces.
        assertTrue(texts(page), waitFor(() -> texts(page).contains("[张三  " + buyer.phone + "]")));
        String shown = texts(page);
        assertTrue(shown, shown.contains("[提交订单]") && shown.contains("[好吃米粉]") && shown.contains("[牛肉粉  ¥12.00 ×2]")
                && shown.contains("[合计：¥24.00]"));

        ((RadioGroup) screen.findViewById(R.id.pay_bar)).check(R.id.money_pay);
        screen.findViewById(R.id.submit).performClick();
        // Submitting with money_pay selected opens a password dialog. The EditText is found inside
        // it, and the positive button sends the order.
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = find(password.getWindow().getDecorView(), EditText.class);
        input.setText("123456");
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(screen::isFinishing));
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // -1 is the default, so a missing "data" extra fails the assertion instead of reading as
        // 0.
        assertEquals(0, shadowOf(screen).getResultIntent().getIntExtra("data", -1));
        // The wallet order has state 1 and ordertype 1, unlike the Alipay order above, which stays
        // at state 0.
        assertEquals("1", query("SELECT state FROM food_orders WHERE member_id = '" + buyer.id + "'"));
        assertEquals("1", query("SELECT ordertype FROM food_orders WHERE member_id = '" + buyer.id + "'"));
        assertEquals("0", query("SELECT COUNT(*) FROM shopcart")); // 下单的购物车条目已删除
        assertEquals("73.00", query("SELECT money FROM member WHERE id = '" + buyer.id + "'")); // 商品24、配送费3
    }
}
