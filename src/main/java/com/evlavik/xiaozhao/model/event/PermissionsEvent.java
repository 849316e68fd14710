/*
 * Immutable event object carrying one int type code, fixed once by the constructor.
 */
package com.evlavik.xiaozhao.model.event;

/**
 * 权限申请结果事件（type 0：全部授予，1：有被拒绝的）
 */
public class PermissionsEvent {

    private final int type;

    public PermissionsEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
