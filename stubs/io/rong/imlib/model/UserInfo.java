/*
 * Stand-in for Rong IM's io.rong.imlib.model.UserInfo: a plain holder of a chat user's id, name and
 * portrait, as the app hands it to RongIM (current user, user info cache).
 */
package io.rong.imlib.model;

import android.net.Uri;

/**
 * 融云用户信息
 */
public class UserInfo {

    /**
     * Unlike Rong's class, not Parcelable; no setters.
     */
    private String userId;
    private String name;
    private Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

    @Override
    public String toString() {
        return "UserInfo{" + userId + ", " + name + ", " + portraitUri + "}";
    }
}
