package com.evlavik.xiaozhao.order;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.action.orders.OrdersTestBase;
import com.evlavik.model.request.memberaddr.AddrAddRequestObject;
import com.evlavik.model.request.memberaddr.AddrAddRequestParam;
import com.evlavik.model.request.shopcart.ShopcartAddRequestObject;
import com.evlavik.model.request.shopcart.ShopcartAddRequestParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.AppTestBase;
import com.evlavik.xiaozhao.activity.HomeActivity;

import org.junit.Before;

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
        owner = member("13900000101");
        // OrderInfoTest's delivered order of two 牛肉粉 totals 27.00, that is 2 × 12 plus the 3
        // passed here.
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
        // Dropping the home screen here keeps next() from returning it in place of the screen a
        // test opens.
        started(HomeActivity.class);
        return member(me);
    }

    /** 1069 as the shop page adds a goods item to the cart; the cart row's id. */
    public String cart(Member buyer, String goodsId, int num) throws Exception {
        ShopcartAddRequestParam param = new ShopcartAddRequestParam();
        param.setShopId(shopId);
        param.setProductId(goodsId);
        param.setNum(num);
        ShopcartAddRequestObject request = as(buyer, new ShopcartAddRequestObject());
        request.setParam(param);
        ok(post("1069", request));
        // Goods and buyer select the row; query returns one value.
        return query("SELECT id FROM shopcart WHERE goods_id = '" + goodsId + "' AND member_id = '" + buyer.id + "'");
    }

    /** 1007 as UserAddAddressActivity: the member's first address, which becomes the default one (贵阳市南明区). */
    public static void address(Member member) throws Exception {
        AddrAddRequestParam param = new AddrAddRequestParam();
        param.setCity("520102");
        param.setArea("520102");
        // The member has no address yet, so this one is made the default.
        param.setIsdefault("1");
        param.setPhone(member.phone);
        param.setLat(26.57);
        param.setLon(106.71);
        param.setLocaddress("花果园");
        param.setName("张三");
        param.setInfo("1栋2单元");
        AddrAddRequestObject request = as(member, new AddrAddRequestObject());
        request.setParam(param);
        ok(post("1007", request));
    }
}
