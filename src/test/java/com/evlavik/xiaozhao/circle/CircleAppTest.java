package com.evlavik.xiaozhao.circle;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.action.cityCircle.CircleTestBase;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.request.cityCircle.CityCircleAddRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleAddRequestParam;
import com.evlavik.xiaozhao.AppTestBase;
import com.evlavik.xiaozhao.CustomApplication;

import org.junit.Before;

import static org.junit.Assert.assertEquals;

/**
 * The city circle screens' common data: the city the app has chosen (贵阳, 520100), post categories (operators' rows),
 * and posts published through 1050 as PushCityNormalTzActivity sends them.
 */
public abstract class CircleAppTest extends AppTestBase {

    static final String CITY = "520100";

    @Before
    public void chooseTheCity() {
        CustomApplication.getAppUserSharedPreferences().edit().putString("cityCode", CITY).commit();
    }

    /** A post category (category flag 10, kept by the operators). */
    static void category(String id, String name) throws Exception {
        sql("INSERT INTO category (id, name, flag, type, state) VALUES ('" + id + "', '" + name + "', '10', '0', '1')");
    }

    /** A member made through 1019/1004/1001 (not signed in on the app). */
    static CircleTestBase.Member member(String phone) throws Exception {
        return CircleTestBase.member(phone);
    }

    /** Publishes an ordinary post (1050, no red packet) in a category; returns its id. */
    static String publish(String userId, String token, String cateId, String title, String content, String... imgs)
            throws Exception {
        CityCircleAddRequestParam param = new CityCircleAddRequestParam();
        param.setCitycode(CITY);
        param.setType(cateId);
        param.setCircleType("1");
        param.setTitle(title);
        param.setContent(content);
        for (String img : imgs) {
            SysImg info = new SysImg();
            info.setImg(img);
            param.getImgList().add(info);
        }
        CityCircleAddRequestObject request = device(new CityCircleAddRequestObject());
        request.setUserId(userId);
        request.setToken(token);
        request.setParam(param);
        JSONObject answer = post("1050", request);
        assertEquals(answer.toJSONString(), "00000", answer.getString("errorCode"));
        return query("SELECT id FROM city_circle WHERE title = '" + title + "'");
    }

    static String publish(CircleTestBase.Member author, String cateId, String title, String content, String... imgs)
            throws Exception {
        return publish(author.id, author.token, cateId, title, content, imgs);
    }

    /** The first view under root showing this text. */
    static View withText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a list (ListView, RecyclerView) that shows this text. */
    static View rowOf(ViewGroup list, String text) {
        View view = withText(list, text);
        while (view != null && view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A picture on the device, as the gallery (PictureSelector's stand-in) hands it back. */
    static com.luck.picture.lib.entity.LocalMedia picture(String name) throws Exception {
        java.io.File file = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.RED);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(file.getAbsolutePath());
        return media;
    }

    /** The dictionary (1016) that the login screen loads after signing in (150 ms on): the upload folders and keys. */
    static void dictionaryLoaded() throws InterruptedException {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // 登录后延时 150ms
        org.junit.Assert.assertTrue("dictionary loaded", waitFor(() -> CustomApplication.getDataIndex().get("cityCircle_img") != null));
    }

    /** The first post of a member as the city's post list (1054) gives it to the screens (a list row). */
    static com.evlavik.model.response.cityCircle.CityCircleListResponseParam listed(String memberId) throws Exception {
        com.evlavik.model.request.cityCircle.CityCircleListRequestParam param = new com.evlavik.model.request.cityCircle.CityCircleListRequestParam();
        param.setCitycode(CITY);
        param.setMemberid(memberId);
        com.evlavik.model.request.cityCircle.CityCircleListRequestObject request = device(new com.evlavik.model.request.cityCircle.CityCircleListRequestObject());
        request.setParam(param);
        request.setPagination(CircleTestBase.firstPage());
        JSONObject row = post("1054", request).getJSONArray("recordList").getJSONObject(0);
        return com.alibaba.fastjson.JSON.toJavaObject(row, com.evlavik.model.response.cityCircle.CityCircleListResponseParam.class);
    }
}
