/*
 * Drives the owner screens of one approved shop under Robolectric and checks both the widgets and
 * the rows left in the database. Each test first calls approvedShop, which fills the two fields: a
 * signed-in member, and the id of a shop opened for that member and marked approved with SQL.
 * Navigation clicks are checked by reading the next started intent, so each click is followed by
 * its read before the next click. Edits, album uploads and paid orders are then checked by
 * querying food_shop, sys_img and the uploaded picture.
 */
package com.evlavik.xiaozhao.shopowner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;

import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.mine.FoodShopAddActivity;
import com.evlavik.xiaozhao.activity.mine.ShopCenterActivity;
import com.evlavik.xiaozhao.activity.mine.ShopCenterImgActivity;
import com.evlavik.xiaozhao.activity.mine.ShopCenterMoneyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 商家中心 of an approved food shop (ShopCenterActivity, as the 我的 tab opens it): the shop from 1024 and its pages;
 * 店铺管理 (FoodShopAddActivity type 4) edits it through 1023; 商家相册 (ShopCenterImgActivity) lists, uploads and
 * deletes the shop's pictures (1049, OSS, 1047, 1048); 财务对账 (ShopCenterMoneyActivity) shows the paid orders.
 */
public class ShopCentreTest extends ShopOwnerTestBase {

    private UserInfoResponseParam owner;
    private String shopId;

    /**
     * Order matters: the member must be signed in before openShop posts on its behalf, and the
     * shop row must exist before its auditstate can be set to '1'.
     */
    private void approvedShop() throws Exception {
        owner = signedIn("13800000002");
        shopId = openShop(owner, "小李烧烤");
        sql("UPDATE food_shop SET auditstate = '1' WHERE id = '" + shopId + "'"); // 运营审核通过
    }

    private Intent centre() {
        // Both centre tests reuse this builder; it carries the shop id and shopType 0.
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShopCenterActivity.class)
                .putExtra("shopId", shopId).putExtra("shopType", 0);
    }

    @Test
    public void showsTheShopAndOpensItsPages() throws Exception {
        approvedShop();
        ShopCenterActivity centre = Robolectric.buildActivity(ShopCenterActivity.class, centre()).setup().get();
        // The shop name arrives asynchronously, so the test waits for it before reading other
        // fields. The totals read 0.0 because a freshly approved shop has no orders.
        assertTrue(until(() -> "小李烧烤".equals(text(centre, R.id.shop_name))));
        assertEquals("累计营业额：0.0  本月：0.0", text(centre, R.id.shop_money));

        centre.findViewById(R.id.shop_money_bar).performClick();
        // getNextStartedActivity takes the oldest unread started intent, so each bar's click is
        // read back before the next bar is clicked.
        Intent money = shadowOf(centre).getNextStartedActivity();
        assertEquals(ShopCenterMoneyActivity.class.getName(), money.getComponent().getClassName());
        assertEquals(shopId, money.getStringExtra("shopId"));
        centre.findViewById(R.id.shop_img_bar).performClick();
        Intent album = shadowOf(centre).getNextStartedActivity();
        assertEquals(ShopCenterImgActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(shopId, album.getStringExtra("shopId"));
        centre.findViewById(R.id.shop_info_bar).performClick();
        Intent info = shadowOf(centre).getNextStartedActivity();
        assertEquals(FoodShopAddActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(4, info.getIntExtra("type", 0));
    }

    @Test
    public void editsTheShop() throws Exception {
        approvedShop();
        ShopCenterActivity centre = Robolectric.buildActivity(ShopCenterActivity.class, centre()).setup().get();
        centre.findViewById(R.id.shop_info_bar).performClick();
        FoodShopAddActivity form = Robolectric.buildActivity(FoodShopAddActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        // The phone number stored by openShop appearing shows that the shop data has reached the
        // form; the name and address are checked after it.
        assertTrue(until(() -> "0851-1234567".equals(text(form, R.id.shop_tel))));
        assertTrue(texts(form.getWindow().getDecorView()).contains("店铺管理"));
        assertEquals("小李烧烤", text(form, R.id.shop_name));
        assertEquals("南明区花果园", text(form, R.id.shop_address));

        ((EditText) form.findViewById(R.id.shop_tel)).setText("0851-7654321");
        // The helper clicks the end-time field, sets 23:00 in the TimePickerDialog that opens and
        // confirms it with the positive button.
        time(form, R.id.shop_end_time, 23, 0);
        ((EditText) form.findViewById(R.id.shop_psf)).setText("5");
        form.findViewById(R.id.submit_tv).performClick(); // 确认修改
        assertTrue("saved, then the member is read again (1002) and the form closes", until(form::isFinishing));
        // Expected row traced: the name and the 08:00 start keep the values openShop sent, tel and
        // end time take the edited values, and the typed fee 5 is stored as 5.00. Both images are
        // unchanged and sendtype stays 1.
        assertEquals("小李烧烤|0851-7654321|08:00|23:00|5.00|shop.jpg|license.jpg|1",
                query("SELECT concat_ws('|', name, tel, start_time, end_time, post_money, img, license_img, sendtype)"
                        + " FROM food_shop WHERE id = '" + shopId + "'"));
    }

    @Test
    public void uploadsListsAndDeletesTheShopsPictures() throws Exception {
        approvedShop();
        Intent intent = new Intent().putExtra("shopId", shopId);
        ShopCenterImgActivity album = Robolectric.buildActivity(ShopCenterImgActivity.class, intent).setup().get();
        GridView grid = album.findViewById(R.id.grid);
        // The empty count is read only after the latest dialog has closed, so it reflects a
        // finished load.
        assertTrue(until(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(0, grid.getAdapter().getCount());

        // 上传：相册选一张（系统图库），裁剪后传到 OSS，再 1047
        album.findViewById(R.id.upload_button).performClick();
        // tab_1 of the chooser that the upload button opened is the gallery choice, which the
        // ACTION_PICK check below confirms.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tab_1).performClick();
        Intent gallery = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(album).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture("hall.jpg")))));
        Intent crop = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(album).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The crop answer carries no data, and the upload and relisting that follow happen
        // asynchronously, hence the wait on the grid count.
        assertTrue("uploaded and listed", until(() -> grid.getAdapter().getCount() == 1));
        String img = query("SELECT img FROM sys_img WHERE object_id = '" + shopId + "'");
        assertTrue(img, uploaded("sysimg/" + img));

        // 管理：选中图片，删除（1048）
        album.findViewById(R.id.action).performClick();
        // getView with a null convertView inflates a fresh row for position 0. With manage mode
        // on, clicking its picture selects it, and del_action then deletes the selection.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.shop_img).performClick();
        album.findViewById(R.id.del_action).performClick();
        assertTrue("deleted", until(() -> grid.getAdapter().getCount() == 0));
        assertEquals("0", query("SELECT count(*) FROM sys_img WHERE object_id = '" + shopId + "'"));
    }

    @Test
    public void showsThePaidOrdersByPayment() throws Exception {
        approvedShop();
        // 顾客已支付的订单（订单和支付是订单区的命令；这里是它们写下的行）
        String customer = register("13800000003", "secret1");
        // Two paid orders (paystate '1': 30 with pay_type '0' and 12.5 with pay_type '1') and one
        // unpaid order of 8. Only the paid ones should count.
        sql("INSERT INTO food_orders (id, member_id, shop_id, ordertype, pay_type, pay_money, pay_red_packet, total_price,"
                + " paystate, state, create_date) VALUES"
                + " (1, '" + customer + "', '" + shopId + "', '1', '0', 30, 0, 30, '1', '4', now()),"
                + " (2, '" + customer + "', '" + shopId + "', '1', '1', 12.5, 0, 12.5, '1', '4', now()),"
                + " (3, '" + customer + "', '" + shopId + "', '1', '1', 8, 0, 8, '0', '0', now())");
        Intent intent = new Intent().putExtra("shopId", shopId).putExtra("shopType", 0);
        ShopCenterMoneyActivity money = Robolectric.buildActivity(ShopCenterMoneyActivity.class, intent).setup().get();
        // Traced: 30 + 12.5 gives two orders and 42.50; counting the unpaid order too would give
        // 总3笔 and 50.50. pay_type '0' shows as 微信 and '1' as 支付宝. The shop_money line shows the
        // same total unpadded, as 42.5.
        assertTrue(until(() -> "总2笔".equals(text(money, R.id.tv_receipt_number))));
        assertEquals("42.50", text(money, R.id.tv_real_money));
        assertEquals("微信 ¥30.0", text(money, R.id.tv_wx_money));
        assertEquals("支付宝 ¥12.5", text(money, R.id.tv_zfb_money));
        assertEquals("1笔", text(money, R.id.tv_zfb_number));
        assertEquals("42.5", text(money, R.id.shop_money));

        money.findViewById(R.id.rl_zfb).performClick();
        Intent records = shadowOf(money).getNextStartedActivity();
        assertEquals(shopId, records.getStringExtra("shopId"));
        // The 支付宝 row passes payType "1", the pay_type of the 12.5 order, together with the shop
        // id.
        assertEquals("1", records.getStringExtra("payType"));
    }
}
