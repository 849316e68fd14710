/*
 * Takes a member from the page of an unclaimed shop to a submitted claim. A food category and an
 * unclaimed shop row are seeded with SQL, and the shop page is opened with the shop's id and name.
 * The intent from its claim button is fed into the claim form. The claim is checked by the toast,
 * by the form finishing, and by a new food_shop row linked to the old shop through claimshopid.
 */
package com.evlavik.xiaozhao.shopowner;

import android.content.Intent;
import android.widget.EditText;

import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.search.FoodShoAuthenActivity;
import com.evlavik.xiaozhao.activity.search.ShopUnKnowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An unclaimed shop (one the operators entered, isclaim 0) as the food list opens it (ShopUnKnowActivity: 1024), and
 * its claim (FoodShoAuthenActivity: the shop's data from 1024, the claimant's licence uploaded to OSS, 1111 type 1).
 */
public class ShopClaimTest extends ShopOwnerTestBase {

    @Test
    public void showsAnUnclaimedShopAndClaimsIt() throws Exception {
        UserInfoResponseParam claimant = signedIn("13800000008");
        foodShopType("c1", "米粉");
        // The seeded row has isclaim '0' and auditstate '1', and its type c1 is the category
        // inserted just before, which the page shows by name.
        sql("INSERT INTO food_shop (id, name, img, address, tel, city_code, area, type, start_time, end_time, sendtype,"
                + " post_money, start_money, auditstate, state, isclaim, create_date) VALUES ('s-old', '花溪牛肉粉', 'old.jpg',"
                + " '花溪区清溪路', '0851-3333333', '520100', '520111', 'c1', '07:00', '21:00', '0', 0, 0, '1', '1', '0', now())");

        Intent intent = new Intent().putExtra("id", "s-old").putExtra("name", "花溪牛肉粉");
        ShopUnKnowActivity shop = Robolectric.buildActivity(ShopUnKnowActivity.class, intent).setup().get();
        // Waiting on the phone line, shown with its 电话： prefix, ensures the loaded data is in
        // place before the address and type are read.
        assertTrue(until(() -> "电话：0851-3333333".equals(text(shop, R.id.tv_shop_tel))));
        assertEquals("地址：花溪区清溪路", text(shop, R.id.tv_shop_address));
        assertEquals("米粉", text(shop, R.id.tv_shop_type));
        shop.findViewById(R.id.btn_claim).performClick();
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(FoodShoAuthenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));

        FoodShoAuthenActivity claim = Robolectric.buildActivity(FoodShoAuthenActivity.class, next).setup().get();
        assertTrue(until(() -> "花溪牛肉粉".equals(text(claim, R.id.shop_name))));
        assertTrue(texts(claim.getWindow().getDecorView()).contains("商家认领"));
        assertEquals("07:00", text(claim, R.id.shop_start_time));
        ((EditText) claim.findViewById(R.id.shop_code)).setText("91520111CLAIM");
        // The gallery helper is given the licence picture before the upload button is clicked.
        pick(claim, R.id.upload_button, picture("claim-license.jpg"));
        claim.findViewById(R.id.submit_tv).performClick(); // 确认认领
        assertTrue("toast " + ShadowToast.getTextOfLatestToast(), until(claim::isFinishing));
        assertEquals("申请已发送成功", ShadowToast.getTextOfLatestToast());

        // The claim is a new row, not an edit of s-old. The name, picture, type and sendtype come
        // from the old shop, and the licence code from the form. The new row has isclaim 1 and
        // auditstate 0.
        assertEquals("花溪牛肉粉|old.jpg|91520111CLAIM|1|0|c1|0", query("SELECT concat_ws('|', name, img, license_code, isclaim,"
                + " auditstate, type, sendtype) FROM food_shop WHERE claimshopid = 's-old' AND member_id = '" + claimant.getMemberId() + "'"));
        String license = query("SELECT license_img FROM food_shop WHERE claimshopid = 's-old'");
        // The stored licence file name is checked under the foodshop/ prefix and also serves as
        // the failure message.
        assertTrue(license, uploaded("foodshop/" + license));
    }
}
