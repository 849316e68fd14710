/*
 * Holds the server address and local storage paths, and maps hard-coded addresses onto the current
 * server. The address starts from a system property or the default, setServer can swap it at
 * runtime, and url() rewrites matching addresses using whatever value is current. Storage paths
 * are fixed when the class loads.
 */
package com.evlavik.xiaozhao;

import android.os.Environment;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 应用配置常量：服务器地址、本地图片目录
 */
public class CustomConfig {

    /** 服务器地址的默认值（含上下文路径） */
    private static final String DEFAULT_SERVER = "http://localhost:8080/xiaozhao_interface";

    /** 可用 -Dxiaozhao.server=... 覆盖服务器地址 */
    private static final String SERVER_PROPERTY = "xiaozhao.server";

    /** 服务器地址（含上下文路径，不带末尾的/） */
    private static volatile String server = trimSlash(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER));

    /** 代码里写死的接口地址：http://203.0.113.x[:端口]/上下文/do?c=命令码 */
    private static final Pattern FIXED_DO = Pattern.compile("^https?://203\\.0\\.113\\.\\d+(?::\\d+)?/(?:[^?#]*/)?do(\\?.*)?$");

    /** 代码里写死的其他地址（图片等）：http://203.0.113.x[:端口]/路径 */
    private static final Pattern FIXED_OTHER = Pattern.compile("^https?://203\\.0\\.113\\.\\d+(?::\\d+)?(/.*)?$");

    /** 本地根目录 */
    private static final String BASE_PATH = baseDir() + "/xiaozhao/";

    /** 拍照、选图的临时图片目录 */
    public static final String IMAGE_PATH = BASE_PATH + "image/";

    /** 分享用图片目录（business.png 等） */
    public static final String SHARE_IMAGE_PATH = BASE_PATH + "share/";

    /** 用户二维码目录 */
    public static final String USER_IMAGE_PATH = BASE_PATH + "user/";

    /** 用户邀请二维码图片 */
    public static final String USER_SHARE_IMAGE = USER_IMAGE_PATH + "user_share.png";

    /**
     * 服务器地址（含上下文路径）
     */
    public static String getServer() {
        return server;
    }

    /**
     * 设置服务器地址（含上下文路径），测试时指向本地服务；传 null 恢复默认
     */
    public static void setServer(String serverUrl) {
        server = trimSlash(serverUrl == null ? System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) : serverUrl);
    }

    /**
     * 把代码里写死的地址换成当前服务器的地址：
     * 接口 http://203.0.113.x[:端口]/任意上下文/do?c=N 换成 服务器/do?c=N，
     * 其他 http://203.0.113.x/路径（图片等）换成 服务器主机根/路径；别的地址原样返回
     */
    public static String url(String url) {
        if (url == null) {
            return null;
        }
        String u = url.trim();
        Matcher m = FIXED_DO.matcher(u);
        if (m.matches()) {
            return server + "/do" + (m.group(1) == null ? "" : m.group(1));
        }
        m = FIXED_OTHER.matcher(u);
        if (m.matches()) {
            return hostRoot() + (m.group(1) == null ? "/" : m.group(1));
        }
        // Input that matches neither pattern comes back untouched, including any surrounding
        // spaces, which were trimmed only for matching.
        return url;
    }

    /** 服务器的主机根：协议://主机[:端口] */
    private static String hostRoot() {
        String s = server;
        int start = s.indexOf("://");
        int slash = s.indexOf('/', start < 0 ? 0 : start + 3);
        return slash < 0 ? s : s.substring(0, slash);
    }

    private static String trimSlash(String s) {
        s = s.trim();
        while (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /** 外部存储根目录，取不到时用临时目录 */
    private static String baseDir() {
        try {
            File dir = Environment.getExternalStorageDirectory();
            if (dir != null) {
                return dir.getAbsolutePath();
            }
        } catch (Throwable ignored) {
        }
        // Any failure reading external storage, or a null directory, falls back to the JVM temp
        // directory.
        return System.getProperty("java.io.tmpdir");
    }
}
