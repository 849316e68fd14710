package com.evlavik.xiaozhao.shop;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.request.foodShop.FoodShopAddRequestObject;
import com.evlavik.model.request.foodShop.FoodShopAddRequestParam;
import com.evlavik.model.request.goodsorder.GoodsDetailsRequestParam;
import com.evlavik.model.request.goodsorder.GoodsOrderAddRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderAddRequestParam;
import com.evlavik.model.request.goodsorder.OrdersDetailsRequestParam;
import com.evlavik.model.request.ordercomment.OrderCommentAddRequestObject;
import com.evlavik.model.request.ordercomment.OrderCommentAddRequestParam;
import com.evlavik.model.request.product.ProductAddRequestObject;
import com.evlavik.model.request.product.ProductAddRequestParam;
import com.evlavik.xiaozhao.AppTestBase;
import com.evlavik.xiaozhao.CustomApplication;

import android.view.View;
import android.widget.AdapterView;

import org.junit.Before;

import java.util.Arrays;

/**
 * Shops and goods on the customer's side: the city 贵阳市 (520100) with its town 南明区 (520102), chosen in the app as
 * CityListActivity and CityActivity store them; shop owners who open shops through 1111 and add goods through 1040;
 * the operators' approval of a shop or goods item (no command) in the test's own rows.
 */
public abstract class ShopTestBase extends AppTestBase {

    /**
     * The city code, whose town row below points back to it through cityid.
     */
    public static final String CITY = "520100";
    public static final String TOWN = "520102";

    @Before
    public void cityChosen() throws Exception {
        // REPLACE keeps the insert from failing when the rows already exist.
        sql("REPLACE INTO city (id, name, code, provinceid, is_service) VALUES ('" + CITY + "', '贵阳市', 'GY', '52', '1')");
        sql("REPLACE INTO town (id, name, cityid, provinceid, is_service) VALUES ('" + TOWN + "', '南明区', '" + CITY + "', '52', '1')");
        // cityCode holds the town's id. lat and lon match the coordinates that openShop gives each
        // shop. commit writes synchronously, so screens built afterwards read these values.
        CustomApplication.getAppUserSharedPreferences().edit()
                .putString("cityId", CITY).putString("cityCode", TOWN).putString("checkCity", "南明区")
                .putString("cityName", "南明区").putString("lat", "26.57").putString("lon", "106.7").commit();
    }

    /** Clicks the item of an AdapterView (a grid) that shows the text, as its item click listener gets it. */
    public static void clickItem(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (texts(item).contains("[" + text + "]")) {
                // Child indexes count only the visible children, so the first visible position is
                // added to get the adapter position.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(item, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // The message lists every text so a failed lookup shows what was there.
        throw new AssertionError("no item shows " + text + ": " + texts(list));
    }

    /** A customer who registers and signs in through the login screen; the member's id. */
    public static String customer(String phone) throws Exception {
        return signedIn(phone).getMemberId();
    }

    /** The owner opens a shop of the category (1111, as FoodShopAddActivity) and the operators approve it; its id. */
    public static String openShop(Member owner, String name, String category) throws Exception {
        FoodShopAddRequestParam param = new FoodShopAddRequestParam();
        param.setShopName(name);
        param.setImg("shop.jpg");
        param.setShopCodeImg("license.jpg");
        param.setCityId(CITY);
        param.setTownId(TOWN);
        param.setShopAddress("花果园");
        param.setShopTel("0851-1234567");
        // Open from 00:00 to 23:59, so the shop counts as open whenever the test runs.
        param.setBeginTime("00:00");
        param.setEndTime("23:59");
        param.setPostMoney(3f);
        // Start money 20 and delivery 3 render as "起送¥20.0|配送¥3.0" in the lists.
        param.setStartMoney(20f);
        param.setShopCode("91520100TEST");
        param.setLon(106.7);
        param.setLat(26.57);
        param.setPayType("1");
        param.setRecommend("");
        param.setType("0");
        param.setSendType("1");
        // The category id travels in shopSaleType.
        param.setShopSaleType(category);
        FoodShopAddRequestObject request = as(owner, new FoodShopAddRequestObject());
        request.setParam(param);
        String shopId = ok(post("1111", request)).getJSONObject("record").getString("shopId");
        // Only approved shops are listed, so approval is written straight to the row.
        sql("UPDATE food_shop SET auditstate = '1' WHERE id = '" + shopId + "'");
        return shopId;
    }

    /** The customer orders the goods item at the shop (1063, as SubmitOrderLocalActivity) and comments on it (1067). */
    public static void orderAndComment(Member customer, String shopId, String goodsId, String content) throws Exception {
        GoodsDetailsRequestParam goods = new GoodsDetailsRequestParam();
        goods.setProid(goodsId);
        goods.setNum(1);
        OrdersDetailsRequestParam order = new OrdersDetailsRequestParam();
        order.setShopid(shopId);
        order.setInfo("");
        order.setProList(Arrays.asList(goods));
        GoodsOrderAddRequestParam param = new GoodsOrderAddRequestParam();
        param.setPaytype("1");
        param.setOrderType("0");
        param.setOrderList(Arrays.asList(order));
        GoodsOrderAddRequestObject orderRequest = as(customer, new GoodsOrderAddRequestObject());
        orderRequest.setParam(param);
        ok(post("1063", orderRequest));
        // 订单的id（“我的订单”列表里的那个；1063 答复的是支付单号）
        String orderId = query("SELECT max(id) FROM food_orders WHERE member_id = '" + customer.id + "'");
        OrderCommentAddRequestParam comment = new OrderCommentAddRequestParam();
        comment.setOrderid(orderId);
        comment.setType("0");
        comment.setContent(content);
        comment.setScore(5f);
        OrderCommentAddRequestObject commentRequest = as(customer, new OrderCommentAddRequestObject());
        commentRequest.setParam(comment);
        ok(post("1067", commentRequest));
    }

    /**
     * The owner adds a goods item of the type (0 the shop's menu, 1 points goods, 2 mall goods) and category (1040, as
     * AddGoodsActivity), the operators approve it; its id.
     */
    public static String addGoods(Member owner, String shopId, String type, String cateId, String name, float price)
            throws Exception {
        ProductAddRequestParam param = new ProductAddRequestParam();
        param.setShopid(shopId);
        param.setName(name);
        param.setType(type);
        param.setCateid(cateId);
        param.setImg("goods.jpg");
        param.setPrice(price);
        // Stock of 10, shown as "库存：10".
        param.setGoodsnum(10);
        // The info is the name plus "，好吃", which the detail page is checked for.
        param.setInfo(name + "，好吃");
        SysImg img = new SysImg();
        img.setImg("goods-1.jpg");
        param.setImgList(Arrays.asList(img));
        ProductAddRequestObject add = as(owner, new ProductAddRequestObject());
        add.setParam(param);
        ok(post("1040", add));
        // The item is found by shop and name, so names must be unique within a shop.
        String goodsId = query("SELECT id FROM shop_goods WHERE shop_id = '" + shopId + "' AND name = '" + name + "'");
        sql("UPDATE shop_goods SET auditstate = '1' WHERE id = '" + goodsId + "'");
        return goodsId;
    }
}
