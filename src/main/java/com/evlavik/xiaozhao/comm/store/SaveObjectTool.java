/*
 * Stores objects in one private SharedPreferences file as fastjson JSON strings, one key per
 * object, and reads member data back as UserInfoResponseParam. Saving and reading both go through
 * preferences(), which needs the application instance; without it, saves are dropped and reads
 * return null. The overloads without a key use the fixed member key.
 */
package com.evlavik.xiaozhao.comm.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;

/**
 * 对象存储：以JSON存在SharedPreferences里（登录会员等）
 */
public class SaveObjectTool {

    /** 存储文件名 */
    private static final String FILE_NAME = "save_object";

    /** 登录会员的键 */
    private static final String KEY_MEMBER = "UserInfoResponseParam";

    /**
     * 保存登录会员，传null清除
     */
    public static void saveObject(UserInfoResponseParam member) {
        saveObject(KEY_MEMBER, member);
    }

    /**
     * 按键保存对象（存其JSON），传null清除
     */
    public static void saveObject(String key, Object object) {
        SharedPreferences sp = preferences();
        // There is no application context yet, so nothing is saved.
        if (sp == null) {
            return;
        }
        if (object == null) {
            // commit writes synchronously; its boolean result is not used.
            sp.edit().remove(key).commit();
        } else {
            sp.edit().putString(key, JSON.toJSONString(object)).commit();
        }
    }

    /**
     * 读取登录会员，没有时返回null
     */
    public static UserInfoResponseParam openUserInfoResponseParam() {
        return openUserInfoResponseParam(KEY_MEMBER);
    }

    /**
     * 按键读取会员对象，没存过时返回null；
     * 键下存的不是会员对象时（如首次启动的标记），返回一个空的会员对象，表示已存过
     */
    public static UserInfoResponseParam openUserInfoResponseParam(String key) {
        SharedPreferences sp = preferences();
        if (sp == null) {
            return null;
        }
        // A missing key gives null, meaning nothing was ever saved under it.
        String json = sp.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            // JSON.parse yields a JSONObject for an object; other JSON, such as a number, string
            // or boolean, falls through to the next line.
            Object value = JSON.parse(json);
            if (value instanceof JSONObject) {
                return ((JSONObject) value).toJavaObject(UserInfoResponseParam.class);
            }
            // Any other non-null value gives an empty member object, so callers can tell
            // "something stored" from "nothing stored"; text that fails to parse returns null
            // through the catch.
            return value == null ? null : new UserInfoResponseParam();
        } catch (Exception e) {
            return null;
        }
    }

    private static SharedPreferences preferences() {
        Context context = CustomApplication.getCustomApplication();
        return context == null ? null : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
