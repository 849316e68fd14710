/*
 * Tests the red packets of a paid red post across the post detail screen, the list of who took
 * them, and two post lists, all against the test server's database. Before each test it inserts
 * three unclaimed packets for the fixed post id, stores city code 520100 and registers WeChat as
 * an installed package. Each test then inserts the post itself with redPost, choosing the circle
 * type and the category. Popups are read as Robolectric's latest popup window, so a step keeps the
 * current popup and waits for a different one to appear.
 */
package com.evlavik.xiaozhao.redpacket;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlavik.ServerTestBase.Member;
import com.evlavik.model.request.qcPackect.QcMPacketAddRequestObject;
import com.evlavik.model.request.qcPackect.QcMPacketAddRequestParam;
import com.evlavik.model.response.cityCircle.CityCircleListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.HomeActivity;
import com.evlavik.xiaozhao.activity.citycircle.CityCircleInfoActivity;
import com.evlavik.xiaozhao.activity.friend.FriendDetailActivity;
import com.evlavik.xiaozhao.activity.home.CircleRedLiveAcitivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 红包帖的红包：帖子详情（CityCircleInfoActivity）分享、评论后领红包（1135）、领取记录（1144）与红包领取记录页
 * （CircleRedLiveAcitivity）；帖子列表（圈子页签的 InvitationFragment、用户主页的 TzListFragment）里红包帖的
 * “分享领红包”。
 * 红包帖发帖时付的钱拆成分享红包和评论红包不经过命令（付款后由后台拆出），与服务器的测试一样由测试写入。
 */
public class CirclePacketsTest extends RedAppTestBase {

    /**
     * The same id ties the packet rows (objid) to the post row, so both inserts must use it.
     */
    private static final String POST = "circle-21";
    private Member poster;

    /** 已付款的红包帖（圈子类型，帖子分类可为 null） */
    private void redPost(String circleType, String type) throws Exception {
        // money 4.50 equals the three packets 2.00 + 1.50 + 1.00, and city_code matches the
        // cityCode preference set before each test. A null category is written as SQL NULL, not as
        // a quoted string.
        sql("INSERT INTO city_circle (id, circle_type, type, title, content, create_date, member_id, state, city_code, money, redtype, paystatus) "
                + "VALUES ('" + POST + "', '" + circleType + "', " + (type == null ? "NULL" : "'" + type + "'")
                + ", '红包帖', '分享有红包', date_format(now(), '%Y-%m-%d %H:%i:%s'), '"
                + poster.id + "', '1', '520100', 4.50, '1', '1')");
    }

    @Before
    public void thePostsPackets() throws Exception {
        // The poster must exist before redPost runs, because the post row stores poster.id.
        poster = member("13800021041");
        // The createdate values are one second apart, so the two share packets (objtype '0') have
        // a fixed order. The first taker gets p-share-1 at 2.00 and the next gets p-share-2 at
        // 1.50, as the asserts below show. The comment step yields p-comment, objtype '1', at
        // 1.00.
        sql("INSERT INTO qc_packets (id, money, info, objid, objtype, status, createdate) VALUES "
                + "('p-share-1', 2.00, '帖子红包', '" + POST + "', '0', '0', now() - INTERVAL 2 SECOND), "
                + "('p-share-2', 1.50, '帖子红包', '" + POST + "', '0', '0', now() - INTERVAL 1 SECOND), "
                + "('p-comment', 1.00, '帖子红包', '" + POST + "', '1', '0', now())");
        // commit() writes the preference at once, so screens built afterwards read 520100.
        CustomApplication.getAppUserSharedPreferences().edit().putString("cityCode", "520100").commit();
        // 手机装了微信
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        // The package is registered with Robolectric's package manager, so the device reports
        // WeChat as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
    }

    private static PopupWindow popup() {
        // Tests compare this result by identity with a popup saved earlier to tell when a new one
        // has opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aPostGivesPacketsForSharingAndCommentingAndListsWhoTookThem() throws Exception {
        // This member takes a packet through command 1135 directly, before any screen opens, so
        // the taker list starts with one entry.
        Member first = member("13800021042");
        QcMPacketAddRequestParam param = new QcMPacketAddRequestParam();
        param.setType(QcMPacketAddRequestParam.TYPE_CIRCLE_SHARE);
        param.setObjId(POST);
        QcMPacketAddRequestObject request = as(first, new QcMPacketAddRequestObject());
        request.setParam(param);
        // The post row is inserted just before 1135 is sent, after the request is built; the
        // command needs the post to exist.
        redPost("0", null);
        assertEquals(OK, post("1135", request).getString("errorCode"));
        Member member = signedInMember("13800021043");

        CityCircleInfoActivity post = Robolectric.buildActivity(CityCircleInfoActivity.class,
                new Intent().putExtra("id", POST)).setup().get();
        RecyclerView takers = post.findViewById(R.id.ci_recyc);
        assertTrue(waitFor(() -> takers.getChildCount() == 1));
        // The first taker received 2.0, the oldest share packet, and is shown with a masked phone
        // number.
        assertEquals("[138****1042] [2.0元]", texts(takers).trim());
        assertTrue(texts(post.findViewById(R.id.cc_share_li)).contains("共4元"));

        // 分享到朋友圈后领分享红包
        post.findViewById(R.id.cc_share_li).performClick();
        // The share popup is saved so the wait below can tell it apart from the result popup.
        PopupWindow share = popup();
        share.getContentView().findViewById(R.id.share_iv_col).performClick();
        // The signed-in member gets 1.5, because the 2.00 share packet is already taken.
        assertTrue(waitFor(() -> popup() != share && texts(popup().getContentView()).contains("1.5元")));
        assertEquals("1.50", query("SELECT red_packet FROM member WHERE id = '" + member.id + "'"));

        // 评论后领评论红包
        post.findViewById(R.id.input_comment).performClick();
        ((EditText) post.findViewById(R.id.comment_text)).setText("谢谢红包");
        // The popup open now is the share result, so it is saved before sending and the wait below
        // can look for a newer one.
        PopupWindow shared = popup();
        post.findViewById(R.id.send).performClick();
        assertTrue(waitFor(() -> popup() != shared && texts(popup().getContentView()).contains("1.0元")));
        // The balance becomes 2.50 = 1.50 from sharing + 1.00 from commenting.
        assertEquals("2.50", query("SELECT red_packet FROM member WHERE id = '" + member.id + "'"));

        post.findViewById(R.id.ci_ilo0).performClick();
        Intent next = shadowOf(post).getNextStartedActivity();
        assertEquals(CircleRedLiveAcitivity.class.getName(), next.getComponent().getClassName());
        assertEquals(POST, next.getStringExtra("id"));
        CircleRedLiveAcitivity live = Robolectric.buildActivity(CircleRedLiveAcitivity.class, next).setup().get();
        RecyclerView list = live.findViewById(R.id.rv_red);
        // All three packets are now taken, so the list has three entries before the text is read.
        assertTrue(waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3));
        String shown = texts(live.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[已领取3个，共3个]") && shown.contains("[1.0元] [138****1043]") && shown.contains("[2.0元] [138****1042]"));
    }

    /** 列表里红包帖的“红包”：分享到朋友圈（先 1053 取分享链接）后领分享红包（1135） */
    private static void sharesTheRedPostIn(Activity host, Member member) throws Exception {
        View root = host.getWindow().getDecorView();
        // The lists load asynchronously, so the test waits until the red-bag button exists and is
        // visible before clicking it.
        assertTrue(waitFor(() -> root.findViewById(R.id.item_red_bag) != null && root.findViewById(R.id.item_red_bag).isShown()));
        root.findViewById(R.id.item_red_bag).performClick();
        popup().getContentView().findViewById(R.id.share_iv_col).performClick();
        // 2.00 is expected because nobody has taken a packet yet in these tests, so the oldest
        // share packet goes to this member.
        assertTrue(waitFor(() -> "2.00".equals(uncheckedQuery("SELECT red_packet FROM member WHERE id = '" + member.id + "'"))));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** 同城圈页（首页的圈子页签，ForumFragment）的帖子分类列表（InvitationFragment） */
    @Test
    public void aRedPostInTheCircleTabGivesAPacketForSharing() throws Exception {
        // The category row gives the circle-type '1' post a category in the circle tab's list.
        sql("INSERT INTO category (id, name, flag, type, state) VALUES ('c21', '红包分类', '10', '0', '1')");
        redPost("1", "c21");
        Member member = signedInMember("13800021044");
        // The city name is stored next to the 520100 code set before each test.
        CustomApplication.getAppUserSharedPreferences().edit().putString("checkCity", "贵阳市").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((RadioGroup) home.findViewById(R.id.home_tab)).check(R.id.home_shop);
        sharesTheRedPostIn(home, member);
    }

    /** 用户主页（FriendDetailActivity）里 TA 的帖子（TzListFragment） */
    @Test
    public void aRedPostInTheMembersPostListGivesAPacketForSharing() throws Exception {
        redPost("0", null);
        Member member = signedInMember("13800021045");
        // The Serializable userinfo extra carries the poster's id, so the member page lists the
        // poster's posts, including the red post.
        CityCircleListResponseParam user = new CityCircleListResponseParam();
        user.setMemberid(poster.id);
        user.setMembername("138****1041");
        Bundle extras = new Bundle();
        extras.putSerializable("userinfo", user);
        sharesTheRedPostIn(Robolectric.buildActivity(FriendDetailActivity.class, new Intent().putExtras(extras)).setup().get(), member);
    }
}
