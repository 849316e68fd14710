/*
 * Immutable event object carrying one int type code, fixed once by the constructor.
 */
package com.evlavik.xiaozhao.model.event;

/**
 * 商品变动事件（type 0：商品已保存，列表需刷新）
 */
public class GoodsEvent {

    private final int type;

    public GoodsEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
