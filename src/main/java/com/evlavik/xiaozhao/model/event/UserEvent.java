/*
 * Immutable event that pairs an int type with an isAttention string. Both are set once in the
 * constructor, and the string is stored unchecked, so it may be null.
 */
package com.evlavik.xiaozhao.model.event;

/**
 * 用户信息事件：type 0 为关注状态，isAttention 为是否已关注（"1" 已关注）
 */
public class UserEvent {

    private final int type;
    private final String isAttention;

    public UserEvent(int type, String isAttention) {
        this.type = type;
        this.isAttention = isAttention;
    }

    public int getType() {
        return type;
    }

    public String getIsAttention() {
        return isAttention;
    }
}
