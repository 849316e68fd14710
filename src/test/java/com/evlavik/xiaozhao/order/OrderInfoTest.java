/*
 * Places one wallet-paid delivery order before each test, then opens each order screen with the
 * intent its caller would pass and reads the texts shown. The buyer signs in on the app, and the
 * order is posted as the server tests post it. The order id read back from the database feeds
 * every intent. Clicks are checked through the intent they start. The comment test sends the form
 * and reads the saved comment back, and the QR test builds a second, unpaid order to get a pay
 * link.
 */
package com.evlavik.xiaozhao.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.action.orders.OrdersTestBase;
import com.evlavik.model.request.pay.PayRequestObject;
import com.evlavik.model.request.pay.PayRequestParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.home.FoodShopActivity;
import com.evlavik.xiaozhao.activity.mine.GoCommentActivity;
import com.evlavik.xiaozhao.activity.mine.OrderQrCodeActivity;
import com.evlavik.xiaozhao.activity.mine.order.LocalOrderInfoActivity;
import com.evlavik.xiaozhao.activity.mine.order.OrderInfoActivity;
import com.evlavik.xiaozhao.activity.mine.order.ShoppingOrderInfoActivity;
import com.evlavik.xiaozhao.activity.shop.ShoppingGoodsActivity;
import com.evlavik.xiaozhao.fragments.mine.order.ShoppingOrderStateFragment;
import com.evlavik.xiaozhao.model.GoodsInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One order's screens over 1065: ShoppingOrderInfoActivity (with ShoppingOrderInfoFragment), LocalOrderInfoActivity,
 * OrderInfoActivity, ShoppingOrderStateFragment; its comment (GoCommentActivity, 1067) and the QR code of its pay
 * link (OrderQrCodeActivity, the link from 1165).
 */
public class OrderInfoTest extends OrderAppTestBase {

    /**
     * Set anew for each test by paidOrder. The owner, shopId, rice and tea come from the base
     * class.
     */
    private Member buyer;
    private String orderId;

    /** 牛肉粉 ×2 for delivery to the buyer's address, paid from the wallet, with a note. */
    @Before
    public void paidOrder() throws Exception {
        buyer = customer("13900000102");
        // The pay password and the wallet money let 1063 charge the wallet. address() gives the
        // address the order is sent to.
        OrdersTestBase.payPassword(buyer, "123456");
        sql("UPDATE member SET money = 100 WHERE id = '" + buyer.id + "'"); // 已充值的余额
        address(buyer);
        com.evlavik.model.request.goodsorder.GoodsOrderAddRequestObject request =
                OrdersTestBase.order(buyer, "2", "1", shopId, new String[] { rice, "2" });
        request.getParam().setPayPwd("123456");
        // The address id is read back because address() returns nothing; the buyer has only this
        // one address.
        request.getParam().setAddressid(query("SELECT id FROM addr WHERE member_id = '" + buyer.id + "'"));
        ok(post("1063", request));
        // A plain select works because this is the only order in the table at this point.
        orderId = query("SELECT id FROM food_orders");
    }

    @Test
    public void mallOrderInfoShowsTheOrderAndOpensItsGoods() throws Exception {
        GoodsInfo goods = new GoodsInfo();
        goods.setId(rice);
        goods.setName("牛肉粉");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingOrderInfoActivity.class)
                .putExtra("orderId", orderId).putExtra("goods", goods);
        ShoppingOrderInfoActivity screen = Robolectric.buildActivity(ShoppingOrderInfoActivity.class, intent).setup().get();
        View page = screen.getWindow().getDecorView();
        assertTrue(texts(page), waitFor(() -> texts(page).contains("[牛肉粉]")));
        String shown = texts(page);
        // The total of 27.00 is two 牛肉粉 at 12 (24) plus the 3 passed to shop(), which is shown as
        // ¥3. 少放辣 is the note the order carries.
        assertTrue(shown, shown.contains("[订单详情]") && shown.contains("[好吃米粉]") && shown.contains("[×2]")
                && shown.contains("[总计¥27.00]") && shown.contains("[钱包支付]") && shown.contains("[" + orderId + "]")
                && shown.contains("[少放辣]") && shown.contains("[¥3]"));

        screen.findViewById(R.id.action).performClick(); // 商品详情
        Intent next = next(screen, ShoppingGoodsActivity.class);
        // next() gives the intent of the screen this one started; the goods id comes from the
        // GoodsInfo extra.
        assertEquals(rice, next.getStringExtra("goodsId"));
    }

    @Test
    public void localOrderInfoShowsTheOrderAndOpensTheShop() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalOrderInfoActivity.class)
                .putExtra("orderId", orderId).putExtra("type", "0");
        LocalOrderInfoActivity screen = Robolectric.buildActivity(LocalOrderInfoActivity.class, intent).setup().get();
        View page = screen.getWindow().getDecorView();
        assertTrue(texts(page), waitFor(() -> texts(page).contains("[牛肉粉]")));
        String shown = texts(page);
        assertTrue(shown, shown.contains("[订单详情]") && shown.contains("[好吃米粉]") && shown.contains("[总计¥27.00]")
                && shown.contains("[¥27.00]") && shown.contains("[钱包支付]") && shown.contains("[少放辣]")
                && shown.contains("[张三]"));

        screen.findViewById(R.id.shop_name).performClick();
        Intent shop = next(screen, FoodShopActivity.class);
        assertEquals(shopId, shop.getStringExtra("id"));
    }

    @Test
    public void orderInfoShowsTheStateAndOpensTheShop() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class).putExtra("orderId", orderId);
        OrderInfoActivity screen = Robolectric.buildActivity(OrderInfoActivity.class, intent).setup().get();
        View page = screen.getWindow().getDecorView();
        assertTrue(texts(page), waitFor(() -> texts(page).contains("[" + orderId + "]")));
        String shown = texts(page);
        // A new order shows as 待确认, and this screen prints the total without decimals, as ¥27.
        assertTrue(shown, shown.contains("[好吃米粉]") && shown.contains("[待确认]") && shown.contains("[¥27]"));

        screen.findViewById(R.id.shop_button).performClick();
        assertEquals(shopId, next(screen, FoodShopActivity.class).getStringExtra("id"));
    }

    @Test
    public void stateFragmentShowsTheOrdersSteps() throws Exception {
        // The owner accepts the order first, so two steps show: paid and accepted.
        ok(OrdersTestBase.orderState(owner, orderId, "2", null, null)); // 商家接单
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A bare FragmentActivity hosts the fragment. commitNow adds it at once, so its views
        // exist before they are searched.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ShoppingOrderStateFragment.newInstance(orderId)).commitNow();
        View page = host.getWindow().getDecorView();
        assertTrue(texts(page), waitFor(() -> texts(page).contains("[好吃米粉商家确认订单]")));
        assertEquals(View.VISIBLE, page.findViewById(R.id.state_1_bar).getVisibility()); // 已付款
        assertEquals(View.VISIBLE, page.findViewById(R.id.state_3_bar).getVisibility()); // 商家已接单
    }

    @Test
    public void commentOfTheDoneOrderIsSent() throws Exception {
        // doneOrder gives a finished order of one 奶茶, which the comment form is opened with.
        String done = OrdersTestBase.doneOrder(owner, buyer, "123456", shopId, tea, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoCommentActivity.class).putExtra("orderId", done);
        GoCommentActivity screen = Robolectric.buildActivity(GoCommentActivity.class, intent).setup().get();
        assertTrue(texts(screen.getWindow().getDecorView()).contains("[评价]"));
        screen.findViewById(R.id.btn_submit).performClick();
        // An empty submit is rejected with this toast before any rating or text is set.
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((RatingBar) screen.findViewById(R.id.rating_score)).setRating(4f);
        ((EditText) screen.findViewById(R.id.et_comment)).setText("奶茶不错");
        screen.findViewById(R.id.btn_submit).performClick();
        // The test waits for the form to finish before it checks the toast, the result code and
        // the row saved in order_comment.
        assertTrue(waitFor(screen::isFinishing));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("奶茶不错", query("SELECT content FROM order_comment WHERE order_id = '" + done + "'"));
    }

    @Test
    public void qrCodeOfThePayLinkIsDrawn() throws Exception {
        // This second order is posted without setPayPwd, which leaves it unpaid, the order the pay
        // link is asked for.
        OrdersTestBase.payPassword(buyer, "123456");
        ok(post("1063", OrdersTestBase.order(buyer, "1", "0", shopId, new String[] { tea, "1" })));
        // Two orders now exist, so the plain select used in paidOrder would no longer single one
        // out; MAX(id) is taken as the new one.
        String unpaid = query("SELECT MAX(id) FROM food_orders");
        PayRequestParam param = new PayRequestParam();
        param.setOrderId(unpaid);
        PayRequestObject pay = as(buyer, new PayRequestObject());
        pay.setParam(param);
        // The link sits under record in the JSON reply to 1165.
        String link = ok(post("1165", pay)).getJSONObject("record").getString("link");
        // 商家中心订单列表的"收款"：1165 的链接与订单、店铺
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderQrCodeActivity.class)
                .putExtra("orderId", unpaid).putExtra("shopName", "好吃米粉").putExtra("memberId", buyer.id)
                .putExtra("shopImg", "").putExtra("link", link);
        OrderQrCodeActivity screen = Robolectric.buildActivity(OrderQrCodeActivity.class, intent).setup().get();
        assertTrue(texts(screen.getWindow().getDecorView()).contains("[我的二维码]"));
        ImageView code = screen.findViewById(R.id.qr_code_img);
        // A drawable being set shows the code was drawn from the link, and it is a bitmap.
        assertNotNull(code.getDrawable());
        assertTrue(code.getDrawable() instanceof BitmapDrawable);
    }
}
