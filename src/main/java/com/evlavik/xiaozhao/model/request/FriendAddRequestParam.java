/*
 * Serializable parameter object that declares no fields other than its serialVersionUID.
 */
package com.evlavik.xiaozhao.model.request;

import java.io.Serializable;

/**
 * 加好友请求参数
 */
public class FriendAddRequestParam implements Serializable {

    private static final long serialVersionUID = 1L;
}
