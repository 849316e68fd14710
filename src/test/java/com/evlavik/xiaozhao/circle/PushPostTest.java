/*
 * Exercises the two new-post activities by building them directly, either with the extras
 * ForumFragment would pass or with none, as HomeFragment's menu does. Each test fills the fields,
 * presses publish, and reads the city_circle and sys_img rows the server wrote. Picture picking is
 * scripted by queueing a PictureSelector result before the add tile is clicked. Alipay payment is
 * scripted by telling PayTask what its next payment returns. Publishing completes asynchronously,
 * so each test waits for isFinishing before checking the database.
 */
package com.evlavik.xiaozhao.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evlavik.ServerTestBase;
import com.evlavik.ServerTestBase.Member;
import com.evlavik.model.request.topic.TopicRequestObject;
import com.evlavik.model.request.topic.TopicRequestParam;
import com.evlavik.stubs.oss.OssStandIn;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.citycircle.tiezi.PushCityNormalTzActivity;
import com.evlavik.xiaozhao.activity.citycircle.tiezi.PushRedTzActivity;
import com.alipay.sdk.app.PayTask;
import com.luck.picture.lib.PictureSelector;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The new-post screens: PushCityNormalTzActivity as ForumFragment's "+" menu opens it (the tab's category: topic tags
 * from 1193, a picture uploaded to the OSS stand-in, 1050) and as HomeFragment's menu opens it (no extras: the category
 * is chosen from 1006); PushRedTzActivity (1050 with a red packet, paid through the Alipay SDK's stand-in).
 */
public class PushPostTest extends CircleAppTestBase {

    /**
     * A topic owned by another member is created first so the screen's tag row has one topic to
     * pick. Picking it must put that topic's id into the post's topicid.
     */
    @Test
    public void postsWithATopicAndAPictureInTheForumsCategory() throws Exception {
        category("C1", "闲聊");
        sql("REPLACE INTO town (id, name, cityid, provinceid, is_service) VALUES ('520102', '南明区', '520100', '52', '1')");
        Member owner = member("13800000001");
        TopicRequestParam topic = new TopicRequestParam();
        topic.setTitle("家门口的美食");
        topic.setInfo("说说家门口的好吃的");
        topic.setImgurl("food.jpg");
        topic.setAreaCode("520102");
        TopicRequestObject topicRequest = as(owner, new TopicRequestObject());
        topicRequest.setParam(topic);
        assertEquals(OK, post("1200", topicRequest).getString("errorCode"));
        // signedIn returns the member the screen posts as; its id is expected in member_id.
        String me = signedIn("13800000002").getMemberId();

        Bundle bundle = new Bundle(); // ForumFragment 的“发帖子”
        bundle.putString("cateId", "C1");
        bundle.putString("circleType", "1");
        bundle.putString("name", "闲聊");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushCityNormalTzActivity.class).putExtras(bundle);
        PushCityNormalTzActivity screen = Robolectric.buildActivity(PushCityNormalTzActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // Topic titles show wrapped as "# title #". The "name" extra shows as the chosen category.
        assertTrue(texts(root), waitFor(() -> texts(root).contains("[# 家门口的美食 #]")));
        assertTrue(texts(root), texts(root).contains("[闲聊]"));

        ((View) withText(root.findViewById(R.id.fl_tag), "# 家门口的美食 #").getParent()).performClick(); // 选话题（标签）
        // The result is queued before the add tile is clicked so the picker returns the photo at
        // once. The grid then holds the picture plus the trailing add tile, hence a count of 2.
        PictureSelector.queueResult(Collections.singletonList(photo("noodles.jpg")));
        GridView grid = screen.findViewById(R.id.grid);
        // A fresh row view for position 0, the add tile while no picture is chosen, is built from
        // the adapter instead of being read from the laid-out grid.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.pic_item).performClick(); // 加图片
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 2));
        ((EditText) screen.findViewById(R.id.input_title)).setText("这家粉好吃");
        ((EditText) screen.findViewById(R.id.input_content)).setText("花溪牛肉粉");
        screen.findViewById(R.id.action).performClick(); // 发布
        // Waiting on isFinishing covers both the picture upload and the publish request. The
        // result code is checked after the screen finishes.
        assertTrue(waitFor(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        String id = query("SELECT id FROM city_circle WHERE title = '这家粉好吃'");
        // concat_ws joins the fields with "|". The expected value is C1|1|520100|花溪牛肉粉|<member
        // id>|<topic id>, where the topic id is read from the only topic row.
        assertEquals("C1|1|520100|花溪牛肉粉|" + me + "|" + query("SELECT id FROM topic"), query("SELECT concat_ws('|', type,"
                + " circle_type, city_code, content, member_id, topicid) FROM city_circle WHERE id = '" + id + "'"));
        String img = query("SELECT img FROM sys_img WHERE object_id = '" + id + "'");
        boolean uploaded = false;
        // The post's picture counts as uploaded when some key in OssStandIn's "stored" map ends in
        // "/" plus the file name saved in sys_img. Only the file name is compared because the path
        // prefix is not fixed here.
        for (Object key : ((Map<?, ?>) ServerTestBase.callOuter(OssStandIn.class, "stored")).keySet()) {
            uploaded |= key.toString().endsWith("/" + img);
        }
        assertTrue(img + " uploaded", uploaded);
    }

    /**
     * Deleting the picked file before publishing makes its upload fail. The screen must report the
     * failure by toast and leave the grid as it was: picture, then add tile, count 2.
     */
    @Test
    public void aFailedUploadKeepsThePictureAndTheAddButton() throws Exception {
        category("C1", "闲聊");
        signedIn("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushCityNormalTzActivity.class)
                .putExtra("cateId", "C1").putExtra("circleType", "1").putExtra("name", "闲聊");
        PushCityNormalTzActivity screen = Robolectric.buildActivity(PushCityNormalTzActivity.class, intent).setup().get();
        PictureSelector.queueResult(Collections.singletonList(photo("noodles.jpg")));
        GridView grid = screen.findViewById(R.id.grid);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.pic_item).performClick();
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 2));
        // getItem(0) returns the local path string; the add tile's item is the string "add".
        new File((String) grid.getAdapter().getItem(0)).delete(); // 上传时图片已不在
        screen.findViewById(R.id.action).performClick();
        assertTrue(waitFor(() -> "上传失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("add", grid.getAdapter().getItem(grid.getAdapter().getCount() - 1));
        assertEquals(2, grid.getAdapter().getCount());
    }

    /**
     * Without extras the screen has no category, so the first publish only raises the toast. The
     * picker opened from pci_type_tv lists the categories, and its submit button takes the first
     * entry, C1.
     */
    @Test
    public void postsFromTheHomeMenuAfterChoosingACategory() throws Exception {
        category("C1", "闲聊");
        category("C2", "求职");
        String me = signedIn("13800000002").getMemberId();
        // HomeFragment 的“发帖子”：不带分类
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushCityNormalTzActivity.class);
        PushCityNormalTzActivity screen = Robolectric.buildActivity(PushCityNormalTzActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.input_content)).setText("找个周末一起打球的");
        screen.findViewById(R.id.action).performClick();
        // The toast is checked right after the click with no wait, and the screen is not expected
        // to finish.
        assertEquals("请选择帖子类型", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.pci_type_tv).performClick(); // 分类（1006 flag 10）的选择器
        View root = screen.getWindow().getDecorView();
        // btnSubmit exists only once the picker is shown, so the test waits for it to appear.
        assertTrue(texts(root), waitFor(() -> root.findViewById(R.id.btnSubmit) != null));
        root.findViewById(R.id.btnSubmit).performClick(); // 选第一项
        assertEquals("闲聊", ((TextView) screen.findViewById(R.id.pci_type_tv)).getText().toString());
        screen.findViewById(R.id.action).performClick();
        assertTrue(waitFor(screen::isFinishing));
        // Only type, content and member_id are checked; C1 shows that the first picker entry was
        // used.
        assertEquals("C1|找个周末一起打球的|" + me, query("SELECT concat_ws('|', type, content, member_id) FROM city_circle"));
    }

    @Test
    public void postsARedPacketPostPaidWithAlipay() throws Exception {
        category("C1", "闲聊");
        String me = signedIn("13800000002").getMemberId();
        Bundle bundle = new Bundle(); // ForumFragment 的“发红包”
        bundle.putString("cateId", "C1");
        bundle.putString("circleType", "1");
        bundle.putString("name", "闲聊");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushRedTzActivity.class).putExtras(bundle);
        PushRedTzActivity screen = Robolectric.buildActivity(PushRedTzActivity.class, intent).setup().get();
        // The "name" extra fills pci_type_tv directly, with no picker needed.
        assertEquals("闲聊", ((TextView) screen.findViewById(R.id.pci_type_tv)).getText().toString());
        ((EditText) screen.findViewById(R.id.input_title)).setText("新店开张");
        ((EditText) screen.findViewById(R.id.input_content)).setText("转发有红包");
        ((EditText) screen.findViewById(R.id.input_money)).setText("5");
        assertTrue(screen.findViewById(R.id.rl_pay).isShown()); // 填了金额才有支付方式，默认支付宝
        // setNextPaid(true) makes the next PayTask payment report success. The screen must answer
        // with the toast 发布成功 and finish.
        PayTask.setNextPaid(true);
        screen.findViewById(R.id.post_tbtn).performClick();
        assertTrue(waitFor(screen::isFinishing));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        String orderid = query("SELECT orderid FROM city_circle WHERE title = '新店开张'");
        // The expected row is type C1, circle_type 1, redtype 1, money 5.00 (the entered 5 stored
        // with two decimals), paytype 1, paystatus 0, and the poster's member id.
        assertEquals("C1|1|1|5.00|1|0|" + me, query("SELECT concat_ws('|', type, circle_type, redtype, money, paytype, paystatus,"
                + " member_id) FROM city_circle WHERE title = '新店开张'"));
        List<String> orders = PayTask.orders();
        // The last order string handed to PayTask must contain CIRCLEADD followed by this post's
        // orderid, which ties the payment to the post's row.
        assertTrue(orders.get(orders.size() - 1).contains("CIRCLEADD" + orderid)); // 服务器签的订单交给了支付宝
    }
}
