/*
 * Immutable event object carrying one int type code, fixed once by the constructor.
 */
package com.evlavik.xiaozhao.model.event;

/**
 * 主界面刷新事件（type：要刷新的页签位置，100 帖子已发布，101 订单需刷新）
 */
public class MainEvent {

    private final int type;

    public MainEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
