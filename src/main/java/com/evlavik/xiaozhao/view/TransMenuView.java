/*
 * Vertical stack of three rounded text items, aligned right and bottom, that starts hidden and
 * fades and slides in when opened. setTranslationX(View, View) flips the opened flag and animates
 * the menu in or out, enabling the given button again only when the animation ends. comeBtn and
 * backBtn slide a separate button off to the right and back. A click on an item reports its index
 * in ITEMS to the listener.
 */
package com.evlavik.xiaozhao.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 发帖悬浮菜单：点"+"按钮弹出/收起（发红包、发帖子、发图片），
 * 列表滑动时"+"按钮移出屏幕，停下后移回
 */
public class TransMenuView extends LinearLayout {

    /**
     * Milliseconds, shared by the menu and button animations.
     */
    private static final long DURATION = 250;
    /**
     * Order sets the index passed to ivClick.
     */
    private static final String[] ITEMS = {"发红包", "发帖子", "发图片"};

    private OnIvClickListener listener;
    /** 菜单是否展开 */
    private boolean opened;

    public TransMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        for (int i = 0; i < ITEMS.length; i++) {
            // Final copy of the loop index for the click listener.
            final int position = i;
            TextView item = new TextView(context);
            item.setText(ITEMS[i]);
            item.setTextColor(Color.parseColor("#333333"));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setGravity(Gravity.CENTER);
            item.setPadding(dp(16), dp(8), dp(16), dp(8));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp(18));
            // Stroke width is 1 raw pixel, not dp.
            bg.setStroke(1, Color.parseColor("#DDDDDD"));
            item.setBackground(bg);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.ivClick(position);
                    }
                }
            });
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = dp(10);
            addView(item, params);
        }
        // Starts GONE with opened false, so the first call opens the menu.
        setVisibility(GONE);
    }

    public void setListener(OnIvClickListener listener) {
        this.listener = listener;
    }

    /**
     * 展开/收起菜单，动画结束后恢复按钮可点
     *
     * @param menuView 菜单（即本View）
     * @param btn      "+"按钮，调用前已设为不可点
     */
    public void setTranslationX(final View menuView, final View btn) {
        // The flag flips at once, not at animation end, so each call reverses the last regardless
        // of progress.
        opened = !opened;
        float offset = dp(40);
        // A cancelled animation does not run its end action, so a close cut short by an open never
        // sets GONE.
        menuView.animate().cancel();
        if (opened) {
            // Opening always starts from transparent and 40 dp lower, then animates into place.
            menuView.setVisibility(VISIBLE);
            menuView.setAlpha(0f);
            menuView.setTranslationY(offset);
            menuView.animate().alpha(1f).translationY(0f).setDuration(DURATION)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            btn.setEnabled(true);
                        }
                    }).start();
        } else {
            // Closing starts from the current alpha and offset; GONE at the end stops the menu
            // taking touches or space.
            menuView.animate().alpha(0f).translationY(offset).setDuration(DURATION)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            menuView.setVisibility(GONE);
                            btn.setEnabled(true);
                        }
                    }).start();
        }
    }

    /**
     * "+"按钮向右移出屏幕（列表滑动时）
     */
    public void comeBtn(View btn) {
        View parent = (View) btn.getParent();
        // Slides from the button's left to the parent's right edge; e.g. parent 1080 wide and left
        // 960 gives 120 px. Without a parent it moves twice its width.
        float distance = parent != null ? parent.getWidth() - btn.getLeft() : btn.getWidth() * 2f;
        btn.animate().cancel();
        btn.animate().translationX(distance).setDuration(DURATION).start();
    }

    /**
     * "+"按钮移回原位
     */
    public void backBtn(View btn) {
        btn.animate().cancel();
        // Returns to the layout position however far the exit animation got.
        btn.animate().translationX(0f).setDuration(DURATION).start();
    }

    private int dp(int value) {
        // Adding 0.5 rounds; e.g. 10 dp at density 2.75 gives 27.5 + 0.5, so 28 px.
        return (int) (getResources().getDisplayMetrics().density * value + 0.5f);
    }

    /**
     * 菜单项点击：0发红包、1发帖子、2发图片
     */
    public interface OnIvClickListener {
        void ivClick(int position);
    }
}
