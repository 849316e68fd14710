/*
 * Drives the city-service screens under Robolectric against rows the test writes itself: @Before
 * inserts one category with two sub-types, a template for sub-type T1A with a required text field
 * F1 and a searchable choice field F2 with two options, and stores city 520100 in the user
 * preferences. Posts are made either by the static post helper, which sends a 1084 request as a
 * given member and reads back the new saveid, or through the publish screen itself. Each test
 * builds an activity, waits for its views to fill, clicks through, and checks the started Intent's
 * extras or rows in the database.
 */
package com.evlavik.xiaozhao.cityservice;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.model.request.cityService.CityServiceAddRequestObject;
import com.evlavik.model.request.cityService.CityServiceAddRequestParam;
import com.evlavik.model.response.cityService.CityServiceFieldOptionParam;
import com.evlavik.model.response.cityService.CityServiceFieldParam;
import com.evlavik.xiaozhao.AppTestBase;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.HomeActivity;
import com.evlavik.xiaozhao.activity.cityService.ServiceAddActivity;
import com.evlavik.xiaozhao.activity.cityService.ServiceHomeActivity;
import com.evlavik.xiaozhao.activity.cityService.ServiceInfoActivity;
import com.evlavik.xiaozhao.activity.cityService.ServiceListActivity;
import com.evlavik.xiaozhao.activity.cityService.ServiceRecommListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 同城服务的页面：分类（1081）、列表与搜索项（1082、1088）、推荐列表、详情（1087，收藏、评论、点赞）、
 * 发布与编辑（1083、1084、1085）。分类、模板与选项由运营维护，由测试自己写入（同 CityServiceActionTest）。
 */
public class CityServiceScreensTest extends AppTestBase {

    @Before
    public void putCategoriesTemplateAndCity() throws Exception {
        // Category T1 belongs to city 520100, the same code stored in the preferences below; the
        // home grid test expects exactly one category, so a second row here would break its count
        // of 1.
        sql("INSERT INTO city_service_type (id, name, icon, state, city_code) VALUES ('T1', '招聘', 'job.png', '1', '520100')");
        // Two sub-types under T1: the list screen shows both as tabs, and the publish test expects
        // the first one, T1A, which is the only sub-type given a template.
        sql("INSERT INTO city_service_two_type (id, name, service_id) VALUES ('T1A', '全职', 'T1'), ('T1B', '兼职', 'T1')");
        // Template TPL1 ties sub-type T1A to city 520100; post() sends TPL1 as its templateid.
        sql("INSERT INTO approve_template (id, service_two_id, citycode, state, timelimit) VALUES ('TPL1', 'T1A', '520100', '1', '0')");
        // F1 is required (is_required '1', max_length 20) and sorts first; F2 is optional, sorts
        // second and has is_search '1'. This matches what the screens are checked for: 薪资 appears
        // as a search item on the list, and only 职位 carries 必填 on the form.
        sql("INSERT INTO city_service_field (id, templateid, service_two_id, field_name, field_type, is_required, max_length, "
                + "sort_num, is_show, is_search, state) VALUES ('F1', 'TPL1', 'T1A', '职位', '0', '1', 20, 1, '1', '0', '1'), "
                + "('F2', 'TPL1', 'T1A', '薪资', '2', '0', null, 2, '1', '1', '1')");
        // The two options of F2 in sort order; choose(form.getChildAt(1), 1) picks the second, O2
        // (3000-5000), which the publish test then finds in template_option_val_save.
        sql("INSERT INTO city_service_field_option (id, field_id, option_label, sort_num) VALUES ('O1', 'F2', '3000以下', 1), "
                + "('O2', 'F2', '3000-5000', 2)");
        // 用户选过的城市（CityActivity 存下的）
        CustomApplication.getAppUserSharedPreferences().edit().putString("cityCode", "520100")
                .putString("cityName", "贵阳市").putString("checkCity", "贵阳市").commit();
    }

    /** 一位会员经 1084 发的帖子（职位、薪资两项），返回帖子的 saveid。 */
    static String post(Member author, String info, String job, String optionId, String label) throws Exception {
        // The text answer for F1 carries the job argument as its value and the same sub-type T1A
        // as the param below.
        CityServiceFieldParam text = new CityServiceFieldParam();
        text.setServicetwoid("T1A");
        text.setFieldid("F1");
        text.setFieldval(job);
        // The choice answer for F2 has no fieldval; its value is a one-element option list holding
        // the given option id and label, O1 and 3000以下 in every call here.
        CityServiceFieldParam choice = new CityServiceFieldParam();
        choice.setServicetwoid("T1A");
        choice.setFieldid("F2");
        CityServiceFieldOptionParam option = new CityServiceFieldOptionParam();
        option.setOptionid(optionId);
        option.setOptionlabel(label);
        // Collections.singletonList is immutable, so it is copied into an ArrayList before being
        // set.
        choice.setValList(new ArrayList<>(Collections.singletonList(option)));
        CityServiceAddRequestParam param = new CityServiceAddRequestParam();
        param.setTemplateid("TPL1");
        param.setServicetwoid("T1A");
        param.setInfo(info);
        param.setOptionList(new ArrayList<>(Arrays.asList(text, choice)));
        CityServiceAddRequestObject request = as(author, new CityServiceAddRequestObject());
        request.setParam(param);
        // Any errorCode other than OK fails the calling test here, before any screen is built.
        assertEquals(OK, post("1084", request).getString("errorCode"));
        // The post is found again by its info text, so two posts with the same info in one test
        // would give this lookup more than one row; the returned saveid is what the screens carry
        // as rowId.
        return query("SELECT saveid FROM template_key_com_val WHERE info = '" + info + "'");
    }

    @Test
    public void homeListsTheCategoriesTheListShowsTheirPostsAndOpensOne() throws Exception {
        Member author = member("13800000101");
        // This single post, by a member who is not signed in, is all the category and list screens
        // have to show.
        String rowId = post(author, "招厨师", "厨师", "O1", "3000以下");

        // setup() takes the activity through create, start and resume before the grid is read.
        ServiceHomeActivity home = Robolectric.buildActivity(ServiceHomeActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.grid);
        // A count of 1 matches the single category inserted in @Before.
        assertTrue("1081 的分类", waitFor(() -> grid.getAdapter().getCount() == 1));
        assertTrue(texts(grid), texts(grid).contains("[招聘]"));
        // Clicking position 0 must start the list screen with the category id T1 in the extra
        // "id".
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ServiceListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T1", next.getStringExtra("id"));

        // The list screen is built from the Intent the home screen started, so the id extra is the
        // one the home screen set.
        ServiceListActivity list = Robolectric.buildActivity(ServiceListActivity.class, next).setup().get();
        View root = list.getWindow().getDecorView();
        // Waiting on both the post's info and F2's label covers the post row and the search item
        // at once.
        assertTrue("二级服务的页签、搜索项与帖子", waitFor(() -> texts(root).contains("[招厨师]") && texts(root).contains("[薪资]")));
        String shown = texts(root);
        // The tabs are the two sub-types, and 浏览量：0 is the view count of a post nobody has opened
        // yet.
        assertTrue(shown, shown.contains("[全职]") && shown.contains("[兼职]") && shown.contains("[浏览量：0]"));

        ListView posts = list.findViewById(R.id.list_view);
        // Row 0 is the only post; clicking it must hand its saveid to the detail screen as rowId.
        posts.getChildAt(0).performClick();
        Intent info = shadowOf(list).getNextStartedActivity();
        assertEquals(ServiceInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(rowId, info.getStringExtra("rowId"));
    }

    /** 首页“推荐服务”（1082 recommend=1）：列出帖子，点开详情；“更多”打开推荐列表，它也列出帖子并能点开。 */
    @Test
    public void homeAndTheRecommendedListShowThePosts() throws Exception {
        Member author = member("13800000102");
        String rowId = post(author, "招厨师", "厨师", "O1", "3000以下");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup jobs = home.findViewById(R.id.job_list);
        // job_list is a plain ViewGroup with one child per post, so a child count of 1 means
        // exactly the one post.
        assertTrue("首页的推荐服务", waitFor(() -> jobs.getChildCount() == 1));
        // The section's tab_1 is checked to be visible while it holds the post.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tab_1).getVisibility());
        assertTrue(texts(jobs), texts(jobs).contains("[全职]") && texts(jobs).contains("[招厨师]"));
        jobs.getChildAt(0).performClick();
        assertEquals(rowId, started(ServiceInfoActivity.class).getStringExtra("rowId"));
        // The Intent started by tab_1_more is reused below to build the recommended list.
        home.findViewById(R.id.tab_1_more).performClick();
        Intent more = started(ServiceRecommListActivity.class);

        ServiceRecommListActivity recommended = Robolectric.buildActivity(ServiceRecommListActivity.class, more).setup().get();
        ListView list = recommended.findViewById(R.id.list_view);
        assertTrue("推荐列表", waitFor(() -> list.getChildCount() == 1));
        // The sub-type and info are matched here without brackets.
        assertTrue(texts(list), texts(list).contains("全职") && texts(list).contains("招厨师"));
        list.getChildAt(0).performClick();
        assertEquals(rowId, started(ServiceInfoActivity.class).getStringExtra("rowId"));
    }

    /** 详情：模板项与描述；已登录会员点赞（1089）、收藏（1011）、评论（1056，列表 1057 里看得到）。 */
    @Test
    public void theDetailShowsThePostAndLikesCollectsAndComments() throws Exception {
        Member author = member("13800000103");
        String rowId = post(author, "招厨师", "厨师", "O1", "3000以下");
        // The author and the signed-in member differ, so the like, collect and comment rows below
        // can be tied to the viewer by member_id rather than to the author.
        String me = signedIn("13800000104").getMemberId();

        // Opened directly with the extras a list would pass: sub-type T1A as typeId and the saveid
        // as rowId.
        ServiceInfoActivity info = Robolectric.buildActivity(ServiceInfoActivity.class,
                new Intent().putExtra("typeId", "T1A").putExtra("rowId", rowId)).setup().get();
        View root = info.getWindow().getDecorView();
        // 厨师 is the saved F1 value, so its appearance shows the template items have been filled
        // in.
        assertTrue("详情的模板项", waitFor(() -> texts(root).contains("[厨师]")));
        String shown = texts(root);
        // Field labels end in a full-width colon, and F2 is shown by its option label 3000以下, not
        // by its id O1.
        assertTrue(shown, shown.contains("[职位：]") && shown.contains("[薪资：]") && shown.contains("[3000以下]")
                && shown.contains("[招厨师]"));

        info.findViewById(R.id.comment_zan).performClick();
        assertTrue(waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(me, query("SELECT member_id FROM city_service_zan WHERE row_id = '" + rowId + "'"));
        // After one like by one member the text of comment_zan itself reads 1.
        assertEquals("1", ((TextView) info.findViewById(R.id.comment_zan)).getText().toString());

        info.findViewById(R.id.comment_sc).performClick();
        assertTrue(waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        // The collect row is looked up by member and post, and its type must be 3.
        assertEquals("3", query("SELECT type FROM collects WHERE member_id = '" + me + "' AND object_id = '" + rowId + "'"));

        // input_comment is clicked first to bring up the comment box, then the text is typed and
        // sent.
        info.findViewById(R.id.input_comment).performClick();
        ((EditText) info.findViewById(R.id.comment_text)).setText("还招人吗");
        info.findViewById(R.id.send).performClick();
        assertTrue("评论出现在列表里", waitFor(() -> info.findViewById(R.id.comment_text).getVisibility() == View.GONE // 1056 已答复
                && texts(root).contains("[还招人吗]")));
        // The comment is stored against the saveid with type '3', the same type value as the
        // collect above.
        assertEquals(me, query("SELECT member_id FROM city_circle_comment WHERE object_id = '" + rowId + "' AND type = '3'"));
    }

    /** 发布（列表页右上角，1083 模板、1084 发布）：缺必填项时提示，填好后帖子存下；编辑（我的发布，1087 带出、1085 保存）。 */
    @Test
    public void publishesAPostAndEditsIt() throws Exception {
        // Publishing needs a signed-in member; its id is used afterwards to find the saveid of the
        // post the screen wrote.
        String me = signedIn("13800000105").getMemberId();
        ServiceListActivity list = Robolectric.buildActivity(ServiceListActivity.class,
                new Intent().putExtra("id", "T1")).setup().get();
        // The publish Intent is expected to carry T1A, so the sub-type tabs are waited for before
        // action_images is clicked.
        assertTrue(waitFor(() -> texts(list.getWindow().getDecorView()).contains("[全职]")));
        list.findViewById(R.id.action_images).performClick();
        Intent publish = started(ServiceAddActivity.class);
        assertEquals("T1A", publish.getStringExtra("typeId"));

        ServiceAddActivity add = Robolectric.buildActivity(ServiceAddActivity.class, publish).setup().get();
        ViewGroup form = add.findViewById(R.id.list_view);
        // Three rows: F1 and F2 in sort_num order, then the description field.
        assertTrue("模板的两项与描述", waitFor(() -> form.getChildCount() == 3));
        assertTrue(texts(form), texts(form).contains("[职位（必填）]") && texts(form).contains("[薪资]"));
        // Submitting the empty form stops at the required F1 with the toast 职位必填, and the screen
        // stays open for the values below.
        add.findViewById(R.id.action).performClick();
        assertEquals("职位必填", ShadowToast.getTextOfLatestToast());

        ((EditText) form.getChildAt(0).findViewById(R.id.type_input)).setText("厨师");
        // Index 1 in the option dialog is O2, the second option by sort_num.
        choose(form.getChildAt(1), 1); // 3000-5000
        ((EditText) form.getChildAt(2).findViewById(R.id.type_input)).setText("招厨师");
        add.findViewById(R.id.action).performClick();
        // A successful publish finishes the screen with RESULT_OK.
        assertTrue("发布后关闭", waitFor(add::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The member has just this one post, so its saveid is found by memberid; info, the F1
        // value and the chosen option id are then each checked in their own tables.
        String rowId = query("SELECT saveid FROM template_key_com_val WHERE memberid = '" + me + "'");
        assertEquals("招厨师", query("SELECT info FROM template_key_com_val WHERE saveid = '" + rowId + "'"));
        assertEquals("厨师", query("SELECT field_value FROM city_service_save WHERE row_id = '" + rowId + "' AND field_id = 'F1'"));
        assertEquals("O2", query("SELECT optionid FROM template_option_val_save WHERE saveid = '" + rowId + "'"));

        // Editing opens the same screen with the saved rowId added, together with typeId and
        // typeName.
        ServiceAddActivity edit = Robolectric.buildActivity(ServiceAddActivity.class, new Intent()
                .putExtra("typeId", "T1A").putExtra("typeName", "全职").putExtra("rowId", rowId)).setup().get();
        ViewGroup editForm = edit.findViewById(R.id.list_view);
        // Both conditions are needed, because three rows alone do not show that the saved values
        // have been loaded into them.
        assertTrue("带出已发布的内容", waitFor(() -> editForm.getChildCount() == 3
                && "厨师".equals(((TextView) editForm.getChildAt(0).findViewById(R.id.type_input)).getText().toString())));
        // The choice field shows the saved option's label, not its id O2.
        assertEquals("3000-5000", ((TextView) editForm.getChildAt(1).findViewById(R.id.type_input)).getText().toString());
        ((EditText) editForm.getChildAt(0).findViewById(R.id.type_input)).setText("面点师");
        ((EditText) editForm.getChildAt(2).findViewById(R.id.type_input)).setText("招面点师");
        edit.findViewById(R.id.action).performClick();
        assertTrue("保存后关闭", waitFor(edit::isFinishing));
        assertEquals("招面点师", query("SELECT info FROM template_key_com_val WHERE saveid = '" + rowId + "'"));
        // The edited F1 value is read with state = '1', so the test expects the saved value in a
        // row with that state.
        assertEquals("面点师", query("SELECT field_value FROM city_service_save WHERE row_id = '" + rowId + "' AND field_id = 'F1' AND state = '1'"));
    }

    /** 点开单选项，在弹出的选项里点第 position 个。 */
    private static void choose(View field, int position) throws Exception {
        // Clicking the field's type_input opens a dialog, and the most recent dialog is taken to
        // be that one.
        field.findViewById(R.id.type_input).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView options = dialog.findViewById(R.id.list_view);
        // position must be below the number of options, or this wait fails; with two options only
        // 0 and 1 work.
        assertTrue(waitFor(() -> options.getChildCount() > position));
        options.getChildAt(position).performClick();
    }
}
