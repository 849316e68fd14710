package com.evlavik.xiaozhao.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.action.orders.OrdersTestBase;
import com.evlavik.action.orders.OrdersTestBase.Member;
import com.evlavik.model.request.memberaddr.AddrAddRequestObject;
import com.evlavik.model.request.memberaddr.AddrAddRequestParam;
import com.evlavik.model.request.shopcart.ShopcartAddRequestObject;
import com.evlavik.model.request.shopcart.ShopcartAddRequestParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.AppTestBase;
import com.evlavik.xiaozhao.activity.HomeActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Carts, orders and payments on the customer's side: a shop owner who opened 好吃米粉 (1111, approved by the
 * operators) with 牛肉粉 at 12 and 奶茶 at 8 (1040), made as the server's tests make them (OrdersTestBase); the
 * customer signs in through the app's login screen.
 */
public abstract class OrderAppTestBase extends AppTestBase {

    protected Member owner;
    protected String shopId;
    protected String rice;
    protected String tea;

    @Before
    public void shopWithGoods() throws Exception {
        owner = OrdersTestBase.member("13900000101");
        shopId = OrdersTestBase.shop(owner, "好吃米粉", 3f, 0.1f);
        rice = OrdersTestBase.goods(owner, shopId, "牛肉粉", 12f);
        tea = OrdersTestBase.goods(owner, shopId, "奶茶", 8f);
    }

    /**
     * The customer, signed in through LoginActivity (its id and the token the app holds), once the login has done
     * all it does after 1001 (the chat token 150 ms later, the dictionary 1016, then the home screen, which is taken
     * off the started screens so that a test's next() sees the screens its own screen starts).
     */
    public static Member customer(String phone) throws Exception {
        UserInfoResponseParam me = signedIn(phone);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertTrue("login finished", waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent home = app.peekNextStartedActivity();
            return home != null && HomeActivity.class.getName().equals(home.getComponent().getClassName());
        }));
        app.getNextStartedActivity();
        quiet();
        Member member = new Member();
        member.id = me.getMemberId();
        member.token = me.getToken();
        member.phone = phone;
        return member;
    }

    /**
     * Screens leave requests in flight when a test's checks are done; their answers would run in the next test
     * (HttpTool's main-thread handler outlives a test). Each test ends once the app is quiet.
     */
    @After
    public void letTheAppSettle() throws Exception {
        quiet();
    }

    /** Waits until no request is running and nothing is due on the main looper, three polls in a row. */
    public static void quiet() throws Exception {
        Field field = HttpTool.class.getDeclaredField("EXECUTOR");
        field.setAccessible(true);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) field.get(null);
        int[] quiet = {0};
        waitFor(() -> {
            boolean idle = requests.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
            quiet[0] = idle ? quiet[0] + 1 : 0;
            return quiet[0] >= 3;
        });
    }

    /** 1069 as the shop page adds a goods item to the cart; the cart row's id. */
    public String cart(Member buyer, String goodsId, int num) throws Exception {
        ShopcartAddRequestParam param = new ShopcartAddRequestParam();
        param.setShopId(shopId);
        param.setProductId(goodsId);
        param.setNum(num);
        ShopcartAddRequestObject request = OrdersTestBase.as(buyer, new ShopcartAddRequestObject());
        request.setParam(param);
        ok(post("1069", request));
        return query("SELECT id FROM shopcart WHERE goods_id = '" + goodsId + "' AND member_id = '" + buyer.id + "'");
    }

    /** 1007 as UserAddAddressActivity: the member's first address, which becomes the default one (贵阳市南明区). */
    public static void address(Member member) throws Exception {
        sql("INSERT INTO province (id, name) VALUES ('52', '贵州省')");
        sql("INSERT INTO city (id, name, code, provinceid, is_service) VALUES ('520100', '贵阳市', 'GY', '52', '1')");
        sql("INSERT INTO town (id, name, cityid, provinceid, is_service) VALUES ('520102', '南明区', '520100', '52', '1')");
        AddrAddRequestParam param = new AddrAddRequestParam();
        param.setCity("520102");
        param.setArea("520102");
        param.setIsdefault("1");
        param.setPhone(member.phone);
        param.setLat(26.57);
        param.setLon(106.71);
        param.setLocaddress("花果园");
        param.setName("张三");
        param.setInfo("1栋2单元");
        AddrAddRequestObject request = OrdersTestBase.as(member, new AddrAddRequestObject());
        request.setParam(param);
        ok(post("1007", request));
    }

    public static JSONObject ok(JSONObject answer) {
        assertEquals(answer.toJSONString(), "00000", answer.getString("errorCode"));
        return answer;
    }

    /** The screen that the activity started last, with its extras. */
    public static Intent next(Activity activity, Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a screen is started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The row of a list that shows the text. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains("[" + text + "]")) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /** query() inside a waitFor condition. */
    public static String uncheckedQuery(String select) {
        try {
            return query(select);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
