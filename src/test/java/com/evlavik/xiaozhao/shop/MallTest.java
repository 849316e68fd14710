/*
 * Checks the local-mall screens against one shop with two goods created in @Before, of which only
 * the snacks item is flagged as recommended. The same square checks run for ShopMallFragment
 * hosted in a bare FragmentActivity and for ShoppingShopActivity. Both must therefore list only
 * the recommended goods and show the category pager. Each test builds its screen, waits for
 * asynchronous loads by their text, clicks, and reads the started Intent with next() instead of
 * launching the target. The collects and shopcart tables confirm the server-side effects.
 */
package com.evlavik.xiaozhao.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.home.FoodShopActivity;
import com.evlavik.xiaozhao.activity.shop.ShoppingGoodsActivity;
import com.evlavik.xiaozhao.activity.shop.ShoppingListActivity;
import com.evlavik.xiaozhao.activity.shop.ShoppingSearchActivity;
import com.evlavik.xiaozhao.activity.shop.ShoppingShopActivity;
import com.evlavik.xiaozhao.activity.shop.ShoppingShopInfoActivity;
import com.evlavik.xiaozhao.fragments.ShopMallFragment;
import com.evlavik.xiaozhao.view.EditTextWithDel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The local mall: its square (ShopMallFragment, ShoppingShopActivity: the platform's categories 1025, the recommended
 * goods 1043), a category's goods (ShoppingListActivity, ShoppingListFragment), the goods search
 * (ShoppingSearchActivity), a mall shop (ShoppingShopInfoActivity) and a goods item (ShoppingGoodsActivity).
 */
public class MallTest extends ShopTestBase {

    private Member owner;
    private String shopId;
    private String snacks;

    @Before
    public void mallGoods() throws Exception {
        owner = member("13800000001");
        shopId = openShop(owner, "便民超市", "c1");
        snacks = addGoods(owner, shopId, "2", "101", "薯片", 12.5f);
        addGoods(owner, shopId, "2", "201", "洗衣液", 30f);
        // 运营推荐的商品
        sql("UPDATE shop_goods SET recommend = '1' WHERE id = '" + snacks + "'");
    }

    /**
     * Shared by both square tests. The recommended list must show snacks at ¥12.5 without the
     * detergent. Clicking the first category cell must start ShoppingListActivity with id "1" and
     * name 食品饮料, and the first goods row must start ShoppingGoodsActivity with snacks' goodsId.
     */
    private void squareShowsCategoriesAndGoods(Activity activity, View view) throws Exception {
        ListView list = view.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> texts(list).contains("[薯片]")));
        assertTrue(texts(list), texts(list).contains("[¥12.5]") && !texts(list).contains("洗衣液"));
        ViewPager pages = view.findViewById(R.id.view_page);
        // The pager fills after its load, so the test waits for a child page and a category name
        // before reading the first page's grid.
        assertTrue(waitFor(() -> pages.getChildCount() > 0 && texts(pages).contains("[日用百货]")));
        assertTrue(texts(pages), texts(pages).contains("[食品饮料]"));
        GridView grid = pages.getChildAt(0).findViewById(R.id.grid);
        // performItemClick on cell 0 passes position 0 and id 0, the same as a tap on the first
        // category.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent category = next(activity, ShoppingListActivity.class);
        assertEquals("1", category.getStringExtra("id"));
        assertEquals("食品饮料", category.getStringExtra("name"));
        list.findViewById(R.id.goods_info_left).performClick();
        assertEquals(snacks, next(activity, ShoppingGoodsActivity.class).getStringExtra("goodsId"));
    }

    @Test
    public void mallFragmentShowsTheSquare() throws Exception {
        // 没有页面放它；按它自己的布局放进一个页面
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Both newInstance arguments are empty strings. commitNow attaches the fragment
        // synchronously, so mall.getView() is ready on the next line.
        ShopMallFragment mall = ShopMallFragment.newInstance("", "");
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mall).commitNow();
        squareShowsCategoriesAndGoods(host, mall.getView());
    }

    @Test
    public void localMallShowsTheSquare() throws Exception {
        ShoppingShopActivity screen = Robolectric.buildActivity(ShoppingShopActivity.class).setup().get();
        assertTrue(texts(screen.findViewById(R.id.title)).contains("本地商城"));
        squareShowsCategoriesAndGoods(screen, screen.getWindow().getDecorView());
    }

    @Test
    public void categoryListsItsGoodsAndSearchFindsThem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingListActivity.class)
                .putExtra("id", "1").putExtra("name", "食品饮料");
        ShoppingListActivity screen = Robolectric.buildActivity(ShoppingListActivity.class, intent).setup().get();
        GridView grid = screen.findViewById(R.id.grid);
        assertTrue(waitFor(() -> texts(grid).contains("[薯片]")));
        // 销量0笔 shows a sales count of 0, since nothing has been ordered in this test.
        assertTrue(texts(grid), texts(grid).contains("[¥12.5]") && texts(grid).contains("[销量0笔]"));
        screen.findViewById(R.id.tab_1).performClick(); // 分类菜单（1025）：选“休闲零食”
        // The category menu is a PopupWindow, read from the application shadow as the latest one
        // shown.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(waitFor(() -> texts(menu).contains("[休闲零食]")));
        clickText(menu, "休闲零食");
        // Choosing the subcategory must keep snacks and drop the detergent from the grid.
        assertTrue(texts(grid), waitFor(() -> texts(grid).contains("[薯片]") && !texts(grid).contains("洗衣液")));
        clickItem(grid, "薯片");
        assertEquals(snacks, next(screen, ShoppingGoodsActivity.class).getStringExtra("goodsId"));
        screen.findViewById(R.id.action_image).performClick();
        // next() here only checks that the search screen was started. The search screen is then
        // built fresh, without extras.
        next(screen, ShoppingSearchActivity.class);

        ShoppingSearchActivity search = Robolectric.buildActivity(ShoppingSearchActivity.class).setup().get();
        GridView found = search.findViewById(R.id.grid);
        assertTrue(waitFor(() -> texts(found).contains("[薯片]"))); // 没输入时列出全部
        ((EditTextWithDel) search.findViewById(R.id.search_bar)).setText("洗衣");
        // Typing 洗衣 must swap the results to the detergent alone.
        assertTrue(waitFor(() -> texts(found).contains("[洗衣液]") && !texts(found).contains("薯片")));
    }

    @Test
    public void mallShopShowsItsGoodsAndIsCollected() throws Exception {
        String customer = customer("13900000001");
        Member other = member("13800000003");
        addGoods(other, openShop(other, "别家超市", "c1"), "2", "101", "饼干", 8f);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingShopInfoActivity.class)
                .putExtra("shopId", shopId);
        ShoppingShopInfoActivity screen = Robolectric.buildActivity(ShoppingShopInfoActivity.class, intent).setup().get();
        View page = screen.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(page).contains("[便民超市]") && texts(page).contains("[洗衣液]")));
        assertTrue(texts(page), texts(page).contains("[贵阳市南明区花果园]") && texts(page).contains("[薯片]")
                && !texts(page).contains("饼干"));
        screen.findViewById(R.id.action).performClick();
        assertTrue(waitFor(() -> texts(page).contains("[已收藏]")));
        assertEquals("1", query("SELECT type FROM collects WHERE member_id = '" + customer + "' AND object_id = '" + shopId + "'"));
    }

    @Test
    public void goodsItemShowsItsDetailsAndGoesIntoTheCart() throws Exception {
        // Another member's order and comment give the item a review to show on the reviews tab,
        // before customer() sets up the viewing member.
        orderAndComment(member("13900000002"), shopId, snacks, "薯片很脆");
        String customer = customer("13900000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingGoodsActivity.class)
                .putExtra("goodsId", snacks).putExtra("type", 0);
        ShoppingGoodsActivity screen = Robolectric.buildActivity(ShoppingGoodsActivity.class, intent).setup().get();
        View page = screen.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(page).contains("[便民超市]")));
        assertTrue(texts(page), texts(page).contains("[薯片]") && texts(page).contains("[¥12.50]"));
        // 商品头部下面：详情页签是介绍，评价页签是评价
        ListView list = screen.findViewById(R.id.list_view);
        // setSelection(1) moves to the row below the goods header, where the details tab shows the
        // description. After switching to tab_2, the same position shows the comment.
        list.setSelection(1);
        assertTrue(waitFor(() -> texts(list).contains("[薯片，好吃]")));
        ((android.widget.RadioGroup) screen.findViewById(R.id.tab_bar)).check(R.id.tab_2);
        list.setSelection(1);
        assertTrue(waitFor(() -> texts(list).contains("[薯片很脆]")));
        // Returning to position 0 brings the header back before its + and add-cart buttons are
        // clicked.
        list.setSelection(0);

        screen.findViewById(R.id.add).performClick();
        screen.findViewById(R.id.add_cart).performClick();
        assertTrue(waitFor(() -> "成功加入购物车".equals(ShadowToast.getTextOfLatestToast())));
        // The + click followed by add_cart must store pay_num 1, with shop_id set to this shop.
        assertEquals("1|" + shopId, query("SELECT concat_ws('|', pay_num, shop_id) FROM shopcart WHERE member_id = '"
                + customer + "' AND goods_id = '" + snacks + "'"));
        screen.findViewById(R.id.shop_info).performClick();
        // shop_info starts FoodShopActivity, not ShoppingShopInfoActivity, with the shop's id and
        // name as extras.
        Intent shop = next(screen, FoodShopActivity.class);
        assertEquals(shopId, shop.getStringExtra("id"));
        assertEquals("便民超市", shop.getStringExtra("name"));
    }
}
