package com.evlavik.xiaozhao.car;

import android.app.Activity;

import com.evlavik.ServerTestBase;
import com.evlavik.ServerTestBase.Member;
import com.evlavik.action.drivers.DriverTripActionTest;
import com.evlavik.model.db.DriverOrderModel;
import com.evlavik.model.request.driverOrder.DriverOrderAddRequestObject;
import com.evlavik.model.request.driverOrder.DriverOrderAddRequestParam;
import com.evlavik.model.request.driverOrder.IapPayAddRequestObject;
import com.evlavik.model.request.driverOrder.IapPayAddRequestParam;
import com.evlavik.model.request.driverInfo.DriverRequestObject;
import com.evlavik.model.request.driverInfo.DriverRequestParam;
import com.evlavik.stubs.appleiap.AppleIapStandIn;
import com.evlavik.xiaozhao.AppTestBase;

import org.junit.Before;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;

/**
 * Drivers, trips and hire: 遵义市/红花岗区, where the trips go (operator data; 贵阳市 and its towns come from data.sql),
 * and members, drivers, trips and orders made through the server's commands. A driver approved and online is an
 * operator's state (sql); only 1185 (Apple IAP, its stand-in told that the receipt is paid) makes an order paid.
 */
public abstract class CarTestBase extends AppTestBase {

    /**
     * Times are compared as text in this format, so they are written and read only to the minute.
     */
    static final DateTimeFormatter MINUTES = DriverTripActionTest.MINUTES;

    /** Every text that the screen shows. */
    static String shown(Activity screen) {
        // Used in asserts as "contains('[…]')", so each text in the window is expected to appear
        // in square brackets.
        return texts(screen.getWindow().getDecorView());
    }

    @Before
    public void putZunyi() throws Exception {
        // REPLACE rather than INSERT, so that running before every test leaves one row per id and
        // doesn't fail on a row that is already there.
        sql("REPLACE INTO city (id, name, code, provinceid, is_service) VALUES ('520300', '遵义市', '262', '52', '1')");
        sql("REPLACE INTO town (id, name, cityid, provinceid, is_service) VALUES ('520302', '红花岗区', '520300', '52', '1')");
    }

    /** 1181 as DriverApplyActivity sends it (at 贵阳), then the operator's approval (sql): online, taking orders. */
    static String driver(Member member, String name) throws Exception {
        DriverRequestParam param = new DriverRequestParam();
        param.setDriverName(name);
        param.setDriverIdcard("520102198001011234");
        param.setPhone(member.phone);
        param.setCarCode("贵A12345");
        param.setCarModel("大众朗逸");
        param.setColor("白色");
        param.setSeatNum(5);
        param.setBankName("工商银行");
        param.setBankUserName(name);
        param.setBankCode("6222000011112222");
        param.setLat(26.58);
        param.setLon(106.71);
        DriverRequestObject request = as(member, new DriverRequestObject());
        request.setParam(param);
        ok("1181", request);
        // The id is read back by member id because 1181's answer isn't used. This expects exactly
        // one driver_info row per member.
        String driverId = query("SELECT id FROM driver_info WHERE memberid = '" + member.id + "'");
        // 1181 leaves the driver waiting (state 2, auditstate 0), so the operator's approval is
        // written straight to the table.
        sql("UPDATE driver_info SET auditstate = '1', state = '1', isorders = '1' WHERE id = '" + driverId + "'");
        return driverId;
    }

    /** 1176 as AddLongCarActivity sends it: 贵阳南明区 -> 遵义红花岗区 tomorrow at 08:00, 1 ticket 50, 2 tickets 90. */
    static String trip(Member driver, String driverId) throws Exception {
        ok("1176", DriverTripActionTest.trip(driver, driverId, tomorrow(8)));
        return query("SELECT id FROM driver_send_record WHERE driverid = '" + driverId + "'");
    }

    static LocalDateTime tomorrow(int hour) {
        // plusDays(1) keeps the trip in the future at any hour of the run. Zeroing the smaller
        // fields makes the time match the minute format, e.g. a run at 15:42 gives tomorrow(8) as
        // 08:00:00 the next day.
        return LocalDateTime.now().plusDays(1).withHour(hour).withMinute(0).withSecond(0).withNano(0);
    }

    /** 1179 as LongCarInfoActivity sends it: one ticket of the trip's first price (50), WeChat, left unpaid. */
    static String ticketOrder(Member passenger, String sendId) throws Exception {
        DriverOrderAddRequestParam param = new DriverOrderAddRequestParam();
        param.setType(DriverOrderModel.TYPE_BUY_TICKET);
        param.setDriverSendId(sendId);
        // ticketnum 1 is the one-ticket fare (50), so payNum 1 buys one seat at that price.
        param.setTicketId(query("SELECT id FROM driver_ticket WHERE driversendid = '" + sendId + "' AND ticketnum = 1"));
        param.setAddress("贵阳北站");
        param.setPayNum(1);
        param.setPayType("0");
        DriverOrderAddRequestObject request = as(passenger, new DriverOrderAddRequestObject());
        request.setParam(param);
        return ok("1179", request).getJSONObject("record").getString("orderId");
    }

    /** A hire of the driver paid through 1185 (Apple IAP; its stand-in told that the receipt is paid). */
    static void paidHire(Member passenger, String driverId) throws Exception {
        // The receipt is keyed on the passenger's phone, so each passenger's hire has a receipt of
        // its own.
        String receipt = "receipt-" + passenger.phone;
        ServerTestBase.callOuter(AppleIapStandIn.class, "setPaid", receipt);
        IapPayAddRequestParam param = new IapPayAddRequestParam();
        param.setType(DriverOrderModel.TYPE_CAR_RENTAL);
        param.setDriverId(driverId);
        param.setReceipt(receipt);
        IapPayAddRequestObject request = as(passenger, new IapPayAddRequestObject());
        request.setParam(param);
        ok("1185", request);
        // Exactly one paid order must exist for the passenger, so a second hire for the same
        // passenger would fail this check.
        assertEquals("1", query("SELECT count(*) FROM driver_order WHERE memberid = '" + passenger.id + "' AND state = '1'"));
    }
}
