/*
 * Checks the passenger's trip and hire screens against a running server. Each test first makes
 * drivers, trips or comments through CarTestBase's server calls, and most then sign a passenger
 * in. Robolectric then builds one screen, and the test checks three things: the texts shown, the
 * intents started and the driver_order rows left behind. Screens that load from the server are
 * checked through waitFor. City choice is answered directly through chooseTown instead of running
 * CityListActivity. WeChat payment is detected by the growth of WXAPIFactory.sentRequests().
 */
package com.evlavik.xiaozhao.car;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.model.request.driverComment.DriverCommentAddRequestObject;
import com.evlavik.model.request.driverComment.DriverCommentAddRequestParam;
import com.evlavik.model.request.driverInfo.DriverRequestObject;
import com.evlavik.model.request.driverInfo.DriverRequestParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.home.BaoCarInfoActivity;
import com.evlavik.xiaozhao.activity.home.BaoCarListActivity;
import com.evlavik.xiaozhao.activity.home.CarServiceActivity;
import com.evlavik.xiaozhao.activity.home.CityListActivity;
import com.evlavik.xiaozhao.activity.home.LongCarDriverListActivity;
import com.evlavik.xiaozhao.activity.home.LongCarInfoActivity;
import com.evlavik.xiaozhao.activity.home.LongCarListActivity;
import com.evlavik.xiaozhao.activity.home.LongCarSearchActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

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
 * A passenger's trip and hire screens (出行服务, which HomeFragment and AllCateActivity open): the search between two
 * towns (LongCarSearchActivity, CityListActivity's answer) and the trips found (LongCarListActivity, 1178), a trip
 * booked (LongCarInfoActivity, 1177, 1179, WeChat 1097 whose stand-in leaves it unpaid), the drivers for hire
 * (BaoCarListActivity, 1186) and one hired (BaoCarInfoActivity, 1173, 1174, 1179).
 */
public class CarServiceTest extends CarTestBase {

    /** CityListActivity (then CityActivity) hands back the chosen city and town. */
    private static void chooseTown(Activity screen, int bar, String cityId, String cityName, String areaId, String areaName) {
        // Clicking the bar must start CityListActivity for a result; no other screen is expected
        // next.
        screen.findViewById(bar).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CityListActivity.class.getName(), pick.getComponent().getClassName());
        // Without isChooseAdd set to true, the started picker would not be the address-choosing
        // one this search relies on.
        assertTrue(pick.getBooleanExtra("isChooseAdd", false));
        // The reply is delivered as RESULT_OK with the four keys the search screen reads. For
        // example, cityName 贵阳市 and areaName 南明区 later show as "[贵阳市/南明区]".
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("cityId", cityId)
                .putExtra("cityName", cityName).putExtra("areaId", areaId).putExtra("areaName", areaName));
    }

    @Test
    public void carServiceOpensItsThreeServices() throws Exception {
        CarServiceActivity screen = Robolectric.buildActivity(CarServiceActivity.class).setup().get();
        // The title text must be on screen once setup finishes, with no server answer to wait for.
        assertTrue(shown(screen), shown(screen).contains("[出行服务]"));
        screen.findViewById(R.id.long_car).performClick();
        // started is checked after each click, in the same order as the clicks, so each button is
        // matched to its own screen.
        started(LongCarSearchActivity.class);
        screen.findViewById(R.id.long_car_driver).performClick();
        started(LongCarDriverListActivity.class);
        screen.findViewById(R.id.bao_car).performClick();
        started(BaoCarListActivity.class);
    }

    @Test
    public void searchFindsTheTripsBetweenTwoTownsAndOpensOne() throws Exception {
        Member driver = member("13800000201");
        String sendId = trip(driver, driver(driver, "王师傅"));
        signedIn("13800000202");

        LongCarSearchActivity search = Robolectric.buildActivity(LongCarSearchActivity.class).setup().get();
        // Searching with nothing chosen is refused by a toast, and no list screen is started.
        search.findViewById(R.id.submit).performClick();
        assertEquals("至少选择一个条件进行搜索", ShadowToast.getTextOfLatestToast());
        chooseTown(search, R.id.start_address_bar, "520100", "贵阳市", "520102", "南明区");
        chooseTown(search, R.id.target_address_bar, "520300", "遵义市", "520302", "红花岗区");
        search.findViewById(R.id.start_date_bar).performClick();
        LocalDateTime day = tomorrow(8);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so getMonthValue() - 1 is passed. For example, a
        // March date from java.time (3) becomes 2 here.
        date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without idling the main looper, the chosen date would not yet be on screen when the
        // texts are checked.
        shadowOf(Looper.getMainLooper()).idle(); // the dialog's button answers through its handler
        assertTrue(shown(search), shown(search).contains("[贵阳市/南明区]") && shown(search).contains("[遵义市/红花岗区]")
                && shown(search).contains("[" + day.toLocalDate() + "]"));
        search.findViewById(R.id.submit).performClick();
        // The town ids go out as startCode and endCode, the city ids as startCityId and endCityId.
        // The date is sent in ISO form, such as 2024-05-01, because it must equal
        // LocalDate.toString().
        Intent found = started(LongCarListActivity.class);
        assertEquals("520102", found.getStringExtra("startCode"));
        assertEquals("520302", found.getStringExtra("endCode"));
        assertEquals("520100", found.getStringExtra("startCityId"));
        assertEquals("520300", found.getStringExtra("endCityId"));
        assertEquals(day.toLocalDate().toString(), found.getStringExtra("startDate"));

        LongCarListActivity list = Robolectric.buildActivity(LongCarListActivity.class, found).setup().get();
        ListView trips = list.findViewById(R.id.list_view);
        // The ListView has no rows until 1178 answers, so the check waits for a first child
        // instead of asserting at once.
        assertTrue("1178 answered", waitFor(() -> trips.getChildCount() > 0));
        String row = texts(trips);
        // The row shows each place as town(city), the driver as name(phone), the one-ticket price
        // 50.0, and the departure in the MINUTES format.
        assertTrue(row, row.contains("[南明区(贵阳市)]") && row.contains("[红花岗区(遵义市)]")
                && row.contains("[王师傅(13800000201)]") && row.contains("[贵A12345]") && row.contains("[50.0]")
                && row.contains("[" + day.format(MINUTES) + "]"));
        trips.getChildAt(0).performClick();
        // The row's click passes the trip's driver_send_record id as "id", the key
        // LongCarInfoActivity is built with below.
        assertEquals(sendId, started(LongCarInfoActivity.class).getStringExtra("id"));
    }

    @Test
    public void tripInfoBooksTicketsThatWeChatLeavesUnpaid() throws Exception {
        Member driver = member("13800000203");
        String sendId = trip(driver, driver(driver, "王师傅"));
        String passenger = signedIn("13800000204").getMemberId();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LongCarInfoActivity.class).putExtra("id", sendId);
        LongCarInfoActivity screen = Robolectric.buildActivity(LongCarInfoActivity.class, intent).setup().get();
        // The driver's name is the first sign that 1177 has answered. Every other text is read
        // only after it appears.
        assertTrue("1177 answered", waitFor(() -> shown(screen).contains("[王师傅]")));
        String shown = shown(screen);
        assertTrue(shown, shown.contains("[13800000203]") && shown.contains("[贵A12345]") && shown.contains("[大众朗逸]")
                && shown.contains("[南明区(贵阳市) - 红花岗区(遵义市)]") && shown.contains("[1张票价]")
                && shown.contains("[50.0元]") && shown.contains("[2张票价]") && shown.contains("[90.0元]")
                && shown.contains("[" + tomorrow(8).format(MINUTES) + "]"));
        screen.findViewById(R.id.add).performClick(); // 两位乘客
        // After add, two passengers are booked and the total shows ¥100.00, which is 2 × 50.00.
        // That is not the 90.0 listed for two tickets.
        assertEquals("¥100.00", ((TextView) screen.findViewById(R.id.total_money)).getText().toString());

        screen.findViewById(R.id.submit_btn).performClick();
        // Submitting without a boarding address is stopped by this toast before any confirmation
        // dialog opens.
        assertEquals("请输入上车地址", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.up_address)).setText("贵阳北站");
        screen.findViewById(R.id.submit_btn).performClick();
        // The count is taken before confirming, so the wait below needs one request more than any
        // already sent.
        int sent = WXAPIFactory.sentRequests().size();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.yes_action).performClick();
        assertTrue("1179 and 1097 answered", waitFor(() -> WXAPIFactory.sentRequests().size() > sent));
        // Type '1' selects the ticket order, as opposed to the hire orders (type '2') checked in
        // the last test.
        String order = "FROM driver_order WHERE memberid = '" + passenger + "' AND type = '1'";
        // paynum 2 follows the add click above, and paytype 0 follows the WeChat choice.
        assertEquals("2", query("SELECT paynum " + order));
        assertEquals("贵阳北站", query("SELECT address " + order));
        assertEquals("0", query("SELECT paytype " + order));
        assertEquals("未支付", "0", query("SELECT state " + order));
        // Sending the WeChat request does not close the booking screen.
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void hireListShowsTheDriversOutWithTheirCars() throws Exception {
        Member driver = member("13800000205");
        String driverId = driver(driver, "王师傅");
        // 1188 with isOpenCar "1" is sent for the driver before the passenger signs in. The hire
        // list below is then expected to include this driver.
        DriverRequestParam open = new DriverRequestParam();
        open.setDriverId(driverId);
        open.setIsOpenCar("1");
        DriverRequestObject openCar = as(driver, new DriverRequestObject());
        openCar.setParam(open);
        ok("1188", openCar);
        signedIn("13800000206");

        BaoCarListActivity screen = Robolectric.buildActivity(BaoCarListActivity.class).setup().get();
        RecyclerView drivers = screen.findViewById(R.id.recycle);
        // The RecyclerView fills only after 1186 answers, hence the wait for the driver's name.
        assertTrue("1186 answered", waitFor(() -> texts(drivers).contains("[王师傅]")));
        // Car model and plate share one text, separated by two spaces.
        assertTrue(texts(drivers), texts(drivers).contains("[大众朗逸  贵A12345]"));
        drivers.getChildAt(0).performClick();
        assertEquals(driverId, started(BaoCarInfoActivity.class).getStringExtra("id"));
    }

    @Test
    public void hireInfoShowsTheDriverAndHiresHim() throws Exception {
        Member driver = member("13800000207");
        String driverId = driver(driver, "王师傅");
        // A comment with score 4 from another member gives the page a comment text to show. It
        // also gives the score shown as "4.0" and a commenter phone, 13800000208, that appears
        // masked as 138****0208.
        DriverCommentAddRequestParam comment = new DriverCommentAddRequestParam();
        comment.setObjectId(driverId);
        comment.setType("0");
        comment.setContent("准时，车很干净");
        comment.setScore(4f);
        DriverCommentAddRequestObject add = as(member("13800000208"), new DriverCommentAddRequestObject());
        add.setParam(comment);
        ok("1175", add);
        String passenger = signedIn("13800000209").getMemberId();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoCarInfoActivity.class).putExtra("id", driverId);
        BaoCarInfoActivity screen = Robolectric.buildActivity(BaoCarInfoActivity.class, intent).setup().get();
        // Driver details (1173) and comments (1174) arrive separately, so the wait covers a text
        // from each.
        assertTrue("1173 and 1174 answered", waitFor(() -> shown(screen).contains("[王师傅]")
                && shown(screen).contains("[准时，车很干净]")));
        String shown = shown(screen);
        // "座位数：5人" comes from setSeatNum(5) in CarTestBase.driver.
        assertTrue(shown, shown.contains("[贵A12345]") && shown.contains("[大众朗逸]") && shown.contains("[座位数：5人]")
                && shown.contains("[4.0]") && shown.contains("[138****0208]"));

        int sent = WXAPIFactory.sentRequests().size();
        // On this screen one click both places the order (1179) and sends the WeChat request
        // (1097), with no address field or confirmation dialog.
        screen.findViewById(R.id.submit_btn).performClick(); // 微信支付
        assertTrue("1179 and 1097 answered", waitFor(() -> WXAPIFactory.sentRequests().size() > sent));
        String order = "FROM driver_order WHERE memberid = '" + passenger + "' AND type = '2'";
        assertEquals(driverId, query("SELECT driverid " + order));
        // State 0 means the hire stays unpaid after the WeChat request, as the ticket order did.
        assertEquals("0", query("SELECT state " + order));
    }
}
