/*
 * Callback interface that receives the three chosen positions and the clicked view when the picker
 * is confirmed.
 */
package com.evlavik.xiaozhao.pick.listener;

import android.view.View;

/**
 * 条件选择器点确定的回调：三级选中的位置（没有的级为0）
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
