/*
 * Covers the city yellow pages, the cooperation application and a salesman's upload history. The
 * yellow-pages test makes two service pages through 1203 with the page helper, marks only one as
 * audited directly in the database and expects only that one listed. The application test submits
 * the form once empty and once filled, then reads the stored row. The history test first applies
 * as the signed-in member through 1207, uploads a shop through 1209 and then checks which audit
 * tabs of the history screen show it.
 */
package com.evlavik.xiaozhao.cityservice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.model.request.cooperationApply.CooperationApplyRequestObject;
import com.evlavik.model.request.cooperationApply.CooperationApplyRequestParam;
import com.evlavik.model.request.salesUpload.SalesUploadRequestObject;
import com.evlavik.model.request.salesUpload.SalesUploadRequestPram;
import com.evlavik.model.request.servicePage.ServicepageAddRequestObject;
import com.evlavik.model.request.servicePage.ServicepageAddRequestParam;
import com.evlavik.xiaozhao.AppTestBase;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.mine.xiaozhao.SQHZActivity;
import com.evlavik.xiaozhao.activity.mine.xiaozhao.YWYHistoryListActivity;
import com.evlavik.xiaozhao.activity.search.CityHYActivity;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 城市黄页（1204 列表）、申请合作（1207）与业务员上传记录（1210）的页面。 */
public class CooperationScreensTest extends AppTestBase {

    /** 城市黄页只列运营审核通过的服务页面（经 1203 发布，套餐、社区、分类由运营维护）。 */
    @Test
    public void cityYellowPagesListTheApprovedPages() throws Exception {
        // page() refers to package SP1, category C1, community D1 and town 520102 by id, so all
        // four are written first.
        sql("INSERT INTO service_param (id, name, price, daynum, type, isdeleted) VALUES ('SP1', '一个月', 30.00, 30, '1', '0')");
        sql("REPLACE INTO town (id, name, cityid, provinceid, is_service) VALUES ('520102', '南明区', '520100', '52', '1')");
        sql("INSERT INTO district (id, name, city_code, lat, lng) VALUES ('D1', '花果园社区', '520100', 26.56, 106.69)");
        sql("INSERT INTO category (id, name, state) VALUES ('C1', '家政', '1')");
        Member owner = member("13800000301");
        String approved = page(owner, "小王家政", "13800001111");
        page(owner, "老李开锁", "13800002222");
        // The id returned by page() is put into the SQL unquoted, as the service_page id.
        sql("UPDATE service_page SET auditstatus = '1', auditdate = now() WHERE id = " + approved); // 运营审核通过

        CityHYActivity yellow = Robolectric.buildActivity(CityHYActivity.class).setup().get();
        ListView list = yellow.findViewById(R.id.list_view);
        // A count of 1 means the unaudited second page is left out.
        assertTrue("审核通过的一家", waitFor(() -> list.getChildCount() == 1));
        String shown = texts(list);
        // Name and category share one label with two spaces between them, as do phone and
        // community name; 上门服务 is the info page() sends.
        assertTrue(shown, shown.contains("小王家政  [家政]") && shown.contains("电话：13800001111  花果园社区") && shown.contains("上门服务"));
        assertFalse(shown, shown.contains("老李开锁"));
    }

    /** 申请合作：缺姓名时提示；选服务商合作、填好后提交（1207），申请存下、页面关闭。 */
    @Test
    public void appliesForCooperation() throws Exception {
        String me = signedIn("13800000302").getMemberId();
        // City code and name are set only in this test; the application stores them as areaid and
        // cityname.
        CustomApplication.getAppUserSharedPreferences().edit().putString("cityCode", "520100").putString("cityName", "贵阳市").commit();
        SQHZActivity apply = Robolectric.buildActivity(SQHZActivity.class).setup().get();
        apply.findViewById(R.id.submit_btn).performClick();
        // With nothing filled in, the first check to fail is the contact name.
        assertEquals("请填写联系人姓名", ShadowToast.getTextOfLatestToast());

        ((RadioGroup) apply.findViewById(R.id.type_group)).check(R.id.type_service);
        ((EditText) apply.findViewById(R.id.et_name)).setText("张三");
        ((EditText) apply.findViewById(R.id.et_phone)).setText("13800001234");
        ((EditText) apply.findViewById(R.id.et_info)).setText("想合作");
        apply.findViewById(R.id.submit_btn).performClick();
        assertTrue("提交后关闭", waitFor(apply::isFinishing));
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        // The expected row joins type, name, phone, info, city code, city name and auditstatus '0'
        // with '|', in that order.
        assertEquals("1|张三|13800001234|想合作|520100|贵阳市|0", query("SELECT concat_ws('|', type, name, phone, info, areaid, "
                + "cityname, auditstatus) FROM cooperation_apply WHERE memberid = '" + me + "'"));
    }

    /** 业务员（申请过合作的会员）上传的商户（1209）：全部、待审核页签里有，已通过页签里没有。 */
    @Test
    public void aSalesmansUploadsByAuditStatus() throws Exception {
        signedIn("13800000303").getMemberId();
        // The signed-in member's saved user info is turned into a Member, so the requests below go
        // out as the same member the screen shows.
        Member me = member(SaveObjectTool.openUserInfoResponseParam());
        CooperationApplyRequestParam apply = new CooperationApplyRequestParam();
        apply.setType("0");
        apply.setName("张三");
        apply.setPhone("13800001234");
        apply.setAreaCode("520100");
        apply.setCityname("贵阳市");
        CooperationApplyRequestObject applyRequest = as(me, new CooperationApplyRequestObject());
        applyRequest.setParam(apply);
        // The 1207 application comes before the 1209 upload in this test.
        assertEquals(OK, post("1207", applyRequest).getString("errorCode"));
        SalesUploadRequestPram shop = new SalesUploadRequestPram();
        shop.setName("老王面馆");
        shop.setPhone("13800005678");
        shop.setAreaCode("520102");
        shop.setAddress("中华路3号");
        shop.setLat(26.58);
        shop.setLng(106.71);
        shop.setCatetype("美食");
        shop.setImgurl("shop.png");
        shop.setType("0");
        SalesUploadRequestObject upload = as(me, new SalesUploadRequestObject());
        upload.setParam(shop);
        assertEquals(OK, post("1209", upload).getString("errorCode"));

        YWYHistoryListActivity history = Robolectric.buildActivity(YWYHistoryListActivity.class).setup().get();
        View records = history.findViewById(R.id.fsl_recyclerView);
        // The new upload appears under the first tab, the one shown when the screen opens.
        assertTrue("全部", waitFor(() -> texts(records).contains("[老王面馆  13800005678]")));
        assertTrue(texts(records), texts(records).contains("[中华路3号]") && texts(records).contains("[待审核]"));
        // The tab views are reached through the first child of sliding_second_tab, where index 1
        // and 2 are the tabs clicked below.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) history.findViewById(R.id.sliding_second_tab)).getChildAt(0);
        tabs.getChildAt(2).performClick(); // 已通过
        // The new upload is still pending, so it drops out of the approved tab.
        assertTrue("已通过的没有", waitFor(() -> !texts(records).contains("老王面馆")));
        tabs.getChildAt(1).performClick(); // 待审核
        assertTrue("待审核", waitFor(() -> texts(records).contains("[老王面馆  13800005678]")));
    }

    /** 经 1203 发布、选支付宝付款（未付）的服务页面，返回其 id。 */
    private static String page(Member owner, String name, String phone) throws Exception {
        ServicepageAddRequestParam param = new ServicepageAddRequestParam();
        param.setName(name);
        param.setType("1");
        param.setCateid("C1");
        param.setDistrictsid("D1");
        param.setAreaCode("520102");
        param.setImgurl("jz.png");
        param.setPhone(phone);
        param.setInfo("上门服务");
        param.setServicesParamId("SP1");
        param.setPayType("1");
        ServicepageAddRequestObject request = as(owner, new ServicepageAddRequestObject());
        request.setParam(param);
        // The orderId of the response's record is what the yellow-pages test uses as the
        // service_page id.
        return post("1203", request).getJSONObject("record").getString("orderId");
    }
}
