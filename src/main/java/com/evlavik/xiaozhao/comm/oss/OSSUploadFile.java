/*
 * Uploads local files into an object storage bucket through the OSS SDK and reports the outcome on
 * the main thread. uploadFileList moves the work off the main thread. doUpload then reads the
 * account and bucket from CustomApplication's data index, gets a client from getClient, and puts
 * each file in order under the folder prefix with a fresh random name. The first missing file or
 * failed put ends the run with one onFailure; otherwise onSuccess gets one result per file, in
 * input order. The client is cached and rebuilt only when the endpoint or the keys change.
 */
package com.evlavik.xiaozhao.comm.oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.CustomConfig;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 阿里云OSS上传：文件存为 目录（字典里的如 cityCircle_img）+ 新文件名，
 * 账号、空间取字典 ALIYUN_UPLOAD_ID / ALIYUN_UPLOAD_KEY / ALIYUN_UPLOAD_BUCKETNMAE，
 * 地址为服务器地址下的 /stub/oss（OSS替身），按 地址/空间/对象名 访问。
 * 在调用线程上传（主线程调用时另起线程），结果在主线程回调：全部成功时一次回调全部结果（顺序同传入），有一个失败即回调失败。
 */
public class OSSUploadFile {

    /**
     * 上传结果回调（主线程）
     */
    public interface OSSResultCallback {
        /**
         * Receives the stored file names, one per input file in upload order. It is not called in
         * a run that has already reported onFailure.
         */
        void onSuccess(LinkedList<OSSFileResultBean> results);

        /**
         * Receives a message ready to show to the user; it does not say which file failed.
         */
        void onFailure(String message);
    }

    /** OSS替身在服务器地址下的路径 */
    private static final String OSS_PATH = "/stub/oss";

    private final Context context;
    /**
     * Both callbacks are posted here, so they run on the main thread even when the upload ran on a
     * worker.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Reused across uploads. It is read and replaced together with clientKey only under
     * getClient's lock.
     */
    private OSS ossClient;
    /** 当前客户端对应的 地址|账号|密钥，变了就重建 */
    private String clientKey;

    public OSSUploadFile(Context context) {
        // Keeps the application context when there is one, so the cached client is built on it
        // rather than on the passed component.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * 上传一个文件到目录folder
     */
    public void upload(OSSFileBean file, String folder, OSSResultCallback callback) {
        // A single file goes through the same path as a list of one.
        uploadFileList(Collections.singletonList(file), folder, callback);
    }

    /**
     * 依次上传多个文件到目录folder
     */
    public void uploadFileList(final List<OSSFileBean> files, final String folder, final OSSResultCallback callback) {
        // On the main thread, each call starts its own plain thread. On any other thread, the
        // upload blocks the calling thread until it finishes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            //不在主线程联网
            new Thread(new Runnable() {
                @Override
                public void run() {
                    doUpload(files, folder, callback);
                }
            }).start();
        } else {
            doUpload(files, folder, callback);
        }
    }

    private void doUpload(List<OSSFileBean> files, String folder, OSSResultCallback callback) {
        // Configuration is read on each upload, so keys loaded later take effect. When any of the
        // three is missing, the upload fails at once with a try-later message.
        Map<String, String> dic = CustomApplication.getDataIndex();
        String accessKeyId = dic == null ? null : dic.get("ALIYUN_UPLOAD_ID");
        String accessKeySecret = dic == null ? null : dic.get("ALIYUN_UPLOAD_KEY");
        String bucket = dic == null ? null : dic.get("ALIYUN_UPLOAD_BUCKETNMAE");
        if (TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(accessKeySecret) || TextUtils.isEmpty(bucket)) {
            failure(callback, "上传配置未加载，请稍后再试");
            return;
        }
        OSS oss;
        try {
            // URI.create inside getClient throws IllegalArgumentException for a malformed server
            // address, which is reported as an invalid upload address.
            oss = getClient(endpoint(), accessKeyId, accessKeySecret);
        } catch (IllegalArgumentException e) {
            failure(callback, "上传地址无效");
            return;
        }
        String prefix = folderPrefix(folder);
        LinkedList<OSSFileResultBean> results = new LinkedList<>();
        // A null list uploads nothing and reports success with an empty result list.
        if (files != null) {
            for (OSSFileBean bean : files) {
                File file = bean == null ? null : bean.getFile();
                // Stops at the first null or non-regular file. Files already put earlier in this
                // run stay in the bucket and are not reported.
                if (file == null || !file.isFile()) {
                    failure(callback, "上传的文件不存在");
                    return;
                }
                String name = newFileName(file);
                // The object key is the prefix and the name joined directly, so folder img and
                // name a.jpg give imga.jpg. A folder must end with / to act as a directory.
                PutObjectRequest request = new PutObjectRequest(bucket, prefix + name, file.getAbsolutePath());
                try {
                    // A ClientException whose cause is an IOException is reported as a network
                    // failure, and other client errors as a plain failure. A ServiceException puts
                    // the server's HTTP status and error code into the message.
                    oss.putObject(request);
                } catch (ClientException e) {
                    //联网失败或参数不对（如空间名不合规）
                    failure(callback, e.getCause() instanceof IOException ? "上传失败，请检查网络" : "上传失败");
                    return;
                } catch (ServiceException e) {
                    failure(callback, "上传失败（" + e.getStatusCode() + " " + e.getErrorCode() + "）");
                    return;
                }
                // Only the generated name is kept, not the folder prefix. The category becomes its
                // decimal string, so 3 becomes "3".
                results.add(new OSSFileResultBean(name, String.valueOf(bean.getType())));
            }
        }
        success(callback, results);
    }

    //服务器地址 + /stub/oss，如 http://localhost:8080/xiaozhao_interface/stub/oss
    private static String endpoint() {
        return CustomConfig.getServer() + OSS_PATH;
    }

    private synchronized OSS getClient(String endpoint, String accessKeyId, String accessKeySecret) {
        // The key joins endpoint, id and secret with |, so any change to them, such as a new
        // server address, builds a fresh client on the next upload.
        String key = endpoint + "|" + accessKeyId + "|" + accessKeySecret;
        if (ossClient == null || !key.equals(clientKey)) {
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            conf.setMaxConcurrentRequest(3);
            conf.setMaxErrorRetry(2);
            conf.setCheckCRC64(false);
            //按 地址/空间/对象名 访问，保留地址里的路径
            conf.setCustomCnameExcludeList(Collections.singletonList(URI.create(endpoint).getHost()));
            conf.setPathStyleAccessEnable(true);
            // With path-style access, the endpoint's own path is kept, so a put goes to endpoint,
            // then bucket, then object key: server address + OSS_PATH +
            // /bucket/cityCircle_img/name.jpg.
            conf.setCustomPathPrefixEnable(true);
            ossClient = new OSSClient(context, endpoint,
                    new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret), conf);
            clientKey = key;
        }
        return ossClient;
    }

    //目录：去掉开头的/（对象名不能以/开头）
    private static String folderPrefix(String folder) {
        if (folder == null) {
            return "";
        }
        String prefix = folder.trim();
        // A loop rather than a single check, so "  //cityCircle_img/ " becomes cityCircle_img/
        // after trimming.
        while (prefix.startsWith("/")) {
            prefix = prefix.substring(1);
        }
        return prefix;
    }

    //新文件名：随机名 + 原扩展名
    private static String newFileName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The extension keeps its dot and is lower-cased, so photo.PNG gives .png. A name with no
        // dot, or one ending in a dot, gets .jpg. A name starting with a dot, such as .cfg, keeps
        // .cfg whole.
        String ext = dot >= 0 && dot < name.length() - 1 ? name.substring(dot).toLowerCase(Locale.US) : ".jpg";
        return UUID.randomUUID().toString().replace("-", "") + ext;
    }

    private void success(final OSSResultCallback callback, final LinkedList<OSSFileResultBean> results) {
        // A null callback skips the post; the upload itself has already run.
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(results);
            }
        });
    }

    private void failure(final OSSResultCallback callback, final String message) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(message);
            }
        });
    }
}
