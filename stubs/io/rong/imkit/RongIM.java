/*
 * Stand-in for Rong IM's io.rong.imkit.RongIM (the chat kit): no chat server here.
 * connect(token, callback) succeeds for any non-empty token, on the main thread, and remembers the
 * connection; the user id it reports is the one a test tied to the token (setTokenOwner), else the token
 * itself. An empty token is answered with onTokenIncorrect. The rest keeps what it is given: the current
 * user, the "attach user info" flag, the user info provider and cache, the unread count observers (told
 * the unread count, 0 unless a test set one, on the main thread as they are added). startConversation /
 * startConversationList open no screen: they keep the rong:// URI the real kit would open
 * (startedUris()). logout() forgets the connection and the current user.
 */
package io.rong.imkit;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * 融云IM替身
 */
public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    /** 测试用：令牌 -> 用户id */
    private static final Map<String, String> TOKEN_OWNERS = new HashMap<String, String>();

    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;

    private String token;
    private String currentUserId;
    private UserInfo currentUserInfo;
    private boolean messageAttachedUserInfo;
    private int unreadCount;
    private final Map<String, UserInfo> userInfoCache = new HashMap<String, UserInfo>();
    private final List<IUnReadMessageObserver> unreadObservers = new ArrayList<IUnReadMessageObserver>();
    /** 打开过的会话界面地址 */
    private final List<Uri> startedUris = new ArrayList<Uri>();

    /**
     * 用户信息提供者
     */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * 连接融云：非空令牌在主线程回调成功
     */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    return;
                }
                String userId;
                synchronized (INSTANCE) {
                    // Any non-empty token succeeds here, with no server. The id reported is the
                    // owner a test set with setTokenOwner, or else the token itself, while the
                    // real kit learns the user id from Rong's server.
                    userId = TOKEN_OWNERS.containsKey(token) ? TOKEN_OWNERS.get(token) : token;
                    INSTANCE.token = token;
                    INSTANCE.currentUserId = userId;
                }
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }
        });
    }

    public static synchronized void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public synchronized void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        if (userInfo != null && userInfo.getUserId() != null) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    public synchronized void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public synchronized void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    /**
     * 打开单聊界面：只记下真SDK会打开的地址
     */
    public synchronized void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri.Builder builder = new Uri.Builder().scheme("rong").authority(packageOf(context))
                .appendPath("conversation").appendPath(type.getName());
        if (targetId != null) {
            builder.appendQueryParameter("targetId", targetId);
        }
        if (title != null) {
            builder.appendQueryParameter("title", title);
        }
        startedUris.add(builder.build());
    }

    /**
     * 打开会话列表：只记下真SDK会打开的地址（会话类型 -> 是否聚合）
     */
    public synchronized void startConversationList(Context context, Map<String, Boolean> supportedConversation) {
        // The list URI is likewise only recorded, with each conversation type as a query key and
        // its aggregation flag as the value. No screen opens.
        Uri.Builder builder = new Uri.Builder().scheme("rong").authority(packageOf(context))
                .appendPath("conversationlist");
        if (supportedConversation != null) {
            for (Map.Entry<String, Boolean> e : supportedConversation.entrySet()) {
                builder.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        startedUris.add(builder.build());
    }

    /**
     * 添加未读数观察者，随即在主线程告诉它当前未读数
     */
    public void addUnReadMessageCountChangedObserver(final IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        if (observer == null) {
            return;
        }
        synchronized (this) {
            unreadObservers.add(observer);
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                int count;
                synchronized (RongIM.this) {
                    if (!unreadObservers.contains(observer)) {
                        return;
                    }
                    // The count is 0 unless a test set one with setUnreadCount, while the real kit
                    // counts the stored unread messages.
                    count = unreadCount;
                }
                observer.onCountChanged(count);
            }
        });
    }

    public synchronized void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        unreadObservers.remove(observer);
    }

    /**
     * 退出：断开连接，忘掉当前用户
     */
    public synchronized void logout() {
        // Only the remembered fields are cleared, since this stub has no connection to close,
        // unlike the real kit's logout.
        token = null;
        currentUserId = null;
        currentUserInfo = null;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public synchronized UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public synchronized boolean isMessageAttachedUserInfo() {
        return messageAttachedUserInfo;
    }

    /**
     * 测试用：缓存里的用户信息
     */
    public synchronized UserInfo getCachedUserInfo(String userId) {
        return userInfoCache.get(userId);
    }

    /**
     * 测试用：设置的用户信息提供者
     */
    public static synchronized UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    /**
     * 测试用：把令牌算作某个用户的
     */
    public static void setTokenOwner(String token, String userId) {
        synchronized (INSTANCE) {
            TOKEN_OWNERS.put(token, userId);
        }
    }

    /**
     * 测试用：设定未读消息数，在主线程告诉所有观察者
     */
    public static void setUnreadCount(final int count) {
        final List<IUnReadMessageObserver> observers;
        synchronized (INSTANCE) {
            INSTANCE.unreadCount = count;
            observers = new ArrayList<IUnReadMessageObserver>(INSTANCE.unreadObservers);
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (IUnReadMessageObserver o : observers) {
                    o.onCountChanged(count);
                }
            }
        });
    }

    /**
     * 测试用：读出打开过的会话界面地址
     */
    public static List<Uri> startedUris() {
        synchronized (INSTANCE) {
            return new ArrayList<Uri>(INSTANCE.startedUris);
        }
    }

    private static String packageOf(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    private static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
