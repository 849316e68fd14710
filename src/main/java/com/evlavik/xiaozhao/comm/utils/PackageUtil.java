/*
 * Reports whether a package is installed by asking PackageManager for its info.
 * NameNotFoundException means it is not installed, and a null context or name also gives false.
 */
package com.evlavik.xiaozhao.comm.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用包工具
 */
public class PackageUtil {

    /**
     * 手机上是否装有某个应用（如微信 com.tencent.mm）
     */
    public static boolean isApplicationAvilible(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            // Flags 0 requests basic info only; whether the call succeeds is the whole answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
