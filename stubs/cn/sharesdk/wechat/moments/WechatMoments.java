/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.moments.WechatMoments (WeChat moments): a share-only
 * platform, sign-in through it never succeeds; its ShareParams are the Platform ones.
 */
package cn.sharesdk.wechat.moments;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

/**
 * 微信朋友圈
 */
public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected HashMap<String, Object> signedInUser() {
        return null;
    }

    /**
     * 朋友圈分享参数
     */
    public static class ShareParams extends Platform.ShareParams {
    }
}
