package com.evlavik.xiaozhao.memberlists;

import android.view.View;
import android.widget.AdapterView;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.model.request.cityCircle.CityCircleAddRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleAddRequestParam;
import com.evlavik.model.request.collects.CollectsAddRequestObject;
import com.evlavik.model.request.collects.CollectsAddRequestParam;
import com.evlavik.model.request.userInfo.UpdateMemberRequestObject;
import com.evlavik.model.request.userInfo.UpdateMemberRequestParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.AppTestBase;
import com.evlavik.xiaozhao.CustomApplication;

/**
 * The member's lists (favourites, points, recommendations, follows, searches): other members made as the server's
 * tests make them (ServerTestBase.member: 1019, 1004, 1001), the signed-in member through the app's login screen, and
 * the city the app has chosen (贵阳市, as CityActivity stores it).
 */
public abstract class MemberListsAppTestBase extends AppTestBase {

    /** The city the user chose; circle posts and the friend pages are read for it. */
    static void inGuiyang() {
        // commit writes synchronously, so the next screen built in the test already reads this
        // city.
        CustomApplication.getAppUserSharedPreferences().edit().putString("cityCode", "520100")
                .putString("cityName", "贵阳市").putString("checkCity", "贵阳市").commit();
    }

    /** 1003 as the profile page changes a member's nickname. */
    static void nickname(Member member, String name) throws Exception {
        UpdateMemberRequestParam param = new UpdateMemberRequestParam();
        param.setNickname(name);
        UpdateMemberRequestObject request = as(member, new UpdateMemberRequestObject());
        request.setParam(param);
        // Fails the test unless the server accepts the change.
        ok(post("1003", request));
    }

    /** 1011 as the goods, shop, post and service pages' collect buttons send it. */
    static void collect(UserInfoResponseParam me, String type, String objectId) throws Exception {
        CollectsAddRequestParam param = new CollectsAddRequestParam();
        param.setType(type);
        param.setObjectid(objectId);
        CollectsAddRequestObject request = as(me, new CollectsAddRequestObject());
        request.setParam(param);
        ok(post("1011", request));
    }

    /** 1050 as the post screen sends a free community post in 贵阳市 (circle type 0, the member pages' posts); its id. */
    static String publish(Member author, String title) throws Exception {
        CityCircleAddRequestParam param = new CityCircleAddRequestParam();
        param.setCitycode("520100");
        param.setTitle(title);
        // Circle type "0" is what puts the post among the member pages' posts.
        param.setType("1");
        param.setCircleType("0");
        param.setDistrictsid("d1"); // 社区帖带社区
        param.setContent(title + "的内容");
        CityCircleAddRequestObject request = as(author, new CityCircleAddRequestObject());
        request.setParam(param);
        ok(post("1050", request));
        // The id is looked up by title, so each test must publish distinct titles.
        return query("SELECT id FROM city_circle WHERE title = '" + title + "'");
    }

    /** A row of a list as its adapter draws it. */
    static View row(AdapterView<?> list, int position) {
        // A null convertView inflates a fresh row on each call, so a row fetched before a reload
        // shows the old data; tests fetch it again after each change.
        return list.getAdapter().getView(position, null, list);
    }
}
