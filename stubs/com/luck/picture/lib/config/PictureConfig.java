/*
 * Stand-in for PictureSelector's com.luck.picture.lib.config.PictureConfig: the request code the app
 * uses for choosing pictures, the selection modes and the result extra key.
 */
package com.luck.picture.lib.config;

/**
 * 图片选择配置常量
 */
public final class PictureConfig {

    /** 选图请求码 */
    public static final int CHOOSE_REQUEST = 188;

    /** 单选、多选 */
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    /** 结果里所选图片列表的键 */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
