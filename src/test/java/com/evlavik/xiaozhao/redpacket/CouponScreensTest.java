/*
 * Tests shop coupons across four screens against the test server's database. These are the owner's
 * coupon form, the shop page with its coupons and red-bag button, and the member's lists of usable
 * and expired coupons. The helpers coupon and take issue and claim coupons through the server
 * commands directly, so each test drives on screen only the step under test. The form test also
 * goes through a picture picker and crop by answering the screen's activity results in the order
 * it starts them. The list test makes one taken coupon expire by moving its end date to the day
 * before the database's current date.
 */
package com.evlavik.xiaozhao.redpacket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.request.qcCoupons.QcCouponsAddRequestObject;
import com.evlavik.model.request.qcCoupons.QcCouponsAddRequestParam;
import com.evlavik.model.request.qcCoupons.QcMemberCouponAddRequestObject;
import com.evlavik.model.request.qcCoupons.QcMemberCouponAddRequestParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.home.DayShopSingleActivity;
import com.evlavik.xiaozhao.activity.home.FoodShopActivity;
import com.evlavik.xiaozhao.activity.mine.MineVoucherActivity;
import com.evlavik.xiaozhao.activity.mine.MineVoucherTempActivity;
import com.evlavik.xiaozhao.activity.mine.ShopManagerAcitivity;
import com.evlavik.model.response.qcPacket.ShopRedListResponseParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 商家代金券：店主发券（ShopManagerAcitivity，1138），店铺页的券与红包（FoodShopActivity：1139 列表，1215 领券，
 * 1136 本店红包），我的优惠券（MineVoucherActivity，1141 可用）与失效优惠券（MineVoucherTempActivity，1141 已失效）。
 */
public class CouponScreensTest extends RedAppTestBase {

    /** 店主发一张券（1138，如 ShopManagerAcitivity 所发），返回券的编号 */
    private static String coupon(Member owner, String shopId, String title, float money) throws Exception {
        // Each coupon is issued with 2 copies and a far-off end date, so it stays usable in the
        // lists.
        QcCouponsAddRequestParam add = new QcCouponsAddRequestParam();
        add.setShopid(shopId);
        add.setTitle(title);
        add.setNum(2);
        add.setMoney(money);
        add.setInfo("到店使用");
        add.setEnddate("2099-1-5");
        QcCouponsAddRequestObject request = as(owner, new QcCouponsAddRequestObject());
        request.setParam(add);
        assertEquals(OK, post("1138", request).getString("errorCode"));
        // The id is looked up by shop and title, so coupons issued in one test for one shop need
        // distinct titles.
        return query("SELECT id FROM qc_coupons WHERE shopid = '" + shopId + "' AND title = '" + title + "'");
    }

    private static void take(Member member, String couponId) throws Exception {
        QcMemberCouponAddRequestParam param = new QcMemberCouponAddRequestParam();
        param.setCouponId(couponId);
        QcMemberCouponAddRequestObject request = as(member, new QcMemberCouponAddRequestObject());
        request.setParam(param);
        // Claims the coupon for the member through command 1215, the same command the shop page
        // uses.
        assertEquals(OK, post("1215", request).getString("errorCode"));
    }

    @Test
    public void theOwnerIssuesACouponWithAPicture() throws Exception {
        Member owner = signedInMember("13800021021"); // 登录后载入的字典里有图片上传（OSS）的设置
        String shopId = shop("青岩豆腐", owner);
        ShopManagerAcitivity form = Robolectric.buildActivity(ShopManagerAcitivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopManagerAcitivity.class).putExtra("shopId", shopId)).setup().get();
        ((EditText) form.findViewById(R.id.i_title)).setText("满50减5");
        ((EditText) form.findViewById(R.id.et_shue)).setText("20");
        ((EditText) form.findViewById(R.id.et_jine)).setText("5");
        ((EditText) form.findViewById(R.id.int_content)).setText("到店使用");
        // 有效期：日期选择里选明年今日
        form.findViewById(R.id.tv_mitie).performClick();
        // The date picker is the latest dialog; the test finds a NumberPicker in it and sets the
        // year.
        Dialog date = ShadowDialog.getLatestDialog();
        NumberPicker year = find(date.getWindow().getDecorView(), NumberPicker.class);
        // Next year keeps the chosen end date in the future whenever the test runs.
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        year.setValue(nextYear);
        clickText(date.getWindow().getDecorView(), "确定");
        // The label's text is later compared with enddate formatted as %Y-%m-%d, so the label must
        // use the same format.
        String end = ((TextView) form.findViewById(R.id.tv_mitie)).getText().toString();
        assertTrue(end, end.startsWith(nextYear + "-"));

        // 图片：相册里选一张，裁剪后加入
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "coupon.png");
        // A real 40×40 PNG is written to the cache dir, so the Uri returned from the picker points
        // to a readable image.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity shadow = shadowOf(form);
        ((ViewGroup) form.findViewById(R.id.gridsss)).getChildAt(0).findViewById(R.id.pic_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tab_1).performClick(); // 相册
        // The screen starts the gallery pick for a result, and the test answers it with the file
        // Uri. The screen then starts a crop, which the test answers with an empty RESULT_OK
        // intent.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertEquals(2, ((AdapterView<?>) form.findViewById(R.id.gridsss)).getAdapter().getCount()); // 图片与“添加”

        form.findViewById(R.id.action).performClick(); // 完成
        // The result of waitFor is not checked here; the next assert fails if the toast never
        // appeared.
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // The stored row reads title|num|money|end, so "20" becomes num 20 and "5" is stored as
        // 5.00.
        assertEquals("满50减5|20|5.00|" + end, query("SELECT concat_ws('|', title, num, money, date_format(enddate, '%Y-%m-%d')) FROM qc_coupons WHERE shopid = '" + shopId + "'"));
        // Exactly one image row is linked to the new coupon's id.
        assertEquals("1", query("SELECT count(*) FROM sys_img WHERE object_id = (SELECT id FROM qc_coupons WHERE shopid = '" + shopId + "')"));
    }

    @Test
    public void theShopPageListsItsCouponsAMemberTakesOneAndOpensTheShopsPackets() throws Exception {
        Member owner = member("13800021022");
        String shopId = shop("青岩豆腐", owner);
        String couponId = coupon(owner, shopId, "满50减5", 5f);
        // The shop is given packets, so the red-bag button can show on the shop page.
        shopPool(shopId, "3.00");
        Member member = signedInMember("13800021023");

        FoodShopActivity shop = Robolectric.buildActivity(FoodShopActivity.class,
                new Intent().putExtra("id", shopId).putExtra("name", "青岩豆腐")).setup().get();
        RecyclerView coupons = shop.findViewById(R.id.fsl_recyclerView);
        assertTrue(waitFor(() -> coupons.getChildCount() == 1));
        // The single row shows the 5f coupon as ￥5 with a take button.
        assertEquals("[￥5] [领]", texts(coupons).trim());

        // Clicking the row takes the coupon; the test then checks the member's coupon row and the
        // row label changing to taken.
        coupons.getChildAt(0).performClick();
        assertTrue(waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(couponId, query("SELECT couponsid FROM qc_member_coupons WHERE memberid = '" + member.id + "'"));
        assertTrue(waitFor(() -> texts(coupons).contains("[已领]")));

        // 本店红包（店铺有红包时显示）：打开店家活动详情
        assertTrue(waitFor(() -> shop.findViewById(R.id.shop_red_bag).isShown()));
        shop.findViewById(R.id.shop_red_bag).performClick();
        // The click fetches data before starting the next activity, so the test waits for it
        // instead of reading it at once.
        assertTrue(waitFor(() -> shadowOf(shop).peekNextStartedActivity() != null));
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(DayShopSingleActivity.class.getName(), next.getComponent().getClassName());
        // The packet summary is passed as a Serializable extra; its lastNum must equal the shop's
        // packet row count, compared as text.
        ShopRedListResponseParam packets = (ShopRedListResponseParam) next.getSerializableExtra("param");
        assertEquals(shopId, packets.getShopid());
        assertEquals(query("SELECT count(*) FROM qc_packets WHERE objid = '" + shopId + "'"), String.valueOf(packets.getLastNum()));
    }

    @Test
    public void myCouponsListTheUsableOnesAndTheExpiredOnesApart() throws Exception {
        Member owner = member("13800021024");
        String shopId = shop("青岩豆腐", owner);
        String usable = coupon(owner, shopId, "满50减5", 5f);
        String expired = coupon(owner, shopId, "满20减2", 2f);
        Member member = signedInMember("13800021025");
        take(member, usable);
        take(member, expired);
        // 时间过去：第二张券过了有效期
        sql("UPDATE qc_member_coupons SET enddate = date_sub(curdate(), INTERVAL 1 DAY) WHERE couponsid = '" + expired + "'");
        // The claim date is the start of the usage period shown in the list.
        String taken = query("SELECT date_format(createdate, '%Y-%m-%d') FROM qc_member_coupons WHERE couponsid = '" + usable + "'");

        MineVoucherActivity mine = Robolectric.buildActivity(MineVoucherActivity.class).setup().get();
        ViewGroup list = mine.findViewById(R.id.vou_lv);
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        // Only the usable coupon is listed, with its period running from the claim date to
        // 2099-01-05, then the list footer.
        assertEquals("[￥5] [青岩豆腐] [使用期限：" + taken + "~2099-01-05] [没有更多优惠券了] [查看失效优惠券 >]", texts(list).trim());

        // The footer link opens the expired coupon list, read below from the started intent.
        list.findViewById(R.id.to_null_tv).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(MineVoucherTempActivity.class.getName(), next.getComponent().getClassName());
        MineVoucherTempActivity old = Robolectric.buildActivity(MineVoucherTempActivity.class, next).setup().get();
        ViewGroup oldList = old.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> oldList.getChildCount() == 1));
        String shown = texts(oldList);
        // The expired coupon appears there with its ￥2 amount, the shop name and the expired mark.
        assertTrue(shown, shown.contains("[￥2  青岩豆腐]") && shown.contains("（已失效）"));
    }
}
