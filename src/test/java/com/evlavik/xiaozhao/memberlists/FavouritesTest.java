/*
 * Checks the favourites lists. Each test first makes the favourited objects on the server: shop
 * and goods through the order tests' helpers, a post through publish, or a service post through
 * 1084 after SQL seeding. It collects them as the signed-in member with 1011, builds the screen,
 * and waits for the 1013 lists to fill. Rows are drawn through the adapter with row and clicked,
 * and the intent extras each list hands to its detail screen are checked. Cancel buttons are
 * checked by toast, by the list reloading empty, and by the collects table.
 */
package com.evlavik.xiaozhao.memberlists;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.action.orders.OrdersTestBase;
import com.evlavik.model.request.cityService.CityServiceAddRequestObject;
import com.evlavik.model.request.cityService.CityServiceAddRequestParam;
import com.evlavik.model.response.cityService.CityServiceFieldParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.cityService.ServiceInfoActivity;
import com.evlavik.xiaozhao.activity.citycircle.CityCircleInfoActivity;
import com.evlavik.xiaozhao.activity.home.FoodShopActivity;
import com.evlavik.xiaozhao.activity.mine.SCListActivity;
import com.evlavik.xiaozhao.activity.shop.ShoppingGoodsActivity;
import com.evlavik.xiaozhao.fragments.mine.SCGoodsFragment;
import com.evlavik.xiaozhao.fragments.mine.SCShopFragment;
import com.evlavik.xiaozhao.fragments.mine.SCTzFragment;
import com.evlavik.xiaozhao.fragments.mine.SCserviceFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My favourites (SCListActivity, opened from the mine tab without extras): its goods, shops and posts tabs
 * (SCGoodsFragment, SCShopFragment, SCTzFragment: 1013 types 0, 1, 2; cancel 1012), and the collected city service
 * posts (SCserviceFragment, 1013 type 3), which no screen of the app hosts: here a plain activity does.
 */
public class FavouritesTest extends MemberListsAppTestBase {

    /** A shop owner's approved shop 好吃米粉 (1111) with 牛肉粉 (1040), as the order tests make them. */
    private static String[] shopWithGoods() throws Exception {
        // Returns the shop id at index 0 and the goods id at index 1. The shop's 3 is the delivery
        // fee the shop tab later shows as 配送¥3.0.
        Member owner = member("13900000201");
        String shopId = OrdersTestBase.shop(owner, "好吃米粉", 3f, 0.1f);
        return new String[]{shopId, OrdersTestBase.goods(owner, shopId, "牛肉粉", 12f)};
    }

    @Test
    public void goodsTabListsTheCollectedGoodsOpensAndCancelsThem() throws Exception {
        String goods = shopWithGoods()[1];
        UserInfoResponseParam me = signedIn("13800000051");
        // Type 0 marks a goods favourite, so it shows only in the goods tab.
        collect(me, "0", goods);

        SCListActivity list = Robolectric.buildActivity(SCListActivity.class).setup().get();
        // No tab is switched here; the goods fragment is the one present when the list opens.
        GridView grid = fragment(list, SCGoodsFragment.class).getView().findViewById(R.id.grid);
        assertTrue("goods from 1013", waitFor(() -> grid.getAdapter().getCount() == 1));
        // 销量0笔 holds because no orders exist for the goods.
        assertTrue(rows(grid), rows(grid).contains("[牛肉粉] [销量0笔]"));

        row(grid, 0).performClick();
        Intent goodsPage = started(ShoppingGoodsActivity.class);
        assertEquals(goods, goodsPage.getStringExtra("goodsId"));
        assertEquals(1, goodsPage.getIntExtra("type", 0));

        row(grid, 0).findViewById(R.id.action_bar).performClick(); // 取消收藏
        // A cancel must show the toast, reload the grid empty, and leave no collects row for this
        // member, in that order of checks.
        assertTrue("cancelled", waitFor(() -> "已经取消收藏".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue("list reloaded", waitFor(() -> grid.getAdapter().getCount() == 0));
        assertEquals("0", query("SELECT COUNT(*) FROM collects WHERE member_id = '" + me.getMemberId() + "'"));
    }

    @Test
    public void shopAndPostTabsListTheirFavouritesAndOpenThem() throws Exception {
        // The post's author is a separate member from the viewer, so the post row shows the
        // author's masked phone.
        String shop = shopWithGoods()[0];
        Member author = member("13800000052");
        String circle = publish(author, "周末爬山");
        UserInfoResponseParam me = signedIn("13800000053");
        collect(me, "1", shop);
        collect(me, "2", circle);

        SCListActivity list = Robolectric.buildActivity(SCListActivity.class).setup().get();
        ((RadioButton) list.findViewById(R.id.tab_2)).setChecked(true);
        ListView shops = fragment(list, SCShopFragment.class).getView().findViewById(R.id.list_view);
        assertTrue("shops from 1013", waitFor(() -> shops.getAdapter().getCount() == 1));
        assertTrue(rows(shops), rows(shops).contains("[好吃米粉]"));
        // The 3 fee set in shopWithGoods appears as the delivery charge.
        assertTrue(rows(shops), rows(shops).contains("[起送¥0.0|配送¥3.0]"));
        row(shops, 0).performClick();
        Intent shopPage = started(FoodShopActivity.class);
        assertEquals(shop, shopPage.getStringExtra("id"));
        assertEquals("好吃米粉", shopPage.getStringExtra("name"));

        ((RadioButton) list.findViewById(R.id.tab_3)).setChecked(true);
        ListView posts = fragment(list, SCTzFragment.class).getView().findViewById(R.id.list_view);
        assertTrue("posts from 1013", waitFor(() -> posts.getAdapter().getCount() == 1));
        assertTrue(rows(posts), rows(posts).contains("[138****0052]"));
        assertTrue(rows(posts), rows(posts).contains("[周末爬山]"));
        row(posts, 0).performClick();
        Intent postPage = started(CityCircleInfoActivity.class);
        assertEquals(circle, postPage.getStringExtra("id"));
        // started has already taken the post page's start, so any next started activity must be
        // some other screen. This proves the row click opens the post page only once.
        Intent twice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("started once", twice == null || !CityCircleInfoActivity.class.getName().equals(twice.getComponent().getClassName()));
    }

    @Test
    public void collectedServicePostsAreListedAndCancelled() throws Exception {
        // 运营设的同城服务小类与模板
        sql("INSERT INTO city_service_two_type (id, name, service_id) VALUES ('S2', '家电维修', 'S1')");
        // The template ties subtype S2 to city code 520100. 1084 below publishes against both ids.
        sql("INSERT INTO approve_template (id, service_two_id, citycode) VALUES ('T1', 'S2', '520100')");
        Member author = member("13800000054");
        CityServiceFieldParam field = new CityServiceFieldParam();
        field.setFieldid("F1");
        field.setFieldval("空调");
        CityServiceAddRequestParam add = new CityServiceAddRequestParam();
        add.setServicetwoid("S2");
        add.setTemplateid("T1");
        add.setInfo("上门修空调");
        add.setOptionList(Collections.singletonList(field));
        CityServiceAddRequestObject request = as(author, new CityServiceAddRequestObject());
        request.setParam(add);
        // 1084 publishes the service post with one field value. The saved row id is read from
        // template_key_com_val, on the assumption that it is the only row there. That id is what
        // is collected and later passed as rowId.
        ok(post("1084", request));
        String rowId = query("SELECT saveid FROM template_key_com_val");
        UserInfoResponseParam me = signedIn("13800000055");
        collect(me, "3", rowId);

        // The fragment is added to a bare FragmentActivity. commitNow adds it synchronously, so
        // its view exists on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SCserviceFragment.newInstance("", "")).commitNow();
        ListView services = fragment(host, SCserviceFragment.class).getView().findViewById(R.id.list_view);
        assertTrue("services from 1013", waitFor(() -> services.getAdapter().getCount() == 1));
        // The row shows the author's masked phone, the subtype name and the post's info.
        assertTrue(rows(services), rows(services).contains("[138****0054] [家电维修] [上门修空调]"));
        row(services, 0).performClick();
        assertEquals(rowId, started(ServiceInfoActivity.class).getStringExtra("rowId"));

        row(services, 0).findViewById(R.id.cancel_action).performClick();
        // The reload is awaited first; the toast is then read without waiting. The final count
        // covers the whole collects table, not just this member.
        assertTrue("list reloaded", waitFor(() -> services.getAdapter().getCount() == 0));
        assertEquals("已经取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals("0", query("SELECT COUNT(*) FROM collects"));
    }
}
