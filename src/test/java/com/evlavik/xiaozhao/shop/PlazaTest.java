/*
 * The setup inserts two categories, c1 美食 and c2 火锅, and opens 张记火锅 under c1. Two helpers hold the
 * checks shared by every square. categoryOpensItsShops waits for the category pager, clicks the
 * second grid cell and expects FoodListActivity for c2. shopOpensItsPage waits for the shop row,
 * checks its delivery figures and expects FoodShopActivity for that shop. Each test opens one
 * square screen and runs the helpers. The home tab test also adds a banner, and the category
 * squares test a second shop under c2 that they must leave out.
 */
package com.evlavik.xiaozhao.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.HomeActivity;
import com.evlavik.xiaozhao.activity.home.CityFoodActivity;
import com.evlavik.xiaozhao.activity.home.FoodListActivity;
import com.evlavik.xiaozhao.activity.home.FoodShopActivity;
import com.evlavik.xiaozhao.activity.shop.FoodPlazaActivity;
import com.evlavik.xiaozhao.activity.shop.SelectedShopActivity;
import com.evlavik.xiaozhao.activity.shopcity.ShopTjListActivity;
import com.evlavik.xiaozhao.fragments.ShopCircleFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop squares: the 邦员圈 tab of the home screen (ShopCircleFragment), 同城外卖 (CityFoodActivity), a category's
 * square (FoodPlazaActivity, SelectedShopActivity) and the recommended shops (ShopTjListActivity): the operators'
 * banners (1005) and categories (1006), the approved shops of the town (1062); a category opens its shops, a shop its
 * page.
 */
public class PlazaTest extends ShopTestBase {

    /**
     * The id of 张记火锅, which every square must open.
     */
    private String hotpot;

    @Before
    public void shops() throws Exception {
        // Both categories have flag '1', so the category grids list them both.
        sql("INSERT INTO category (id, name, flag, type, state) VALUES ('c1', '美食', '1', '0', '1'), ('c2', '火锅', '1', '0', '1')");
        hotpot = openShop(member("13800000001"), "张记火锅", "c1");
    }

    /**
     * head is whichever view holds the category pager: the decor view, the fragment's view or a
     * list header.
     */
    private static void categoryOpensItsShops(Activity activity, View head) throws Exception {
        ViewPager pages = head.findViewById(R.id.view_page);
        // The pager fills asynchronously, so the helper waits for a page that shows 火锅.
        assertTrue(waitFor(() -> pages.getChildCount() > 0 && texts(pages).contains("[火锅]")));
        GridView grid = pages.getChildAt(0).findViewById(R.id.grid);
        // Position 1 is the second cell, which the checks below expect to be 火锅 (c2).
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent next = next(activity, FoodListActivity.class);
        assertEquals("c2", next.getStringExtra("id"));
        assertEquals("火锅", next.getStringExtra("name"));
    }

    private static void shopOpensItsPage(Activity activity, ListView list, String shopId) throws Exception {
        assertTrue(waitFor(() -> texts(list).contains("[张记火锅]")));
        // The minimum order of 20.0 and the delivery fee of 3.0 are the figures the shop was
        // opened with by openShop.
        assertTrue(texts(list), texts(list).contains("[起送¥20.0|配送¥3.0]"));
        row(list, "张记火锅").performClick();
        Intent next = next(activity, FoodShopActivity.class);
        assertEquals(shopId, next.getStringExtra("id"));
        assertEquals("张记火锅", next.getStringExtra("name"));
    }

    @Test
    public void shopCircleTabShowsBannersCategoriesAndShops() throws Exception {
        // The banner at position '2' points at the shop through object_id and is limited to the
        // test town.
        sql("INSERT INTO ad (id, title, position, type, object_id, content, townid) VALUES ('ad1', '新店开业', '2', '1', '"
                + hotpot + "', '张记火锅', '" + TOWN + "')");
        // The permissions are granted before HomeActivity is built, so its setup does not wait on
        // a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShopCircleFragment tab = null;
        // The loop scans every fragment attached to the home screen and keeps the last
        // ShopCircleFragment it finds.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopCircleFragment) {
                tab = (ShopCircleFragment) f;
            }
        }
        View view = tab.getView();
        // The tab shows the town's district, 南明区.
        assertTrue(texts(view), texts(view).contains("[南明区]"));
        ListView list = view.findViewById(R.id.list_view);
        // 广告（位置2）：商家广告打开店铺
        View banner = view.findViewById(R.id.banner_view);
        // The banner must be visible, and its pager must have a page, before the first page is
        // clicked.
        assertTrue(waitFor(() -> banner.getVisibility() == View.VISIBLE && find(banner, ViewPager.class).getChildCount() > 0));
        find(banner, ViewPager.class).getChildAt(0).performClick();
        // A shop banner opens FoodShopActivity with the shop id from object_id.
        Intent ad = next(home, FoodShopActivity.class);
        assertEquals(hotpot, ad.getStringExtra("id"));
        categoryOpensItsShops(home, view);
        shopOpensItsPage(home, list, hotpot);
    }

    @Test
    public void cityFoodShowsCategoriesAndShops() throws Exception {
        CityFoodActivity screen = Robolectric.buildActivity(CityFoodActivity.class).setup().get();
        assertTrue(texts(screen.findViewById(R.id.title)).contains("同城外卖"));
        categoryOpensItsShops(screen, screen.getWindow().getDecorView());
        shopOpensItsPage(screen, screen.findViewById(R.id.list_view), hotpot);
    }

    @Test
    public void foodPlazaShowsTheCategorysSquare() throws Exception {
        // This shop lies in the other category, so the c1 square must leave it out.
        openShop(member("13800000002"), "王记火锅", "c2"); // 别的分类，不列
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodPlazaActivity.class)
                .putExtra("id", "c1").putExtra("name", "美食");
        FoodPlazaActivity screen = Robolectric.buildActivity(FoodPlazaActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.list_view);
        categoryOpensItsShops(screen, list);
        shopOpensItsPage(screen, list, hotpot);
        // The absence is checked after the list has loaded, so it is not passed by an empty list.
        assertTrue(texts(list), !texts(list).contains("王记火锅"));
    }

    @Test
    public void selectedShopsShowTheCategorysSquare() throws Exception {
        openShop(member("13800000002"), "王记火锅", "c2"); // 别的分类，不列
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectedShopActivity.class)
                .putExtra("id", "c1").putExtra("name", "美食");
        SelectedShopActivity screen = Robolectric.buildActivity(SelectedShopActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.list_view);
        categoryOpensItsShops(screen, list);
        shopOpensItsPage(screen, list, hotpot);
        // As on the plaza screen, only c1's shop may be listed.
        assertTrue(texts(list), !texts(list).contains("王记火锅"));
    }

    @Test
    public void recommendedShopsListTheTownsShops() throws Exception {
        ShopTjListActivity screen = Robolectric.buildActivity(ShopTjListActivity.class).setup().get();
        // This list is a RecyclerView, read with the same texts and row helpers as the ListViews.
        RecyclerView list = screen.findViewById(R.id.rv_search_type);
        assertTrue(waitFor(() -> texts(list).contains("[张记火锅]")));
        // This screen joins the figures with spaces and a monthly sales count, and shows the area
        // 花果园 separately.
        assertTrue(texts(list), texts(list).contains("[起送¥20.0 | 配送¥3.0 | 月售0]") && texts(list).contains("[花果园]"));
        row(list, "张记火锅").performClick();
        // Clicking the row must open the shop page with the shop's id.
        assertEquals(hotpot, next(screen, FoodShopActivity.class).getStringExtra("id"));
    }
}
