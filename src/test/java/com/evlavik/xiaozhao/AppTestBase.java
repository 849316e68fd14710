package com.evlavik.xiaozhao;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.ServerTestBase;
import com.evlavik.ServerTestBase.Member;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's tests: the real screens under Robolectric against the project's own web app (ServerTestBase's, one per
 * test run) on the test database, which holds only data.sql's rows when each test starts. Tests make their data
 * through the server's commands (post) or, where no command writes it, with their own rows (sql).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The errorCode of a success (ServerTestBase.OK). */
    public static final String OK = ServerTestBase.OK;

    /** The screens that the test opened and that are not destroyed yet. */
    private final List<Activity> open = new ArrayList<>();

    @Before
    public void useTheWebApp() throws Exception {
        // reset brings the database back to data.sql's rows, so a test never sees what the last
        // one wrote.
        ServerTestBase.startServer();
        ServerTestBase.reset();
        // The app's requests go to this test server until forgetTheWebApp clears it.
        CustomConfig.setServer(ServerTestBase.BASE);
        // Keeps open in step with the screens, so forgetTheWebApp can destroy those still alive.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) { open.add(activity); }
            public void onActivityDestroyed(Activity activity) { open.remove(activity); }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        });
    }

    /**
     * Screens leave requests in flight when a test's checks are done; their answers would arrive in the next test
     * (HttpTool's main-thread handler outlives a test). Each test ends once the app is quiet, and its screens are
     * destroyed as the system would once the user left them: their own timers (the SMS code countdown) stop there and
     * would otherwise post into later tests.
     */
    @After
    public void forgetTheWebApp() throws Exception {
        // Quiet first: answers still in flight land while their screens exist, not after they are
        // destroyed.
        quiet();
        // A copy, because each destroy removes the screen from open through the callback above;
        // looping over open itself would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(open)) {
            new Instrumentation().callActivityOnDestroy(activity);
        }
        CustomConfig.setServer(null);
    }

    /** Waits until no request is running and nothing is due on the main looper, three polls in a row. */
    public static void quiet() throws Exception {
        // EXECUTOR is HttpTool's private static pool, read by reflection; if the field is renamed,
        // every test fails here in @After.
        Field field = HttpTool.class.getDeclaredField("EXECUTOR");
        field.setAccessible(true);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) field.get(null);
        // An array, so the lambda can change the count.
        int[] quiet = {0};
        // One idle poll can fall between a worker finishing and its answer being posted. Polls are
        // at least 20 ms apart, so three in a row mean at least 40 ms of quiet. After 10 s without
        // that, waitFor answers false and quiet returns all the same.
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
        // sCache is private and static, so it is cleared by reflection before each test; if the
        // field is renamed, every test fails here.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Like waitFor, but the main looper's clock goes on too (the screens post delayed work). */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        return waitFor(() -> {
            // Each poll moves the looper's clock on 50 ms, so work posted 150 ms ahead runs by the
            // third poll.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** A request as the member that the app signed in sends it (ServerTestBase.as). */
    public static <T extends RequestBaseObject> T as(UserInfoResponseParam member, T request) {
        // The signed-in member is first turned into a Member (member(UserInfoResponseParam)).
        return ServerTestBase.as(member(member), request);
    }

    /** A request as a member made on the server sends it (ServerTestBase.as). */
    public static <T extends RequestBaseObject> T as(Member member, T request) {
        return ServerTestBase.as(member, request);
    }

    /** The answer, once it is checked to be a success (ServerTestBase.ok). */
    public static JSONObject ok(JSONObject answer) {
        return ServerTestBase.ok(answer);
    }

    /** Posts the request; the answer, once it is checked to be a success (ServerTestBase.ok). */
    public static JSONObject ok(String code, Object request) throws Exception {
        return ServerTestBase.ok(code, request);
    }

    /** A member registered and signed in on the server only (ServerTestBase.member), not on the app. */
    public static Member member(String phone) throws Exception {
        return ServerTestBase.member(phone);
    }

    /** The member that the app signed in (its id, token and phone), as the server's tests hold a member. */
    public static Member member(UserInfoResponseParam signedIn) {
        return new Member(signedIn.getMemberId(), signedIn.getToken(), signedIn.getPhone());
    }

    /** The first page of a list (ServerTestBase.firstPage). */
    public static PaginationBaseObject firstPage() {
        return ServerTestBase.firstPage();
    }

    /** A picture file on the device, as the gallery holds it. */
    public static String picture(String name) throws Exception {
        // The file holds a line of text with its name, not image data, so each file's content
        // differs.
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
        // Keys are bucket/object, so the match is on the end only; a name that ends another key
        // also matches, as "a/b.jpg" matches "x/aa/b.jpg".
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
        // The deadline is wall-clock time, not the looper's clock. The condition is checked once
        // more after it passes before false is answered; callers assert on the result.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The test thread drives the main looper, so an answer posted by a worker thread runs
            // only here.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // The sleep gives the worker threads time to get on.
            Thread.sleep(20);
        }
    }

    /** A request with the device fields that HttpTool sends (ServerTestBase.device). */
    public static <T extends RequestBaseObject> T device(T request) {
        return ServerTestBase.device(request);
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

    /** query() inside a waitFor condition. */
    public static String uncheckedQuery(String select) {
        try {
            return query(select);
        } catch (Exception e) {
            // A BooleanSupplier cannot throw checked exceptions; the failure is wrapped so it
            // still fails the test.
            throw new IllegalStateException(e);
        }
    }

    /** Registers a member as RegActivity does (ServerTestBase.register: 1019, then 1004); returns the member's id. */
    public static String register(String phone, String password) throws Exception {
        ok(ServerTestBase.register(phone, password, null));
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
        // Waits until 1001 has answered and the stored member has this phone, not an earlier
        // member's.
        assertTrue("signed in as " + phone, waitFor(() -> {
            UserInfoResponseParam saved = SaveObjectTool.openUserInfoResponseParam();
            return saved != null && phone.equals(saved.getPhone());
        }));
        // idleFor moves the clock on, so the steps posted 150 ms after 1001 run; the dictionary
        // filling up marks their end.
        assertTrue("login finished", waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return !CustomApplication.getDataIndex().isEmpty();
        }));
        // The chat and dictionary requests finish here, not inside the test's own checks.
        quiet();
        return SaveObjectTool.openUserInfoResponseParam();
    }

    /** Registers a member and signs in with it through the login screen. */
    public static UserInfoResponseParam signedIn(String phone) throws Exception {
        // Every member made this way has the same password.
        register(phone, "secret1");
        return login(phone, "secret1");
    }

    /** The next screen that the app started, skipping others (HomeActivity's tabs open their own). */
    public static Intent started(Class<? extends Activity> screen) {
        Intent next;
        // Every intent read here is consumed, including the skipped ones, so a later started()
        // sees only screens started after the one found.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    /** The screen that the activity started last, with its extras. */
    public static Intent next(Activity activity, Class<?> screen) {
        // Only the single next intent is read and nothing is skipped, unlike started().
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a screen is started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The fragment of that class that the activity shows, once it has its view. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws InterruptedException {
        // The fragment comes through a transaction, so it may be missing or have no view yet; the
        // wait covers both.
        assertTrue(type.getSimpleName() + " shown", waitFor(() -> shownFragment(activity, type) != null
                && shownFragment(activity, type).getView() != null));
        return shownFragment(activity, type);
    }

    private static <T extends Fragment> T shownFragment(FragmentActivity activity, Class<T> type) {
        // The first fragment of that class in the manager's list; whether it is visible is not
        // checked.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The row of a list (a direct child: ListView, GridView, RecyclerView) that shows the text. */
    public static View row(ViewGroup list, String text) {
        // Direct children only, so only rows that are laid out; rows() also reads the adapter's
        // other rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The brackets match a whole TextView's text: "[5]" does not match " [50.0]".
            if (texts(row).contains("[" + text + "]")) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /** The first view under root (root too) that shows exactly this text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view under root that shows this text (a dialog's 确定, a tab's title). */
    public static void clickText(View root, String text) {
        View view = withText(root, text);
        assertNotNull("a view showing " + text, view);
        view.performClick();
    }

    /** The first view of the type under root (root too), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every row of a list as its adapter draws it (also the rows not scrolled into view), as texts. */
    public static String rows(AdapterView<?> list) {
        StringBuilder shown = new StringBuilder();
        // Each row is built fresh from the adapter and is not attached; rows follow one another
        // with no separator.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return shown.toString();
    }

    /** Every visible text under a view, in order ("[a] [b] ..."), to check what a screen shows. */
    public static String texts(View view) {
        StringBuilder shown = new StringBuilder();
        collect(view, shown);
        return shown.toString();
    }

    private static void collect(View view, StringBuilder shown) {
        // An invisible or gone view hides its whole subtree, visible children too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so "[]" never appears.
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
