/*
 * The setup opens a shop, inserts a mall category m1 straight into the database, and adds the
 * goods 耳机 at 99 in it. Each test opens one goods screen, with no extras or with a goods id, and
 * waits for the server data to appear. It then checks that clicking a goods or category item
 * starts the next screen with the right id. The search screen narrows results by name, and the
 * details screen writes shop cart and collects rows. The classify screen lists the shop's own
 * category, and the market and 商超到家 screens list the goods.
 */
package com.evlavik.xiaozhao.shop;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.model.request.foodCategory.FoodCategoryAddRequestObject;
import com.evlavik.model.request.foodCategory.FoodCategoryAddRequestParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.home.SearchFoodListActivity;
import com.evlavik.xiaozhao.activity.shop.ProductClassifyActivity;
import com.evlavik.xiaozhao.activity.shop.ProductsDetailsNewActivity;
import com.evlavik.xiaozhao.activity.shop.ShopMarketXZActivity;
import com.evlavik.xiaozhao.activity.shop.shopSortActivity;
import com.evlavik.xiaozhao.view.EditTextWithDel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The goods screens of 小找商城: the goods search (SearchFoodListActivity, SearchFoodListFragment), a goods item
 * (ProductsDetailsNewActivity), the categories (ProductClassifyActivity), a category's goods (ShopMarketXZActivity)
 * and 商超到家 (shopSortActivity).
 */
public class GoodsTest extends ShopTestBase {

    /**
     * These fields are set anew for each test by mallGoods.
     */
    private Member owner;
    private String shopId;
    private String earphones;

    @Before
    public void mallGoods() throws Exception {
        owner = member("13800000001");
        shopId = openShop(owner, "数码小店", "c1");
        // 小找商城的分类（运营在后台维护，1006 type 7 读取）
        sql("INSERT INTO category (id, name, flag, type, state) VALUES ('m1', '数码', '7', '0', '1')");
        // The goods go into the mall category m1; the returned id is compared with the ids the
        // screens pass on.
        earphones = addGoods(owner, shopId, "2", "m1", "耳机", 99f);
    }

    /**
     * Returns the intent that started ProductsDetailsNewActivity from the given screen.
     */
    private static Intent product(android.app.Activity activity) {
        return next(activity, ProductsDetailsNewActivity.class);
    }

    @Test
    public void searchFindsTheGoodsByName() throws Exception {
        // A second goods is added that the search for 耳机 must leave out.
        addGoods(owner, shopId, "2", "m1", "充电器", 49f);
        SearchFoodListActivity screen = Robolectric.buildActivity(SearchFoodListActivity.class).setup().get();
        ((EditTextWithDel) screen.findViewById(R.id.search_bar)).setText("耳机");
        ListView list = screen.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> texts(list).contains("[耳机]")));
        assertTrue(texts(list), texts(list).contains("[¥99.0]") && texts(list).contains("[月销0笔]"));
        // 充电器 is in the same shop and category, so its absence shows that the search matches by
        // name.
        assertFalse(texts(list), texts(list).contains("充电器"));
        clickItem(list, "耳机");
        // The details screen receives the goods id in the PRODUCTSID extra.
        assertEquals(earphones, product(screen).getStringExtra(ProductsDetailsNewActivity.PRODUCTSID));
    }

    @Test
    public void goodsDetailsGoIntoTheCartAndAreCollected() throws Exception {
        // customer returns the id that the shopcart and collects rows are looked up by.
        String customer = customer("13900000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductsDetailsNewActivity.class)
                .putExtra(ProductsDetailsNewActivity.PRODUCTSID, earphones);
        ProductsDetailsNewActivity screen = Robolectric.buildActivity(ProductsDetailsNewActivity.class, intent).setup().get();
        View page = screen.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(page).contains("[耳机]")));
        assertTrue(texts(page), texts(page).contains("[¥99.0]") && texts(page).contains("[数码小店]"));

        screen.findViewById(R.id.rl_gwc_products_details).performClick();
        assertTrue(waitFor(() -> "加入购物车成功！".equals(ShadowToast.getTextOfLatestToast())));
        // concat_ws joins quantity and shop; one tap on the cart button gives "1|" followed by the
        // shop id.
        assertEquals("1|" + shopId, query("SELECT concat_ws('|', pay_num, shop_id) FROM shopcart WHERE member_id = '"
                + customer + "' AND goods_id = '" + earphones + "'"));
        screen.findViewById(R.id.iv_collect_iv).performClick();
        // query throws a checked exception, so the lambda wraps it in an AssertionError to satisfy
        // the supplier's signature.
        assertTrue(waitFor(() -> {
            try {
                // A collected goods is stored with type "0", while a collected shop has "1".
                return "0".equals(query("SELECT type FROM collects WHERE member_id = '" + customer + "' AND object_id = '" + earphones + "'"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
    }

    @Test
    public void classifyShowsTheCategoriesAndOpensOne() throws Exception {
        FoodCategoryAddRequestParam cate = new FoodCategoryAddRequestParam();
        cate.setShopid(shopId);
        cate.setName("耳机配件");
        cate.setSortnum(1);
        FoodCategoryAddRequestObject add = as(owner, new FoodCategoryAddRequestObject());
        add.setParam(cate);
        ok(post("1026", add));
        // The shop has only this category, so the query returns its id.
        String cateId = query("SELECT id FROM food_category WHERE shop_id = '" + shopId + "'");

        ProductClassifyActivity screen = Robolectric.buildActivity(ProductClassifyActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list_view);
        GridView grid = screen.findViewById(R.id.gv_view);
        // The category must appear in both the side list and the grid before the grid is clicked.
        assertTrue(waitFor(() -> texts(list).contains("[耳机配件]") && texts(grid).contains("[耳机配件]")));
        clickItem(grid, "耳机配件");
        // The market screen receives the chosen category in the cateId extra.
        assertEquals(cateId, next(screen, ShopMarketXZActivity.class).getStringExtra("cateId"));
    }

    @Test
    public void marketShowsTheCategorysGoods() throws Exception {
        // With no extras, the screen must still show the mall category 数码 and its goods.
        ShopMarketXZActivity screen = Robolectric.buildActivity(ShopMarketXZActivity.class).setup().get();
        GridView grid = screen.findViewById(R.id.gv_searchprodut);
        assertTrue(waitFor(() -> texts(grid).contains("[耳机]")));
        assertTrue(texts(screen.getWindow().getDecorView()), texts(screen.getWindow().getDecorView()).contains("[数码]"));
        clickItem(grid, "耳机");
        assertEquals(earphones, product(screen).getStringExtra(ProductsDetailsNewActivity.PRODUCTSID));
    }

    @Test
    public void shopSortListsTheGoods() throws Exception {
        shopSortActivity screen = Robolectric.buildActivity(shopSortActivity.class).setup().get();
        // This view is a ListView, despite the gv_ prefix on its id.
        ListView list = screen.findViewById(R.id.gv_goos_list);
        assertTrue(waitFor(() -> texts(list).contains("[耳机]")));
    }
}
