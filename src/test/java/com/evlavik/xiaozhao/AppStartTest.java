package com.evlavik.xiaozhao;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.evlavik.model.response.category.CategoryListResponseObject;
import com.evlavik.model.response.category.CategoryListResponseParam;
import com.evlavik.xiaozhao.activity.HomeActivity;
import com.evlavik.xiaozhao.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new user starts the app: splash, the first-start dialog, then the home tab shows what the server answered.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private AppTestServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppTestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newUserReachesHomeWithServerData() throws Exception {
        // 快讯分类（1006）
        CategoryListResponseParam cate = new CategoryListResponseParam();
        cate.setCateId("77");
        cate.setName("测试快讯分类");
        cate.setType("2");
        CategoryListResponseObject cates = new CategoryListResponseObject();
        cates.setErrorCode("00000");
        cates.setRecordList(Collections.singletonList(cate));
        server.answer("1006", cates);

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 权限检查的结果（PermissionsEvent）在主线程发出，首次启动弹出协议对话框
        assertTrue("first-start dialog shown", AppTestServer.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing();
        }));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView cancel = dialog.findViewById(R.id.cancel_tv);
        assertEquals("暂不查看", cancel.getText().toString());
        cancel.performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("splash starts the home screen", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // 用户已选过城市（否则首页先打开城市列表）
        CustomApplication.getAppUserSharedPreferences().edit().putString("checkCity", "测试城市").commit();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        TabLayout tabs = home.findViewById(R.id.tab_news);
        assertTrue("home tab shows the news categories from 1006", AppTestServer.waitFor(
                () -> tabs != null && tabs.getTabCount() > 0));
        assertEquals("测试快讯分类", tabs.getTabAt(0).getText().toString());
    }
}
