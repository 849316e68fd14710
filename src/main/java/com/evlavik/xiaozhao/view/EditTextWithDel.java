/*
 * An EditText that shows a clear icon at its right edge while it has focus and text, and empties
 * the field when the icon is tapped. updateDelIcon runs on every text change and focus change,
 * swapping only the right compound drawable and keeping the other three. A tap counts as a clear
 * only while that icon is the one shown. Text changes are passed to an optional OnChangeListener
 * after the icon is updated.
 */
package com.evlavik.xiaozhao.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带删除按钮的输入框：有内容时右侧显示删除图标，点击清空；文字变化回调OnChangeListener
 */
public class EditTextWithDel extends EditText {

    private Drawable delDrawable;
    private OnChangeListener onChangeListener;

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        delDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (delDrawable != null) {
            // The icon is a square 1.2 times the text size; 30px text gives a 36px icon.
            int size = (int) (getTextSize() * 1.2f);
            delDrawable.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDelIcon();
                if (onChangeListener != null) {
                    onChangeListener.afterTextChanged(s);
                }
            }
        });
        // Sets the starting icon state for the initial text and focus.
        updateDelIcon();
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.onChangeListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDelIcon();
    }

    /** 有内容且有焦点时显示删除图标 */
    private void updateDelIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0;
        // setCompoundDrawables uses the bounds set in the constructor, so the icon keeps its size.
        setCompoundDrawables(drawables[0], drawables[1], show ? delDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && delDrawable != null
                && getCompoundDrawables()[2] == delDrawable) {
            // The tap area runs from the icon's left edge to the view's right edge, including the
            // right padding; the vertical position is not checked.
            int left = getWidth() - getPaddingRight() - delDrawable.getBounds().width();
            if (event.getX() >= left && event.getX() <= getWidth()) {
                // Clearing fires afterTextChanged, which hides the icon and notifies the listener.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 文字变化回调
     */
    public interface OnChangeListener {
        void afterTextChanged(Editable s);
    }
}
