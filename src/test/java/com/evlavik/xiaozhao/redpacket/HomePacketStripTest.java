/*
 * Checks the home screen's packet marquee against the test database. It grants HomeActivity's
 * permissions, stores Guiyang as the chosen city, creates an approved shop and splits its pool
 * into packets, then counts the shop's unclaimed packets. It waits for the marquee to fill and
 * compares its only entry with that count. It then checks that both the entry and the right-hand
 * arrow start DayGrabEvenlopActivity.
 */
package com.evlavik.xiaozhao.redpacket;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.HomeActivity;
import com.evlavik.xiaozhao.activity.home.DayGrabEvenlopActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 首页的红包跑马灯：所选城市里有红包的店铺（1136），点一条打开每日抢红包。 */
public class HomePacketStripTest extends RedAppTestBase {

    @Test
    public void theHomeStripShowsTheShopsWithPackets() throws Exception {
        // The permissions are granted before the activity is built, so its setup runs with them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // commit() writes synchronously, so the city is stored before HomeActivity reads it.
        CustomApplication.getAppUserSharedPreferences().edit().putString("cityCode", "520100")
                .putString("checkCity", "贵阳市").commit();
        String shopId = shop("花溪牛肉粉", null);
        shopPool(shopId, "150.00");
        // The count is taken after the pool is split, and status '0' selects the packets not yet
        // taken. The expected text embeds this number, not a fixed one.
        String packets = query("SELECT count(*) FROM qc_packets WHERE objid = '" + shopId + "' AND status = '0'");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup strip = home.findViewById(R.id.envelope_marquee);
        // The marquee fills asynchronously, so the test polls until at least one child appears.
        assertTrue(waitFor(() -> strip.getChildCount() > 0));
        // The equality allows exactly one entry. Any other shop with packets in the city would add
        // an entry and fail it.
        assertEquals("[花溪牛肉粉剩余红包：\t" + packets + "个]", texts(strip).trim());

        strip.getChildAt(0).performClick();
        // getNextStartedActivity consumes the recorded intent, so the arrow's check below sees
        // only what its own click started.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DayGrabEvenlopActivity.class.getName(), next.getComponent().getClassName());
        home.findViewById(R.id.envelopes_go_right).performClick();
        assertEquals(DayGrabEvenlopActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
