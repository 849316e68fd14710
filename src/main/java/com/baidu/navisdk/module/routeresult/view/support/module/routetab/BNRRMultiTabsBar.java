/*
 * Tab bar with three tabs, each holding five text labels; selecting a tab marks all five labels of
 * that tab as selected and clears the labels of the other tabs. Clicks arrive through onClick,
 * which reads the tab index from the clicked view's tag, updates the selection and then passes the
 * view and index to the registered OnTabClickListener. currentIndex and the tabHolders array are
 * the shared state, and every holder in the array must have its labels set before setCurrentIndex
 * runs.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.routetab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.util.common.LogUtil;

/**
 * 描述：算路结果页的多tab栏
 */
public class BNRRMultiTabsBar extends RelativeLayout implements View.OnClickListener {

    private interface DebugConstants {
        String TAG = "BNRRMultiTabsBar";
    }

    public interface OnTabClickListener {
        void onTabClick(View v, int index);
    }

    /**
     * Groups the views of one tab so setCurrentIndex can toggle their selected state together.
     */
    private class TabHolder {
        LinearLayout container;
        TextView fifthLabel;
        TextView fourthLabel;
        TextView thirdLabel;
        TextView secondLabel;
        TextView firstLabel;
    }

    /**
     * Fixed number of tabs; it sizes tabHolders and bounds the loop in setCurrentIndex.
     */
    private static final int TAB_COUNT = 3;

    private TabHolder[] tabHolders = new TabHolder[TAB_COUNT];

    private OnTabClickListener tabClickListener;

    private int currentIndex;

    public BNRRMultiTabsBar(Context context) {
        super(context);
    }

    public BNRRMultiTabsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BNRRMultiTabsBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    /**
     * Walks all TAB_COUNT holders and marks a holder's labels selected only when its position
     * equals index; an index outside 0..2 leaves every tab unselected, e.g. index 3 clears all
     * three.
     */
    public void setCurrentIndex(int index) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(DebugConstants.TAG, "setCurrentIndex index = " + index);
        }
        int i = 0;
        currentIndex = index;
        TextView firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel;
        LinearLayout container;
        while (i < TAB_COUNT) {
            firstLabel = tabHolders[i].firstLabel;
            secondLabel = tabHolders[i].secondLabel;
            thirdLabel = tabHolders[i].thirdLabel;
            fourthLabel = tabHolders[i].fourthLabel;
            fifthLabel = tabHolders[i].fifthLabel;
            container = tabHolders[i].container;
            // The post-increment compares the current holder's position before advancing i, so
            // holder 0 is compared with index first, then 1, then 2.
            boolean selected = (i++ == index);
            firstLabel.setSelected(selected);
            secondLabel.setSelected(selected);
            thirdLabel.setSelected(selected);
            fourthLabel.setSelected(selected);
            fifthLabel.setSelected(selected);
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must be an Integer tab index; any other tag fails on the cast or
        // the unboxing.
        int index = (Integer) v.getTag();
        // Without a listener the click is dropped entirely, including the selection change.
        if (tabClickListener != null) {
            // Selection is updated before the listener runs, so the listener already sees the new
            // current tab.
            setCurrentIndex(index);
            tabClickListener.onTabClick(v, index);
        }
    }
}
