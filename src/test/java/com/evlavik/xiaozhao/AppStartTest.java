/*
 * Drives the app from its launcher screen under Robolectric against the test server and checks
 * what the screens show. Each test builds a real activity, then polls with the base class's
 * waitFor, which idles the main looper so HttpTool's worker-thread answers are handled, before it
 * asserts. The setup grants the permissions the splash checks and adds a news category row.
 * assertHomeShowsServerData is the shared end check for both start paths: it opens the intent the
 * splash started and waits for the news tab to fill.
 */
package com.evlavik.xiaozhao;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.xiaozhao.activity.HomeActivity;
import com.evlavik.xiaozhao.activity.SplashActivity;
import com.evlavik.xiaozhao.activity.home.CityActivity;
import com.evlavik.xiaozhao.activity.home.CityListActivity;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.view.listview.SortModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start from the launcher: a new user (splash, the first-start dialog, home), a later start (the saved
 * "isfirst": splash loads the dictionary through 1016, then home), and a new user's city choice (1036, 1099).
 */
public class AppStartTest extends AppTestBase {

    /**
     * JUnit runs the base class's Before methods first, so the server is already started and reset
     * when this row is inserted.
     */
    @Before
    public void grantPermissions() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        // 快讯分类（运营在后台维护，1006 type 2 读取）
        sql("INSERT INTO category (id, name, flag, type, state) VALUES ('77', '测试快讯分类', '2', '0', '1')");
    }

    /** 用户已选过城市（否则首页先打开城市列表） */
    private static void cityChosen() {
        // commit() writes at once, so the saved city is in place before the home screen is built.
        CustomApplication.getAppUserSharedPreferences().edit().putString("checkCity", "测试城市").commit();
    }

    private static void assertHomeShowsServerData(Intent next) throws Exception {
        // Must come before HomeActivity is built, or home opens the city list instead of the news
        // tab.
        cityChosen();
        assertNotNull("splash starts the home screen", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        TabLayout tabs = home.findViewById(R.id.tab_news);
        // The tabs appear only after 1006's answer is handled on the main looper, so the check
        // polls; tabs is null-checked because findViewById gives null if the layout lacks that id.
        assertTrue("home tab shows the news categories from 1006", waitFor(
                () -> tabs != null && tabs.getTabCount() > 0));
        // Tab 0 must be the category inserted in grantPermissions.
        assertEquals("测试快讯分类", tabs.getTabAt(0).getText().toString());
    }

    @Test
    public void newUserReachesHomeWithServerData() throws Exception {
        // setup() runs create, start and resume; the permission result then arrives on the main
        // thread, so the dialog is awaited, not asserted at once.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 权限检查的结果（PermissionsEvent）在主线程发出，首次启动弹出协议对话框
        assertTrue("first-start dialog shown", waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing();
        }));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView cancel = dialog.findViewById(R.id.cancel_tv);
        assertEquals("暂不查看", cancel.getText().toString());
        cancel.performClick();
        assertHomeShowsServerData(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterStartLoadsTheDictionaryThenHome() throws Exception {
        // Saving "isfirst" before the splash is built sends it down the later-start path.
        SaveObjectTool.saveObject("isfirst", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue("splash goes on to home once 1016 answered", waitFor(splash::isFinishing));
        assertNull("no first-start dialog", ShadowDialog.getLatestDialog());
        // Compares the whole URL, so a change of the test server's address or port breaks this
        // check.
        assertEquals("http://127.0.0.1:8080/xiaozhao_interface/stub/oss/xiaozhao/",
                CustomApplication.getDataIndex().get("RESOURCE_PATH"));
        // Compared with the database row rather than a fixed string, so the check follows whatever
        // data.sql holds.
        assertEquals(query("SELECT val FROM dictionary WHERE code = 'SYS_PROTOCOL'"),
                CustomApplication.getDataIndex().get("SYS_PROTOCOL"));
        assertHomeShowsServerData(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void newUserChoosesCityAndTownFromHome() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue("home opens the city list", waitFor(() -> {
            // peek leaves the intent queued, so getNextStartedActivity below can still take it.
            Intent next = shadowOf(home).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(CityListActivity.class.getName());
        }));
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView cityList = cities.findViewById(R.id.list_view);
        assertTrue("1036's cities listed", waitFor(() -> cityList.getCount() > 0));
        // Position 0 picks the first of the cities 1036 returns; the click needs no row view.
        cityList.performItemClick(null, 0, 0);
        Intent townsIntent = shadowOf(cities).getNextStartedActivity();
        assertEquals("贵阳市", townsIntent.getStringExtra("cityName"));

        CityActivity towns = Robolectric.buildActivity(CityActivity.class, townsIntent).setup().get();
        ListView townList = towns.findViewById(R.id.list_view);
        assertTrue("1099's towns listed", waitFor(() -> townList.getCount() == 2));
        // The town order is not fixed here, so the adapter is scanned for 南明区 instead of assuming
        // its position.
        int nanming = 0;
        while (!"南明区".equals(((SortModel) townList.getAdapter().getItem(nanming)).getName())) {
            nanming++;
        }
        townList.performItemClick(null, nanming, 0);
        // Choosing a town saves its name under "checkCity", the same key cityChosen writes.
        assertEquals("南明区", CustomApplication.getAppUserSharedPreferences().getString("checkCity", ""));
        // The home screen built at the start is checked through the bracketed text form that
        // texts() produces.
        assertTrue("home shows the chosen town", waitFor(() -> texts(home.getWindow().getDecorView()).contains("[南明区]")));
    }
}
