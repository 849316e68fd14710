/*
 * Exercises the post detail screen against the test server. Each test first seeds a post, and
 * sometimes a comment, through the base-class helpers, then signs in a second member as the reader
 * and opens the screen with open. It then checks two things: the texts the screen renders, and the
 * database rows that its requests wrote. The author and the reader are different members, so their
 * masked phone numbers tell apart whose post, comment or reply each line is.
 */
package com.evlavik.xiaozhao.circle;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.citycircle.CityCircleInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * CityCircleInfoActivity (帖子详情), opened as the lists open it (extra "id"): the post and its comments from
 * 1053/1057; a comment (1056), a reply to a comment (1117), the favourite (1011/1012) and a report (1133/1132).
 */
public class CityCircleInfoTest extends CircleAppTestBase {

    /**
     * Builds the Intent the same way the lists do, with the post id in extra "id". setup() takes
     * the activity through create, start and resume, so the screen's first requests are already
     * sent when this returns.
     */
    private static CityCircleInfoActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityCircleInfoActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(CityCircleInfoActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePostAndCommentsAndReplies() throws Exception {
        category("C1", "闲聊");
        Member author = member("13800000001");
        String id = publish(author, "C1", "周末去爬山", "黔灵山见");
        // Adds the author's comment directly through request 1056, so the screen has a comment to
        // show when it opens. The errorCode check stops the test here if seeding fails, rather
        // than later at a misleading screen assertion.
        CityCircleCommentAddRequestParam param = new CityCircleCommentAddRequestParam();
        param.setObjectid(id);
        param.setType("5");
        param.setContent("几点出发？");
        CityCircleCommentAddRequestObject request = as(author, new CityCircleCommentAddRequestObject());
        request.setParam(param);
        assertEquals(OK, post("1056", request).getString("errorCode"));
        // Signing in after seeding makes the reply and comment below belong to the second member,
        // which is why they appear as 138****0002.
        signedIn("13800000002");

        CityCircleInfoActivity screen = open(id);
        View root = screen.getWindow().getDecorView();
        // Each text is matched wrapped in brackets. The title is followed by the category tag "#
        // 闲聊  #". Passing texts(root) as the message prints what was on screen if the wait gives
        // up.
        assertTrue(texts(root), waitFor(() -> texts(root).contains("[周末去爬山#  闲聊  #]")
                && texts(root).contains("[黔灵山见]") && texts(root).contains("[几点出发？]")));
        // The author's phone is shown masked, keeping the first three and last four digits:
        // 13800000001 appears as 138****0001.
        assertTrue(texts(root).contains("[138****0001]"));

        // 回复作者的评论：点评论，输入，发送
        View comment = withText(screen.findViewById(R.id.list_view), "几点出发？");
        ((View) comment.getParent().getParent()).performClick();
        ((EditText) screen.findViewById(R.id.comment_text)).setText("八点");
        // Clicking the comment row first (two parents up from its text) makes this send a reply,
        // not a new comment. The reply is rendered as "name:text".
        screen.findViewById(R.id.send).performClick();
        assertTrue(texts(root), waitFor(() -> texts(root).contains("[138****0002:八点]")));
        // Only one comment exists at this point, so the subquery returns a single id. The stored
        // reply must point at that comment.
        assertEquals("八点|" + query("SELECT id FROM city_circle_comment"),
                query("SELECT concat(replay_content, '|', comment_id) FROM comment_replay"));

        // 评论
        screen.findViewById(R.id.input_comment).performClick();
        ((EditText) screen.findViewById(R.id.comment_text)).setText("我也去");
        // After input_comment is clicked, send posts a new comment on the post rather than a
        // reply.
        screen.findViewById(R.id.send).performClick();
        TextView count = screen.findViewById(R.id.comment_count);
        // The counter goes from 1, the seeded comment, to 2. It must also be visible, not just
        // updated.
        assertTrue(texts(root), waitFor(() -> "2".equals(count.getText().toString()) && count.isShown()));
        ListView comments = screen.findViewById(R.id.list_view);
        assertTrue(rows(comments), waitFor(() -> rows(comments).contains("[138****0002] [我也去]")));
        // Both comments hang on the post through object_id. The reply is kept in its own table and
        // does not add to this count.
        assertEquals("2", query("SELECT count(*) FROM city_circle_comment WHERE object_id = '" + id + "'"));
        // The subquery by phone pins the new comment to the reader rather than the author.
        assertEquals("我也去", query("SELECT content FROM city_circle_comment WHERE member_id = "
                + "(SELECT id FROM member WHERE phone = '13800000002')"));
    }

    @Test
    public void favouritesThePostAndTakesItBack() throws Exception {
        // A null category is accepted for posts where only the favourite or report matters.
        String id = publish(member("13800000001"), null, "二手自行车", "九成新");
        String reader = signedIn("13800000002").getMemberId();
        CityCircleInfoActivity screen = open(id);
        assertTrue(waitFor(() -> texts(screen.getWindow().getDecorView()).contains("[九成新]")));

        // The first click adds the favourite. The stored row uses type 2 for a city circle post,
        // and the checkbox text shows the new count of 1.
        screen.findViewById(R.id.iv_collect_iv).performClick();
        assertTrue(waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(id + "|2", query("SELECT concat(object_id, '|', type) FROM collects WHERE member_id = '" + reader + "'"));
        assertEquals("1", ((CheckBox) screen.findViewById(R.id.comment_sc)).getText().toString());

        // A second click on the same button removes the favourite. The count is taken over the
        // whole collects table, so no row may be left for anyone.
        screen.findViewById(R.id.iv_collect_iv).performClick();
        assertTrue(waitFor(() -> "已经取消收藏".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("0", query("SELECT count(*) FROM collects"));
    }

    @Test
    public void reportsThePostWithTheFirstReportType() throws Exception {
        String id = publish(member("13800000001"), null, "高价收购旧手机", "加微信详谈");
        String reader = signedIn("13800000002").getMemberId();
        CityCircleInfoActivity screen = open(id);
        View root = screen.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("[加微信详谈]")));

        root.findViewById(R.id.jb_tv).performClick(); // 举报：选类型的底部弹窗（类型来自 1133）
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Confirming without picking a type submits the first type from the sheet. That is why the
        // stored report carries 广告营销.
        popup.getContentView().findViewById(R.id.tv_sheet_sure).performClick();
        assertTrue(waitFor(() -> "已提交处理...".equals(ShadowToast.getTextOfLatestToast())));
        // concat_ws joins the reported post, the report type text and the reporting member, so one
        // assertion checks all three.
        assertEquals(id + "|广告营销|" + reader, query("SELECT concat_ws('|', objid, typestr, memberid) FROM qc_report"));
    }
}
