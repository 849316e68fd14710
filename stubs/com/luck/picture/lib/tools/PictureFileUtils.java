/*
 * Stand-in for PictureSelector's com.luck.picture.lib.tools.PictureFileUtils: the cache clean-up the
 * app calls. The stand-in gallery makes no files of its own (no camera shots, crops or compressed
 * copies), so there is nothing of its to delete: both calls leave the app's files alone.
 */
package com.luck.picture.lib.tools;

import android.content.Context;

/**
 * 图片选择缓存清理
 */
public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    /**
     * Does nothing here, unlike the library, which deletes its cached files.
     */
    public static void deleteCacheDirFile(Context context) {
    }

    public static void deleteExternalCacheDirFile(Context context) {
    }
}
