/*
 * Asks the server whether a newer app version exists and, if so, shows a dialog whose update
 * button opens the download link with whatever app handles it. checkVersion posts a request
 * through HttpTool, and only a success that carries the need-update flag "1" and a non-empty
 * update URL reaches showUpdateDialog. That dialog is either optional, with a later button, or
 * forced, where it cannot be cancelled and stays open after the link is opened. Errors are ignored
 * without telling the user.
 */
package com.evlavik.xiaozhao.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.evlavik.model.request.appVersion.AppVersionRequestObject;
import com.evlavik.model.response.appversion.AppVersionObject;
import com.evlavik.model.response.appversion.AppVersionResponseObject;
import com.evlavik.xiaozhao.comm.http.HttpTool;

/**
 * 检查新版本（命令1017），有新版本时提示更新
 */
public class CheckVersionUtils {

    private final Context context;

    public CheckVersionUtils(Context context) {
        this.context = context;
    }

    /**
     * 向服务器查询最新版本
     */
    public void checkVersion() {
        HttpTool.newInstance(context).post(new AppVersionRequestObject(), "http://203.0.113.10:8080/xiaozhao_interface/do?c=1017",
                new HttpTool.HttpCallBack<AppVersionResponseObject>() {
                    @Override
                    public void onSuccess(AppVersionResponseObject result) {
                        AppVersionObject data = result.getData();
                        // All three conditions must hold; a null data, any other flag value, or an
                        // empty URL shows nothing.
                        if (data != null && "1".equals(data.getIsNeedUpdate()) && !TextUtils.isEmpty(data.getUpdateUrl())) {
                            showUpdateDialog(data);
                        }
                    }

                    @Override
                    public void onError(AppVersionResponseObject result) {
                        // 检查失败不打扰用户
                    }
                });
    }

    /** 更新提示；type为1时强制更新，不能关闭 */
    private void showUpdateDialog(final AppVersionObject data) {
        // Skips the dialog when the Activity is finishing, since showing a window on it can fail.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Type "1" means forced: not cancelable by back or an outside touch, and no negative
        // button.
        final boolean force = "1".equals(data.getType());
        String title = TextUtils.isEmpty(data.getVersionNum()) ? "发现新版本" : "发现新版本 " + data.getVersionNum();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(TextUtils.isEmpty(data.getInfo()) ? "是否更新到最新版本？" : data.getInfo())
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openUrl(data.getUpdateUrl());
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        // The button view only exists after show, so its listener can be replaced only afterwards.
        AlertDialog dialog = builder.show();
        // Replacing the button's View listener bypasses the dialog's built-in dismiss after a
        // click, so a forced dialog stays up after the link is opened.
        if (force) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUrl(data.getUpdateUrl());
                }
            });
        }
    }

    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // With no app to handle the URL, the exception is printed and nothing else happens.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
