/*
 * A focusable PopupWindow that spans the parent window's width and sits at its bottom, sliding in
 * with the platform input-method animation.
 */
package com.evlavik.xiaozhao.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 底部弹窗：传入内容View，从屏幕底部弹出，宽度铺满
 */
public class CommonBottomPopup extends PopupWindow {

    public CommonBottomPopup(Context context, View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(android.R.style.Animation_InputMethod);
    }

    /**
     * 点击弹窗外部是否关闭
     */
    public void setOutsideClickable(boolean clickable) {
        setOutsideTouchable(clickable);
        // Focus goes with outside touch, so a popup that cannot be closed from outside also stops
        // taking key input such as back.
        setFocusable(clickable);
    }

    /**
     * 显示在parent所在窗口的底部
     */
    public void show(View parent) {
        // Showing an already visible popup does nothing.
        if (isShowing()) {
            return;
        }
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
