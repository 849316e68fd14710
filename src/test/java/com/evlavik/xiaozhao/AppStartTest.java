package com.evlavik.xiaozhao;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.evlavik.xiaozhao.activity.HomeActivity;
import com.evlavik.xiaozhao.activity.SplashActivity;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;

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
 * The start from the launcher: a new user (splash, the first-start dialog, home), and a later start (the saved
 * "isfirst": splash loads the dictionary through 1016, then home).
 */
public class AppStartTest extends AppTestBase {

    @Before
    public void grantPermissions() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        // 快讯分类（运营在后台维护，1006 type 2 读取）
        sql("INSERT INTO category (id, name, flag, type, state) VALUES ('77', '测试快讯分类', '2', '0', '1')");
        // 用户已选过城市（否则首页先打开城市列表）
        CustomApplication.getAppUserSharedPreferences().edit().putString("checkCity", "测试城市").commit();
    }

    private static void assertHomeShowsServerData(Intent next) throws Exception {
        assertNotNull("splash starts the home screen", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        TabLayout tabs = home.findViewById(R.id.tab_news);
        assertTrue("home tab shows the news categories from 1006", waitFor(
                () -> tabs != null && tabs.getTabCount() > 0));
        assertEquals("测试快讯分类", tabs.getTabAt(0).getText().toString());
    }

    @Test
    public void newUserReachesHomeWithServerData() throws Exception {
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
        SaveObjectTool.saveObject("isfirst", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue("splash goes on to home once 1016 answered", waitFor(splash::isFinishing));
        assertNull("no first-start dialog", ShadowDialog.getLatestDialog());
        assertEquals("http://127.0.0.1:8080/xiaozhao_interface/stub/oss/xiaozhao/",
                CustomApplication.getDataIndex().get("RESOURCE_PATH"));
        assertEquals(query("SELECT val FROM dictionary WHERE code = 'SYS_PROTOCOL'"),
                CustomApplication.getDataIndex().get("SYS_PROTOCOL"));
        assertHomeShowsServerData(shadowOf(splash).getNextStartedActivity());
    }
}
