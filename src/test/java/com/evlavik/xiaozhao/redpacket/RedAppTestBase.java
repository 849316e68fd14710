/*
 * Shared fixture helpers for the packet and coupon screen tests, built on the inherited post, sql
 * and query helpers. shop creates an approved shop and sets its info text. shopPool gives the shop
 * a pool and runs the server's packet-splitting job at once. takeShopPacket has a member claim one
 * shop packet and returns the amount. signedInMember logs a member in through the app and drains
 * the activities the login started. Packets exist only once a pool is split, so tests call shop
 * and then shopPool before any claim.
 */
package com.evlavik.xiaozhao.redpacket;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.ServerTestBase;
import com.evlavik.ServerTestBase.Member;
import com.evlavik.action.redPacket.RedPacketTestBase;
import com.evlavik.dao.qcPacket.QcpacketDao;
import com.evlavik.model.request.qcPackect.QcMPacketAddRequestObject;
import com.evlavik.model.request.qcPackect.QcMPacketAddRequestParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.AppTestBase;
import com.evlavik.xiaozhao.CustomApplication;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 红包、优惠券页面的测试数据：会员由命令注册、登录（member），app 里的会员经登录页（signedInMember）；运营审核
 * 通过的店铺、店铺红包池由测试写入（没有命令写它们），红包池到点的发放任务（QcpacketDao.initShopPacket）在 web
 * 应用里执行，如 InitClass 的定时任务所做。
 */
public abstract class RedAppTestBase extends AppTestBase {

    /**
     * 在 app 的登录页登录的会员：等登录页做完（150ms 后取聊天 token 1170，再载入字典 1016，打开首页并关闭），
     * 如 app 登录后所有；登录页打开的首页不算进被测页面打开的页面。
     */
    public static Member signedInMember(String phone) throws Exception {
        // signedIn, which is inherited, performs the app login for this phone and returns the user
        // info the server sent.
        UserInfoResponseParam signedIn = signedIn(phone);
        // This advances the main looper's clock by 200 ms, past the 150 ms delay, so the login
        // page's delayed token request runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // peekNextStartedActivity only looks, leaving the intent for the loop below to remove.
        assertTrue("dictionary loaded after login", waitFor(() -> CustomApplication.getDataIndex().containsKey("RESOURCE_PATH")
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        // The empty loop pops every intent the application has recorded. A later
        // getNextStartedActivity on the application then sees only what the page under test
        // starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // 登录页打开的首页
        }
        // member turns the login answer into the Member that the request helpers sign requests
        // with.
        return member(signedIn);
    }

    /** 运营审核通过的贵阳店铺（店主 owner 可为 null），返回店铺编号；红包引擎的队列跨测试保留，故编号每次不同 */
    public static String shop(String name, Member owner) throws Exception {
        // The owner's id is passed only when an owner is given; a null owner makes a shop with no
        // owner.
        String id = RedPacketTestBase.shop(name, owner == null ? null : owner.id);
        // The info text is the name followed by 请大家抢红包, which the shop detail page is expected to
        // show.
        sql("UPDATE food_shop SET shop_info = '" + name + "请大家抢红包' WHERE id = '" + id + "'");
        return id;
    }

    /** 店铺的红包池有钱（元），22 点的发放任务把它拆成红包 */
    public static void shopPool(String shopId, String money) throws Exception {
        // money is put into the SQL as a number literal, so callers pass a decimal string such as
        // "150.00".
        sql("INSERT INTO shop_money_pool (shop_id, red_money) VALUES ('" + shopId + "', " + money + ")");
        // MyBatis makes its result objects through the thread's context loader: the web app's, not the sandbox's
        Thread thread = Thread.currentThread();
        ClassLoader loader = thread.getContextClassLoader();
        // The system loader is set before the job runs, so MyBatis resolves its result classes
        // from it.
        thread.setContextClassLoader(ClassLoader.getSystemClassLoader());
        try {
            // The job splits every pool into packets now, instead of waiting for the scheduled
            // time.
            ServerTestBase.callOuter(QcpacketDao.class, "initShopPacket");
        } finally {
            // The loader is restored in finally, so a failing job does not leave the system loader
            // in place for later tests.
            thread.setContextClassLoader(loader);
        }
    }

    /** 会员分享店铺后领一个店铺红包（1135），返回领到的钱 */
    public static float takeShopPacket(Member member, String shopId) throws Exception {
        QcMPacketAddRequestParam param = new QcMPacketAddRequestParam();
        param.setType(QcMPacketAddRequestParam.TYPE_ORDER);
        param.setObjId(shopId);
        QcMPacketAddRequestObject request = as(member, new QcMPacketAddRequestObject());
        request.setParam(param);
        JSONObject answer = post("1135", request);
        // The message is the whole answer, so a failure shows the server's error.
        assertEquals(answer.toJSONString(), OK, answer.getString("errorCode"));
        // The amount comes from the answer's param object as a float; for example, a 3.00 claim
        // returns 3.0.
        return answer.getJSONObject("param").getFloatValue("money");
    }
}
