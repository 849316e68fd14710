/*
 * Makes a driver, one trip and one passenger comment through server commands. It then hosts
 * CommentListFragment in a bare FragmentActivity and checks that the comment text and the
 * commenter's masked phone number show. Ids pass from each command to the next through database
 * queries. The driver id feeds the trip, and the trip id feeds both the comment and the fragment
 * argument.
 */
package com.evlavik.xiaozhao.shop;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.model.request.driverComment.DriverCommentAddRequestObject;
import com.evlavik.model.request.driverComment.DriverCommentAddRequestParam;
import com.evlavik.model.request.driverInfo.DriverRequestObject;
import com.evlavik.model.request.driverInfo.DriverRequestParam;
import com.evlavik.model.request.driverSendRecord.DriverSendRecordAddRequestObject;
import com.evlavik.model.request.driverSendRecord.DriverSendRecordAddRequestParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.fragments.home.CommentListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertTrue;

/**
 * fragments/home CommentListFragment: the passengers' comments on a driver's trip (1174, type 1). No screen hosts this
 * copy (DriverBusInfoActivity hosts the one in activity/mine/driver/fragment); it runs here in a plain activity with
 * the argument that it reads, driverSendId.
 */
public class TripCommentsTest extends ShopTestBase {

    @Test
    public void listsTheTripsComments() throws Exception {
        // 司机申请（1181）并发布车次（1176），乘客评价车次（1175）
        Member driver = member("13800000001");
        // The application carries only a name and a plate, and its id is read back by the driver's
        // member id.
        DriverRequestParam info = new DriverRequestParam();
        info.setDriverName("王师傅");
        info.setCarCode("贵A12345");
        DriverRequestObject apply = as(driver, new DriverRequestObject());
        apply.setParam(info);
        ok(post("1181", apply));
        String driverId = query("SELECT id FROM driver_info WHERE memberid = '" + driver.id + "'");
        DriverSendRecordAddRequestParam trip = new DriverSendRecordAddRequestParam();
        trip.setDriverId(driverId);
        trip.setStartCityId(CITY);
        trip.setArriveCityId(CITY);
        // The start time is set one day ahead (86400000 ms) in minute precision, so the trip lies
        // in the future.
        trip.setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 86400000L)));
        trip.setSeatNum(4);
        DriverSendRecordAddRequestObject send = as(driver, new DriverSendRecordAddRequestObject());
        send.setParam(trip);
        ok(post("1176", send));
        // This query expects the driver to have exactly one trip, the one just sent.
        String tripId = query("SELECT id FROM driver_send_record WHERE driverid = '" + driverId + "'");
        DriverCommentAddRequestParam comment = new DriverCommentAddRequestParam();
        comment.setObjectId(tripId);
        // Type "1" marks a comment on a trip, the same type the fragment lists.
        comment.setType("1");
        comment.setContent("准时到达");
        comment.setScore(5f);
        // The commenter is a second member, whose phone number later shows masked in the list.
        DriverCommentAddRequestObject add = as(member("13900000001"), new DriverCommentAddRequestObject());
        add.setParam(comment);
        ok(post("1175", add));

        // setup() brings the bare host to the resumed state before the fragment is added.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommentListFragment comments = new CommentListFragment();
        Bundle args = new Bundle();
        // The fragment reads the trip id from this argument key.
        args.putString("driverSendId", tripId);
        comments.setArguments(args);
        // commitNow attaches the fragment at once, so comment_list can be found on the next line.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, comments).commitNow();
        ListView list = host.findViewById(R.id.comment_list);
        assertTrue(waitFor(() -> texts(list).contains("[准时到达]")));
        // The commenter's phone number shows with its middle four digits replaced by asterisks.
        assertTrue(texts(list), texts(list).contains("[139****0001]"));
    }
}
