/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat (WeChat friends: share and sign-in with
 * WeChat). No one is signed in to WeChat unless a test sets a user with setSignInUser(openid, nickname,
 * headimgurl); then showUser reports that user (keys openid, nickname, headimgurl).
 */
package cn.sharesdk.wechat.friends;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

/**
 * 微信好友
 */
public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    private static HashMap<String, Object> signInUser;

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected HashMap<String, Object> signedInUser() {
        synchronized (Wechat.class) {
            return signInUser == null ? null : new HashMap<String, Object>(signInUser);
        }
    }

    /**
     * 测试用：设定微信登录的用户；openid为null时清掉（没人登录）
     */
    public static synchronized void setSignInUser(String openid, String nickname, String headimgurl) {
        if (openid == null) {
            signInUser = null;
            return;
        }
        signInUser = new HashMap<String, Object>();
        signInUser.put("openid", openid);
        signInUser.put("nickname", nickname);
        signInUser.put("headimgurl", headimgurl);
    }
}
