/*
 * Follows one shop's packets across the daily-packet screens. The setup stores Guiyang as the
 * chosen city. The test then creates an owned shop with a 150.00 pool, and the owner adds a coupon
 * with an image (1138). It counts the shop's packets, lets one member take a packet, and signs in
 * a second member through the app. DayGrabEvenlopActivity must list the shop with one packet fewer
 * and the first member's amount. Its ranking button opens RedSortActivity and the shop row opens
 * DayShopSingleActivity. On the detail page, sharing to Moments with WeChat installed makes the
 * signed-in member take a second packet, which a new popup shows.
 */
package com.evlavik.xiaozhao.redpacket;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.PopupWindow;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.request.qcCoupons.QcCouponsAddRequestObject;
import com.evlavik.model.request.qcCoupons.QcCouponsAddRequestParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.home.DayGrabEvenlopActivity;
import com.evlavik.xiaozhao.activity.home.DayShopSingleActivity;
import com.evlavik.xiaozhao.activity.home.RedRuleActivity;
import com.evlavik.xiaozhao.activity.home.red.RedSortActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 每日抢红包（1136 店铺红包列表、1146 发红包前三名）与店家活动详情（1137 领取排行，分享到朋友圈后 1135 领红包）。
 */
public class ShopPacketScreensTest extends RedAppTestBase {

    /**
     * This runs before each test; commit() is synchronous, so the city is stored before any
     * activity reads it.
     */
    @Before
    public void guiyang() {
        // 用户在城市列表里选了贵阳（CityActivity 存下的城市编号）
        CustomApplication.getAppUserSharedPreferences().edit().putString("cityCode", "520100")
                .putString("checkCity", "贵阳市").commit();
    }

    @Test
    public void theDailyPacketsListTheShopsAndASharedShopGivesAPacket() throws Exception {
        // member registers the owner through the server alone; the app stays signed out until
        // signedInMember.
        Member owner = member("13800021010");
        String shopId = shop("花溪牛肉粉", owner);
        shopPool(shopId, "150.00");
        // 店主发的券带一张图，活动详情里显示
        QcCouponsAddRequestParam coupon = new QcCouponsAddRequestParam();
        coupon.setShopid(shopId);
        coupon.setTitle("满50减5");
        coupon.setNum(2);
        coupon.setMoney(5f);
        coupon.setInfo("到店使用");
        coupon.setEnddate("2099-1-5");
        SysImg img = new SysImg();
        img.setImg("coupon1.png");
        coupon.getImgList().add(img);
        QcCouponsAddRequestObject couponRequest = as(owner, new QcCouponsAddRequestObject());
        couponRequest.setParam(coupon);
        assertEquals(OK, post("1138", couponRequest).getString("errorCode"));
        // This counts every packet of the shop whatever its status. For example, if the pool split
        // into 10 packets, one claim below leaves 9 for the screens to show.
        int packets = Integer.parseInt(query("SELECT count(*) FROM qc_packets WHERE objid = '" + shopId + "'"));
        Member first = member("13800021011");
        // The first member claims through 1135 directly, and the amount returned is what the list
        // must show.
        float firstMoney = takeShopPacket(first, shopId);
        // The sign-in comes last, so the app session belongs to the member who claims from the
        // detail page.
        Member member = signedInMember("13800021012");

        DayGrabEvenlopActivity daily = Robolectric.buildActivity(DayGrabEvenlopActivity.class).setup().get();
        // Both texts are awaited together, because the remaining count and the top amount load
        // separately.
        assertTrue(waitFor(() -> texts(daily.getWindow().getDecorView()).contains("剩余红包：\t" + (packets - 1) + "个")
                && texts(daily.getWindow().getDecorView()).contains("￥" + firstMoney)));
        assertTrue(texts(daily.getWindow().getDecorView()).contains("[花溪牛肉粉]"));

        daily.findViewById(R.id.action).performClick(); // 排行榜
        Intent ranking = shadowOf(daily).getNextStartedActivity();
        assertEquals(RedSortActivity.class.getName(), ranking.getComponent().getClassName());
        // The ranking is opened with type "0".
        assertEquals("0", ranking.getStringExtra("type"));

        // This finds the first row's button in the decor view.
        daily.getWindow().getDecorView().findViewById(R.id.day_item_tbtn).performClick();
        Intent next = shadowOf(daily).getNextStartedActivity();
        assertEquals(DayShopSingleActivity.class.getName(), next.getComponent().getClassName());
        DayShopSingleActivity page = Robolectric.buildActivity(DayShopSingleActivity.class, next).setup().get();
        // The claimer 13800021011 is shown masked as 138****1011, so the page waits for that form.
        assertTrue(waitFor(() -> texts(page.getWindow().getDecorView()).contains("[138****1011]")));
        String shown = texts(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[花溪牛肉粉]") && shown.contains("可抢红包剩余" + (packets - 1) + "个")
                && shown.contains("花溪牛肉粉请大家抢红包") && shown.contains("电话：0851-1234567")
                && shown.contains("[" + firstMoney + "元]"));
        // The image area is visible because the coupon carries an image.
        assertEquals(View.VISIBLE, page.findViewById(R.id.lil_add_img).getVisibility());

        // 领红包：分享到微信朋友圈（手机装了微信）后领一个
        PackageInfo weixin = new PackageInfo();
        // Installing a package with WeChat's name in the shadow package manager lets the share
        // path find WeChat on the device.
        weixin.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
        page.findViewById(R.id.sin_tv_get).performClick();
        // The latest popup is the share sheet, and share_iv_col is its Moments target.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.share_iv_col).performClick();
        // Two packets must be taken: the first member's and this member's. uncheckedQuery is used
        // because the lambda cannot throw checked exceptions.
        assertTrue(waitFor(() -> uncheckedQuery("SELECT count(*) FROM qc_packets WHERE objid = '" + shopId + "' AND status = '1'").equals("2")));
        // red_packet is read after the claim. Parsing it as a float matches the popup's form; for
        // example, "1.50" becomes 1.5.
        String money = query("SELECT red_packet FROM member WHERE id = '" + member.id + "'");
        assertTrue(waitFor(() -> {
            PopupWindow got = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Checking got != share waits for a new popup, not the share sheet still on record.
            return got != share && texts(got.getContentView()).contains(Float.parseFloat(money) + "元");
        }));

        page.findViewById(R.id.action).performClick(); // 规则
        assertEquals(RedRuleActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
