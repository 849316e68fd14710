package com.evlavik.xiaozhao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.ServerTestBase;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.message.SendMessageCodeParam;
import com.evlavik.model.request.message.SendMessageCodeRequestObject;
import com.evlavik.model.request.userInfo.RegisterRequestObject;
import com.evlavik.model.request.userInfo.RegisterRequestParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.stubs.oss.OssStandIn;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's tests: the real screens under Robolectric against the project's own web app (ServerTestBase's, one per
 * test run) on the test database, which holds only data.sql's rows when each test starts. Tests make their data
 * through the server's commands (post) or, where no command writes it, with their own rows (sql).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void useTheWebApp() throws Exception {
        ServerTestBase.startServer();
        ServerTestBase.reset();
        CustomConfig.setServer(ServerTestBase.BASE);
    }

    /**
     * Screens leave requests in flight when a test's checks are done; their answers would arrive in the next test
     * (HttpTool's main-thread handler outlives a test). Each test ends once the app is quiet.
     */
    @After
    public void forgetTheWebApp() throws Exception {
        quiet();
        CustomConfig.setServer(null);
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

    /**
     * FileProvider keeps the folders it resolved in a static cache, which outlives a test's own data folder here
     * (one process, a new folder per test); on a device the folders never change.
     */
    @Before
    public void forgetFileProviderFolders() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Like waitFor, but the main looper's clock goes on too (the screens post delayed work). */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        return waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** A request as a signed-in member sends it (device fields, user id and token). */
    public static <T extends RequestBaseObject> T as(UserInfoResponseParam member, T request) {
        device(request).setUserId(member.getMemberId());
        request.setToken(member.getToken());
        return request;
    }

    /** The answer, once it is checked to be a success. */
    public static JSONObject ok(JSONObject answer) {
        assertEquals(answer.toJSONString(), "00000", answer.getString("errorCode"));
        return answer;
    }

    /** A picture file on the device, as the gallery holds it. */
    public static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("picture " + name).getBytes(StandardCharsets.UTF_8));
        }
        return file.getAbsolutePath();
    }

    /** The next gallery pick (PictureSelector stand-in) hands back these files. */
    public static void pick(String... paths) {
        List<LocalMedia> medias = new ArrayList<>();
        for (String path : paths) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            medias.add(media);
        }
        PictureSelector.queueResult(medias);
    }

    /** Whether the OSS stand-in holds an object (bucket/object) whose name ends with this folder and file name. */
    @SuppressWarnings("unchecked")
    public static boolean uploaded(String folderAndName) throws Exception {
        Map<String, byte[]> stored = (Map<String, byte[]>) ServerTestBase.callOuter(OssStandIn.class, "stored");
        for (String key : stored.keySet()) {
            if (key.endsWith(folderAndName)) {
                return true;
            }
        }
        return false;
    }

    /** Idles the main looper until the condition holds, at most 10 s (HttpTool answers from a worker thread). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** A request with the device fields that HttpTool sends. */
    public static <T extends RequestBaseObject> T device(T request) {
        request.setAppDeviceNumber("test-device");
        request.setPlatform("android");
        request.setVersion("1.0");
        return request;
    }

    public static JSONObject post(String code, Object request) throws Exception {
        return ServerTestBase.post(code, request);
    }

    public static void sql(String statement) throws Exception {
        ServerTestBase.sql(statement);
    }

    public static String query(String select) throws Exception {
        return ServerTestBase.query(select);
    }

    /** Registers a member as RegActivity does (1019 code to the SMS stand-in, then 1004); returns the member's id. */
    public static String register(String phone, String password) throws Exception {
        SendMessageCodeParam codeParam = new SendMessageCodeParam();
        codeParam.setPhone(phone);
        codeParam.setActionType("0");
        codeParam.setType("0");
        SendMessageCodeRequestObject codeRequest = device(new SendMessageCodeRequestObject());
        codeRequest.setParam(codeParam);
        assertEquals("00000", post("1019", codeRequest).getString("errorCode"));

        RegisterRequestParam param = new RegisterRequestParam();
        param.setPhone(phone);
        param.setPasswd(password);
        param.setCaptch(ServerTestBase.smsCode(phone));
        RegisterRequestObject request = device(new RegisterRequestObject());
        request.setParam(param);
        JSONObject answer = post("1004", request);
        assertEquals(answer.toJSONString(), "00000", answer.getString("errorCode"));
        return query("SELECT id FROM member WHERE phone = '" + phone + "'");
    }

    /**
     * Signs in through LoginActivity's password tab, as a user does, and lets the login do all it does after 1001
     * (150 ms later the chat token 1170, the chat sign-in, the dictionary 1016); returns the member the app stored.
     */
    public static UserInfoResponseParam login(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RadioGroup) login.findViewById(R.id.action_bar)).check(R.id.tab_2); // 密码登录
        ((EditText) login.findViewById(R.id.user_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.user_password)).setText(password);
        CustomApplication.getDataIndex().clear(); // an earlier login's dictionary: wait for this login's own 1016
        login.findViewById(R.id.submit).performClick();
        assertTrue("signed in as " + phone, waitFor(() -> {
            UserInfoResponseParam saved = SaveObjectTool.openUserInfoResponseParam();
            return saved != null && phone.equals(saved.getPhone());
        }));
        assertTrue("login finished", waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return !CustomApplication.getDataIndex().isEmpty();
        }));
        quiet();
        return SaveObjectTool.openUserInfoResponseParam();
    }

    /** Registers a member and signs in with it through the login screen. */
    public static UserInfoResponseParam signedIn(String phone) throws Exception {
        register(phone, "secret1");
        return login(phone, "secret1");
    }

    /** The next screen that the app started, skipping others (HomeActivity's tabs open their own). */
    public static Intent started(Class<? extends Activity> screen) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    /** Every visible text under a view, in order ("[a] [b] ..."), to check what a screen shows. */
    public static String texts(View view) {
        StringBuilder shown = new StringBuilder();
        collect(view, shown);
        return shown.toString();
    }

    private static void collect(View view, StringBuilder shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
