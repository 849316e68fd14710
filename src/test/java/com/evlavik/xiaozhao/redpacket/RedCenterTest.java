/*
 * Runs one scenario through the packet centre. A shop's 3.00 pool is split, a member signed in
 * through the app claims a packet, and RedCenterActivity must show 3.0 as transferable and won.
 * Confirming the transfer dialog moves the money into the member's balance, checked in the member
 * table, and the screen refreshes to 0.0. The rule link then opens RedRuleActivity with the
 * dictionary's RED_RULE text. The ranking link opens RedSortActivity with the member ranked first
 * at ¥3.00.
 */
package com.evlavik.xiaozhao.redpacket;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.ListView;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.home.RedRuleActivity;
import com.evlavik.xiaozhao.activity.home.red.RedCenterActivity;
import com.evlavik.xiaozhao.activity.home.red.RedSortActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 红包中心（1119，转余额 1147，由我的页面的红包栏打开）、红包规则（字典 RED_RULE）与排行榜（1121）。 */
public class RedCenterTest extends RedAppTestBase {

    @Test
    public void theCentreShowsTheMembersPacketsAndTurnsThemIntoMoney() throws Exception {
        String shopId = shop("花溪牛肉粉", null);
        // The assertions below expect the member's single claim to bring in the whole 3.00 pool.
        shopPool(shopId, "3.00");
        // The sign-in happens after the shop is set up. signedInMember drains the login's started
        // activities, so the clicks below start the only recorded intents.
        Member member = signedInMember("13800021001");
        takeShopPacket(member, shopId);

        // No extras are passed; the centre loads the data of the member signed in above.
        RedCenterActivity centre = Robolectric.buildActivity(RedCenterActivity.class).setup().get();
        // The centre loads asynchronously, so the test waits for the transferable amount before
        // reading the rest of the screen.
        assertTrue(waitFor(() -> texts(centre.getWindow().getDecorView()).contains("可转余额 3.0元")));
        String shown = texts(centre.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[3.0]") && shown.contains("抢到 3.0元") && shown.contains("领取 0.0元"));

        centre.findViewById(R.id.btn_to_money).performClick();
        // The latest dialog is the confirmation opened by the transfer button; its positive button
        // sends the transfer.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "已转为余额".equals(ShadowToast.getTextOfLatestToast())));
        // The balance column reads back with two decimals, so 3.0 transferred appears as "3.00".
        assertEquals("3.00", query("SELECT money FROM member WHERE id = '" + member.id + "'"));
        // The screen reloads after the transfer, and the transferable amount drops to 0.0.
        assertTrue(waitFor(() -> texts(centre.getWindow().getDecorView()).contains("可转余额 0.0元")));

        // 规则：登录后载入的字典（1016）里的红包规则
        centre.findViewById(R.id.tv_red_rule).performClick();
        Intent rule = shadowOf(centre).getNextStartedActivity();
        assertEquals(RedRuleActivity.class.getName(), rule.getComponent().getClassName());
        RedRuleActivity rules = Robolectric.buildActivity(RedRuleActivity.class, rule).setup().get();
        WebView web = rules.findViewById(R.id.rule_web);
        // The shadow WebView records the data passed to loadDataWithBaseURL, so the page must load
        // the dictionary value unchanged.
        assertEquals(query("SELECT val FROM dictionary WHERE code = 'RED_RULE'"), shadowOf(web).getLastLoadDataWithBaseURL().data);

        centre.findViewById(R.id.tv_red_sort).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(RedSortActivity.class.getName(), next.getComponent().getClassName());
        RedSortActivity sort = Robolectric.buildActivity(RedSortActivity.class, next).setup().get();
        ListView list = sort.findViewById(R.id.list_view);
        // The ranking must hold a single entry, this member's, shown as 第1名 with ¥3.00.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        String ranking = texts(sort.getWindow().getDecorView());
        assertTrue(ranking, ranking.contains("第1名") && ranking.contains("¥3.00"));
    }
}
