/*
 * Horizontal scrollable tab bar. setTitles fills an inner TabStrip with one TextView per title.
 * setCurPosition is the one place that clamps the index, recolours the tabs, repaints the
 * underline and scrolls the chosen tab toward the centre. A tap runs onTabClick, which selects the
 * tab and notifies the tap listener, then either moves the linked ViewPager or, without one, calls
 * the page listener directly. With a ViewPager linked, its events come back through pagerListener,
 * which re-selects the tab and forwards them; TabStrip reads the shared curPosition in onDraw to
 * place the underline.
 */
package com.evlavik.xiaozhao.comm.slidetab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlavik.xiaozhao.R;

import java.util.Arrays;
import java.util.List;

/**
 * 可横向滑动的页签栏：点击页签切换（选中项文字变色、下有横线），可与ViewPager联动
 */
public class SlidingTabView extends HorizontalScrollView {

    /**
     * 用户点选页签的回调
     */
    public interface OnPageChangeListener {
        /**
         * Receives the tapped tab's index; it is called from onTabClick only, not from
         * setCurPosition or from ViewPager swipes.
         */
        void onPageSelected(int position);
    }

    private final TabStrip tabStrip;
    /**
     * Selected tab index: kept within 0..count-1 while tabs exist and reset to 0 when there are
     * none; TabStrip reads it to draw the underline.
     */
    private int curPosition;
    private ViewPager viewPager;
    /**
     * Tap-only listener; onPageChangeListener below receives the ViewPager's forwarded events, or
     * taps when no ViewPager is linked.
     */
    private OnPageChangeListener onSlidPageChangeListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    private final int textNormalColor;
    private final int textSelectedColor;
    /**
     * Horizontal padding of each tab in pixels, also used to inset the underline from the tab's
     * edges.
     */
    private final int tabPadding;

    public SlidingTabView(Context context) {
        this(context, null);
    }

    public SlidingTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        //页签少时铺满宽度
        setFillViewport(true);
        textNormalColor = ContextCompat.getColor(context, R.color.slidetab_text_normal);
        textSelectedColor = ContextCompat.getColor(context, R.color.slidetab_text_selected);
        tabPadding = dp(12);
        tabStrip = new TabStrip(context);
        // The strip wraps its content in width; because fillViewport is on, a strip narrower than
        // this view is stretched, and each tab's weight of 1 shares the extra width evenly.
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置页签标题，并选中position（不触发回调）
     */
    public void setTitles(String[] titles, int position) {
        // A null array becomes a null list, which leaves the bar with no tabs.
        setTitles(titles == null ? null : Arrays.asList(titles), position);
    }

    public void setTitles(List<String> titles, int position) {
        // Clearing first makes every call a full rebuild; each tab's click index is fixed when it
        // is created, so adding to old tabs would give wrong indices.
        tabStrip.removeAllViews();
        if (titles != null) {
            for (int i = 0; i < titles.size(); i++) {
                tabStrip.addView(createTab(titles.get(i), i),
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            }
        }
        // The position is clamped inside setCurPosition, so 5 with three titles selects index 2.
        setCurPosition(position);
    }

    /**
     * 选中某个页签（不触发回调），如ViewPager翻页后同步
     */
    public void setCurPosition(int position) {
        int count = tabStrip.getChildCount();
        if (count == 0) {
            curPosition = 0;
            return;
        }
        // Clamps into range: with 3 tabs, -1 selects 0 and 7 selects 2.
        curPosition = Math.max(0, Math.min(position, count - 1));
        for (int i = 0; i < count; i++) {
            ((TextView) tabStrip.getChildAt(i)).setTextColor(i == curPosition ? textSelectedColor : textNormalColor);
        }
        // Repaints the strip so its onDraw moves the underline under the new curPosition.
        tabStrip.invalidate();
        scrollToTab(curPosition);
    }

    /**
     * 点选页签的回调
     */
    public void setOnSlidPageChangeListener(OnPageChangeListener listener) {
        this.onSlidPageChangeListener = listener;
    }

    /**
     * 与ViewPager联动时，ViewPager翻页事件转给这个回调；没有ViewPager时点选页签也回调onPageSelected
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    /**
     * 与ViewPager联动：点页签翻到对应页，翻页后选中对应页签
     */
    public void setViewPager(ViewPager pager) {
        // The same pager, including null twice, is a no-op, so its listener is not added a second
        // time.
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            // Detaches from the previous pager so its swipes stop changing this bar.
            viewPager.removeOnPageChangeListener(pagerListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pagerListener);
            // Syncs to the page already showing, since the pager reports no selection for it.
            setCurPosition(pager.getCurrentItem());
        }
    }

    /**
     * Registered on the linked ViewPager. Only onPageSelected changes the tab selection; the other
     * two events are just passed on.
     */
    private final ViewPager.OnPageChangeListener pagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            setCurPosition(position);
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    /**
     * index is final and captured by the click listener, so each tab reports its own position.
     */
    private TextView createTab(String title, final int index) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setTextColor(textNormalColor);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(index);
            }
        });
        return tab;
    }

    //点选页签：选中、回调，有ViewPager时翻页（翻页回调由ViewPager发出）
    private void onTabClick(int index) {
        setCurPosition(index);
        if (onSlidPageChangeListener != null) {
            onSlidPageChangeListener.onPageSelected(index);
        }
        // setCurrentItem makes the pager report a page change back through pagerListener, which
        // forwards it to onPageChangeListener, so the direct call is only for the case without a
        // pager.
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        } else if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(index);
        }
    }

    //让选中的页签尽量居中可见
    private void scrollToTab(final int position) {
        // Posted so it runs after layout, when tab positions and widths are known; setTitles
        // reaches here right after adding unmeasured views.
        post(new Runnable() {
            @Override
            public void run() {
                View tab = tabStrip.getChildAt(position);
                if (tab != null) {
                    // Puts the tab's centre at the view's centre: left 300, view width 400, tab
                    // width 100 gives a scroll x of 150; values past the scroll range are clamped
                    // by the scroll view.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 页签容器，在选中页签下画横线
     */
    private class TabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int indicatorHeight = dp(2);

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // LinearLayout skips onDraw by default; clearing willNotDraw lets the underline be
            // drawn.
            setWillNotDraw(false);
            indicatorPaint.setColor(ContextCompat.getColor(context, R.color.slidetab_indicator));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(curPosition);
            if (tab != null) {
                // Draws the underline along the bottom indicatorHeight pixels, inset by tabPadding
                // on each side: a tab spanning 100..260 with a padding of 36 gets a line from 136
                // to 224.
                canvas.drawRect(tab.getLeft() + tabPadding, getHeight() - indicatorHeight,
                        tab.getRight() - tabPadding, getHeight(), indicatorPaint);
            }
        }
    }
}
