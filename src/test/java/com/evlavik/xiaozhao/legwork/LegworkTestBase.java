package com.evlavik.xiaozhao.legwork;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AbsListView;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.model.request.legworkOrder.LegworkOrderAddRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderAddRequestParam;
import com.evlavik.model.request.legworkOrder.LegworkOrderEditRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderEditRequestParam;
import com.evlavik.model.request.memberDriverInfo.MemberDriverInfoAddRequestObject;
import com.evlavik.model.request.memberDriverInfo.MemberDriverInfoAddRequestParam;
import com.evlavik.model.request.memberaddr.AddrAddRequestObject;
import com.evlavik.model.request.memberaddr.AddrAddRequestParam;
import com.evlavik.xiaozhao.AppTestBase;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Legwork (errand) orders and distributors: the province, city and towns that addresses and service areas name
 * (operator data), the town the app has chosen (cityCode, as CityActivity stores it), and members, addresses,
 * orders and distributors made through the server's commands.
 */
public abstract class LegworkTestBase extends AppTestBase {

    /** 南明区: the app's chosen town, the orders' area */
    static final String TOWN = "520102";

    /**
     * Runs before every test, so each one starts from the same areas and chosen town. REPLACE INTO
     * keeps this repeatable when the rows already exist.
     */
    @Before
    public void putAreas() throws Exception {
        // Granted up front so screens that need location, storage, camera or phone state go ahead
        // without asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        sql("REPLACE INTO province (id, name) VALUES ('52', '贵州省')");
        // The ids here, 52 and 520100, are the ones the town rows and addr() refer to, so they
        // must stay in step.
        sql("REPLACE INTO city (id, name, code, provinceid, is_service) VALUES ('520100', '贵阳市', '146', '52', '1')");
        sql("REPLACE INTO town (id, name, cityid, provinceid, is_service) VALUES ('520102', '南明区', '520100', '52', '1'), "
                + "('520103', '云岩区', '520100', '52', '1')");
        // commit() writes before it returns, so the screen built next already reads cityCode and
        // checkCity.
        CustomApplication.getAppUserSharedPreferences().edit().putString("cityCode", TOWN)
                .putString("checkCity", "南明区").commit();
    }

    /** The member the app has signed in (its stored id and token). */
    static Member app() {
        // Reads the stored sign-in, so this only works after signedIn or login.
        return member(SaveObjectTool.openUserInfoResponseParam());
    }

    /** 1007: an address in 南明区; returns its id. */
    static String addr(Member member, String name, String info, double lat, double lon) throws Exception {
        AddrAddRequestParam param = new AddrAddRequestParam();
        param.setName(name);
        param.setPhone(member.phone);
        param.setProvince("52");
        param.setCity("520100");
        param.setArea(TOWN);
        param.setLocaddress("中华北路");
        param.setInfo(info);
        param.setLat(lat);
        param.setLon(lon);
        param.setIsdefault("0");
        AddrAddRequestObject request = as(member, new AddrAddRequestObject());
        request.setParam(param);
        ok("1007", request);
        // The new row is found by member and info. Two addresses of one member with the same info
        // would make this lookup ambiguous.
        return query("SELECT id FROM addr WHERE member_id = '" + member.id + "' AND info = '" + info + "'");
    }

    /**
     * 1158: a pick-up-and-deliver order (TakePartFragment's request) of 6 kg over 4.2 km with a 2 yuan tip in the
     * app's town: 5 + 2 + 3 + 2 = 12 yuan. Paid from the member's red packet (operator data) when paid is true,
     * else left unpaid (Alipay). Returns the order's id.
     */
    static String order(Member member, boolean paid) throws Exception {
        if (paid) {
            // The red packet must cover the 12 yuan total. 50 leaves room for it.
            sql("UPDATE member SET red_packet = 50 WHERE id = '" + member.id + "'");
        }
        LegworkOrderAddRequestParam param = new LegworkOrderAddRequestParam();
        // The delivery address is 26.58, 106.71. The route test expects these coordinates back.
        param.setMemberAddrId(addr(member, "收件人", "1栋1号", 26.58, 106.71));
        param.setLegworkAddrId(addr(member, "寄件人", "2栋2号", 26.60, 106.72));
        param.setPickDate("立即取件");
        param.setWeight(6.0);
        // The distance is sent as given. It is not worked out from the two coordinates.
        param.setDistance(4.2);
        param.setUseRedPacket(paid ? "1" : "0");
        param.setSmallFee(2.0);
        param.setKeyword("文件");
        param.setEstimat(0.0);
        param.setUseLegworkAddr("0");
        param.setInfo("轻拿轻放");
        param.setPayMethod("1");
        param.setAreaid(TOWN);
        param.setOrderType("0");
        LegworkOrderAddRequestObject request = as(member, new LegworkOrderAddRequestObject());
        request.setParam(param);
        // The id is read from the reply's record, not from the table.
        return ok("1158", request).getJSONObject("record").getString("orderId");
    }

    /** An application to become a distributor: 1152, as EditDistributorActivity sends it (not yet approved). */
    static Member applicant(String phone) throws Exception {
        Member member = member(phone);
        MemberDriverInfoAddRequestParam param = new MemberDriverInfoAddRequestParam();
        param.setAreaid(TOWN);
        param.setRealName("王五");
        param.setIdcardNo("520102198503152011");
        param.setAddr("中华北路1号");
        param.setPhone(phone);
        param.setIdcardImg("idcard-1.jpg");
        MemberDriverInfoAddRequestObject request = as(member, new MemberDriverInfoAddRequestObject());
        request.setParam(param);
        ok("1152", request);
        return member;
    }

    /** The id of the member's application to be a distributor (member_driver_info), the app's legworkId. */
    static String legworkId(Member member) throws Exception {
        // Looked up by member, so each member must apply at most once.
        return query("SELECT id FROM member_driver_info WHERE memberid = '" + member.id + "'");
    }

    /** An approved distributor on the server: an application that the operator approved (status 2, sql). */
    static Member rider(String phone) throws Exception {
        Member rider = applicant(phone);
        // Approval is written straight to the table, not sent as a command.
        sql("UPDATE member_driver_info SET status = '2' WHERE id = '" + legworkId(rider) + "'");
        return rider;
    }

    /** An approved distributor that signs in through the login screen, which stores its legworkId; returns it. */
    static String distributor(String phone) throws Exception {
        String legworkId = legworkId(rider(phone));
        // The login reply must carry the same application id that the distributor screens later
        // send as legworkId.
        assertEquals(legworkId, login(phone, "secret1").getLegworkId());
        // The fee dictionary may arrive after login returns. Waiting for it keeps the fee screens
        // from reading an empty index.
        assertTrue("dictionary loaded", until(() -> CustomApplication.getDataIndex().containsKey("LEGWORK_BASE_FEE")));
        return legworkId;
    }

    /** 1161 as a distributor (or the customer) does: take (2, 5), pick up (3), deliver (4), cancel (9). */
    static void edit(Member member, String orderId, String status, String legworkId) throws Exception {
        LegworkOrderEditRequestParam param = new LegworkOrderEditRequestParam();
        param.setOrderId(orderId);
        param.setStatus(status);
        param.setLegworkid(legworkId);
        LegworkOrderEditRequestObject request = as(member, new LegworkOrderEditRequestObject());
        request.setParam(param);
        ok("1161", request);
    }

    static String status(String orderId) throws Exception {
        return query("SELECT status FROM member_legwork_order WHERE id = '" + orderId + "'");
    }

    /** Waits until the order has the status on the server (the screen's request has been answered). */
    static boolean becomes(String orderId, String expected) throws InterruptedException {
        // The check passed to waitFor cannot throw checked exceptions, so the query's exception is
        // wrapped.
        return waitFor(() -> {
            try {
                return expected.equals(status(orderId));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** The row of a list (after the looper laid it out). */
    static View row(AbsListView list, int position) throws InterruptedException {
        // Rows exist only after layout. An early getChildAt would return null, so this fails with
        // the position named instead.
        assertTrue("row " + position + " shown", waitFor(() -> list.getChildCount() > position));
        return list.getChildAt(position);
    }

    /** Presses the confirming button of the latest dialog (the app's view.Dialog is an AlertDialog). */
    static void confirm(String message) {
        // The cast fails if the latest dialog is not an AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message is checked before clicking, so a different dialog is never confirmed by
        // mistake.
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
