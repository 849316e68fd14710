/*
 * Tests applying for a food shop and its follow-up screens against the test server. Each test
 * signs in its own member with a distinct phone and builds the screen from an intent, whose extras
 * choose the mode: no shop for a new application, type 3 to reapply after a refusal, type 2 to
 * view read-only. Activities the screen starts are captured through shadowOf and answered with
 * receiveResult or the pick and answer helpers. Results are checked in the food_shop table and the
 * uploaded files under foodshop/.
 */
package com.evlavik.xiaozhao.shopowner;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.mine.FoodShopAddActivity;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.activity.mine.SelectPicActivity;
import com.evlavik.xiaozhao.activity.mine.ShopAddActivity;
import com.evlavik.xiaozhao.activity.mine.ShopListActivity;
import com.evlavik.xiaozhao.activity.mine.ShoppingShopAddActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening a food shop: 商家中心 without a shop (ShopListActivity) opens the application form (FoodShopAddActivity),
 * whose submit uploads the licence, the food permit and the shop's picture to OSS and applies through 1111; the entry
 * fee is paid with Alipay, whose stand-in answers unpaid, so the form asks to pay again. A refused shop applies again (type 3,
 * 1112); one under review is shown read-only (type 2); SelectPicActivity views or picks the licence; 商家入驻
 * (ShopAddActivity) offers a food shop or a mall shop.
 */
public class ShopApplicationTest extends ShopOwnerTestBase {

    @Test
    public void appliesForAShopFromTheShopCentre() throws Exception {
        UserInfoResponseParam owner = signedIn("13800000001");
        // One shop type, c1, gives the type picker exactly one option, so firstOption selects it.
        foodShopType("c1", "米粉");

        ShopListActivity list = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        // With no shop yet, the add button leads to the application form.
        list.findViewById(R.id.add).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(FoodShopAddActivity.class.getName(), next.getComponent().getClassName());

        FoodShopAddActivity form = Robolectric.buildActivity(FoodShopAddActivity.class, next).setup().get();
        assertTrue(texts(form.getWindow().getDecorView()).contains("商家入驻"));
        // The loading dialog closes once the shop types have arrived; the form is filled only
        // after that.
        assertTrue("shop types loaded (1006)", until(() -> !ShadowDialog.getLatestDialog().isShowing()));

        pick(form, R.id.upload_button, picture("license.jpg"));
        pick(form, R.id.shop_img, picture("front.jpg"));
        // The food permit comes back from SelectPicActivity as a path in the "data" extra.
        answer(form, R.id.license, new Intent().putExtra("data", picture("permit.jpg"))); // 食品经营许可证
        ((EditText) form.findViewById(R.id.shop_name)).setText("老王米粉");
        answer(form, R.id.shop_city, cityResult("520102", "南明区"));
        // The address picker's two parts are stored joined, as 花果园B区 in the check below.
        answer(form, R.id.shop_address, addressResult("花果园", "B区", 106.7, 26.57));
        ((EditText) form.findViewById(R.id.shop_tel)).setText("0851-1234567");
        firstOption(form, R.id.shop_type);
        assertEquals("米粉", text(form, R.id.shop_type));
        time(form, R.id.shop_start_time, 8, 0);
        time(form, R.id.shop_end_time, 22, 30);
        ((EditText) form.findViewById(R.id.shop_code)).setText("91520100TEST");
        // Choosing delivery is stored as sendtype 1.
        form.findViewById(R.id.afsa_ps_tv).performClick(); // 送外卖
        form.findViewById(R.id.aps_xy_ll).performClick(); // 同意协议
        ((RadioGroup) form.findViewById(R.id.pay_bar)).check(R.id.ali_pay);
        form.findViewById(R.id.submit_tv).performClick();

        // Payment answers unpaid, so instead of finishing, the form offers to pay again in a
        // dialog.
        assertTrue("unpaid: asked to pay again; toast " + ShadowToast.getTextOfLatestToast(), until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains("支付失败，是否重新支付");
        }));
        // The row exists before payment: pay_type 1 for the chosen payment, pay_status 0 and
        // auditstate 0, with the times stored as 08:00 and 22:30.
        assertEquals("老王米粉|0851-1234567|520102|花果园B区|c1|08:00|22:30|91520100TEST|1|1|0|0",
                query("SELECT concat_ws('|', name, tel, area, address, type, start_time, end_time, license_code,"
                        + " sendtype, pay_type, pay_status, auditstate) FROM food_shop WHERE member_id = '" + owner.getMemberId() + "'"));
        String img = query("SELECT img FROM food_shop WHERE member_id = '" + owner.getMemberId() + "'");
        String license = query("SELECT license_img FROM food_shop WHERE member_id = '" + owner.getMemberId() + "'");
        assertTrue(img, uploaded("foodshop/" + img));
        assertTrue(license, uploaded("foodshop/" + license));
        String permit = query("SELECT code_img FROM food_shop WHERE member_id = '" + owner.getMemberId() + "'");
        // The licence, the permit and the shop picture are separate uploads; the permit's name
        // must differ from the licence's.
        assertTrue(permit, !permit.equals(license) && uploaded("foodshop/" + permit));
    }

    @Test
    public void reAppliesAfterARefusalWithANewPicture() throws Exception {
        UserInfoResponseParam owner = signedIn("13800000004");
        foodShopType("c1", "米粉");
        String shopId = openShop(owner, "老王米粉");
        // auditstate 2 marks the shop as refused, which is the state a reapplication starts from.
        sql("UPDATE food_shop SET auditstate = '2' WHERE id = '" + shopId + "'"); // 运营驳回
        // The saved city preference is what the reapplication stores as city_code (520100).
        CustomApplication.getAppUserSharedPreferences().edit().putString("cityId", "520100").commit(); // 选过的城市

        // 我的 → 商家中心，审核失败的店铺：重新认证
        Intent intent = new Intent().putExtra("shopId", shopId).putExtra("type", 3);
        FoodShopAddActivity form = Robolectric.buildActivity(FoodShopAddActivity.class, intent).setup().get();
        // The shop's saved data loads asynchronously, so the test waits for a loaded field before
        // checking the rest.
        assertTrue(until(() -> "0851-1234567".equals(text(form, R.id.shop_tel))));
        assertTrue(texts(form.getWindow().getDecorView()).contains("重新认证"));
        assertEquals("老王米粉", text(form, R.id.shop_name));
        // An existing licence shows as 已上传 rather than prompting for a new one.
        assertEquals("已上传", text(form, R.id.license));

        ((EditText) form.findViewById(R.id.shop_name)).setText("王记米粉");
        firstOption(form, R.id.shop_type);
        pick(form, R.id.shop_img, picture("new-front.jpg"));
        answer(form, R.id.license, new Intent().putExtra("data", picture("new-permit.jpg")));
        form.findViewById(R.id.submit_tv).performClick();
        assertTrue("toast " + ShadowToast.getTextOfLatestToast(), until(form::isFinishing));
        assertEquals("信息提交成功", ShadowToast.getTextOfLatestToast());
        // Reapplying resets auditstate to 0 and keeps the licence name, since no new licence was
        // picked.
        assertEquals("王记米粉|0|520100|520102|c1|license.jpg", query("SELECT concat_ws('|', name, auditstate,"
                + " city_code, area, type, license_img) FROM food_shop WHERE id = '" + shopId + "'"));
        String permit = query("SELECT code_img FROM food_shop WHERE id = '" + shopId + "'");
        // The permit was picked again, so a newly uploaded file replaces the earlier name.
        assertTrue(permit, !permit.equals("xkz.jpg") && uploaded("foodshop/" + permit));
        String img = query("SELECT img FROM food_shop WHERE id = '" + shopId + "'");
        assertTrue(img, img.endsWith(".jpg") && !img.equals("shop.jpg") && uploaded("foodshop/" + img));
    }

    @Test
    public void showsTheApplicationUnderReview() throws Exception {
        UserInfoResponseParam owner = signedIn("13800000005");
        String shopId = openShop(owner, "老王米粉");
        // type 2 opens the form read-only for a shop under review.
        Intent intent = new Intent().putExtra("shopId", shopId).putExtra("type", 2);
        FoodShopAddActivity form = Robolectric.buildActivity(FoodShopAddActivity.class, intent).setup().get();
        assertTrue(until(() -> "老王米粉".equals(text(form, R.id.shop_name))));
        assertTrue(texts(form.getWindow().getDecorView()).contains("商家审核中"));
        assertEquals("91520100TEST", text(form, R.id.shop_code));
        assertEquals("预览", text(form, R.id.license));
        // The read-only form hides submit; its licence field reads 预览.
        assertEquals(View.GONE, form.findViewById(R.id.submit_tv).getVisibility());

        // 预览营业执照：只看不换
        form.findViewById(R.id.shop_code_img).performClick();
        Intent preview = shadowOf(form).getNextStartedActivity();
        assertEquals(SelectPicActivity.class.getName(), preview.getComponent().getClassName());
        // The preview is given the licence's full address, ending in the stored foodshop/ path.
        assertTrue(preview.getStringExtra("url").endsWith("/foodshop/license.jpg"));
        SelectPicActivity pic = Robolectric.buildActivity(SelectPicActivity.class, preview).setup().get();
        assertTrue(texts(pic.getWindow().getDecorView()).contains("查看图片"));
        // In preview mode SelectPicActivity hides its select button, so the picture can only be
        // viewed.
        assertEquals(View.GONE, pic.findViewById(R.id.btn_select).getVisibility());
    }

    @Test
    public void picksTheLicenceOfANewShop() throws Exception {
        signedIn("13800000006");
        FoodShopAddActivity form = Robolectric.buildActivity(FoodShopAddActivity.class).setup().get();
        form.findViewById(R.id.license).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(form).getNextStartedActivityForResult();
        // The form waits for the licence under request code 1006, which its result handler
        // matches.
        assertEquals(1006, opened.requestCode);
        SelectPicActivity pic = Robolectric.buildActivity(SelectPicActivity.class, opened.intent).setup().get();
        assertTrue(texts(pic.getWindow().getDecorView()).contains("选择图片"));
        pic.findViewById(R.id.btn_ok).performClick();
        // Confirming before any picture was chosen only shows a toast and keeps the picker open.
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());

        pic.findViewById(R.id.btn_select).performClick();
        Intent gallery = shadowOf(pic).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(pic).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(picture("permit.jpg")))));
        pic.findViewById(R.id.btn_ok).performClick();
        assertTrue(pic.isFinishing());
        // The picker returns the chosen file's local path in the "data" extra.
        Intent picked = shadowOf(pic).getResultIntent();
        assertTrue(new File(picked.getStringExtra("data")).isFile());

        // Hands the picker's result back to the form as if the picker had returned it.
        shadowOf(form).receiveResult(opened.intent, Activity.RESULT_OK, picked);
        assertEquals("已选择", text(form, R.id.license));
    }

    @Test
    public void choosesTheKindOfShop() throws Exception {
        // tab_1 starts the food-shop form and tab_2 the mall-shop form.
        UserInfoResponseParam owner = signedIn("13800000007");
        ShopAddActivity choice = Robolectric.buildActivity(ShopAddActivity.class).setup().get();
        choice.findViewById(R.id.tab_1).performClick();
        assertEquals(FoodShopAddActivity.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
        choice.findViewById(R.id.tab_2).performClick();
        assertEquals(ShoppingShopAddActivity.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());

        // 已有店铺的会员（登录答复带着店铺）不再入驻本地商城
        openShop(owner, "老王米粉");
        // Logging in again makes the saved user info carry the shop opened just before.
        login("13800000007", "secret1");
        assertTrue(until(() -> SaveObjectTool.openUserInfoResponseParam().getShop().getShopid() != null));
        ShopAddActivity again = Robolectric.buildActivity(ShopAddActivity.class).setup().get();
        // Once the saved user has a shop, ShopAddActivity hides the mall-shop choice and keeps the
        // food-shop one.
        assertEquals(View.VISIBLE, again.findViewById(R.id.tab_1).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tab_2).getVisibility());
    }
}
