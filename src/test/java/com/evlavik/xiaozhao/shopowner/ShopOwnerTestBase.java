package com.evlavik.xiaozhao.shopowner;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evlavik.model.request.foodShop.FoodShopAddRequestObject;
import com.evlavik.model.request.foodShop.FoodShopAddRequestParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.AppTestBase;
import com.evlavik.xiaozhao.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop owner's data: a member's request (userId and token as HttpTool adds them), a shop opened through 1111
 * (the operators' approval, which no command does, with sql), a food category (operators' data), pictures the
 * picker stand-in hands back, and the answers of the screens that a form opens for a result (city, address).
 */
public abstract class ShopOwnerTestBase extends AppTestBase {

    /** A shop type of the food shops (1006 type 1), as the operators enter it. */
    static void foodShopType(String id, String name) throws Exception {
        sql("INSERT INTO category (id, name, flag, type, state) VALUES ('" + id + "', '" + name + "', '1', '0', '1')");
    }

    /** The member applies for a shop (1111, as FoodShopAddActivity sends it); returns the shop's id. */
    static String openShop(UserInfoResponseParam member, String name) throws Exception {
        // Other tests assert these values: the tel 0851-1234567, the times 08:00 and 22:00, the
        // keys shop.jpg, license.jpg and xkz.jpg, the town 520102, the address 南明区花果园 and the code
        // 91520100TEST.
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
        // The shop's id is read from the record of the 1111 answer.
        return ok(post("1111", request)).getJSONObject("record").getString("shopId");
    }

    /** Clicks a view that opens the gallery, which hands back these files. */
    static void pick(Activity activity, int clicked, String... paths) {
        // The files must be handed over before the click, because the click opens the gallery.
        pick(paths);
        activity.findViewById(clicked).performClick();
        // Idling the main looper runs the work the pick posted, so the form is up to date when the
        // caller reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks a view and answers the screen it opened for a result, as that screen would. */
    static void answer(Activity activity, int clicked, Intent result) {
        activity.findViewById(clicked).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(opened);
        // The result is delivered against the opened intent, so it reaches the request code the
        // form used.
        shadowOf(activity).receiveResult(opened, Activity.RESULT_OK, result);
    }

    /** Picks a time in the time dialog that the view opens. */
    static void time(Activity activity, int clicked, int hour, int minute) {
        activity.findViewById(clicked).performClick();
        // This relies on the latest dialog being the TimePickerDialog the click just showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TimePickerDialog) dialog).updateTime(hour, minute);
        ((TimePickerDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    /** Opens the option picker of a view and confirms its first row. */
    static void firstOption(Activity activity, int clicked) {
        activity.findViewById(clicked).performClick();
        // The picker's confirm button is looked up in the whole window, and the click confirms
        // whichever row comes first.
        View submit = activity.getWindow().getDecorView().findViewById(R.id.btnSubmit);
        assertNotNull("option picker shown", submit);
        submit.performClick();
    }

    static String text(Activity activity, int id) {
        // The view must be a TextView or one of its subclasses, such as an EditText.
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
