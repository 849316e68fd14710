/*
 * Logs the user out by clearing the stored member object and the in-memory member, resetting
 * CustomApplication.rongConnect and emptying TAG_LIST, then starting LoginActivity with a
 * loginType extra. A separate helper deletes the plain files in the image directory given by
 * CustomConfig.IMAGE_PATH.
 */
package com.evlavik.xiaozhao.comm.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.CustomConfig;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 退出登录：清除登录信息并打开登录页
 */
public class LogoutTool {

    /** 推送标签（登录会员id） */
    public static final List<String> TAG_LIST = new ArrayList<String>();

    /**
     * 退出登录，打开普通登录页
     */
    public static void logout(Context context) {
        logout(context, 0);
    }

    /**
     * 退出登录，打开登录页
     *
     * @param loginType 登录页的登录方式（LoginActivity的loginType：0普通登录，1微信自动登录）
     */
    public static void logout(Context context, int loginType) {
        // State is cleared before the login screen starts, so LoginActivity finds no logged-in
        // member.
        SaveObjectTool.saveObject(null);
        CustomApplication.setMember(null);
        CustomApplication.rongConnect = false;
        TAG_LIST.clear();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("loginType", loginType);
        // CLEAR_TOP closes the activities above an existing LoginActivity in the task instead of
        // stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Starting an activity from a non-Activity context, such as the application, requires
        // NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 删除拍照、选图留下的临时图片
     */
    public static void clearTempPic() {
        File dir = new File(CustomConfig.IMAGE_PATH);
        // listFiles returns null when the directory is missing or unreadable; subdirectories are
        // skipped, not removed.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
