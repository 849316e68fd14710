/*
 * Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (the share menu): keeps what it is given;
 * show(context) opens no menu, it keeps the share in ShareSDK.shared() with "platform" = "OnekeyShare".
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.ShareSDK;

/**
 * 一键分享
 */
public class OnekeyShare {

    private final HashMap<String, Object> params = new HashMap<String, Object>();

    /**
     * Here it only records a flag in the kept share; the library method also changes how
     * authorization is done.
     */
    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void show(Context context) {
        HashMap<String, Object> share = new HashMap<String, Object>(params);
        share.put("platform", "OnekeyShare");
        ShareSDK.keep(share);
    }
}
