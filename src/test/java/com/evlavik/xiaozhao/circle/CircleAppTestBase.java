package com.evlavik.xiaozhao.circle;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.ServerTestBase.Member;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.request.cityCircle.CityCircleAddRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleAddRequestParam;
import com.evlavik.model.request.cityCircle.CityCircleListRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleListRequestParam;
import com.evlavik.model.response.cityCircle.CityCircleListResponseParam;
import com.evlavik.xiaozhao.AppTestBase;
import com.evlavik.xiaozhao.CustomApplication;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

/**
 * The city circle screens' common data: the city the app has chosen (贵阳, 520100), post categories (operators' rows),
 * posts published through 1050 as PushCityNormalTzActivity sends them, a post as the 1054 list hands it to the
 * screens.
 */
public abstract class CircleAppTestBase extends AppTestBase {

    /**
     * Every post published here and every list request uses this city code, so posts and lists
     * always match the city the app is set to.
     */
    static final String CITY = "520100";

    @Before
    public void chooseTheCity() {
        // commit() writes synchronously, so a screen built right after the @Before already reads
        // this city.
        CustomApplication.getAppUserSharedPreferences().edit().putString("cityCode", CITY).commit();
        CustomApplication.getDataIndex().clear(); // a fresh start: no dictionary until a screen loads it
    }

    /** A post category (category flag 10, kept by the operators). */
    static void category(String id, String name) throws Exception {
        // Flag '10' is the flag the forum asks for with 1006. The posts' and forum's ids and names
        // come from here, so a test reuses the same id for every post in one category.
        sql("INSERT INTO category (id, name, flag, type, state) VALUES ('" + id + "', '" + name + "', '10', '0', '1')");
    }

    /** Publishes an ordinary post (1050, no red packet) in a category; returns its id. */
    static String publish(Member author, String cateId, String title, String content, String... imgs) throws Exception {
        CityCircleAddRequestParam param = new CityCircleAddRequestParam();
        param.setCitycode(CITY);
        param.setType(cateId);
        // Circle type "1" is the ordinary post without a red packet.
        param.setCircleType("1");
        param.setTitle(title);
        param.setContent(content);
        for (String img : imgs) {
            SysImg info = new SysImg();
            info.setImg(img);
            param.getImgList().add(info);
        }
        CityCircleAddRequestObject request = as(author, new CityCircleAddRequestObject());
        request.setParam(param);
        JSONObject answer = post("1050", request);
        // The whole answer is the assertion message, so a failed publish shows the server's reply.
        assertEquals(answer.toJSONString(), OK, answer.getString("errorCode"));
        // The id is looked up by title, so titles within one test must differ.
        return query("SELECT id FROM city_circle WHERE title = '" + title + "'");
    }

    /** The first post of a member as the city's post list (1054) hands it to the screens (a list row). */
    static CityCircleListResponseParam listed(String memberId) throws Exception {
        CityCircleListRequestParam param = new CityCircleListRequestParam();
        param.setCitycode(CITY);
        param.setMemberid(memberId);
        CityCircleListRequestObject request = device(new CityCircleListRequestObject());
        request.setParam(param);
        request.setPagination(firstPage());
        // Takes row 0. This fails when the member has no post, and with several posts the server's
        // order decides which one comes back.
        JSONObject row = post("1054", request).getJSONArray("recordList").getJSONObject(0);
        return JSON.toJavaObject(row, CityCircleListResponseParam.class);
    }

    /** A picture on the device, as the gallery (PictureSelector's stand-in) hands it back. */
    static LocalMedia photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 40×30 red JPEG in the app's cache dir, so the screens get a real, decodable file. The
        // same name overwrites the earlier file.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        return media;
    }
}
