/*
 * Robolectric tests of trip publishing, ticket buying and going out for hire, checked against the
 * backend's database. Helpers from CarTestBase create members, approved drivers, trips and orders,
 * then sign one of them in. Each test builds a screen, waits with waitFor until a request's answer
 * is rendered, and reads both the screen and the stored rows. pickTime drives the date dialog and
 * then the time dialog in that order. ticketRecordsListThePassengersTicketsAndOpenTheTrip reaches
 * its screen through DriverCentreTest.mineTab.
 */
package com.evlavik.xiaozhao.car;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TimePicker;

import com.alipay.sdk.app.PayTask;
import com.evlavik.ServerTestBase.Member;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.home.AddLongCarActivity;
import com.evlavik.xiaozhao.activity.home.CityCarStartActivity;
import com.evlavik.xiaozhao.activity.home.CityCarStartOrderActivity;
import com.evlavik.xiaozhao.activity.home.CityListActivity;
import com.evlavik.xiaozhao.activity.home.DriverTicketDetailsActivity;
import com.evlavik.xiaozhao.activity.home.LongCarDriverListActivity;
import com.evlavik.xiaozhao.activity.mine.driver.activity.DriverBusInfoActivity;
import com.evlavik.xiaozhao.activity.mine.ticket.MineTicketRecordActivity;
import com.evlavik.xiaozhao.activity.mine.ticket.bean.MineTicketRecordBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A driver's trips: the list of the driver's own (LongCarDriverListActivity, 1178), a trip published
 * (AddLongCarActivity, 1176), a trip's page where a passenger buys a ticket (DriverTicketDetailsActivity, 1177, 1179
 * with Alipay, whose stand-in leaves it unpaid), the passenger's tickets (MineTicketRecordActivity from the "mine"
 * tab's 购票记录 row, 1180), and going
 * out for hire (CityCarStartActivity 1173, CityCarStartOrderActivity 1188 and the paid hires of 1180 type 3).
 */
public class DriverTripsTest extends CarTestBase {

    /** A driver (approved) with a trip, signed in through the login screen, which stores the driver's id. */
    private static String signedInDriver(String phone) throws Exception {
        // The driver is approved and given one trip before signing in.
        Member driver = member(phone);
        String driverId = driver(driver, "王师傅");
        trip(driver, driverId);
        // Login must return the driver id, because the trip screens act as that driver.
        assertEquals(driverId, login(phone, "secret1").getDriverId());
        return driverId;
    }

    /** The date dialog, then the time dialog that AddLongCarActivity opens after it. */
    private static void pickTime(LocalDateTime time) {
        // The clicked bar opens the date dialog first; months are passed minus one because
        // DatePicker counts them from zero.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(time.getYear(), time.getMonthValue() - 1, time.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper delivers the date button's message, and that opens the time
        // dialog read next.
        shadowOf(Looper.getMainLooper()).idle(); // the dialogs' buttons answer through their handler
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = find(clock.getWindow().getDecorView(), TimePicker.class);
        // the hands moved as a user moves them, away and back (on its second showing a single set left the clock
        // at the hour it first showed, and so did a move away to that hour, the time when the dialog was made)
        LocalDateTime made = LocalDateTime.now();
        // The first move avoids both the target and the dialog's starting value, so the second set
        // is a real change; wraps keep 23 to 0 and 59 to 0. For a 09:00 target at 10:xx, hour
        // becomes 10, which equals the current hour, so 11 is set and then 9.
        int hour = (time.getHour() + 1) % 24, minute = (time.getMinute() + 1) % 60;
        picker.setHour(hour == made.getHour() ? (hour + 1) % 24 : hour);
        picker.setHour(time.getHour());
        picker.setMinute(minute == made.getMinute() ? (minute + 1) % 60 : minute);
        picker.setMinute(time.getMinute());
        // Idling after the positive button lets the chosen time reach the screen's field.
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void driversTripListShowsTheTripsAndOpensThem() throws Exception {
        // The trip from the helper departs tomorrow at 8:00, with a 50.0 fare and 4 seats, as the
        // row checks show.
        signedInDriver("13800000211");
        String sendId = query("SELECT id FROM driver_send_record");
        LongCarDriverListActivity screen = Robolectric.buildActivity(LongCarDriverListActivity.class).setup().get();
        ListView trips = screen.findViewById(R.id.list_view);
        // The list stays empty until 1178 answers.
        assertTrue("1178 answered", waitFor(() -> trips.getChildCount() > 0));
        String row = texts(trips);
        assertTrue(row, row.contains("[南明区(贵阳市)]") && row.contains("[红花岗区(遵义市)]") && row.contains("[50.0元]")
                && row.contains("[4]") && row.contains("[" + tomorrow(8).format(MINUTES) + "]"));

        // Clicking the row's list_item opens the trip's ticket page with its driverSendId.
        trips.getChildAt(0).findViewById(R.id.list_item).performClick();
        assertEquals(sendId, started(DriverTicketDetailsActivity.class).getStringExtra("driverSendId"));
        // The publish action is started for a result, so the list can learn of a new trip.
        screen.findViewById(R.id.action).performClick(); // 发布
        assertEquals(AddLongCarActivity.class.getName(),
                shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void addLongCarPublishesATripWithItsFares() throws Exception {
        Member driver = member("13800000212");
        String driverId = driver(driver, "王师傅");
        login(driver.phone, "secret1");
        // This driver has no trip yet; the screen starts empty.
        AddLongCarActivity screen = Robolectric.buildActivity(AddLongCarActivity.class).setup().get();
        // Submitting an empty screen stops at the first check, the departure time.
        screen.findViewById(R.id.action).performClick();
        assertEquals("请选择发车时间", ShadowToast.getTextOfLatestToast());

        // Departure is tomorrow at 9:00 and arrival two hours later, picked through both dialogs.
        LocalDateTime start = tomorrow(9);
        screen.findViewById(R.id.start_date_bar).performClick();
        pickTime(start);
        screen.findViewById(R.id.end_date_bar).performClick();
        pickTime(start.plusHours(2));
        for (int bar : new int[] { R.id.start_address_bar, R.id.end_address_bar }) {
            screen.findViewById(bar).performClick();
            // Each address bar opens CityListActivity for a result; the test sends the chosen city
            // and area back itself, with 520100 and 520102 for the start and 520300 and 520302 for
            // the end.
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(CityListActivity.class.getName(), pick.getComponent().getClassName());
            boolean from = bar == R.id.start_address_bar;
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent()
                    .putExtra("cityId", from ? "520100" : "520300").putExtra("cityName", from ? "贵阳市" : "遵义市")
                    .putExtra("areaId", from ? "520102" : "520302").putExtra("areaName", from ? "南明区" : "红花岗区"));
        }
        ((EditText) screen.findViewById(R.id.et_car_num)).setText("2");
        // Entering 2 in et_car_num builds one fare row per ticket count, so two rows appear.
        LinearLayout fares = screen.findViewById(R.id.list_view);
        assertEquals(2, fares.getChildCount());
        ((EditText) fares.getChildAt(0).findViewById(R.id.price)).setText("60");
        ((EditText) fares.getChildAt(1).findViewById(R.id.price)).setText("110");
        String shown = shown(screen);
        assertTrue(shown, shown.contains("[" + start.format(MINUTES) + "]") && shown.contains("[" + start.plusHours(2).format(MINUTES) + "]")
                && shown.contains("[贵阳市/南明区]") && shown.contains("[遵义市/红花岗区]") && shown.contains("[2张票价]"));

        screen.findViewById(R.id.action).performClick(); // 提交
        // The screen finishes after 1176 answers and returns RESULT_OK to the list that started
        // it.
        assertTrue("1176 answered", waitFor(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String trip = "FROM driver_send_record WHERE driverid = '" + driverId + "'";
        // The trip stores the start and end area ids and a seat count of 2.
        assertEquals("520102 520302 2", query("SELECT CONCAT(startareaid, ' ', arriveareaid, ' ', seatnum) " + trip));
        assertEquals(start.format(MINUTES), query("SELECT DATE_FORMAT(starttime, '%Y-%m-%d %H:%i') " + trip));
        // Fares are stored per ticket count with two decimals: 60 for one ticket and 110 for two
        // give 1:60.00 2:110.00.
        assertEquals("1:60.00 2:110.00", query("SELECT GROUP_CONCAT(ticketnum, ':', ticketprice ORDER BY ticketnum SEPARATOR ' ') "
                + "FROM driver_ticket WHERE driversendid = (SELECT id " + trip + ")"));
    }

    @Test
    public void tripPageBuysATicketThatAlipayLeavesUnpaid() throws Exception {
        Member driver = member("13800000213");
        // The trip belongs to another member; the passenger signs in after it is made.
        String sendId = trip(driver, driver(driver, "王师傅"));
        String passenger = signedIn("13800000214").getMemberId();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverTicketDetailsActivity.class)
                .putExtra("driverSendId", sendId);
        DriverTicketDetailsActivity screen = Robolectric.buildActivity(DriverTicketDetailsActivity.class, intent).setup().get();
        assertTrue("1177 answered", waitFor(() -> shown(screen).contains("[贵阳市南明区 → 遵义市红花岗区]")));
        String shown = shown(screen);
        // The page lists ¥50.00 with one left and ¥90.00 with two left, along with departure at
        // tomorrow 8:00 and arrival at tomorrow 10:00.
        assertTrue(shown, shown.contains("[王师傅  贵A12345  大众朗逸  4座]") && shown.contains("[¥50.00    余票 1 张]")
                && shown.contains("[¥90.00    余票 2 张]") && shown.contains("[出发：" + tomorrow(8).format(MINUTES)
                + "  到达：" + tomorrow(10).format(MINUTES) + "]"));

        LinearLayout tickets = screen.findViewById(R.id.ticket_list);
        // PayTask keeps the orders it was given; counting them first shows that the click adds
        // exactly one.
        int orders = PayTask.orders().size();
        tickets.getChildAt(0).performClick();
        // The 支付失败 toast appears once 1179 has answered and the pay result was not a success.
        assertTrue("1179 answered, Alipay said unpaid", waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(orders + 1, PayTask.orders().size());
        String order = "FROM driver_order WHERE memberid = '" + passenger + "' AND type = '1'";
        assertEquals(sendId, query("SELECT driversendid " + order));
        // The ticket order stays with paytype 1 and state 0, which is unpaid.
        assertEquals("1 0", query("SELECT CONCAT(paytype, ' ', state) " + order));
    }

    @Test
    public void ticketRecordsListThePassengersTicketsAndOpenTheTrip() throws Exception {
        Member driver = member("13800000215");
        String sendId = trip(driver, driver(driver, "王师傅"));
        Member passenger = member("13800000216");
        // The ticket is bought before the passenger signs in, so the record list has a row at
        // first load.
        ticketOrder(passenger, sendId);
        login(passenger.phone, "secret1");

        // The 购票记录 row on the mine tab starts the record screen, and its intent is passed on to
        // build that screen.
        DriverCentreTest.mineTab().getView().findViewById(R.id.rl_ticket_record).performClick(); // 购票记录
        MineTicketRecordActivity screen = Robolectric.buildActivity(MineTicketRecordActivity.class,
                started(MineTicketRecordActivity.class)).setup().get();
        RecyclerView tickets = screen.findViewById(R.id.rv_ticket);
        assertTrue("1180 answered", waitFor(() -> texts(tickets).contains("[贵阳市南明区 → 遵义市红花岗区]")));
        String row = texts(tickets);
        // The row shows the driver's name, phone and plate, the 50.0 fare and the departure time.
        assertTrue(row, row.contains("[司机：王师傅  13800000215  贵A12345]") && row.contains("[￥50.0]")
                && row.contains("[出发时间：" + tomorrow(8).format(MINUTES) + "]"));
        // Clicking the whole row opens the trip's ticket page.
        tickets.getChildAt(0).performClick();
        assertEquals(sendId, started(DriverTicketDetailsActivity.class).getStringExtra("driverSendId"));
    }

    @Test
    public void goingOutForHireListsThePaidHiresUntilTheCarIsBack() throws Exception {
        String driverId = signedInDriver("13800000217");
        // The hire is paid by another member and belongs to this driver.
        paidHire(member("13800000218"), driverId);

        CityCarStartActivity start = Robolectric.buildActivity(CityCarStartActivity.class).setup().get();
        // CityCarStartActivity fills in the driver's name, plate and model from 1173.
        assertTrue("1173 answered", waitFor(() -> shown(start).contains("[王师傅]")));
        assertTrue(shown(start), shown(start).contains("[贵A12345]") && shown(start).contains("[大众朗逸]"));
        start.findViewById(R.id.start_btn).performClick();
        Intent out = started(CityCarStartOrderActivity.class);
        // The start button passes the plate on to the hire list.
        assertEquals("贵A12345", out.getStringExtra("carCode"));

        CityCarStartOrderActivity screen = Robolectric.buildActivity(CityCarStartOrderActivity.class, out).setup().get();
        RecyclerView hires = screen.findViewById(R.id.rv_order);
        // The hire list loads only after 1188 has marked the car out, and then 1180 returns the
        // paid hire.
        assertTrue("1188 and 1180 answered", waitFor(() -> texts(hires).contains("13800000218")));
        assertEquals("出车", "1", query("SELECT isopencar FROM driver_info WHERE id = '" + driverId + "'"));
        assertTrue(texts(hires), texts(hires).contains("0.01元"));
        hires.getChildAt(0).findViewById(R.id.tv_see_info).performClick();
        MineTicketRecordBean.RecordListBean hire = (MineTicketRecordBean.RecordListBean)
                started(DriverBusInfoActivity.class).getSerializableExtra("bean");
        // The detail button passes the hire's bean, which carries the passenger's phone.
        assertEquals("13800000218", hire.memberPhone);

        // Stopping sends 1188 again; the screen closes, shows 已收车, and isopencar returns to 0.
        screen.findViewById(R.id.btn_stop_car).performClick();
        assertTrue("1188 answered", waitFor(screen::isFinishing));
        assertEquals("已收车", ShadowToast.getTextOfLatestToast());
        assertEquals("0", query("SELECT isopencar FROM driver_info WHERE id = '" + driverId + "'"));
    }
}
