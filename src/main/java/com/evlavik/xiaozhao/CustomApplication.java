/*
 * Keeps the app's global state in static fields: the current member, the dictionary loaded by
 * command 1016, the cart, the selected second-level services, two flags and lazily decoded default
 * bitmaps. onCreate stores the instance, resets that state, and installs image loaders for
 * universal-image-loader and Glide. Both loaders pass every address through CustomConfig.url, so
 * hard-coded image addresses are fetched from the configured server. Static helpers that use
 * customApplication, such as the preferences and bitmap getters, work only after onCreate has run.
 */
package com.evlavik.xiaozhao;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.evlavik.model.response.cityServiceCate.CityServiceTwoCateResponseParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用入口：全局数据（登录会员、字典、购物车、默认图片等）
 */
public class CustomApplication extends Application {

    private static final String TAG = "CustomApplication";

    /** 用户相关的SharedPreferences文件名 */
    private static final String USER_PREFERENCES = "app_user";

    private static CustomApplication customApplication;

    /** 当前登录会员 */
    private static UserInfoResponseParam member;

    /** 字典（命令1016加载）：名称 -> 内容 */
    private static final Map<String, String> dataIndex = new HashMap<String, String>();

    /** 购物车 */
    private static final CartMap shopCart = new CartMap();

    /** 当前选中分类的二级服务 */
    private static final List<CityServiceTwoCateResponseParam> serverItem = new ArrayList<CityServiceTwoCateResponseParam>();

    /** 融云是否已连接 */
    public static boolean rongConnect = false;

    /** 下载二维码是否已生成 */
    private static boolean myOrderQrCode = false;

    private static Bitmap appDefaultBitmap;
    private static Bitmap userBitmap;

    @Override
    public void onCreate() {
        super.onCreate();
        customApplication = this;
        // Clears every static holder; static fields keep their values as long as the class stays
        // loaded, so this reset gives each onCreate the same empty starting state.
        resetState();
        initImageLoader();
        initGlide();
    }

    /** 进程启动时的初始状态 */
    private static void resetState() {
        member = null;
        dataIndex.clear();
        shopCart.clear();
        serverItem.clear();
        rongConnect = false;
        myOrderQrCode = false;
        appDefaultBitmap = null;
        userBitmap = null;
    }

    /** 图片加载器：写死的图片地址换成当前服务器的 */
    private void initImageLoader() {
        try {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                    .imageDownloader(new ServerImageDownloader(this))
                    .build();
            // Skipped when the singleton is already initialized, so an existing configuration is
            // kept.
            if (!ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().init(config);
            }
        } catch (Throwable e) {
            Log.e(TAG, "ImageLoader初始化失败", e);
        }
    }

    /** Glide：写死的图片地址换成当前服务器的 */
    private void initGlide() {
        try {
            // Replaces, rather than adds to, the loaders for GlideUrl to InputStream, so every
            // network load through Glide goes through ServerUrlLoaderFactory.
            Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new ServerUrlLoaderFactory());
        } catch (Throwable e) {
            Log.e(TAG, "Glide初始化失败", e);
        }
    }

    public static CustomApplication getCustomApplication() {
        return customApplication;
    }

    public static SharedPreferences getAppUserSharedPreferences() {
        // Depends on customApplication, so it is valid only after onCreate; MODE_PRIVATE keeps the
        // file private to this app.
        return customApplication.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
    }

    /** 字典：名称 -> 内容 */
    public static Map<String, String> getDataIndex() {
        // Returns the live map, not a copy: BaseActivity.loadAppConfig clears and refills it, and
        // every caller sees those changes directly.
        return dataIndex;
    }

    /** 购物车：商品id（或店铺id）-> 购物车项 */
    public static CartMap getShopCart() {
        return shopCart;
    }

    public static List<CityServiceTwoCateResponseParam> getServerItem() {
        return serverItem;
    }

    /** 当前登录会员，内存里没有时读存储的 */
    public static UserInfoResponseParam getMember() {
        if (member != null) {
            return member;
        }
        // With no member in memory, the stored copy is read on every call and is not assigned to
        // member here, so only setMember fills the in-memory value.
        return SaveObjectTool.openUserInfoResponseParam();
    }

    public static void setMember(UserInfoResponseParam param) {
        member = param;
    }

    /** 是否已登录 */
    public static boolean isLogin() {
        UserInfoResponseParam param = getMember();
        // A member whose memberId is null or empty counts as logged out; for example, a stored
        // member with memberId "" gives false.
        return param != null && !TextUtils.isEmpty(param.getMemberId());
    }

    public static boolean isMyOrderQrCode() {
        return myOrderQrCode;
    }

    public static void setMyOrderQrCode(boolean ok) {
        myOrderQrCode = ok;
    }

    /** 默认图片 */
    public static Bitmap getAppDefaultBitmap() {
        if (appDefaultBitmap == null) {
            // Decoded once on first use and then shared; resetState drops it, so the next call
            // decodes it again.
            appDefaultBitmap = BitmapFactory.decodeResource(customApplication.getResources(), R.mipmap.img_default);
        }
        return appDefaultBitmap;
    }

    /** 默认头像 */
    public static Bitmap getUserBitmap() {
        if (userBitmap == null) {
            userBitmap = BitmapFactory.decodeResource(customApplication.getResources(), R.mipmap.mrtx);
        }
        return userBitmap;
    }

    /** 当前进程名 */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks for this process id among the running processes first; getRunningAppProcesses can
        // return null, hence the checks.
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        // Without a match, API 28 and newer ask the framework directly. Older versions fall back
        // to the application's process name, which is the name of its default process.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        return context.getApplicationInfo().processName;
    }

    /**
     * 购物车：值按调用处的类型取出（商品项或店铺的商品列表）
     */
    public static class CartMap extends HashMap<String, Object> {

        private static final long serialVersionUID = 1L;

        @SuppressWarnings("unchecked")
        public <T> T get(String key) {
            // The cast is unchecked because of type erasure, so a wrong expected type fails with
            // ClassCastException at the caller's assignment, not here. HashMap's own get(Object)
            // remains available and returns a plain Object.
            return (T) super.get(key);
        }
    }

    /** universal-image-loader的下载器：写死的地址换成当前服务器的 */
    private static class ServerImageDownloader extends BaseImageDownloader {

        ServerImageDownloader(Context context) {
            super(context);
        }

        @Override
        protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
            // Maps the caller's address through CustomConfig.url just before the connection is
            // opened; addresses that match neither fixed pattern pass through unchanged.
            return super.createConnection(CustomConfig.url(url), extra);
        }
    }

    /** Glide的网络加载：写死的地址换成当前服务器的 */
    private static class ServerUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ModelLoader<GlideUrl, InputStream>() {
                @Override
                public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
                    String mapped = CustomConfig.url(model.toStringUrl());
                    // Keeps the original GlideUrl when nothing changed, so its headers survive; a
                    // rewritten address gets a new GlideUrl with default headers.
                    GlideUrl url = mapped.equals(model.toStringUrl()) ? model : new GlideUrl(mapped);
                    // The original model stays the cache key, so a cached image is found under the
                    // hard-coded address even after the server changes; 2500 is the fetch timeout
                    // in milliseconds.
                    return new LoadData<InputStream>(model, new HttpUrlFetcher(url, 2500));
                }

                @Override
                public boolean handles(GlideUrl model) {
                    // Claims every GlideUrl, so after the replace in initGlide no other loader
                    // handles network addresses.
                    return true;
                }
            };
        }

        @Override
        public void teardown() {
        }
    }
}
