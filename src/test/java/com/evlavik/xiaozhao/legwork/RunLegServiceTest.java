/*
 * Drives the legwork screen through its two tabs the way a user taps them, then checks the
 * member_legwork_order row the server stored. Each address choice follows the same order of calls.
 * A tab click first queues a for-result start of the address book. pickAddress then takes that
 * queued intent, runs the picker, taps the wanted row and hands the picker's result back to the
 * host screen. Fees, keywords and saved orders arrive asynchronously, so every check on them goes
 * through waitFor. The remaining helpers (signedIn, addr, fragment, texts, row, query, TOWN) come
 * from LegworkTestBase.
 */
package com.evlavik.xiaozhao.legwork;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.home.RunLegServiceActivity;
import com.evlavik.xiaozhao.activity.home.UserAddressActivity;
import com.evlavik.xiaozhao.activity.home.keywordTwoStageActivity;
import com.evlavik.xiaozhao.activity.mine.GoPayActivity;
import com.evlavik.xiaozhao.fragments.home.HelpPurchaseFragment;
import com.evlavik.xiaozhao.fragments.home.TakePartFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 跑腿服务 (RunLegServiceActivity, from HomeFragment and AllCateActivity) and its two tabs: 取送件 (TakePartFragment:
 * addresses from UserAddressActivity, pick-up time, goods and weight, the fee estimate 1164, the order 1158 paid with
 * Alipay) and 代我购 (HelpPurchaseFragment: the goods keywords 1155, buy nearby, the order 1158, then GoPayActivity).
 */
public class RunLegServiceTest extends LegworkTestBase {

    /** Chooses the named address in UserAddressActivity (1010), which the tab opened for a result, and hands it back. */
    private static String pickAddress(Activity host, String name) throws Exception {
        // This takes the pending intent off the queue, so each call needs its own preceding tab
        // click; calling it twice for one click finds no intent for the second.
        ShadowActivity.IntentForResult sent = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(UserAddressActivity.class.getName(), sent.intent.getComponent().getClassName());
        // The picker is built from the very intent the tab sent, so it sees the tab's extras;
        // those extras decide which title the picker shows and what this helper returns.
        UserAddressActivity pick = Robolectric.buildActivity(UserAddressActivity.class, sent.intent).setup().get();
        ListView list = pick.findViewById(R.id.list_view);
        // The picker's list is filled by a server call after setup, so the test waits for the
        // named row before scanning the children.
        assertTrue(waitFor(() -> texts(list).contains("[" + name + "]")));
        // Rows are matched on the bracketed form that texts produces, e.g. "[寄件人]". Every visible
        // row containing the name is clicked, not only the first.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("[" + name + "]")) {
                list.getChildAt(i).performClick();
            }
        }
        // Failing here means the row click did not end the picker with a result, which is clearer
        // than a later failure on the tab's labels.
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The result is delivered with the original request intent so the host can route it back
        // to the fragment that asked.
        shadowOf(host).receiveResult(sent.intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        // Returns the picker's title as texts renders it, e.g. " [选择取货地址]", so callers can tell
        // which kind of address was requested.
        return texts(pick.findViewById(R.id.title));
    }

    @Test
    public void takePartOrdersAPickUpAndPaysWithAlipay() throws Exception {
        // The member id is kept to find this member's order later, because the order id is never
        // shown on screen.
        String memberId = signedIn("13900000051").getMemberId();
        addr(app(), "寄件人", "2栋2号", 26.61, 106.72);
        addr(app(), "收件人", "1栋1号", 26.58, 106.71);

        RunLegServiceActivity screen = Robolectric.buildActivity(RunLegServiceActivity.class).setup().get();
        View tab = fragment(screen, TakePartFragment.class).getView();
        // Before any address, time or goods are chosen, the tab shows the base fee 5.0元.
        assertEquals("5.0元", ((TextView) tab.findViewById(R.id.tv_running_leg_cost)).getText().toString());

        tab.findViewById(R.id.ll_take_part_address).performClick();
        assertEquals(" [选择取货地址]", pickAddress(screen, "寄件人"));
        tab.findViewById(R.id.ll_delivery_address).performClick();
        assertEquals(" [选择送货地址]", pickAddress(screen, "收件人"));
        String shown = texts(tab);
        // Only the "km]" suffix is checked, so the distance between the two addresses can be any
        // value.
        assertTrue(shown, shown.contains("[寄件人   13900000051]") && shown.contains("[收件人   13900000051]")
                && shown.contains("km]"));

        tab.findViewById(R.id.ll_take_part_time).performClick(); // 取件时间：今天、立即取货
        // The confirm button is looked up on the activity rather than the tab, because the time
        // picker is not part of the tab's view tree.
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("立即取货", ((TextView) tab.findViewById(R.id.tv_take_part_time)).getText().toString());

        tab.findViewById(R.id.ll_weight_choice).performClick(); // 物品类型与重量
        // The goods chooser opens as a PopupWindow, so it is reached through the application
        // shadow's latest popup instead of the tab.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View weights = popup.getContentView();
        // Index 3 is the fourth grid cell; the click lands on its keyword label rather than on the
        // cell itself.
        row((GridView) weights.findViewById(R.id.grid), 3).findViewById(R.id.tv_keyword).performClick(); // 文件
        ((SeekBar) weights.findViewById(R.id.seekbar)).setProgress(2); // 6公斤
        weights.findViewById(R.id.btnSubmit).performClick();
        assertEquals("文件,6公斤", ((TextView) tab.findViewById(R.id.tv_weight_keyword)).getText().toString());
        TextView cost = tab.findViewById(R.id.tv_running_leg_cost);
        assertTrue(cost.getText().toString(), waitFor(() -> "10.0元".equals(cost.getText().toString()))); // 5 + 2 + 3

        ((EditText) tab.findViewById(R.id.iso_info_edit)).setText("轻拿轻放");
        // Counting PayTask orders before the submit lets the wait below require exactly one new
        // payment request.
        int asked = PayTask.orders().size();
        tab.findViewById(R.id.bt_submit).performClick(); // 支付宝（替身答未付款）
        assertTrue("Alipay asked to pay", waitFor(() -> PayTask.orders().size() == asked + 1));
        // CONCAT_WS joins the columns with spaces: ordertype 0, status 0, keyword 文件, weight 6.00,
        // totalprice 10.00, info, paymethod 1 and the areaid TOWN.
        assertEquals("0 0 文件 6.00 10.00 轻拿轻放 1 " + TOWN, query("SELECT CONCAT_WS(' ', ordertype, status, keyword, "
                + "weight, totalprice, info, paymethod, areaid) FROM member_legwork_order WHERE memberid = '" + memberId + "'"));
    }

    @Test
    public void helpPurchaseOrdersNearbyGoodsAndGoesToPay() throws Exception {
        // k2 is a child of k1, so only the top-level 水果 reaches the goods grid; 苹果 belongs to the
        // second-level screen.
        sql("INSERT INTO keyword (id, parent_id, name) VALUES ('k1', '', '水果'), ('k2', 'k1', '苹果')"); // 运营的关键词
        String memberId = signedIn("13900000052").getMemberId();
        addr(app(), "收件人", "1栋1号", 26.58, 106.71);

        RunLegServiceActivity screen = Robolectric.buildActivity(RunLegServiceActivity.class).setup().get();
        ((RadioGroup) screen.findViewById(R.id.ao_rg)).check(R.id.rb_dai);
        // The fragment is fetched only after rb_dai is checked, so the test looks up the 代我购 tab
        // once it has been switched to.
        View tab = fragment(screen, HelpPurchaseFragment.class).getView();
        GridView goods = tab.findViewById(R.id.gv_choose_food);
        assertEquals(" [水果]", texts(row(goods, 0)));
        row(goods, 0).findViewById(R.id.tv_keyword).performClick(); // 二级关键词
        // The keyword screen is only started and never completed; clearing it from the queue keeps
        // the later GoPayActivity wait from seeing it.
        Intent keywords = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(keywordTwoStageActivity.class.getName(), keywords.getComponent().getClassName());
        assertEquals("k1", keywords.getStringExtra("keywordId"));

        ((RadioGroup) tab.findViewById(R.id.rg_choose_addr)).check(R.id.choose_nearby); // 就近购买
        tab.findViewById(R.id.rl_delivery_address).performClick();
        // This tab's address row opens the picker with the title 选择收货地址, unlike the two titles
        // used by 取送件.
        assertEquals(" [选择收货地址]", pickAddress(screen, "收件人"));
        ((EditText) tab.findViewById(R.id.et_selected_food)).setText("苹果2斤");
        tab.findViewById(R.id.bt_submit).performClick();

        // peek leaves the intent queued, so the check can run repeatedly inside waitFor; the
        // intent is taken off the queue only after the wait succeeds.
        assertTrue("GoPayActivity started", waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null
                && GoPayActivity.class.getName().equals(
                        shadowOf(screen).peekNextStartedActivityForResult().intent.getComponent().getClassName())));
        Intent pay = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The member has only this one order, so the query returns a single id.
        String orderId = query("SELECT id FROM member_legwork_order WHERE memberid = '" + memberId + "'");
        assertEquals(orderId, pay.getStringExtra("orderId"));
        // Ordertype 1 marks 代我购. Keyword is the free text typed by the user, uselegworkaddr is 1
        // after 就近购买 was chosen, and the total is the base 5.00.
        assertEquals("1 0 苹果2斤 1 5.00", query("SELECT CONCAT_WS(' ', ordertype, status, keyword, uselegworkaddr, "
                + "totalprice) FROM member_legwork_order WHERE id = '" + orderId + "'"));
    }
}
