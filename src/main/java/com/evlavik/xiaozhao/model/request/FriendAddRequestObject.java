/*
 * Envelope for an add-friend request: carries a FriendAddRequestParam in param on top of
 * RequestBaseObject, with a fixed serialization version id.
 */
package com.evlavik.xiaozhao.model.request;

import com.evlavik.model.request.base.RequestBaseObject;

import java.io.Serializable;

/**
 * 加好友请求实体
 */
public class FriendAddRequestObject extends RequestBaseObject implements Serializable {
    private static final long serialVersionUID = -447673585014471079L;
    private FriendAddRequestParam param;

    public FriendAddRequestParam getParam() {
        return param;
    }

    public void setParam(FriendAddRequestParam param) {
        this.param = param;
    }
    
}
