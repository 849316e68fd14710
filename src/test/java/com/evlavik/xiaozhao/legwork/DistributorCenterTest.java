/*
 * Exercises an approved distributor's centre screens in Robolectric. Each test first makes server
 * data with the base-class helpers: errands through order(), distributors through an application,
 * an sql approval and a login. It then opens DistributorActivity on one tab with center(), finds
 * that tab's fragment and waits for its list rows. Row actions go through a confirmation dialog
 * and are verified by polling the order's status on the server, while shop orders are inserted
 * straight into food_orders by shopOrder(). delivered() takes an errand through statuses 2, 3 and
 * 4 for the earnings screens, and districtWheel() walks the picker's views to find the district
 * wheel.
 */
package com.evlavik.xiaozhao.legwork;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evlavik.ServerTestBase.Member;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.mine.DistributorActivity;
import com.evlavik.xiaozhao.activity.mine.DistributorDetailedActivity;
import com.evlavik.xiaozhao.activity.mine.DistributorInfoActivity;
import com.evlavik.xiaozhao.activity.mine.RewardWithdrawActivity;
import com.evlavik.xiaozhao.activity.mine.RunLegActivity;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.fragments.mine.DistributorMineFragment;
import com.evlavik.xiaozhao.fragments.mine.DistributorMineOrderFragment;
import com.evlavik.xiaozhao.fragments.mine.DistributorOrderFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The distributor's centre, DistributorActivity (MineFragment's 配送员 for an approved distributor), and its tabs:
 * 订单中心 (DistributorOrderFragment: waiting errands 1160 taken with 1161; shop orders waiting for a distributor,
 * 1162), 我的订单 (DistributorMineOrderFragment: the distributor's errands moved on with 1161; the shop orders it
 * delivers, 1162), 个人信息 (DistributorMineFragment: earnings and area, 1153, the area changed with 1154), and the
 * screens it opens: DistributorInfoActivity (1153) and DistributorDetailedActivity (completed errands, 1160).
 */
public class DistributorCenterTest extends LegworkTestBase {

    /** A shop order (food_orders) in the given state: no command hands shop orders to distributors, so sql. */
    private static void shopOrder(Member customer, String legworkId, String state) throws Exception {
        // The values are spliced into the SQL text; a null legworkId becomes SQL NULL, as for the
        // order-centre test's waiting order (state 6), while the own-orders test passes its
        // distributor with state 7.
        sql("INSERT INTO food_orders (member_id, shop_id, shopname, shopphone, ordertype, total_price, paystate, state, "
                + "addr, linkname, linkphone, legwork_id, create_date) VALUES ('" + customer.id + "', 'shop-1', '小店', "
                + "'0851-1234', '2', 30, '1', '" + state + "', '中华北路1号', '收件人', '" + customer.phone + "', "
                + (legworkId == null ? "NULL" : "'" + legworkId + "'") + ", NOW())");
    }

    private static DistributorActivity center(int tab) {
        // The tab is chosen by checking the RadioGroup after setup, which fires its change
        // listener as a tap would.
        DistributorActivity screen = Robolectric.buildActivity(DistributorActivity.class).setup().get();
        ((RadioGroup) screen.findViewById(R.id.rg_tab)).check(tab);
        return screen;
    }

    @Test
    public void orderCenterListsWaitingOrdersAndTakesOne() throws Exception {
        Member customer = member("13900000031");
        String orderId = order(customer, true);
        shopOrder(customer, null, "6");
        // The distributor signs in last, so the app's stored user is the distributor when the
        // screen opens; order() sends its request as the customer itself.
        String legworkId = distributor("13900000032");

        DistributorActivity screen = center(R.id.rb_order);
        View tab = fragment(screen, DistributorOrderFragment.class).getView();
        ListView list = tab.findViewById(R.id.list_view);
        // texts() wraps each shown text in brackets, so a check such as [12.0] matches a whole
        // label; 12.0 is the fee order() builds.
        String shown = texts(row(list, 0));
        assertTrue(shown, shown.contains("[取送件]") && shown.contains("[待接单]") && shown.contains("[寄件人]")
                && shown.contains("[收件人  13900000031]") && shown.contains("[12.0]"));

        // The detail start is only read from the shadow, so the centre stays the active screen for
        // the next steps.
        list.performItemClick(row(list, 0), 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(RunLegActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getStringExtra("orderId"));

        row(list, 0).findViewById(R.id.tv_confirm).performClick();
        confirm("确认接单");
        // Status 2 on the server is polled first, then the toast; both follow the asynchronous
        // 1161 answer.
        assertTrue(becomes(orderId, "2"));
        assertTrue(waitFor(() -> "恭喜您接单成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(legworkId, query("SELECT legworkid FROM member_legwork_order WHERE id = '" + orderId + "'"));

        // The same ListView now shows shop orders, so the earlier list variable is reused.
        tab.findViewById(R.id.rb_distribution).performClick(); // 代取：等配送员的商家订单
        shown = texts(row(list, 0));
        assertTrue(shown, shown.contains("[小店]") && shown.contains("[收件人  13900000031]"));
    }

    @Test
    public void myOrdersArePickedUpAndDelivered() throws Exception {
        Member customer = member("13900000033");
        String orderId = order(customer, true);
        String legworkId = distributor("13900000034");
        // app() is the distributor just signed in, so the take is sent as that member with its own
        // legworkId.
        edit(app(), orderId, "2", legworkId); // 在订单中心接的单
        shopOrder(customer, legworkId, "7");

        DistributorActivity screen = center(R.id.rb_mine_order);
        View tab = fragment(screen, DistributorMineOrderFragment.class).getView();
        ListView list = tab.findViewById(R.id.list_view);
        String shown = texts(row(list, 0));
        // A taken errand (status 2) shows 取货中 with the 确认取件 action.
        assertTrue(shown, shown.contains("[取货中]") && shown.contains("[确认取件]") && shown.contains("[寄件人]"));

        row(list, 0).findViewById(R.id.tv_confirm).performClick();
        confirm("确认取件");
        assertTrue(becomes(orderId, "3"));
        // The wait reads the first child's text for the next action instead of calling row(),
        // because a row is already there before the reload.
        assertTrue(waitFor(() -> list.getChildCount() > 0 && texts(list.getChildAt(0)).contains("[确认送达]")));
        row(list, 0).findViewById(R.id.tv_confirm).performClick();
        confirm("确认送达");
        assertTrue(becomes(orderId, "4"));
        assertTrue(waitFor(() -> "恭喜您订单已完成".equals(ShadowToast.getTextOfLatestToast())));

        tab.findViewById(R.id.rb_distribution).performClick(); // 我配送的商家订单
        assertTrue(waitFor(() -> list.getChildCount() > 0 && texts(list.getChildAt(0)).contains("[小店]")));
        shown = texts(list.getChildAt(0));
        assertTrue(shown, shown.contains("[取货中]") && shown.contains("[收件人  13900000033]"));
    }

    /** A distributor that has delivered one paid errand of 12 yuan. */
    private static String delivered(String customerPhone, String riderPhone) throws Exception {
        // The three edits must run in this order, take (2), pick up (3) and deliver (4), each sent
        // as app(), the distributor that distributor() signed in.
        Member customer = member(customerPhone);
        String orderId = order(customer, true);
        String legworkId = distributor(riderPhone);
        edit(app(), orderId, "2", legworkId);
        edit(app(), orderId, "3", legworkId);
        edit(app(), orderId, "4", legworkId);
        return orderId;
    }

    @Test
    public void mineTabShowsEarningsOpensItsScreensAndMovesTheArea() throws Exception {
        delivered("13900000035", "13900000036");
        // delivered() returns the order id, so the distributor's legworkId is read from the stored
        // user info.
        String legworkId = SaveObjectTool.openUserInfoResponseParam().getLegworkId();

        DistributorActivity screen = center(R.id.rb_mine);
        View tab = fragment(screen, DistributorMineFragment.class).getView();
        TextView money = tab.findViewById(R.id.tv_money);
        // The money text fills after the asynchronous answer; 12 is the fee of the one delivered
        // errand.
        assertTrue(waitFor(() -> "12".equals(money.getText().toString())));
        String shown = texts(tab);
        assertTrue(shown, shown.contains("[12]") && shown.contains("[贵州省/贵阳市/南明区]"));

        tab.findViewById(R.id.tv_info).performClick();
        assertEquals(DistributorInfoActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.tv_income_details).performClick();
        assertEquals(DistributorDetailedActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.tv_tx).performClick(); // 提现
        Intent withdraw = shadowOf(screen).getNextStartedActivity();
        assertEquals(RewardWithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // The withdraw screen gets the current earnings as a double, 12.0, and type 2.
        assertEquals(12.0, withdraw.getDoubleExtra("money", 0), 0);
        assertEquals(2, withdraw.getIntExtra("type", 0));

        tab.findViewById(R.id.tv_areaid).performClick(); // 服务区域：省市区选择（1035）
        assertTrue("area picker shown", waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WheelPicker districts = districtWheel(picker);
        // putAreas() seeds two districts under 贵阳市, 520102 and 520103, and the second is the
        // 520103 that the database check below expects.
        districts.setSelectedItemPosition(1); // 云岩区
        clickText(picker, "确定");
        assertTrue(waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("520103", query("SELECT areaid FROM member_driver_info WHERE id = '" + legworkId + "'"));
        // A successful area change also finishes the centre.
        assertTrue(screen.isFinishing());
    }

    /** The third wheel of the province/city/district picker. */
    private static WheelPicker districtWheel(View root) {
        List<WheelPicker> wheels = new ArrayList<>();
        collectWheels(root, wheels);
        // Three wheels are expected in view order, province, city and district, so index 2 is the
        // district; any other count fails here.
        assertEquals(3, wheels.size());
        return wheels.get(2);
    }

    /**
     * Depth-first walk: a WheelPicker is collected without looking inside it, and views that are
     * neither a picker nor a group are skipped.
     */
    private static void collectWheels(View view, List<WheelPicker> wheels) {
        if (view instanceof WheelPicker) {
            wheels.add((WheelPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    @Test
    public void infoScreenShowsTheDistributor() throws Exception {
        // The distributor's own login stores the legworkId that the info screen loads by.
        distributor("13900000037");
        DistributorInfoActivity screen = Robolectric.buildActivity(DistributorInfoActivity.class).setup().get();
        TextView name = screen.findViewById(R.id.tv_name);
        // A non-empty name marks the answer as arrived; each label carries its own prefix, as the
        // checks below show.
        assertTrue(waitFor(() -> name.getText().length() > 0));
        String shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[姓名：王五]") && shown.contains("[电话：13900000037]")
                && shown.contains("[身份证号：520102198503152011]") && shown.contains("[配送区域：贵州省/贵阳市/南明区]")
                && shown.contains("[地址：中华北路1号]"));
    }

    @Test
    public void incomeDetailsListTheCompletedOrders() throws Exception {
        String orderId = delivered("13900000038", "13900000039");
        DistributorDetailedActivity screen = Robolectric.buildActivity(DistributorDetailedActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_detailed);
        assertTrue(waitFor(() -> list.getChildCount() > 0));
        String shown = texts(list.getChildAt(0));
        // The row shows the delivered order's id and +12, its fee.
        assertTrue(shown, shown.contains("[订单号：" + orderId + "]") && shown.contains("[+12]"));
    }
}
