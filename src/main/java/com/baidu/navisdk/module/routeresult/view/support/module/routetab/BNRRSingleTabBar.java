/*
 * Single-tab variant of the route result tab bar: a RelativeLayout with two row layouts, whose
 * click handling is delegated to the bar itself. The two private helpers return layout params for
 * each row. They reuse the row's current RelativeLayout params, so edits apply in place, or they
 * create fresh full-width, wrap-content params when the row has none of that type.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.routetab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 描述：算路结果页的单tab栏
 */
public class BNRRSingleTabBar extends RelativeLayout {

    private static final String TAG = "BNRRSingleTabBar";

    private LinearLayout firstRowLayout;
    private LinearLayout secondRowLayout;

    public BNRRSingleTabBar(Context context) {
        super(context);
    }

    public BNRRSingleTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BNRRSingleTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Registers the listener on the whole bar, so a tap anywhere in it reaches the listener with
     * the bar as the clicked view.
     */
    public void setTabClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    /**
     * When reused, the returned params are the row's own object, so edits take effect on the next
     * layout pass; fresh params are not attached to the row here.
     */
    private RelativeLayout.LayoutParams getFirstRowLayoutParams() {
        RelativeLayout.LayoutParams layoutParams;
        if (firstRowLayout.getLayoutParams() != null && firstRowLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            layoutParams = (RelativeLayout.LayoutParams) firstRowLayout.getLayoutParams();
        } else {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        return layoutParams;
    }

    /**
     * Follows the same rule as getFirstRowLayoutParams, applied to the second row.
     */
    private RelativeLayout.LayoutParams getSecRowLayoutParams() {
        RelativeLayout.LayoutParams layoutParams;
        if (secondRowLayout.getLayoutParams() != null && secondRowLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            layoutParams = (RelativeLayout.LayoutParams) secondRowLayout.getLayoutParams();
        } else {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        return layoutParams;
    }
}
