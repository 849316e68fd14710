/*
 * Checks four customer shop lists against two approved shops in the town that ShopTestBase
 * chooses, one shop per category. Setup inserts both categories by SQL and then opens a shop in
 * each. Each test builds a screen, waits for its ListView to fill from the server and checks which
 * shop names show. In three of the tests it then taps a row and checks the FoodShopActivity intent
 * that the tap started.
 */
package com.evlavik.xiaozhao.shop;

import android.content.Intent;
import android.widget.ListView;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.home.FoodListActivity;
import com.evlavik.xiaozhao.activity.home.FoodShopActivity;
import com.evlavik.xiaozhao.activity.home.FoodShopListActivity;
import com.evlavik.xiaozhao.activity.home.SearchFoodShopListActivity;
import com.evlavik.xiaozhao.activity.shopcircle.NearbyStoreActivity;
import com.evlavik.xiaozhao.view.EditTextWithDel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lists of approved shops (1062) in the chosen town: nearby, by category, all shops, the search; a shop opens its
 * page.
 */
public class ShopListsTest extends ShopTestBase {

    /**
     * Id of the c1 shop, the shop that every tapped row must open.
     */
    private String hotpot;

    @Before
    public void shops() throws Exception {
        // The categories are inserted before the shops, so the ids c1 and c2 that openShop stores
        // exist with names for the category screens.
        sql("INSERT INTO category (id, name, flag, type, state) VALUES ('c1', '火锅', '1', '0', '1'), ('c2', '小吃', '1', '0', '1')");
        hotpot = openShop(member("13800000001"), "张记火锅", "c1");
        openShop(member("13800000002"), "李记小吃", "c2");
    }

    /**
     * Every screen in these tests uses the id list_view for its list.
     */
    private static ListView list(android.app.Activity activity) {
        return activity.findViewById(R.id.list_view);
    }

    /**
     * Reads the next started activity from Robolectric's shadow, so it must run right after the
     * click; it checks the target class and the "id" and "name" extras.
     */
    private static void opensTheShop(android.app.Activity activity, String shopId, String name) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoodShopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(shopId, next.getStringExtra("id"));
        assertEquals(name, next.getStringExtra("name"));
    }

    @Test
    public void nearbyStoresListsTheTownsShops() throws Exception {
        NearbyStoreActivity screen = Robolectric.buildActivity(NearbyStoreActivity.class).setup().get();
        ListView list = list(screen);
        // Both shops are in the chosen town, so the nearby list must show exactly two rows.
        assertTrue(waitFor(() -> list.getChildCount() == 2));
        String shown = texts(list);
        // The fee text comes from openShop's start money of 20 and delivery fee of 3.
        assertTrue(shown, shown.contains("[张记火锅]") && shown.contains("[李记小吃]") && shown.contains("[起送¥20.0|配送¥3.0]"));
        // Row order is not fixed, so the row is picked by position in the joined text: if the c1
        // shop's name comes first it is child 0, otherwise child 1.
        list.getChildAt(shown.indexOf("张记火锅") < shown.indexOf("李记小吃") ? 0 : 1).performClick();
        opensTheShop(screen, hotpot, "张记火锅");
    }

    @Test
    public void foodListShowsTheCategorysShops() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodListActivity.class)
                .putExtra("id", "c1").putExtra("name", "火锅");
        FoodListActivity screen = Robolectric.buildActivity(FoodListActivity.class, intent).setup().get();
        ListView list = list(screen);
        // Only the c1 shop matches the category, so the list holds one row.
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        // The whole page is read, so the title taken from the "name" extra is checked along with
        // the list.
        String shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[火锅]") && shown.contains("[张记火锅]") && !shown.contains("李记小吃"));
        list.getChildAt(0).performClick();
        opensTheShop(screen, hotpot, "张记火锅");
    }

    @Test
    public void foodShopListShowsTheCategorysShops() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodShopListActivity.class)
                .putExtra("id", "c2").putExtra("name", "小吃");
        FoodShopListActivity screen = Robolectric.buildActivity(FoodShopListActivity.class, intent).setup().get();
        ListView list = list(screen);
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        String shown = texts(list);
        // This screen is only checked for its c2 filter; no row is tapped.
        assertTrue(shown, shown.contains("[李记小吃]") && !shown.contains("张记火锅"));
    }

    @Test
    public void searchFindsTheShopByName() throws Exception {
        SearchFoodShopListActivity screen = Robolectric.buildActivity(SearchFoodShopListActivity.class).setup().get();
        ((EditTextWithDel) screen.findViewById(R.id.search_bar)).setText("火锅");
        ListView list = list(screen);
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        String shown = texts(list);
        assertTrue(shown, shown.contains("[张记火锅]"));
        // The other name is checked without brackets, so it must be absent from every shown text.
        assertFalse(shown, shown.contains("李记小吃"));
        list.getChildAt(0).performClick();
        opensTheShop(screen, hotpot, "张记火锅");
    }
}
