package com.evlavik.xiaozhao.shopowner;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.mine.FoodShopAddActivity;
import com.evlavik.xiaozhao.activity.mine.ShopListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening a food shop: 商家中心 without a shop (ShopListActivity) opens the application form (FoodShopAddActivity),
 * whose submit uploads the licence and the shop's picture to OSS and applies through 1111; the entry fee is paid
 * with Alipay, whose stand-in answers unpaid, so the form asks to pay again.
 */
public class ShopApplicationTest extends ShopOwnerTestBase {

    @Test
    public void appliesForAShopFromTheShopCentre() throws Exception {
        UserInfoResponseParam owner = owner("13800000001");
        foodShopType("c1", "米粉");

        ShopListActivity list = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        list.findViewById(R.id.add).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(FoodShopAddActivity.class.getName(), next.getComponent().getClassName());

        FoodShopAddActivity form = Robolectric.buildActivity(FoodShopAddActivity.class, next).setup().get();
        assertTrue(texts(form.getWindow().getDecorView()).contains("商家入驻"));
        assertTrue("shop types loaded (1006)", until(() -> !ShadowDialog.getLatestDialog().isShowing()));

        pick(form, R.id.upload_button, picture("license.jpg"));
        pick(form, R.id.shop_img, picture("front.jpg"));
        ((EditText) form.findViewById(R.id.shop_name)).setText("老王米粉");
        answer(form, R.id.shop_city, cityResult("520102", "南明区"));
        answer(form, R.id.shop_address, addressResult("花果园", "B区", 106.7, 26.57));
        ((EditText) form.findViewById(R.id.shop_tel)).setText("0851-1234567");
        firstOption(form, R.id.shop_type);
        assertEquals("米粉", text(form, R.id.shop_type));
        time(form, R.id.shop_start_time, 8, 0);
        time(form, R.id.shop_end_time, 22, 30);
        ((EditText) form.findViewById(R.id.shop_code)).setText("91520100TEST");
        form.findViewById(R.id.afsa_ps_tv).performClick(); // 送外卖
        form.findViewById(R.id.aps_xy_ll).performClick(); // 同意协议
        ((RadioGroup) form.findViewById(R.id.pay_bar)).check(R.id.ali_pay);
        form.findViewById(R.id.submit_tv).performClick();

        assertTrue("unpaid: asked to pay again; toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains("支付失败，是否重新支付");
        }));
        assertEquals("老王米粉|0851-1234567|520102|花果园B区|c1|08:00|22:30|91520100TEST|1|1|0|0",
                query("SELECT concat_ws('|', name, tel, area, address, type, start_time, end_time, license_code,"
                        + " sendtype, pay_type, pay_status, auditstate) FROM food_shop WHERE member_id = '" + owner.getMemberId() + "'"));
        String img = query("SELECT img FROM food_shop WHERE member_id = '" + owner.getMemberId() + "'");
        String license = query("SELECT license_img FROM food_shop WHERE member_id = '" + owner.getMemberId() + "'");
        assertTrue(img, uploaded("foodshop/" + img));
        assertTrue(license, uploaded("foodshop/" + license));
    }
}
