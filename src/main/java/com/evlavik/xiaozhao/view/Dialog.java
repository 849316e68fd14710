/*
 * An AlertDialog with a fixed cancel button and a confirm button whose text and click listener can
 * both be changed. Each setter registers the positive button again with both current values, so
 * setting one keeps the other.
 */
package com.evlavik.xiaozhao.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框：标题、内容、确认按钮（文字和点击可设），另带"取消"按钮
 */
public class Dialog extends AlertDialog {

    private CharSequence confirmText = "确定";
    private DialogInterface.OnClickListener confirmClick;

    public Dialog(Context context) {
        super(context);
        // With a null listener, cancel simply dismisses the dialog.
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        updateConfirmButton();
    }

    /**
     * 确认按钮文字
     */
    public void setConfirmText(CharSequence text) {
        this.confirmText = text;
        updateConfirmButton();
    }

    /**
     * 确认按钮点击
     */
    public void setConfirmClick(DialogInterface.OnClickListener listener) {
        this.confirmClick = listener;
        updateConfirmButton();
    }

    private void updateConfirmButton() {
        // Each call replaces the previous positive button with the current text and listener.
        setButton(BUTTON_POSITIVE, confirmText, confirmClick);
    }
}
