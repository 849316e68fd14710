/*
 * Container that passes listeners and tab selection on to its multi-tab bar and bottom bar,
 * skipping each call when the target bar is null.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.routetab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class RouteResultTabView extends LinearLayout {

    private BNRRMultiTabsBar multiTabsBar;

    private BNRRBottomBar bottomBar;

    public RouteResultTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteResultTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Nothing is stored here, so when bottomBar is null the listener is simply dropped.
     */
    public void setBarBtnClickListener(BNRRBottomBar.BottomBarClickListener listener) {
        if (bottomBar != null) {
            bottomBar.setBtnClickListener(listener);
        }
    }

    public void setTabClickListener(BNRRMultiTabsBar.OnTabClickListener listener) {
        if (multiTabsBar != null) {
            multiTabsBar.setTabClickListener(listener);
        }
    }

    /**
     * Selection is pushed only while the multi-tab bar is VISIBLE; calls made while it is hidden
     * or gone are not remembered.
     */
    public void setCurrentIndex(int index) {
        if (multiTabsBar != null && multiTabsBar.getVisibility() == View.VISIBLE) {
            multiTabsBar.setCurrentIndex(index);
        }
    }
}
