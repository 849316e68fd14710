/*
 * Immutable event carrying a type code. The constructor copies the same value into index, so
 * getType and getIndex always return equal numbers.
 */
package com.evlavik.xiaozhao.model.event;

/**
 * 店铺中心刷新事件（type：要刷新的页签位置，100 通讯录需刷新）
 */
public class ShopCenterEvent {

    private final int type;
    /** 要刷新的列表序号，与type相同 */
    private final int index;

    public ShopCenterEvent(int type) {
        this.type = type;
        this.index = type;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }
}
