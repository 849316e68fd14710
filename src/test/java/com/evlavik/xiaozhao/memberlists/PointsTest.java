/*
 * Drives the points screen against the server. A member signs in for the day's points, and the
 * screen then shows the balance and one record. The exchange form converts every point, and the
 * result handed back reloads both the balance and the records. The member row and the integral
 * records are read through SQL to check what each screen showed and what the exchange wrote.
 */
package com.evlavik.xiaozhao.memberlists;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.mine.IntegralActivity;
import com.evlavik.xiaozhao.activity.mine.IntegralToRedPacketActivity;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.fragments.mine.IntegralFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My points (IntegralActivity, opened from the mine tab without extras): the member's points and the records of
 * IntegralFragment (1034); its exchange button opens IntegralToRedPacketActivity, which turns the points into a red
 * packet (1094, then 1002 for the member) and hands back RESULT_OK, on which the page reloads.
 */
public class PointsTest extends MemberListsAppTestBase {

    @Test
    public void pointsPageListsTheRecordsAndTurnsThePointsIntoARedPacket() throws Exception {
        // The member is made on the server side; login() below signs the same phone in on the app
        // side, so the sign-in and the screens act as one member.
        Member signer = member("13800000056");
        // Points earned by signing in. For example, 5 here makes the screen show 5.00, the record
        // +5.00, the form hint 可转青豆5.0 and the red packet 0.05.
        int earned = ok(post("1020", as(signer, new RequestBaseObject()))).getIntValue("toDayIntegral"); // 签到
        // The sign-in record's text is read before the screen opens, because it is the text the
        // list row must show.
        String signInfo = query("SELECT info FROM integralrecord WHERE member_id = '" + signer.id + "'");
        UserInfoResponseParam me = login("13800000056", "secret1");

        IntegralActivity page = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        TextView integral = page.findViewById(R.id.integral_tv);
        assertEquals(earned + ".00", integral.getText().toString());
        // The records list sits in the IntegralFragment the activity adds, so its view is reached
        // through the fragment manager rather than the activity.
        ListView records = page.getSupportFragmentManager().getFragments().stream()
                .filter(IntegralFragment.class::isInstance).findFirst().get().getView().findViewById(R.id.list_view);
        assertTrue("records from 1034", waitFor(() -> records.getAdapter().getCount() == 1));
        assertTrue(rows(records), rows(records).contains("[" + signInfo + "]") && rows(records).contains("[+" + earned + ".00]"));

        // The form is started for a result. The shadow keeps that intent, so the same intent
        // builds the form here and is handed back with the result further down.
        page.findViewById(R.id.exchange_tv).performClick();
        ShadowActivity.IntentForResult exchange = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(IntegralToRedPacketActivity.class.getName(), exchange.intent.getComponent().getClassName());
        IntegralToRedPacketActivity form = Robolectric.buildActivity(IntegralToRedPacketActivity.class, exchange.intent).setup().get();
        EditText amount = form.findViewById(R.id.input_content);
        assertEquals("可转青豆" + (float) earned, amount.getHint().toString());
        form.findViewById(R.id.action_bar).performClick(); // 全部转换
        assertEquals((float) earned + "", amount.getText().toString());
        form.findViewById(R.id.submit).performClick();
        // The database is checked only once the form is finishing, so the exchange has run before
        // its rows are read.
        assertTrue("exchanged", waitFor(form::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // All points are spent: the balance rounds to 0 and the red packet holds one hundredth per
        // point, so 5 points become 0.05. The user info stored on the device also drops to 0.
        assertEquals(0, Math.round(Float.parseFloat(query("SELECT integral FROM member WHERE id = '" + me.getMemberId() + "'"))));
        assertEquals(earned * 0.01, Double.parseDouble(query("SELECT red_packet FROM member WHERE id = '" + me.getMemberId() + "'")), 0.001);
        assertEquals(0f, SaveObjectTool.openUserInfoResponseParam().getIntegral(), 0.001f);

        // Handing RESULT_OK back to the still-open page is what makes it reload. The balance then
        // reads 0.00 and the list holds the exchange record as well, two rows in all.
        shadowOf(page).receiveResult(exchange.intent, Activity.RESULT_OK, null);
        assertEquals("0.00", integral.getText().toString());
        assertTrue("records reloaded", waitFor(() -> records.getAdapter().getCount() == 2));
        assertTrue(rows(records), rows(records).contains("[积分转红包]") && rows(records).contains("[-" + earned + ".00]"));
    }
}
