package com.evlavik.xiaozhao.redpacket;

import com.alibaba.fastjson.JSONObject;
import android.os.Looper;

import com.evlavik.ServerTestBase;
import com.evlavik.dao.qcPacket.QcpacketDao;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.qcPackect.QcMPacketAddRequestObject;
import com.evlavik.model.request.qcPackect.QcMPacketAddRequestParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.AppTestBase;
import com.evlavik.xiaozhao.CustomApplication;

import java.time.Duration;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 红包、优惠券页面的测试数据：会员由命令注册、登录；运营审核通过的店铺、店铺红包池由测试写入（没有命令写它们），
 * 红包池到点的发放任务（QcpacketDao.initShopPacket）在 web 应用里执行，如 InitClass 的定时任务所做。
 */
public abstract class RedAppTestBase extends AppTestBase {

    public static final String OK = "00000";

    /** 请求带上某会员的 userId、token，如 HttpTool 为登录会员所补 */
    public static <T extends RequestBaseObject> T as(UserInfoResponseParam member, T request) {
        device(request);
        request.setUserId(member.getMemberId());
        request.setToken(member.getToken());
        return request;
    }

    /**
     * 注册并在登录页登录的会员，等到登录页随后（150ms 后取聊天 token，1170）载入的字典（1016）到了，如 app 登录后所有
     */
    public static UserInfoResponseParam member(String phone) throws Exception {
        UserInfoResponseParam member = signedIn(phone);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue("dictionary loaded after login", waitFor(() -> CustomApplication.getDataIndex().containsKey("RESOURCE_PATH")));
        return member;
    }

    /** 运营审核通过的贵阳店铺（店主 owner 可为 null），返回店铺编号；红包引擎的队列跨测试保留，故编号每次不同 */
    public static String shop(String name, String owner) throws Exception {
        String id = String.valueOf(ThreadLocalRandom.current().nextLong(100000000L, 999999999L));
        sql("INSERT INTO food_shop (id, name, shop_title, shop_info, city_code, address, tel, member_id, state, auditstate, create_date) "
                + "VALUES ('" + id + "', '" + name + "', '" + name + "红包', '" + name + "请大家抢红包', '520100', '中华北路1号', '0851-1234567', "
                + (owner == null ? "NULL" : "'" + owner + "'") + ", '1', '1', now())");
        return id;
    }

    /** 店铺的红包池有钱（元），22 点的发放任务把它拆成红包 */
    public static void shopPool(String shopId, String money) throws Exception {
        sql("INSERT INTO shop_money_pool (shop_id, red_money) VALUES ('" + shopId + "', " + money + ")");
        // MyBatis makes its result objects through the thread's context loader: the web app's, not the sandbox's
        Thread thread = Thread.currentThread();
        ClassLoader loader = thread.getContextClassLoader();
        thread.setContextClassLoader(ClassLoader.getSystemClassLoader());
        try {
            ServerTestBase.callOuter(QcpacketDao.class, "initShopPacket");
        } finally {
            thread.setContextClassLoader(loader);
        }
    }

    /** 会员分享店铺后领一个店铺红包（1135），返回领到的钱 */
    public static float takeShopPacket(UserInfoResponseParam member, String shopId) throws Exception {
        QcMPacketAddRequestParam param = new QcMPacketAddRequestParam();
        param.setType(QcMPacketAddRequestParam.TYPE_ORDER);
        param.setObjId(shopId);
        QcMPacketAddRequestObject request = as(member, new QcMPacketAddRequestObject());
        request.setParam(param);
        JSONObject answer = post("1135", request);
        assertEquals(answer.toJSONString(), OK, answer.getString("errorCode"));
        return answer.getJSONObject("param").getFloatValue("money");
    }
}
