/*
 * Robolectric tests of the driver-centre screens that check what each screen shows and what the
 * backend writes to the database. Each test first builds its data with CarTestBase helpers and
 * then signs in through them. It then builds the screen under test, clicks through it and uses
 * waitFor until the backend's answer has been rendered. Text is read back with shown and texts,
 * and stored rows are read with query. Clicks that start another screen are checked through the
 * intent that started returns. DriverTripsTest reuses mineTab from this class.
 */
package com.evlavik.xiaozhao.car;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.ServerTestBase.Member;
import com.evlavik.model.request.driverComment.DriverCommentAddRequestObject;
import com.evlavik.model.request.driverComment.DriverCommentAddRequestParam;
import com.evlavik.model.request.driverOrder.DriverOrderListRequestObject;
import com.evlavik.model.request.driverOrder.DriverOrderListRequestParam;
import com.evlavik.model.request.withdraw.WithdrawApplyRequestObject;
import com.evlavik.model.request.withdraw.WithdrawApplyRequestParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.HomeActivity;
import com.evlavik.xiaozhao.activity.mine.driver.activity.DriverApplyActivity;
import com.evlavik.xiaozhao.activity.mine.driver.activity.DriverBusInfoActivity;
import com.evlavik.xiaozhao.activity.mine.driver.activity.DriverInfoActivity;
import com.evlavik.xiaozhao.activity.mine.driver.activity.DriverTicketInfoActivity;
import com.evlavik.xiaozhao.activity.mine.driver.fragment.BusFragment;
import com.evlavik.xiaozhao.activity.mine.driver.fragment.CommentListFragment;
import com.evlavik.xiaozhao.activity.mine.driver.fragment.DepositFragment;
import com.evlavik.xiaozhao.activity.mine.driver.fragment.PassengerListFragment;
import com.evlavik.xiaozhao.activity.mine.driver.fragment.TicketFragment;
import com.evlavik.xiaozhao.activity.mine.ticket.bean.MineTicketRecordBean;
import com.evlavik.xiaozhao.fragments.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The driver's own pages, reached from the "mine" tab's 司机中心 row (MineFragment binds it by its fixed id through
 * its ViewBinding): the application (DriverApplyActivity, 1181, then 1173 and 1182 while it waits for approval), the
 * driver centre once approved (mine/driver DriverInfoActivity: 1173, 1188, 1182 state 5) with its tabs BusFragment
 * (paid hires, 1180 type 3), TicketFragment (the driver's trips, 1180 type 0) and DepositFragment (withdrawals,
 * 1096), and what those tabs open: DriverBusInfoActivity (a passenger's order; PassengerListFragment and
 * CommentListFragment of its trip) and DriverTicketInfoActivity (a trip, 1177, with PassengerListFragment, 1184).
 */
public class DriverCentreTest extends CarTestBase {

    /** The "mine" tab of a new HomeActivity, once its member (1002) has been loaded. */
    static MineFragment mineTab() throws Exception {
        // setup() takes the activity through create, start and resume, so the tab group exists
        // before the mine tab is checked and its fragment is looked up in the same activity.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((RadioGroup) home.findViewById(R.id.home_tab)).check(R.id.home_mine);
        MineFragment mine = fragment(home, MineFragment.class);
        // quiet lets the member load finish, so a caller's click on a row acts on the loaded
        // member and not on an empty one.
        quiet();
        return mine;
    }

    /** The driver-centre row opens this screen; returns its intent. */
    private static Intent driverRow(MineFragment mine, Class<? extends android.app.Activity> screen) throws Exception {
        // The row decides which screen to start from the member's driver state, and the caller
        // passes the screen it expects, so a wrong state fails inside started.
        mine.getView().findViewById(R.id.rl_driver_center).performClick();
        Intent next = started(screen);
        quiet(); // the row's click guard comes back on the main looper
        return next;
    }

    /**
     * Fails with a ClassCastException if the id is not an EditText, or with a NullPointerException
     * if the layout lacks it.
     */
    private static void fill(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void driverRowAppliesThenEditsTheApplicationThenOpensTheCentre() throws Exception {
        // commit() writes synchronously, so the city values are already stored before any screen
        // below reads the preferences.
        CustomApplication.getAppUserSharedPreferences().edit().putString("checkCity", "南明区").putString("cityCode", "520102").commit();
        String me = signedIn("13800000221").getMemberId();
        MineFragment mine = mineTab();
        Intent apply = driverRow(mine, DriverApplyActivity.class);
        // A member with no driver row gets an empty id extra; after applying, the same row passes
        // the driver's id instead.
        assertEquals("", apply.getStringExtra("id")); // 1002: not a driver

        DriverApplyActivity form = Robolectric.buildActivity(DriverApplyActivity.class, apply).setup().get();
        // With every field empty, the toast names the first check, the driver's name.
        form.findViewById(R.id.submit_btn).performClick();
        assertEquals("请填写司机姓名", ShadowToast.getTextOfLatestToast());
        // Every field is filled before the second submit; the database check below reads the name,
        // plate, seat count and card number back from these values.
        fill(form, R.id.et_name, "王师傅");
        fill(form, R.id.et_idcard, "520102198001011234");
        fill(form, R.id.et_phone, "13800000221");
        fill(form, R.id.et_car_code, "贵A54321");
        fill(form, R.id.et_car_model, "大众朗逸");
        fill(form, R.id.et_color, "白色");
        fill(form, R.id.et_seat_num, "5");
        fill(form, R.id.et_bank_name, "工商银行");
        fill(form, R.id.et_bank_user, "王师傅");
        fill(form, R.id.et_bank_code, "6222000011112222");
        form.findViewById(R.id.submit_btn).performClick();
        // The form finishes itself once 1181 answers, so waiting on isFinishing means the toast
        // and the row below are in place.
        assertTrue("1181 answered", waitFor(form::isFinishing));
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        String driver = "FROM driver_info WHERE memberid = '" + me + "'";
        // The values are joined with single spaces in the order name, plate, seats, card, state,
        // auditstate; right after applying, state is 2 and auditstate is 0.
        assertEquals("王师傅 贵A54321 5 6222000011112222 2 0", query("SELECT CONCAT(drivername, ' ', carcode, ' ', seatnum, ' ', "
                + "bankcode, ' ', state, ' ', auditstate) " + driver));
        // The row id is kept to compare with the extra the row sends next time, and to approve
        // this driver below.
        String driverId = query("SELECT id " + driver);

        // 待审核：再点此行，带着司机id改申请
        mine.onRefresh();
        // onRefresh reloads the member so the row sees the pending application; quiet waits for
        // that reload before the click.
        quiet();
        Intent edit = driverRow(mine, DriverApplyActivity.class);
        assertEquals(driverId, edit.getStringExtra("id"));
        DriverApplyActivity again = Robolectric.buildActivity(DriverApplyActivity.class, edit).setup().get();
        EditText model = again.findViewById(R.id.et_car_model);
        // Waiting until the loaded model shows proves 1173 has answered before the plate is read
        // and the model is changed.
        assertTrue("1173 answered", waitFor(() -> "大众朗逸".equals(model.getText().toString())));
        assertEquals("贵A54321", ((EditText) again.findViewById(R.id.et_car_code)).getText().toString());
        model.setText("丰田卡罗拉");
        again.findViewById(R.id.submit_btn).performClick();
        assertTrue("1182 answered", waitFor(again::isFinishing));
        // Only the model was changed, and 1182 wrote it into the same driver row.
        assertEquals("丰田卡罗拉", query("SELECT carmodel " + driver));

        // 运营审核通过：此行打开司机中心
        sql("UPDATE driver_info SET auditstate = '1', state = '1' WHERE id = '" + driverId + "'");
        // Approval is written straight into the database with auditstate 1 and state 1; the
        // refresh makes the row open DriverInfoActivity instead of the form.
        mine.onRefresh();
        quiet();
        // The centre receives the same driver id that the edit form did.
        assertEquals(driverId, driverRow(mine, DriverInfoActivity.class).getStringExtra("id"));
    }

    /** A driver with a trip, a paid hire and a ticket sold, who asked for the hire's money (1187); signed in. */
    private static String busyDriver(String phone, String passengerPhone) throws Exception {
        Member driver = member(phone);
        String driverId = driver(driver, "王师傅");
        String sendId = trip(driver, driverId);
        Member passenger = member(passengerPhone);
        // The hire and the ticket both belong to the passenger. The driver later sees the hire in
        // BusFragment and the ticket on the trip's passenger list.
        paidHire(passenger, driverId);
        ticketOrder(passenger, sendId);
        WithdrawApplyRequestParam param = new WithdrawApplyRequestParam();
        param.setDriverId(driverId);
        // 0.01 is the same amount as the paid hire; the centre then shows 0.0 available, and the
        // withdrawal list shows this 0.01 request.
        param.setIntegralNum(0.01f);
        // as fills the request with the driver's own identity, so the withdrawal is made as the
        // driver.
        WithdrawApplyRequestObject withdraw = as(driver, new WithdrawApplyRequestObject());
        withdraw.setParam(param);
        ok("1187", withdraw);
        // Signing in comes last, so the app's session belongs to the driver and not to the
        // passenger created after the driver.
        login(phone, "secret1");
        return driverId;
    }

    private static DriverInfoActivity centre(String driverId) throws Exception {
        // The name line checked below includes a fixed phone number, so centre works only for
        // drivers made with that number, which both callers use.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverInfoActivity.class).putExtra("id", driverId);
        DriverInfoActivity screen = Robolectric.buildActivity(DriverInfoActivity.class, intent).setup().get();
        // The header shows the name and phone once 1173 has answered, and the tabs are read only
        // after that.
        assertTrue("1173 answered", waitFor(() -> shown(screen).contains("[王师傅  13800000222]")));
        return screen;
    }

    @Test
    public void driverCentreShowsTheHiresTripsAndWithdrawals() throws Exception {
        String driverId = busyDriver("13800000222", "13800000223");
        DriverInfoActivity screen = centre(driverId);
        String shown = shown(screen);
        // The 0.0 balance follows from the 0.01 hire less the 0.01 already requested in
        // busyDriver; 出车 is the label before the car goes out.
        assertTrue(shown, shown.contains("[贵A12345  大众朗逸  白色]") && shown.contains("[可提现 0.0元]") && shown.contains("[出车]"));

        // BusFragment is the tab shown first; its list comes from 1180 type 3.
        RecyclerView hires = fragment(screen, BusFragment.class).getView().findViewById(R.id.recycle);
        assertTrue("1180 type 3 answered", waitFor(() -> texts(hires).contains("13800000223")));
        // A hire row shows zero tickets and the hire's amount.
        assertTrue(texts(hires), texts(hires).contains("[0张  0.01元]"));
        // The row's detail button passes its bean as a serializable extra, and the bean's driverId
        // ties it to this driver.
        hires.getChildAt(0).findViewById(R.id.tv_see_info).performClick();
        MineTicketRecordBean.RecordListBean hire = (MineTicketRecordBean.RecordListBean)
                started(DriverBusInfoActivity.class).getSerializableExtra("bean");
        assertEquals(driverId, hire.driverId);

        ((RadioGroup) screen.findViewById(R.id.rg_tab)).check(R.id.rb_ticket);
        // Checking rb_ticket brings up TicketFragment, whose list comes from 1180 type 0.
        RecyclerView trips = fragment(screen, TicketFragment.class).getView().findViewById(R.id.recycle);
        assertTrue("1180 type 0 answered", waitFor(() -> texts(trips).contains("[贵阳市南明区 → 遵义市红花岗区]")));
        assertTrue(texts(trips), texts(trips).contains("[车牌号：贵A12345]") && texts(trips).contains("[进行中]"));
        trips.getChildAt(0).findViewById(R.id.tv_see_info).performClick();
        Intent trip = started(DriverTicketInfoActivity.class);
        assertEquals(driverId, trip.getStringExtra("id"));
        // The query has no filter, so it relies on driver_send_record holding only this test's
        // trip.
        assertEquals(query("SELECT id FROM driver_send_record"), trip.getStringExtra("sendId"));

        ((RadioGroup) screen.findViewById(R.id.rg_tab)).check(R.id.rb_deposit);
        // Checking rb_deposit brings up DepositFragment, which lists the withdrawal from
        // busyDriver.
        RecyclerView withdrawals = fragment(screen, DepositFragment.class).getView().findViewById(R.id.recycle);
        assertTrue("1096 answered", waitFor(() -> texts(withdrawals).contains("[0.01元]")));
        // The request date is today, written the same way as LocalDate.toString.
        assertTrue(texts(withdrawals), texts(withdrawals).contains("[审核中]") && texts(withdrawals).contains("[司机提现]")
                && texts(withdrawals).contains("[" + LocalDate.now() + "]"));
    }

    @Test
    public void driverCentreGoesOutForHireAndAsksToStopDriving() throws Exception {
        String driverId = busyDriver("13800000222", "13800000224");
        DriverInfoActivity screen = centre(driverId);
        // After 1188 the screen reloads through 1173, and its button label turns to 收车.
        screen.findViewById(R.id.btn_open_car).performClick();
        assertTrue("1188 and 1173 answered", waitFor(() -> shown(screen).contains("[收车]")));
        // isopencar is 1 while the car is out.
        assertEquals("1", query("SELECT isopencar FROM driver_info WHERE id = '" + driverId + "'"));

        // The exit button opens a popup sheet that shows the bank card and the account holder
        // before anything is sent; Robolectric keeps the latest popup for the test to read.
        screen.findViewById(R.id.btn_exit_driver).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View sheet = popup.getContentView();
        assertTrue(texts(sheet), texts(sheet).contains("[6222000011112222  工商银行]") && texts(sheet).contains("[开户人  王师傅]"));
        // Confirming sends 1182, and the centre then closes itself.
        sheet.findViewById(R.id.tv_submit).performClick();
        assertTrue("1182 answered", waitFor(screen::isFinishing));
        assertEquals("已提交退出申请，请等待审核", ShadowToast.getTextOfLatestToast());
        // After the exit request, state is 4 and auditstate is back to 0, which means the request
        // awaits review.
        assertEquals("4 0", query("SELECT CONCAT(state, ' ', auditstate) FROM driver_info WHERE id = '" + driverId + "'"));
    }

    @Test
    public void tripPageListsItsPassengers() throws Exception {
        String driverId = busyDriver("13800000222", "13800000225");
        // Same unfiltered read of driver_send_record as above.
        String sendId = query("SELECT id FROM driver_send_record");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverTicketInfoActivity.class)
                .putExtra("id", driverId).putExtra("sendId", sendId);
        DriverTicketInfoActivity screen = Robolectric.buildActivity(DriverTicketInfoActivity.class, intent).setup().get();
        assertTrue("1177 answered", waitFor(() -> shown(screen).contains("[贵阳市南明区 → 遵义市红花岗区]")));
        // 4座 is the trip's seat count, shown with the plate and model.
        assertTrue(shown(screen), shown(screen).contains("[贵A12345  大众朗逸  4座]"));
        RecyclerView riders = fragment(screen, PassengerListFragment.class).getView().findViewById(R.id.recycle);
        assertTrue("1184 answered", waitFor(() -> texts(riders).contains("13800000225")));
        // The passenger's row shows the boarding address, one ticket and its 50.0 fare.
        assertTrue(texts(riders), texts(riders).contains("[上车地址：贵阳北站]") && texts(riders).contains("[1张  50.0元]"));
    }

    @Test
    public void busInfoShowsThePassengersOrderAndTheTripsComments() throws Exception {
        String driverId = busyDriver("13800000222", "13800000226");
        // 乘客订单（BusFragment 的一行）
        Intent fromBus = new Intent(RuntimeEnvironment.getApplication(), DriverBusInfoActivity.class)
                .putExtra("bean", record("3", driverId));
        DriverBusInfoActivity hire = Robolectric.buildActivity(DriverBusInfoActivity.class, fromBus).setup().get();
        // No wait is needed, because the hire screen renders these values from the bean extra.
        assertTrue(shown(hire), shown(hire).contains("13800000226") && shown(hire).contains("金额：￥0.01"));
        fragment(hire, PassengerListFragment.class);
        // The fragment's requests are drained here so they do not overlap with the trip part
        // below.
        quiet();

        // 一趟车（1180 type 0 的一行）：乘客与评价页签
        String sendId = query("SELECT id FROM driver_send_record");
        // A third member rates the trip: type 1, score 5, content 准时到达; ok requires 1175 to
        // succeed.
        DriverCommentAddRequestParam param = new DriverCommentAddRequestParam();
        param.setObjectId(sendId);
        param.setType("1");
        param.setContent("准时到达");
        param.setScore(5f);
        DriverCommentAddRequestObject comment = as(member("13800000227"), new DriverCommentAddRequestObject());
        comment.setParam(param);
        ok("1175", comment);
        // A trip row in the bean makes the same activity show the trip header with passenger and
        // comment tabs.
        Intent fromTrip = new Intent(RuntimeEnvironment.getApplication(), DriverBusInfoActivity.class)
                .putExtra("bean", record(DriverOrderListRequestParam.TYPE_DRIVER_SENDRECORD, driverId));
        DriverBusInfoActivity trip = Robolectric.buildActivity(DriverBusInfoActivity.class, fromTrip).setup().get();
        assertTrue(shown(trip), shown(trip).contains("[贵阳市南明区 → 遵义市红花岗区]") && shown(trip).contains("[车牌号：贵A12345]"));
        RecyclerView riders = fragment(trip, PassengerListFragment.class).getView().findViewById(R.id.recycle);
        // The passenger from busyDriver is on the list because of the ticket bought there.
        assertTrue("1184 answered", waitFor(() -> texts(riders).contains("13800000226")));
        ((RadioGroup) trip.findViewById(R.id.rg_tab)).check(R.id.rb_comment);
        RecyclerView comments = fragment(trip, CommentListFragment.class).getView().findViewById(R.id.recycle);
        assertTrue("1174 answered", waitFor(() -> texts(comments).contains("[准时到达]")));
        // The commenter's phone is masked: 13800000227 shows as 138****0227, keeping the first
        // three and last four digits.
        assertTrue(texts(comments), texts(comments).contains("[138****0227]"));
    }

    /** The first row of the driver's 1180 list of that type, as the app's bean holds it. */
    private static MineTicketRecordBean.RecordListBean record(String type, String driverId) throws Exception {
        DriverOrderListRequestParam param = new DriverOrderListRequestParam();
        param.setType(type);
        param.setDriverId(driverId);
        // The user id and token are read from the database for the driver's member, so the request
        // acts as the driver without a login.
        DriverOrderListRequestObject request = device(new DriverOrderListRequestObject());
        request.setUserId(query("SELECT memberid FROM driver_info WHERE id = '" + driverId + "'"));
        request.setToken(query("SELECT token FROM member WHERE id = '" + request.getUserId() + "'"));
        request.setPagination(firstPage());
        request.setParam(param);
        // Only the first page is asked for and its first row is taken; an empty list fails here.
        JSONObject row = ok("1180", request).getJSONArray("recordList").getJSONObject(0);
        // fastjson maps the row's fields onto the app's own bean class.
        return JSON.toJavaObject(row, MineTicketRecordBean.RecordListBean.class);
    }
}
