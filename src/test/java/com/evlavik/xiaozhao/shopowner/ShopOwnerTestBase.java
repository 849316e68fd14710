package com.evlavik.xiaozhao.shopowner;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.foodShop.FoodShopAddRequestObject;
import com.evlavik.model.request.foodShop.FoodShopAddRequestParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.AppTestBase;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop owner's data: a member's request (userId and token as HttpTool adds them), a shop opened through 1111
 * (the operators' approval, which no command does, with sql), a food category (operators' data), pictures the
 * picker stand-in hands back, and the answers of the screens that a form opens for a result (city, address).
 */
public abstract class ShopOwnerTestBase extends AppTestBase {

    /**
     * FileProvider keeps the folders it resolved in a static cache, which outlives a test's own data folder here
     * (one process, a new folder per test); on a device the folders never change.
     */
    @org.junit.Before
    public void forgetFileProviderFolders() throws Exception {
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Signs in through the login screen and waits for the dictionary (1016) that the login loads. */
    static UserInfoResponseParam owner(String phone) throws Exception {
        UserInfoResponseParam member = signedIn(phone);
        assertTrue("dictionary loaded", until(() -> CustomApplication.getDataIndex().containsKey("FoodShop_img")));
        return member;
    }

    /** Like waitFor, but the main looper's clock goes on too (the screens post delayed work). */
    static boolean until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    static <T extends RequestBaseObject> T as(UserInfoResponseParam member, T request) {
        device(request).setUserId(member.getMemberId());
        request.setToken(member.getToken());
        return request;
    }

    static JSONObject ok(JSONObject answer) {
        assertEquals(answer.toJSONString(), "00000", answer.getString("errorCode"));
        return answer;
    }

    /** A shop type of the food shops (1006 type 1), as the operators enter it. */
    static void foodShopType(String id, String name) throws Exception {
        sql("INSERT INTO category (id, name, flag, type, state) VALUES ('" + id + "', '" + name + "', '1', '0', '1')");
    }

    /** The member applies for a shop (1111, as FoodShopAddActivity sends it); returns the shop's id. */
    static String openShop(UserInfoResponseParam member, String name) throws Exception {
        FoodShopAddRequestParam param = new FoodShopAddRequestParam();
        param.setShopName(name);
        param.setImg("shop.jpg");
        param.setShopCodeImg("license.jpg");
        param.setXkzImg("xkz.jpg");
        param.setCityId("520100");
        param.setTownId("520102");
        param.setShopAddress("南明区花果园");
        param.setShopTel("0851-1234567");
        param.setBeginTime("08:00");
        param.setEndTime("22:00");
        param.setPostMoney(3f);
        param.setStartMoney(20f);
        param.setShopCode("91520100TEST");
        param.setLon(106.7);
        param.setLat(26.57);
        param.setPayType("1");
        param.setType("0");
        param.setSendType("1");
        FoodShopAddRequestObject request = as(member, new FoodShopAddRequestObject());
        request.setParam(param);
        return ok(post("1111", request)).getJSONObject("record").getString("shopId");
    }

    /** A picture file on the device, as the gallery holds it. */
    static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("picture " + name).getBytes("UTF-8"));
        }
        return file.getAbsolutePath();
    }

    /** The next gallery pick (PictureSelector stand-in) hands back these files. */
    static void pick(String... paths) {
        java.util.List<LocalMedia> medias = new java.util.ArrayList<>();
        for (String path : paths) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            medias.add(media);
        }
        PictureSelector.queueResult(medias);
    }

    /** Clicks a view that opens the gallery, which hands back these files. */
    static void pick(Activity activity, int clicked, String... paths) {
        pick(paths);
        activity.findViewById(clicked).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The OSS stand-in's objects (bucket/object) whose names end with the file name. */
    @SuppressWarnings("unchecked")
    static boolean uploaded(String folderAndName) throws Exception {
        java.util.Map<String, byte[]> stored = (java.util.Map<String, byte[]>) com.evlavik.ServerTestBase.callOuter(
                com.evlavik.stubs.oss.OssStandIn.class, "stored");
        for (String key : stored.keySet()) {
            if (key.endsWith(folderAndName)) {
                return true;
            }
        }
        return false;
    }

    /** Clicks a view and answers the screen it opened for a result, as that screen would. */
    static void answer(Activity activity, int clicked, Intent result) {
        activity.findViewById(clicked).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(opened);
        shadowOf(activity).receiveResult(opened, Activity.RESULT_OK, result);
    }

    /** Picks a time in the time dialog that the view opens. */
    static void time(Activity activity, int clicked, int hour, int minute) {
        activity.findViewById(clicked).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TimePickerDialog) dialog).updateTime(hour, minute);
        ((TimePickerDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    /** Opens the option picker of a view and confirms its first row. */
    static void firstOption(Activity activity, int clicked) {
        activity.findViewById(clicked).performClick();
        View submit = activity.getWindow().getDecorView().findViewById(R.id.btnSubmit);
        assertNotNull("option picker shown", submit);
        submit.performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent cityResult(String code, String name) {
        return new Intent().putExtra("code", code).putExtra("name", name);
    }

    static Intent addressResult(String name, String code, double lon, double lat) {
        return new Intent().putExtra("name", name).putExtra("code", code).putExtra("longitude", lon).putExtra("latitude", lat);
    }

    static <T> java.util.List<T> one(T item) {
        return Collections.singletonList(item);
    }
}
