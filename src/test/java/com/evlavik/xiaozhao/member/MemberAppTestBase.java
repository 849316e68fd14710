package com.evlavik.xiaozhao.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.AppTestBase;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.comm.http.HttpTool;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member screens' tests. Screens such as HomeActivity or the login's chat sign-in leave requests in flight when
 * a test's checks are done; their answers would arrive in the next test (HttpTool's main-thread handler outlives a
 * test) and run there against that test's member. Each test therefore ends once the app is quiet: no request
 * running and nothing due on the main looper, three polls in a row.
 */
public abstract class MemberAppTestBase extends AppTestBase {

    @After
    public void letTheAppSettle() throws Exception {
        quiet();
    }

    /**
     * A member signed in through the login screen once the login has done all it does after 1001 (the chat token
     * 1170 and the dictionary 1016, whose share link names the member), as a user sees it on the next screen.
     */
    public static UserInfoResponseParam member(String phone) throws Exception {
        UserInfoResponseParam me = signedIn(phone);
        // the login screen asks for the chat token 150 ms after 1001 (postDelayed: the paused looper's clock has to
        // move), connects, loads the dictionary and opens home
        assertTrue("login finished", waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return !CustomApplication.getDataIndex().isEmpty();
        }));
        quiet();
        return me;
    }

    /** The next screen that the app started, skipping others (HomeActivity's tabs open their own). */
    public static Intent started(Class<? extends Activity> screen) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** Waits until no request is running and nothing is due on the main looper, three polls in a row. */
    public static void quiet() throws Exception {
        Field field = HttpTool.class.getDeclaredField("EXECUTOR");
        field.setAccessible(true);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) field.get(null);
        int[] quiet = {0};
        waitFor(() -> {
            boolean idle = requests.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
            quiet[0] = idle ? quiet[0] + 1 : 0;
            return quiet[0] >= 3;
        });
    }
}
