/*
 * Before each test, a member signed in through the app checks in (1020) and turns one point into a
 * packet (1094). This leaves one sign-in record and one packet record dated today. Each test opens
 * one screen and waits for its list to hold exactly one row. The screens are MineRedPacketActivity
 * with the packet flag, the same activity with the sign-in flag, and RedPackageFragment in a bare
 * FragmentActivity. Each test then checks the shown text against that record and the date the
 * database reports.
 */
package com.evlavik.xiaozhao.redpacket;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.integralrecord.IntegralTransformRequestObject;
import com.evlavik.model.request.integralrecord.IntegralTransformRequestParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.mine.MineRedPacketActivity;
import com.evlavik.xiaozhao.fragments.mine.RedPackageFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 我的红包流水（1060）：MineRedPacketActivity 的红包页（flag 0）、签到页（flag 2，1021）与 RedPackageFragment。 */
public class MyRedPacketsTest extends RedAppTestBase {

    /**
     * Today's date in yyyy-MM-dd form, read from the database's clock rather than the JVM's. This
     * way the expected text matches the date the server stamped on the records.
     */
    private String day;

    /** 会员签到得积分（1020），积分转红包（1094）记入红包流水 */
    @Before
    public void aMemberTurnsPointsIntoAPacket() throws Exception {
        Member member = signedInMember("13800021031");
        // The check-in must come first, because it gives the member the point that the 1094
        // transfer spends.
        assertEquals(OK, post("1020", as(member, new RequestBaseObject())).getString("errorCode"));
        IntegralTransformRequestParam param = new IntegralTransformRequestParam();
        // One point comes back as 0.01 of packet money, which the tests expect both as the page
        // total and as the record's +0.01.
        param.setIntegral(1f);
        IntegralTransformRequestObject request = as(member, new IntegralTransformRequestObject());
        request.setParam(param);
        assertEquals(OK, post("1094", request).getString("errorCode"));
        // The date is read after both records are written, so it is the same day the records were
        // stamped with.
        day = query("SELECT date_format(now(), '%Y-%m-%d')");
    }

    @Test
    public void theRedPacketPageListsThePacketsRecords() throws Exception {
        // The flag extra chooses which record list the activity loads; RED_PACKET selects the
        // packet records.
        MineRedPacketActivity page = Robolectric.buildActivity(MineRedPacketActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineRedPacketActivity.class)
                        .putExtra("flag", MineRedPacketActivity.RED_PACKET)).setup().get();
        ViewGroup list = page.findViewById(R.id.list_view);
        // Exactly one row is expected: the transfer from the setup. A second record would make the
        // count 2, the wait would time out and the assertion would fail.
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        String shown = texts(page.getWindow().getDecorView());
        // The decor view's text includes the header with the total as well as the row. endsWith
        // requires +0.01 to be the last text on the screen.
        assertTrue(shown, shown.contains("[红包] [红包总额] [0.01] [积分转红包] [" + day) && shown.endsWith("[+0.01]"));
    }

    /** 我的页面点签到天数时打开的就是这一页的签到记录（flag 2，1021） */
    @Test
    public void theSignInPageOpenedFromMinePageListsTheSignIns() throws Exception {
        MineRedPacketActivity page = Robolectric.buildActivity(MineRedPacketActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineRedPacketActivity.class)
                        .putExtra("flag", MineRedPacketActivity.SIGN)).setup().get();
        ViewGroup list = page.findViewById(R.id.list_view);
        // The one row is the check-in from the setup.
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        String shown = texts(page.getWindow().getDecorView());
        // The total is 1天 because the member checked in once.
        assertTrue(shown, shown.contains("[签到] [签到总天数] [1天]") && shown.contains(day));
    }

    @Test
    public void theFragmentListsThePacketsRecords() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its list view exists before
        // findViewById runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RedPackageFragment()).commitNow();
        ViewGroup list = host.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        String shown = texts(list);
        // Only the list is read, so the text starts at the row's own fields, with no header before
        // them.
        assertTrue(shown, shown.startsWith(" [积分转红包] [" + day) && shown.endsWith("[+0.01]"));
    }
}
