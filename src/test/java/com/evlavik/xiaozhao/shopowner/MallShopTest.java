/*
 * Walks the mall-shop form twice: first with a null shop id to apply as a new shop, then with the
 * created shop's id to edit it. Robolectric only records the activities the form starts, so each
 * picture step reads the next started intent and answers it through receiveResult, in the order
 * the form launches them. The results are checked in the shop table with concat_ws, one field
 * after another.
 */
package com.evlavik.xiaozhao.shopowner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.R;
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
 * A mall shop (ShoppingShopAddActivity): 入驻本地商城 from 商家入驻 (no shop id) fills the form, with its picture from the
 * gallery (picked and cropped) and the licence and ID card from SelectPicActivity, and applies through 1037; with the
 * shop's id it is 店铺管理: the shop from 1039, saved through 1038.
 */
public class MallShopTest extends ShopOwnerTestBase {

    @Test
    public void opensAMallShopThenEditsIt() throws Exception {
        UserInfoResponseParam owner = signedIn("13800000009");
        // A null shopId puts the form in apply mode, titled 入驻本地商城.
        ShoppingShopAddActivity form = Robolectric.buildActivity(ShoppingShopAddActivity.class,
                new Intent().putExtra("shopId", (String) null)).setup().get();
        assertTrue(texts(form.getWindow().getDecorView()).contains("入驻本地商城"));

        form.findViewById(R.id.upload_button).performClick();
        // The upload button opens a chooser dialog; tab_1 is the gallery.
        ShadowDialog.getLatestDialog().findViewById(R.id.tab_1).performClick(); // 相册
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture("mall.jpg")))));
        // After the gallery result the form starts a crop; it must be answered too, here with an
        // empty result.
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent());

        ((EditText) form.findViewById(R.id.shop_name)).setText("百货商城店");
        answer(form, R.id.shop_city, cityResult("520102", "南明区"));
        answer(form, R.id.shop_address, addressResult("南明区解放路1号", "520102", 106.71, 26.56));
        ((EditText) form.findViewById(R.id.shop_tel)).setText("0851-2222222");
        ((EditText) form.findViewById(R.id.shop_psf)).setText("4");
        ((EditText) form.findViewById(R.id.shop_money)).setText("50");
        ((EditText) form.findViewById(R.id.shop_code)).setText("91520100MALL");
        // The licence comes back as a file path in the "data" extra, as SelectPicActivity returns
        // it.
        answer(form, R.id.shop_code_img, new Intent().putExtra("data", picture("mall-license.jpg")));
        ((EditText) form.findViewById(R.id.shop_user)).setText("赵六");
        answer(form, R.id.shop_user_img, new Intent().putExtra("data", picture("idcard.jpg")));
        assertEquals("已选择", text(form, R.id.shop_user_img));
        form.findViewById(R.id.action).performClick(); // 完成
        assertTrue("toast " + ShadowToast.getTextOfLatestToast(), until(form::isFinishing));
        // The street typed into the address picker goes to loc_address, while address and area
        // both hold the region code. 配送费 4 and 起送 50 become 4.00 and 50.00. A new shop has state 1
        // and auditstate 0.
        assertEquals("百货商城店|南明区解放路1号|520102|520102|0851-2222222|4.00|50.00|91520100MALL|赵六|1|0",
                query("SELECT concat_ws('|', name, loc_address, address, area, tel, post_money, free_money, license_code,"
                        + " legalname, state, auditstate) FROM shop WHERE member_id = '" + owner.getMemberId() + "'"));
        String shopId = query("SELECT id FROM shop WHERE member_id = '" + owner.getMemberId() + "'");

        // 店铺管理
        ShoppingShopAddActivity edit = Robolectric.buildActivity(ShoppingShopAddActivity.class,
                new Intent().putExtra("shopId", shopId)).setup().get();
        // With a shop id the form loads the shop (1039) asynchronously, so the wait is on a loaded
        // field.
        assertTrue(until(() -> "0851-2222222".equals(text(edit, R.id.shop_tel))));
        assertTrue(texts(edit.getWindow().getDecorView()).contains("店铺管理"));
        assertEquals("百货商城店", text(edit, R.id.shop_name));
        // The address field shows loc_address followed by the region code.
        assertEquals("南明区解放路1号520102", text(edit, R.id.shop_address));
        ((EditText) edit.findViewById(R.id.shop_tel)).setText("0851-3333333");
        ((EditText) edit.findViewById(R.id.shop_psf)).setText("6");
        edit.findViewById(R.id.action).performClick();
        assertTrue("toast " + ShadowToast.getTextOfLatestToast(), until(edit::isFinishing));
        // Only the phone and delivery fee change; the other fields are saved as loaded.
        assertEquals("百货商城店|0851-3333333|6.00|50.00",
                query("SELECT concat_ws('|', name, tel, post_money, free_money) FROM shop WHERE id = '" + shopId + "'"));
    }
}
