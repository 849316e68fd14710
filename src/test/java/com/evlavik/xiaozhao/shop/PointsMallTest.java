/*
 * Drives the points-goods screens under Robolectric against a server that the setup method seeds
 * with one shop and one points goods item priced at 0.5. The shop is flagged as a points merchant
 * through direct SQL before the item is added. The first test checks that the list screen shows
 * the item's name, stock and price, and that tapping the item passes its id on. The second test
 * gives a customer points and a pay password through server commands and signs the customer in. It
 * then exchanges the item through the confirm and password dialogs and checks the order rows and
 * the new points balance in the database.
 */
package com.evlavik.xiaozhao.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evlavik.ServerTestBase;
import com.evlavik.ServerTestBase.Member;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.message.SendMessageByParamsParam;
import com.evlavik.model.request.message.SendMessageByParamsRequestObject;
import com.evlavik.model.request.userInfo.UpdatePayPwdRequestObject;
import com.evlavik.model.request.userInfo.UpdatePayPwdRequestParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.home.ExchangeListActivity;
import com.evlavik.xiaozhao.activity.home.IntegralProductsDetailsActivity;
import com.evlavik.xiaozhao.activity.home.IntegralShoppingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The points mall (IntegralShoppingActivity: the points goods 1043 type 1) and a points goods item
 * (IntegralProductsDetailsActivity: 1044; its exchange, 1063 paid with points and the pay password).
 */
public class PointsMallTest extends ShopTestBase {

    /**
     * Id of the points goods item made before each test; both tests read it.
     */
    private String cup;

    @Before
    public void pointsGoods() throws Exception {
        Member owner = member("13800000001");
        // The shop goes in category c1 and is approved by openShop; its id is needed only to flag
        // the shop and to add the item.
        String shopId = openShop(owner, "积分兑换点", "c1");
        // 运营把它设成积分商家
        sql("UPDATE food_shop SET isintegral = '1', integralstatus = '1' WHERE id = '" + shopId + "'");
        // Type "1" makes the item points goods costing 0.5; addGoods stocks 10 of it, which the
        // list test expects to see as 库存：10.
        cup = addGoods(owner, shopId, "1", "101", "保温杯", 0.5f);
    }

    @Test
    public void pointsMallListsThePointsGoods() throws Exception {
        IntegralShoppingActivity screen = Robolectric.buildActivity(IntegralShoppingActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.fi_grid_view);
        // The list fills from a server answer, so the test polls; texts wraps each shown text in
        // brackets, so "[保温杯]" only matches that exact text.
        assertTrue(waitFor(() -> texts(list).contains("[保温杯]")));
        assertTrue(texts(list), texts(list).contains("[库存：10]") && texts(list).contains("[0.5]"));
        row(list, "保温杯").performClick();
        Intent next = next(screen, IntegralProductsDetailsActivity.class);
        // The detail screen takes the item id under "goodsId", the same extra the exchange test
        // sets by hand.
        assertEquals(cup, next.getStringExtra("goodsId"));
    }

    @Test
    public void exchangesTheGoodsForPoints() throws Exception {
        // 会员签到得钻石（1020），设支付密码（1018 验证码、1163），再在应用里登录
        Member customer = member("13900000001");
        String memberId = customer.id;
        ok(post("1020", as(customer, new RequestBaseObject())));
        SendMessageByParamsParam codeParam = new SendMessageByParamsParam();
        codeParam.setMemberId(memberId);
        codeParam.setType("0");
        SendMessageByParamsRequestObject code = as(customer, new SendMessageByParamsRequestObject());
        code.setParam(codeParam);
        ok(post("1018", code));
        UpdatePayPwdRequestParam pwd = new UpdatePayPwdRequestParam();
        // The code is read back from what 1018 sent to this phone, so 1018 must run before 1163.
        pwd.setCaptch(ServerTestBase.smsCode("13900000001"));
        pwd.setOldPwd("");
        pwd.setType("0");
        pwd.setPayPwd("654321");
        UpdatePayPwdRequestObject setPwd = as(customer, new UpdatePayPwdRequestObject());
        setPwd.setParam(pwd);
        ok(post("1163", setPwd));
        login("13900000001", "secret1");
        // The balance is read after the sign-in bonus, so the final check can expect exactly 0.5
        // less.
        float points = Float.parseFloat(query("SELECT integral FROM member WHERE id = '" + memberId + "'"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegralProductsDetailsActivity.class)
                .putExtra("goodsId", cup);
        IntegralProductsDetailsActivity screen = Robolectric.buildActivity(IntegralProductsDetailsActivity.class, intent)
                .setup().get();
        View page = screen.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(page).contains("[保温杯]")));
        assertTrue(texts(page), texts(page).contains("[保温杯，好吃]"));
        // This view opens a confirm dialog, and its positive button leads on to the pay password
        // dialog.
        screen.findViewById(R.id.textView12).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the password dialog posted after the confirm appear before
        // getLatestDialog reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog payDialog = ShadowDialog.getLatestDialog();
        ((EditText) payDialog.findViewById(R.id.pay_password)).setText("654321");
        payDialog.findViewById(R.id.yes).performClick();
        assertTrue(waitFor(() -> "恭喜您兑换成功，请到兑换地点领取商品".equals(ShadowToast.getTextOfLatestToast())));
        next(screen, ExchangeListActivity.class);
        // Exactly one order of ordertype 3 holding this item must exist, so the exchange wrote a
        // single order line.
        assertEquals("1", query("SELECT count(*) FROM food_orders o JOIN food_orders_info i ON i.order_id = o.id"
                + " WHERE o.member_id = '" + memberId + "' AND o.ordertype = '3' AND i.goods_id = '" + cup + "'"));
        // The tolerance absorbs float rounding; for example, a balance of 5.0 must become 4.5.
        assertEquals(points - 0.5f, Float.parseFloat(query("SELECT integral FROM member WHERE id = '" + memberId + "'")), 0.001);
    }
}
