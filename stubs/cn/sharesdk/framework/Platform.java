/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform (a sharing / sign-in platform such as WeChat):
 * no WeChat here. share(params) keeps what was shared (ShareSDK.shared()) and reports onComplete to the
 * listener on the main thread. showUser (sign-in with the platform) reports onComplete with the user a
 * test set (Wechat.setSignInUser) and stores it in getDb() as it reports (later, like the real sign-in,
 * so a removeAccount called right after showUser does not undo it); with no such user it reports
 * onError, i.e. no one signs in by default. removeAccount forgets the stored sign-in.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * 分享/授权平台
 */
public abstract class Platform {

    /** 分享类型 */
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    /** 操作类型 */
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb();

    public abstract String getName();

    /**
     * 这个平台上登录的用户（openid、nickname、headimgurl），没有则为null
     */
    protected abstract HashMap<String, Object> signedInUser();

    public synchronized void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * 分享：记下分享的内容，回调成功
     */
    public void share(ShareParams params) {
        // Unlike ShareSDK, no client is opened; the share is only recorded and always reported
        // complete.
        HashMap<String, Object> record = params == null ? new HashMap<String, Object>() : params.toMap();
        record.put("platform", getName());
        ShareSDK.keep(record);
        final PlatformActionListener l = currentListener();
        post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    /**
     * 授权并取用户信息：测试设置了用户才成功，否则回调错误
     */
    public void showUser(String account) {
        final PlatformActionListener l = currentListener();
        // ShareSDK authorizes through the WeChat client; here only a user set by the test signs
        // in, otherwise onError is reported.
        final HashMap<String, Object> user = signedInUser();
        post(new Runnable() {
            @Override
            public void run() {
                if (user != null) {
                    db.fill(user);
                }
                if (l == null) {
                    return;
                }
                if (user != null) {
                    l.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<String, Object>(user));
                } else {
                    l.onError(Platform.this, ACTION_USER_INFOR, new Exception(getName() + ": no signed-in user (WeChat client not available)"));
                }
            }
        });
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    private synchronized PlatformActionListener currentListener() {
        return listener;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * 分享参数
     */
    public static class ShareParams {

        private final HashMap<String, Object> params = new HashMap<String, Object>();

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public HashMap<String, Object> toMap() {
            return new HashMap<String, Object>(params);
        }
    }
}
