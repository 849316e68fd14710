/*
 * Tests the driver's page, the evaluation screen, the comment form and a trip's passenger list.
 * Comments and orders are made beforehand through the server helpers, and the server's stored rows
 * are read back through query. The driver's page is built from a record taken from the 1172 map
 * answer. Opening the evaluation is checked as an intent for a result, and a later comment is then
 * fed back to make the page read its list again. The passenger list is a fragment hosted in a bare
 * FragmentActivity.
 */
package com.evlavik.xiaozhao.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSON;
import com.evlavik.ServerTestBase.Member;
import com.evlavik.model.request.driverComment.DriverCommentAddRequestObject;
import com.evlavik.model.request.driverComment.DriverCommentAddRequestParam;
import com.evlavik.model.request.driverInfo.DriverListRequestObject;
import com.evlavik.model.request.driverInfo.DriverListRequestParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.cars.CarCommentActivity;
import com.evlavik.xiaozhao.activity.cars.DriverInfoActivity;
import com.evlavik.xiaozhao.activity.cars.bean.DriverMarkListBean;
import com.evlavik.xiaozhao.activity.mine.ticket.activity.EvaluateDriverActivity;
import com.evlavik.xiaozhao.fragments.home.MemberListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Comments on drivers and a trip's passengers: a driver's page (cars/DriverInfoActivity, started with a driver of the
 * map list 1172; its comments 1174) that opens the evaluation (EvaluateDriverActivity, 1175), the comment form
 * CarCommentActivity (it only hands its answer back), and a trip's passengers (MemberListFragment, 1184).
 */
public class DriverCommentsTest extends CarTestBase {

    /**
     * Adds a comment through 1175 as the given member. Type "0" is the same type that the driver's
     * page passes to EvaluateDriverActivity and that the driver_comment row stores.
     */
    private static void comment(Member member, String driverId, String content, float score) throws Exception {
        DriverCommentAddRequestParam param = new DriverCommentAddRequestParam();
        param.setObjectId(driverId);
        param.setType("0");
        param.setContent(content);
        param.setScore(score);
        DriverCommentAddRequestObject request = as(member, new DriverCommentAddRequestObject());
        request.setParam(param);
        ok("1175", request);
    }

    @Test
    public void driverPageShowsTheCommentsAndOpensTheEvaluation() throws Exception {
        Member driver = member("13800000231");
        String driverId = driver(driver, "王师傅");
        comment(member("13800000232"), driverId, "准时，车很干净", 5f);
        Member passenger = member("13800000233");
        // 地图上的司机（1172，贵阳附近）
        DriverListRequestParam near = new DriverListRequestParam();
        // These coordinates lie next to the 26.58/106.71 given at driver registration, so 1172 can
        // return this driver near the passenger.
        near.setLat(26.5801);
        near.setLon(106.7101);
        DriverListRequestObject map = as(passenger, new DriverListRequestObject());
        map.setPagination(firstPage());
        map.setParam(near);
        // Only the first record is taken. The next assertion checks that it is the driver made
        // above.
        DriverMarkListBean.RecordListBean marker = JSON.toJavaObject(ok("1172", map).getJSONArray("recordList")
                .getJSONObject(0), DriverMarkListBean.RecordListBean.class);
        assertEquals(driverId, marker.driverId);
        // Signing in happens after the direct server call and before any screen is built.
        login(passenger.phone, "secret1");

        // The whole record is passed as the "bean" extra. DriverInfoActivity takes the driver's
        // name, plate and model from it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverInfoActivity.class).putExtra("bean", marker);
        DriverInfoActivity screen = Robolectric.buildActivity(DriverInfoActivity.class, intent).setup().get();
        ListView comments = screen.findViewById(R.id.list_view);
        assertTrue("1174 answered", waitFor(() -> texts(comments).contains("[准时，车很干净]")));
        // A commenter's phone 13800000232 is shown as 138****0232.
        assertTrue(texts(comments), texts(comments).contains("[138****0232]"));
        String shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[司机详情]") && shown.contains("[王师傅]") && shown.contains("[贵A12345]")
                && shown.contains("[大众朗逸]"));

        screen.findViewById(R.id.comment_bar).performClick();
        ShadowActivity.IntentForResult evaluate = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(EvaluateDriverActivity.class.getName(), evaluate.intent.getComponent().getClassName());
        assertEquals(driverId, evaluate.intent.getStringExtra("id"));
        // The default of -1 makes a missing "type" extra fail instead of passing as 0.
        assertEquals(0, evaluate.intent.getIntExtra("type", -1));
        // The comment is added directly through the server, in place of running the evaluation
        // screen.
        comment(member("13800000238"), driverId, "服务很好", 4f); // 评价页做的事
        // Returning RESULT_OK with no data is enough for the page to ask 1174 again. The wait
        // below expects the new comment in the list.
        shadowOf(screen).receiveResult(evaluate.intent, Activity.RESULT_OK, null);
        assertTrue("list read again", waitFor(() -> texts(comments).contains("[服务很好]")));
    }

    @Test
    public void evaluationAddsTheComment() throws Exception {
        Member driver = member("13800000234");
        String driverId = driver(driver, "王师傅");
        String me = signedIn("13800000235").getMemberId();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateDriverActivity.class)
                .putExtra("id", driverId).putExtra("type", 0);
        EvaluateDriverActivity screen = Robolectric.buildActivity(EvaluateDriverActivity.class, intent).setup().get();
        // With no rating chosen, submit only shows a toast and the screen stays open.
        screen.findViewById(R.id.submit).performClick();
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) screen.findViewById(R.id.rating_bar)).setRating(4f);
        ((EditText) screen.findViewById(R.id.content)).setText("开得很稳");
        screen.findViewById(R.id.submit).performClick();
        // The screen closes only after 1175 answers, so the wait is on isFinishing.
        assertTrue("1175 answered", waitFor(screen::isFinishing));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The score is stored with two decimals. For example, setRating(4f) becomes 4.00, giving
        // "0 开得很稳 4.00" with type 0 first.
        assertEquals("0 开得很稳 4.00", query("SELECT CONCAT(type, ' ', content, ' ', score) FROM driver_comment "
                + "WHERE objectid = '" + driverId + "' AND memberid = '" + me + "'"));
    }

    @Test
    public void carCommentAsksForScoreAndWordsThenHandsBack() throws Exception {
        // A plain Activity calls the form's start method, so the started intent can be taken from
        // its shadow and used to build the form.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CarCommentActivity.startCarCommentActivity(caller, "driver-1", 7);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        CarCommentActivity screen = Robolectric.buildActivity(CarCommentActivity.class, intent).setup().get();
        // The checks run in a fixed order: score first, then content. A missing score is reported
        // even when content is also empty.
        screen.findViewById(R.id.submit).performClick();
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) screen.findViewById(R.id.rating_bar)).setRating(5f);
        screen.findViewById(R.id.submit).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.content)).setText("很好");
        screen.findViewById(R.id.submit).performClick();
        // No wait is needed: with a score and content, the form closes at once without a server
        // answer.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void memberListShowsATripsPassengers() throws Exception {
        Member driver = member("13800000236");
        String sendId = trip(driver, driver(driver, "王师傅"));
        // Another member buys one ticket through 1179, so the trip has one passenger to list.
        ticketOrder(member("13800000237"), sendId);
        // The list is read as the trip's driver.
        login(driver.phone, "secret1");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MemberListFragment passengers = new MemberListFragment();
        Bundle args = new Bundle();
        args.putString("driverSendId", sendId);
        passengers.setArguments(args);
        // commitNow creates the fragment's view synchronously, so member_list can be found on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, passengers).commitNow();
        ListView list = host.findViewById(R.id.member_list);
        assertTrue("1184 answered", waitFor(() -> texts(list).contains("[13800000237]")));
        // "1张" follows payNum 1, "贵阳北站" is the order's address, and "未支付" follows the order being
        // left unpaid.
        assertTrue(texts(list), texts(list).contains("[1张]") && texts(list).contains("[贵阳北站]")
                && texts(list).contains("[未支付]"));
    }
}
