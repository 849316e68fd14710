/*
 * Posts a request object as JSON to a server endpoint on a shared background pool and delivers a
 * typed result to a callback on the main thread. post fixes the body, the target URL and the
 * response type on the caller's thread. A worker then runs doPost, parses the reply twice (once as
 * a plain JSONObject to read errorCode, once into the callback's type argument) and hands the
 * outcome to MAIN. requestBody fills in device number, platform, version and, when a member is
 * logged in, userId and token, without overwriting values the request already has. Failures do not
 * throw to the caller; they arrive through onError as an object built by errorObject.
 */
package com.evlavik.xiaozhao.comm.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.CustomConfig;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 接口请求工具：把请求对象的JSON POST到服务器，在工作线程里请求，结果回到主线程
 */
public class HttpTool {

    private static final String TAG = "HttpTool";

    /** 成功的错误码 */
    private static final String SUCCESS = "00000";
    /** 网络不通、服务器异常 */
    private static final String ERROR_NETWORK = "-1";
    /** 返回的数据解析不了 */
    private static final String ERROR_PARSE = "-2";

    /**
     * Timeouts are in milliseconds: 15 s to open the connection and 30 s between reads. Hitting
     * either throws inside doPost and ends in the network-error result.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    /** 请求线程池 */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        // Counter for thread names. newThread is synchronized, so two threads created at once
        // still get distinct names such as HttpTool-1 and HttpTool-2.
        private int count;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpTool-" + (++count));
            // Daemon workers do not keep the runtime from exiting while a request is still in
            // flight.
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Handler on the main looper. Both callbacks are posted here, so onSuccess and onError may
     * touch views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** 设备号，首次生成后存起来 */
    private static String deviceNumber;

    /**
     * May be null, in which case appContext falls back to the application singleton. It is read
     * only while building the request body.
     */
    private final Context context;

    private HttpTool(Context context) {
        this.context = context;
    }

    /**
     * Without a context the request still gets device number, version and login data, as long as
     * the application singleton is available.
     */
    public static HttpTool newInstance() {
        return new HttpTool(null);
    }

    public static HttpTool newInstance(Context context) {
        return new HttpTool(context);
    }

    /**
     * 请求接口
     *
     * @param request  请求对象，以JSON作为请求体
     * @param url      接口地址（代码里写死的地址会换成当前服务器的）
     * @param callBack 回调，响应按其泛型参数的类型解析；errorCode为00000时onSuccess，否则onError
     */
    public <T> void post(final Object request, final String url, final HttpCallBack<T> callBack) {
        // Type, body and URL are resolved on the calling thread before the task is queued, so
        // later changes to the request object do not reach the wire.
        final Type type = responseType(callBack);
        final String body = requestBody(request);
        final String realUrl = CustomConfig.url(url);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                T result;
                boolean success = false;
                try {
                    String answer = doPost(realUrl, body);
                    try {
                        // Parsed once as a plain JSONObject to read errorCode whatever the target
                        // type is, and again into the callback's type for the result. An exception
                        // from either parse lands in the parse-error branch below.
                        JSONObject json = JSON.parseObject(answer);
                        result = JSON.parseObject(answer, type);
                        // Success needs the exact code 00000. A missing errorCode, any other code
                        // or a null JSONObject all count as failure, while result still carries
                        // what the server sent.
                        success = json != null && SUCCESS.equals(json.getString("errorCode"));
                        // A null typed result is replaced with a parse-error object, and success
                        // is forced off even if errorCode was 00000.
                        if (result == null) {
                            success = false;
                            result = errorObject(type, ERROR_PARSE, "数据解析失败");
                        }
                    } catch (Exception e) {
                        // Only parsing failed here. The raw reply is logged next to the URL, and
                        // the callback gets code -2.
                        Log.e(TAG, "解析失败 " + realUrl + " : " + answer, e);
                        result = errorObject(type, ERROR_PARSE, "数据解析失败");
                    }
                } catch (Exception e) {
                    // Reached for connection errors, timeouts and any non-200 status thrown by
                    // doPost. The callback gets code -1 with a connectivity message.
                    Log.e(TAG, "请求失败 " + realUrl, e);
                    result = errorObject(type, ERROR_NETWORK, "网络连接失败，请检查网络");
                }
                // Final copies are needed because result and success are assigned in several
                // branches, and the Runnable can capture only effectively final locals.
                final T data = result;
                final boolean ok = success;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is checked only here, so the request is still sent and
                        // its outcome is dropped.
                        if (callBack == null) {
                            return;
                        }
                        if (ok) {
                            callBack.onSuccess(data);
                        } else {
                            callBack.onError(data);
                        }
                    }
                });
            }
        });
    }

    /** 发送请求，返回响应体 */
    private static String doPost(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            conn.setRequestProperty("Accept", "application/json");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Declaring the exact length lets the body stream with a Content-Length header; this
            // must be set before getOutputStream. The count is in UTF-8 bytes, not characters, so
            // a two-character Chinese string counts 6.
            conn.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(bytes);
                out.flush();
            } finally {
                out.close();
            }
            int code = conn.getResponseCode();
            // Only 200 counts. Any other status, including other 2xx codes, becomes an IOException
            // and so the network-error result.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) != -1) {
                    buf.write(b, 0, n);
                }
                // The reply is decoded as UTF-8, whatever charset the server declares.
                return new String(buf.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } finally {
            // disconnect runs even when writing or reading throws.
            conn.disconnect();
        }
    }

    /** 请求体：请求对象的JSON，补上公共字段（设备号、平台、版本、登录会员） */
    private String requestBody(Object request) {
        // A null request becomes an empty object, so the common fields are still sent.
        Object json = request == null ? new JSONObject() : JSON.toJSON(request);
        // A request that does not convert to a JSON object, for example a list or a string, is
        // sent as-is with no common fields.
        if (!(json instanceof JSONObject)) {
            return JSON.toJSONString(request);
        }
        JSONObject obj = (JSONObject) json;
        Context ctx = appContext();
        putIfEmpty(obj, "appDeviceNumber", deviceNumber(ctx));
        putIfEmpty(obj, "platform", "android");
        putIfEmpty(obj, "version", versionName(ctx));
        // Login fields are added only when a context was found and the stored member has a
        // non-empty memberId. token is added with it only when it is non-empty.
        if (ctx != null) {
            UserInfoResponseParam member = SaveObjectTool.openUserInfoResponseParam();
            if (member != null && !TextUtils.isEmpty(member.getMemberId())) {
                putIfEmpty(obj, "userId", member.getMemberId());
                putIfEmpty(obj, "token", member.getToken());
            }
        }
        return obj.toJSONString();
    }

    /**
     * Fills a key only when it is absent or empty and the new value is non-empty, so values the
     * caller set win and blanks are not written. For example, a request with version 2.0 keeps it,
     * while one with an empty version gets the installed versionName.
     */
    private static void putIfEmpty(JSONObject obj, String key, String value) {
        if (TextUtils.isEmpty(obj.getString(key)) && !TextUtils.isEmpty(value)) {
            obj.put(key, value);
        }
    }

    private Context appContext() {
        // The instance context is tried first, then the application singleton. When both are
        // missing, the device number is unknown and the version is 1.0.
        Context ctx = context != null ? context : CustomApplication.getCustomApplication();
        if (ctx == null) {
            return null;
        }
        Context app = ctx.getApplicationContext();
        return app != null ? app : ctx;
    }

    private static String versionName(Context ctx) {
        if (ctx != null) {
            try {
                PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                if (!TextUtils.isEmpty(info.versionName)) {
                    return info.versionName;
                }
            } catch (Exception ignored) {
            }
        }
        // Fallback when there is no context, when the lookup throws, or when the package gives no
        // versionName.
        return "1.0";
    }

    /**
     * Synchronized and cached in a static field, so once a context is seen the id is resolved one
     * time per process. The lookup order is the stored preference, then ANDROID_ID, then a random
     * UUID.
     */
    private static synchronized String deviceNumber(Context ctx) {
        if (deviceNumber != null) {
            return deviceNumber;
        }
        if (ctx == null) {
            // Not cached, so a later call that has a context still resolves the real id.
            return "unknown";
        }
        SharedPreferences sp = ctx.getSharedPreferences("http_tool", Context.MODE_PRIVATE);
        String id = sp.getString("appDeviceNumber", "");
        if (TextUtils.isEmpty(id)) {
            try {
                id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception ignored) {
            }
            if (TextUtils.isEmpty(id)) {
                // Last resort: a random UUID with its dashes removed, so 36 characters become 32
                // hex digits.
                id = UUID.randomUUID().toString().replace("-", "");
            }
            // Stored so the same id is reused after a restart. apply writes asynchronously, and
            // the static field serves the current process in the meantime.
            sp.edit().putString("appDeviceNumber", id).apply();
        }
        deviceNumber = id;
        return id;
    }

    /** 回调泛型参数的类型，即响应对象的类型 */
    private static Type responseType(HttpCallBack<?> callBack) {
        // Walks up from the callback's runtime class to the first superclass declared as
        // HttpCallBack<X>. An anonymous new HttpCallBack<ImageModel>() {} yields ImageModel.class,
        // and HttpCallBack<List<ImageModel>> yields that parameterized type.
        if (callBack != null) {
            Class<?> c = callBack.getClass();
            while (c != null && c != Object.class) {
                Type sup = c.getGenericSuperclass();
                if (sup instanceof ParameterizedType && ((ParameterizedType) sup).getRawType() == HttpCallBack.class) {
                    Type t = ((ParameterizedType) sup).getActualTypeArguments()[0];
                    // A type variable or wildcard, as from a generic subclass, cannot be parsed
                    // into, so the search stops and the fallback below is used.
                    if (t instanceof Class || t instanceof ParameterizedType) {
                        return t;
                    }
                    break;
                }
                c = c.getSuperclass();
            }
        }
        // Used when the callback is null or its type argument is not concrete.
        return com.evlavik.model.response.base.ResponseBaseObject.class;
    }

    /** 出错时给回调的对象，带错误码和错误信息 */
    private static <T> T errorObject(Type type, String code, String msg) {
        // Builds {errorCode, errorMsg} and parses it into the target type, so onError gets the
        // same type as onSuccess. fastjson drops properties the type lacks.
        JSONObject obj = new JSONObject();
        obj.put("errorCode", code);
        obj.put("errorMsg", msg);
        try {
            return JSON.parseObject(obj.toJSONString(), type);
        } catch (Exception e) {
            Log.e(TAG, "无法创建响应对象 " + type, e);
            // If the type cannot be built from JSON, the callback receives null.
            return null;
        }
    }

    /**
     * 请求回调，在主线程执行
     */
    public static abstract class HttpCallBack<T> {

        /** 请求成功（errorCode为00000） */
        public abstract void onSuccess(T result);

        /** 请求失败：服务器返回错误，或网络、解析失败 */
        public abstract void onError(T result);
    }
}
