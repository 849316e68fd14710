/*
 * Deletes the contents of the app's internal cache, its external cache or any given directory,
 * keeping the directory itself. Each entry point resolves a directory and hands it to
 * deleteFilesByDirectory, which empties subdirectories before deleting them.
 */
package com.evlavik.xiaozhao.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除本应用的缓存数据
 */
public class DataCleanManager {

    /**
     * 清除内部缓存（/data/data/包名/cache）
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /**
     * 清除外部缓存（/sdcard/Android/data/包名/cache）
     */
    public static void cleanExternalCache(Context context) {
        // External cache is touched only while storage is mounted; getExternalCacheDir can still
        // return null, which the helper ignores.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * 清除指定目录下的文件
     */
    public static void cleanCustomCache(String filePath) {
        if (filePath == null) {
            return;
        }
        deleteFilesByDirectory(new File(filePath));
    }

    /**
     * 删除目录下的文件（含子目录里的），目录本身保留
     */
    public static void deleteFilesByDirectory(File directory) {
        if (directory == null || !directory.exists() || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        // listFiles returns null on an I/O error or when the directory cannot be read.
        if (files == null) {
            return;
        }
        for (File item : files) {
            if (item.isDirectory()) {
                // A directory must be emptied before delete can remove it; delete results are not
                // checked, so failures go unreported.
                deleteFilesByDirectory(item);
            }
            item.delete();
        }
    }
}
