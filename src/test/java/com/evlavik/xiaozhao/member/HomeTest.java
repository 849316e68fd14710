/*
 * Runs HomeActivity for a member whose chosen town, 南明区 (520102), is stored in the app preferences
 * by the @Before method. The tests then check what the home screen loads from the server and what
 * each tap opens. homeFragment finds the first tab's fragment, and alertTitled finds a showing
 * dialog by its title. Results that depend on a server answer are awaited with waitFor. Started
 * screens are either built from their intents or only checked by class and extras.
 */
package com.evlavik.xiaozhao.member;

import com.evlavik.xiaozhao.AppTestBase;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlavik.ServerTestBase;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.stubs.rong.RongCloudStandIn;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.HomeActivity;
import com.evlavik.xiaozhao.activity.WebActivity;
import com.evlavik.xiaozhao.activity.home.AllCateActivity;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.fragments.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen (HomeActivity with HomeFragment on its first tab) for a member who chose 南明区: the ads (1005),
 * the menu and the news tabs (1006), the daily sign-in from the menu (1020, then 1002), "更多" into AllCateActivity,
 * the update check (1017, CheckVersionUtils), and HomeActivity's own chat calls: the token (1170) when the message tab
 * is opened, the names of chat partners (1169). Areas, ads, categories and versions are the operator's rows.
 */
public class HomeTest extends AppTestBase {

    /**
     * REPLACE lets the area rows be inserted again without a key conflict. The n1 category with
     * flag 2 is the news tab source, and the preferences hold the chosen town's name and code.
     */
    @Before
    public void cityChosen() throws Exception {
        sql("REPLACE INTO province (id, name) VALUES ('52', '贵州省')");
        sql("REPLACE INTO city (id, name, code, provinceid, is_service) VALUES ('520100', '贵阳市', 'GY', '52', '1')");
        sql("REPLACE INTO town (id, name, cityid, provinceid, is_service) VALUES ('520102', '南明区', '520100', '52', '1')");
        sql("INSERT INTO category (id, name, flag, type, state) VALUES ('n1', '本地快讯', '2', '0', '1')");
        // CityActivity 存下的所选区县
        CustomApplication.getAppUserSharedPreferences().edit().putString("checkCity", "南明区")
                .putString("cityCode", "520102").commit();
    }

    private static HomeFragment homeFragment(HomeActivity home) {
        // The first HomeFragment among the support fragments is returned; failing with
        // AssertionError gives a clearer message than a null.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no HomeFragment");
    }

    private static AlertDialog alertTitled(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only a showing AlertDialog with exactly this title counts, so a dialog that has been
            // dismissed is not found again.
            if (d instanceof AlertDialog && d.isShowing() && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void homeShowsAdsMenuAndSignsIn() throws Exception {
        sql("INSERT INTO ad (id, title, ad_img, position, type, link, townid, content) VALUES ('a1', '开业大吉', 'a1.png', '0', '2', 0, '520102', '<p>开业八折</p>')");
        sql("INSERT INTO category (id, name, icon, flag, type, state, townid) VALUES ('c1', '每日签到', 'sign.png', '0', '1', '1', '520102'), "
                + "('c2', '本地快讯', NULL, '0', '2', '1', '520102')");
        UserInfoResponseParam me = signedIn("13800000021");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View page = homeFragment(home).getView();
        assertTrue("menu from 1006", waitFor(() -> texts(page).contains("[每日签到]")));
        // The town name comes from the checkCity preference set before each test.
        assertTrue(texts(page).contains("[南明区]"));
        assertTrue("news tab from 1006", waitFor(() -> texts(page).contains("[本地快讯]")));
        // 1005 的广告：话题广告点开是网页
        ViewPager banner = (ViewPager) ((ViewGroup) page.findViewById(R.id.banner_view)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());
        ((View) banner.getAdapter().instantiateItem(banner, 0)).performClick();
        Intent topic = started(WebActivity.class);
        assertEquals("开业大吉", topic.getStringExtra("title"));
        assertEquals("<p>开业八折</p>", topic.getStringExtra("url"));

        GridView menu = (GridView) page.findViewById(R.id.grid);
        // Position 0 is the first menu item from 1006, 每日签到 (c1).
        menu.performItemClick(menu.getChildAt(0), 0, 0); // 每日签到
        assertTrue("sign-in dialog", waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.qiandao) != null;
        }));
        // The dialog number is compared with the member's stored integral. Trailing zeros after
        // the point are stripped first, e.g. "+10.0" becomes "+10" to match a ROUND of 10.
        String integral = query("SELECT ROUND(integral) FROM member WHERE id = '" + me.getMemberId() + "'");
        assertEquals("+" + integral, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.qiandao)).getText().toString()
                .replaceAll("\\.0+$", ""));
        assertEquals("1", query("SELECT COUNT(*) FROM member_sign WHERE member_id = '" + me.getMemberId() + "'"));
        // 签到后 1002 刷新存下的会员
        assertTrue("member refreshed", waitFor(() -> {
            UserInfoResponseParam saved = SaveObjectTool.openUserInfoResponseParam();
            // The saved member counts as refreshed once its integral equals the value stored on
            // the server.
            return saved.getIntegral() != null && saved.getIntegral().intValue() == Integer.parseInt(integral);
        }));
    }

    @Test
    public void moreOpensAllCategoriesAndALinkOpensTheWebPage() throws Exception {
        // Nine menu categories in the town are more than the grid shows directly.
        for (int i = 1; i <= 9; i++) {
            sql("INSERT INTO category (id, name, flag, type, state, townid, link) VALUES ('m" + i + "', '菜单" + i
                    + "', '0', '8', '1', '520102', 'http://127.0.0.1/m" + i + "')");
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View page = homeFragment(home).getView();
        assertTrue("seven items and 更多", waitFor(() -> texts(page).contains("[更多]")));
        GridView menu = (GridView) page.findViewById(R.id.grid);
        // The grid holds seven items plus 更多, eight in all, and 更多 is at position 7.
        assertEquals(8, menu.getAdapter().getCount());
        menu.performItemClick(menu.getChildAt(7), 7, 7);
        Intent all = shadowOf(home).getNextStartedActivity();
        assertEquals(AllCateActivity.class.getName(), all.getComponent().getClassName());

        AllCateActivity cates = Robolectric.buildActivity(AllCateActivity.class, all).setup().get();
        GridView grid = (GridView) cates.findViewById(R.id.grid_cate);
        // AllCateActivity lists all nine categories, so position 8 is 菜单9.
        assertTrue("all nine from 1006", waitFor(() -> grid.getAdapter().getCount() == 9));
        assertTrue(texts(grid).contains("[菜单9]"));
        grid.performItemClick(grid.getChildAt(8), 8, 8);
        Intent web = shadowOf(cates).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("菜单9", web.getStringExtra("title"));

        WebActivity page9 = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals("菜单9", ((TextView) page9.findViewById(R.id.title)).getText().toString());
        // A link category is loaded in the WebView by URL, unlike the ad, which passes HTML.
        assertEquals("http://127.0.0.1/m9", shadowOf((android.webkit.WebView) page9.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void updateCheckOffersTheNewerVersion() throws Exception {
        // Version 2.0 with type 0 is offered as an optional update, and its info becomes the
        // dialog message.
        sql("INSERT INTO app_version (plat, versionnum, addr, type, info) VALUES ('android', '2.0', 'http://127.0.0.1/a20.apk', '0', '修复问题')");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue("update offered", waitFor(() -> alertTitled("发现新版本 2.0") != null));
        AlertDialog offer = alertTitled("发现新版本 2.0");
        assertEquals("修复问题", String.valueOf(shadowOf(offer).getMessage()));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("download page opened", waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
        Intent download = shadowOf(home).getNextStartedActivity();
        // The positive button opens the apk address with an ACTION_VIEW intent rather than
        // downloading inside the app.
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/a20.apk", download.getDataString());
    }

    @Test
    public void forcedUpdateStaysOfferedAfterItsButton() throws Exception {
        // Type 1 marks the update as forced.
        sql("INSERT INTO app_version (plat, versionnum, addr, type, info) VALUES ('android', '2.0', 'http://127.0.0.1/a20.apk', '1', '')");
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue("update offered", waitFor(() -> alertTitled("发现新版本 2.0") != null));
        AlertDialog offer = alertTitled("发现新版本 2.0");
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any pending dismiss, so a dialog still showing afterwards
        // really stayed open.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("a forced update cannot be closed", offer.isShowing());
    }

    @Test
    public void messageTabGetsTheChatTokenAndChatNamesComeFromTheServer() throws Exception {
        UserInfoResponseParam me = signedIn("13800000022");
        String other = register("13800000023", "secret1");
        // Clearing the flag makes HomeActivity fetch a chat token and connect when the message tab
        // is chosen.
        CustomApplication.rongConnect = false; // 应用重新启动后：已登录、聊天未连接
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((RadioGroup) home.findViewById(R.id.home_tab)).check(R.id.home_notice);
        ViewPager pager = home.findViewById(R.id.view_page);
        // Page index 3 is the message tab, which is reached only once 1170 has answered and the
        // connection is made.
        assertTrue("message tab after 1170 and connecting", waitFor(() -> pager.getCurrentItem() == 3));
        @SuppressWarnings("unchecked")
        Map<String, Map<String, String>> rong = (Map<String, Map<String, String>>) ServerTestBase.callOuter(RongCloudStandIn.class, "users");
        // The chat client's current user id must equal the token that the chat service recorded
        // for this member.
        assertEquals(rong.get(me.getMemberId()).get("token"), RongIM.getInstance().getCurrentUserId());
        assertTrue(CustomApplication.rongConnect);

        // 聊天界面要显示对方时向 HomeActivity 设的提供者要，提供者经 1169 取回
        assertNotNull(RongIM.getUserInfoProvider());
        // The provider answers asynchronously through 1169, so the cache is polled instead of
        // reading the return value.
        RongIM.getUserInfoProvider().getUserInfo(other);
        assertTrue("name from 1169", waitFor(() -> RongIM.getInstance().getCachedUserInfo(other) != null));
        // The partner's name is the phone with its middle four digits masked: 13800000023 becomes
        // 138****0023.
        assertEquals("138****0023", RongIM.getInstance().getCachedUserInfo(other).getName());
    }
}
