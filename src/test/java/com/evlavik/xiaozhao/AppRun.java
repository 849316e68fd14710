package com.evlavik.xiaozhao;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evlavik.xiaozhao.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on its host (Robolectric) against the server of -Dxiaozhao.server, as a new user: the launcher
 * SplashActivity, its first-start dialog, then each screen it opens (choosing the first city and town where it asks),
 * printing what each screen shows; then a later start (splash loads the dictionary, then home).
 * Not one of the tests (surefire's patterns leave it out); README names the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        // Granted up front so the start does not stop at any permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        System.out.println("server: " + CustomConfig.getServer());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A later start shows no dialog, hence the null check below.
        AppTestBase.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            print("dialog", dialog.getWindow().getDecorView());
            // "暂不查看" closes the dialog and lets the start go on.
            dialog.findViewById(R.id.cancel_tv).performClick();
        }
        // the screens it opens; a list screen (the city choice) gets its first item chosen, as a new user would
        Intent home = null;
        // Follows at most six screens.
        for (int i = 0; i < 6; i++) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            // When a screen such as the city list finishes without starting another, the walk goes
            // back to the home screen it left.
            if (next == null && home != null && screen.isFinishing()) {
                next = home;
                home = null;
            }
            if (next == null) {
                break;
            }
            // Only the first home intent is kept for going back.
            if (home == null && next.getComponent().getClassName().endsWith(".HomeActivity")) {
                home = next;
            }
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            // The condition never holds, so this only gives time for the screen's server requests
            // to answer.
            AppTestBase.waitFor(() -> false);
            print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
            ListView list = AppTestBase.find(screen.getWindow().getDecorView(), ListView.class);
            // Home is skipped because its list is not a choice.
            if (!screen.getClass().getSimpleName().equals("HomeActivity") && list != null && list.getCount() > 0) {
                list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
                AppTestBase.waitFor(() -> false);
            }
        }
        // 再次启动：已看过协议（isfirst），闪屏加载字典后进入首页
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestBase.waitFor(splash::isFinishing);
        System.out.println("== later start, dictionary items: " + CustomApplication.getDataIndex().size());
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            AppTestBase.waitFor(() -> false);
            print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        }
    }

    private static void print(String name, View root) {
        System.out.println("== " + name + ":" + AppTestBase.texts(root));
    }
}
