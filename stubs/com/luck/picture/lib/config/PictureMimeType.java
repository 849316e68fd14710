/*
 * Stand-in for PictureSelector's com.luck.picture.lib.config.PictureMimeType: what kind of media the
 * gallery offers (all, images, videos).
 */
package com.luck.picture.lib.config;

/**
 * 媒体类型
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
