/*
 * A focusable PopupWindow sized to its content and shown centered in the parent's window, with the
 * platform dialog animation.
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
 * 居中弹窗：传入内容View，显示在屏幕中间
 */
public class CenterPopup extends PopupWindow {

    public CenterPopup(Context context, View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable lets back and outside touches dismiss the popup on older Android
        // versions, while the transparent color keeps the content's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(android.R.style.Animation_Dialog);
    }

    /**
     * 点击弹窗外部是否关闭
     */
    public void setOutsideClickable(boolean clickable) {
        setOutsideTouchable(clickable);
        // Focus is tied to outside touch, so a popup that ignores outside touches also stops
        // taking key input such as back.
        setFocusable(clickable);
    }

    /**
     * 显示在parent所在窗口的中间
     */
    public void show(View parent) {
        // Calls made while it is already showing are ignored.
        if (isShowing()) {
            return;
        }
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
