/*
 * Callback interface that receives the three wheel positions whenever a wheel settles on an item.
 */
package com.evlavik.xiaozhao.pick.listener;

/**
 * 条件选择器滚动选中项变化时的回调（实时，不用点确定）
 */
public interface OnOptionsSelectChangeListener {

    void onOptionsSelectChanged(int options1, int options2, int options3);
}
