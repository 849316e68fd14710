package com.evlavik.xiaozhao.member;

import android.os.Looper;

import com.evlavik.xiaozhao.AppTestBase;
import com.evlavik.xiaozhao.comm.http.HttpTool;

import org.junit.After;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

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
