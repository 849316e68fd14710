/*
 * Provides the cache temp directory and an image compression for picked photos. The compression
 * calls ImageUtils.compress with a 1600px long side and quality 90, writing the result into that
 * directory.
 */
package com.evlavik.xiaozhao.comm.utils;

import android.content.Context;

import com.evlavik.xiaozhao.CustomApplication;

import java.io.File;

/**
 * 文件工具：临时目录、选图后的压缩
 */
public class FileUtils {

    /** 选图、拍照后图片的最大长边（像素） */
    private static final int PICK_MAX_SIDE = 1600;
    /** JPEG质量 */
    private static final int PICK_QUALITY = 90;

    /**
     * 临时文件目录（缓存目录下的temp，启动时清空）
     */
    public static File getTempDir(Context context) {
        File dir = new File(context.getCacheDir(), "temp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 图片压缩：选图、拍照后先缩小转正再裁剪，返回新图片的路径；失败时返回原路径
     */
    public static String imgYS(String path) {
        // Same pipeline as ImageUtils.getCompressImg, but with 1600px and quality 90 instead of
        // 1280 and 80, and with the application context choosing the temp directory.
        return ImageUtils.compress(path, CustomApplication.getCustomApplication(), PICK_MAX_SIDE, PICK_QUALITY);
    }
}
