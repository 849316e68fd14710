/*
 * Drives the community-service and phone-lookup screens against two communities, two community
 * services, one phone category and four phone entries written by @Before, with the city and a
 * location next to D2 stored in preferences. The community test goes from the nearest community's
 * list to a chosen one and on to a detail that takes a comment; the phone tests go from the lookup
 * home to a category list, and from a top-level entry's detail to its branches. Each hop is
 * checked through the started Intent's id and flag extras, where flag is 0 from a community
 * service, 1 from a phone entry and 2 from a branch.
 */
package com.evlavik.xiaozhao.cityservice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlavik.xiaozhao.AppTestBase;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.cityService.CommunityServiceActivity;
import com.evlavik.xiaozhao.activity.cityService.CommunityShopActivity;
import com.evlavik.xiaozhao.activity.cityService.SelectAreaActivity;
import com.evlavik.xiaozhao.activity.telSearch.TelAreaListActivity;
import com.evlavik.xiaozhao.activity.telSearch.TelSearchHomeActivity;
import com.evlavik.xiaozhao.activity.telSearch.TelTypeListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.evlavik.xiaozhao.cityservice.CityServiceScreensTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 社区服务（1076 列表、1078 详情）与电话查询（1006 分类、1079 列表、1080 详情）的页面。社区、社区服务、黄页电话与
 * 电话分类由运营录入，由测试自己写入（同 ShequTelActionTest）；黄页的 area_id 是社区 id。
 */
public class CommunityTelScreensTest extends AppTestBase {

    @Before
    public void putOperatorRowsAndCity() throws Exception {
        // D2 lies much closer to the stored location 26.601/106.621 than D1 at 26.56/106.69, which
        // is why the service list opens on 观山湖社区.
        sql("INSERT INTO district (id, name, city_code, lat, lng) VALUES ('D1', '花果园社区', '520100', 26.56, 106.69), "
                + "('D2', '观山湖社区', '520100', 26.60, 106.62)");
        // One service in each community, so each community's list holds one row; S2 has no image.
        sql("INSERT INTO shequ_service (id, name, tel, address, img, info, lat, lon, area_id, city_code) VALUES "
                + "('S1', '花果园家政', '0851-1111', '花果园A区', 'jz.png', '上门保洁', 26.561, 106.691, 'D1', '520100'), "
                + "('S2', '观山湖维修', '0851-2222', '观山湖B区', null, '家电维修', 26.601, 106.621, 'D2', '520100')");
        // C31 is the only category, so it is at position 0 of the lookup home grid.
        sql("INSERT INTO category (id, name, flag, state) VALUES ('C31', '通信', '3', '1')");
        // T1 and T2 are top level (parent_id null) and only T1 has recommend '1'; T1A and T1B are
        // T1's branches, one in each community, and T1's store_num of 2 is what its detail shows
        // as 共2分店.
        sql("INSERT INTO tel_consultation (id, parent_id, type, name, tel, address, info, img, area_id, citycode, lat, lon, recommend, store_num) VALUES "
                + "('T1', null, 'C31', '中国移动', '10086', '中华路1号', '办理业务', 'yd.png', 'D1', '520100', 26.58, 106.71, '1', 2), "
                + "('T1A', 'T1', 'C31', '移动营业厅（中华路）', '0851-10086', '中华路1号', null, null, 'D1', '520100', 26.58, 106.71, '0', 0), "
                + "('T1B', 'T1', 'C31', '移动营业厅（观山湖）', '0851-10087', '林城路2号', null, null, 'D2', '520100', 26.61, 106.63, '0', 0), "
                + "('T2', null, 'C31', '中国联通', '10010', '遵义路', null, null, 'D2', '520100', 26.6, 106.6, '0', 0)");
        // 用户选过的城市与定位（CityActivity、HomeActivity 存下的）
        CustomApplication.getAppUserSharedPreferences().edit().putString("cityCode", "520100")
                .putString("cityName", "贵阳市").putString("checkCity", "贵阳市")
                .putString("lat", "26.601").putString("lon", "106.621").commit();
    }

    /** 社区服务：最近社区的服务；选了社区后列该社区的；点开详情（1078），已登录会员评论（1056 type 2）。 */
    @Test
    public void communityServicesOfTheNearestAndTheChosenCommunityAndOneWithComments() throws Exception {
        CommunityServiceActivity list = Robolectric.buildActivity(CommunityServiceActivity.class).setup().get();
        TextView area = list.findViewById(R.id.search_area);
        ListView services = list.findViewById(R.id.list_view);
        // Both conditions must hold: the nearest community's name in the label and its one
        // service, S2.
        assertTrue("最近的社区", waitFor(() -> "观山湖社区".equals(area.getText().toString()) && services.getChildCount() == 1));
        assertTrue(texts(services), texts(services).contains("[观山湖维修] [0851-2222]"));

        area.performClick();
        Intent choose = started(SelectAreaActivity.class);
        // receiveResult feeds the list the answer the picker would give for D1: its id and its
        // name.
        shadowOf(list).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("id", "D1").putExtra("name", "花果园社区"));
        assertTrue("选了的社区", waitFor(() -> texts(services).contains("[花果园家政]")));
        assertEquals("花果园社区", area.getText().toString());
        services.getChildAt(0).performClick();
        Intent shop = started(CommunityShopActivity.class);
        assertEquals("S1", shop.getStringExtra("id"));
        // A community service opens the detail with flag 0; this same Intent builds the detail
        // below.
        assertEquals(0, shop.getIntExtra("flag", -1));

        // The member signs in before the detail is built, since the detail sends a comment as that
        // member.
        String me = signedIn("13800000201").getMemberId();
        CommunityShopActivity detail = Robolectric.buildActivity(CommunityShopActivity.class, shop).setup().get();
        View root = detail.getWindow().getDecorView();
        assertTrue("1078 的详情", waitFor(() -> texts(root).contains("[花果园家政]")));
        assertTrue(texts(root), texts(root).contains("[0851-1111]") && texts(root).contains("[花果园A区]")
                && texts(root).contains("[上门保洁]"));
        ((EditText) detail.findViewById(R.id.content)).setText("服务很好");
        detail.findViewById(R.id.send).performClick();
        ListView comments = detail.findViewById(R.id.list_view);
        // An adapter count of 2 is the header plus the single new comment.
        assertTrue("评论出现在列表里", waitFor(() -> comments.getAdapter().getCount() == 2)); // 页头与一条评论
        assertTrue(rows(comments), rows(comments).contains("[服务很好]"));
        assertEquals(me, query("SELECT member_id FROM city_circle_comment WHERE object_id = 'S1' AND type = '2'"));
    }

    /** 电话查询首页：分类（1006 type 3）与推荐电话（1079），查找；点分类、点电话分别打开分类列表与详情。 */
    @Test
    public void telSearchHomeShowsCategoriesAndRecommendedTelsAndSearches() throws Exception {
        TelSearchHomeActivity home = Robolectric.buildActivity(TelSearchHomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        assertTrue("分类与推荐电话", waitFor(() -> texts(root).contains("[通信]") && texts(root).contains("[中国移动]")));
        // T2 has recommend '0', so the home must not list it.
        assertFalse(texts(root), texts(root).contains("[中国联通]")); // 未推荐

        ListView tels = home.findViewById(R.id.list_view);
        // Opening the recommended T1 must start the detail with id T1 and flag 1.
        row(tels, "中国移动").performClick();
        Intent shop = started(CommunityShopActivity.class);
        assertEquals("T1", shop.getStringExtra("id"));
        assertEquals(1, shop.getIntExtra("flag", -1));

        GridView menu = home.findViewById(R.id.grid);
        // Grid position 0 is the single category C31, passed on with its id and name.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        Intent type = started(TelTypeListActivity.class);
        assertEquals("C31", type.getStringExtra("id"));
        assertEquals("通信", type.getStringExtra("name"));

        ((EditText) home.findViewById(R.id.search_bar)).setText("联通");
        // Typing 联通 filters by name, so the recommended T1 must drop out of the list.
        assertTrue("按名称查", waitFor(() -> !texts(root).contains("[中国移动]")));
        assertFalse(texts(root), texts(root).contains("[中国联通]")); // 首页只查推荐的
    }

    /** 分类下的电话（1079 systype），查找；点开是商家详情。 */
    @Test
    public void telTypeListShowsTheCategorysTels() throws Exception {
        // The category list is opened with the same id and name extras the home grid passed.
        TelTypeListActivity list = Robolectric.buildActivity(TelTypeListActivity.class,
                new Intent().putExtra("id", "C31").putExtra("name", "通信")).setup().get();
        View root = list.getWindow().getDecorView();
        // Unlike the home, this list shows entries with recommend '0' and branches such as T1B as
        // well.
        assertTrue(waitFor(() -> texts(root).contains("[中国联通]") && texts(root).contains("[移动营业厅（观山湖）]")));
        assertTrue(texts(root), texts(root).contains("[通信]"));
        ((EditText) list.findViewById(R.id.search_bar)).setText("10010");
        // 10010 is T2's tel, so the search also matches phone numbers: T1 goes, T2 stays.
        assertTrue("按电话查", waitFor(() -> !texts(root).contains("[中国移动]") && texts(root).contains("[中国联通]")));
        ListView tels = list.findViewById(R.id.list_view);
        // After the filter T2 is row 0, and clicking it opens the detail for T2.
        tels.getChildAt(0).performClick();
        assertEquals("T2", started(CommunityShopActivity.class).getStringExtra("id"));
    }

    /** 商家详情（1080）的“共 N 分店”打开分店列表（1079 parentid）：按社区筛选，点开分店（flag 2）。 */
    @Test
    public void aTelsBranchesByCommunity() throws Exception {
        CommunityShopActivity shop = Robolectric.buildActivity(CommunityShopActivity.class,
                new Intent().putExtra("id", "T1").putExtra("flag", 1)).setup().get();
        TextView branches = shop.findViewById(R.id.shop_val);
        // 共2分店 comes from T1's store_num of 2; the text is exact, with no spaces.
        assertTrue("1080 的详情", waitFor(() -> "共2分店".equals(branches.getText().toString())));
        assertTrue(texts(shop.getWindow().getDecorView()), texts(shop.getWindow().getDecorView()).contains("[办理业务]"));
        branches.performClick();
        Intent next = started(TelAreaListActivity.class);
        assertEquals("T1", next.getStringExtra("id"));
        assertEquals("中国移动", next.getStringExtra("name"));

        TelAreaListActivity list = Robolectric.buildActivity(TelAreaListActivity.class, next).setup().get();
        ListView tels = list.findViewById(R.id.list_view);
        // T1B at 26.61/106.63 is nearer the stored location 26.601/106.621 than T1A at
        // 26.58/106.71, so the 观山湖 branch is listed before the 中华路 one.
        assertTrue("两家分店，近的在前", waitFor(() -> tels.getChildCount() == 2));
        assertTrue(texts(tels), texts(tels).indexOf("观山湖") < texts(tels).indexOf("中华路"));

        list.findViewById(R.id.tab_1).performClick();
        // tab_1 opens a PopupWindow, taken as the latest one shown by the application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView areas = popup.getContentView().findViewById(R.id.list_view);
        // The popup lists the city's two communities, D1 and D2.
        assertTrue("城市的社区", waitFor(() -> areas.getChildCount() == 2));
        areas.performItemClick(areas.getChildAt(0), 0, 0); // 花果园社区
        // Only T1A lies in D1, so the list drops to one row.
        assertTrue("只列该社区的分店", waitFor(() -> tels.getChildCount() == 1 && texts(tels).contains("[移动营业厅（中华路）]")));
        tels.getChildAt(0).performClick();
        Intent branch = started(CommunityShopActivity.class);
        assertEquals("T1A", branch.getStringExtra("id"));
        // A branch opens the detail with flag 2.
        assertEquals(2, branch.getIntExtra("flag", -1));
    }
}
