/*
 * A ScrollView subclass with the three standard constructors and no behavior of its own, so all
 * scrolling and measuring come from ScrollView.
 */
package com.evlavik.xiaozhao.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 网页页面的滚动容器，里面放按内容展开的TRSWebView（及水印），整体一起滚动
 */
public class TRSScrollView extends ScrollView {

    public TRSScrollView(Context context) {
        super(context);
    }

    public TRSScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TRSScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
