/*
 * A WebView that grows to its full content height when its parent doesn't limit its height, so an
 * outer scroll container does the scrolling. Every constructor runs init to hide its own scroll
 * bar and overscroll glow.
 */
package com.evlavik.xiaozhao.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 放在TRSScrollView里的WebView：高度按网页内容展开，自身不再纵向滚动
 */
public class TRSWebView extends WebView {

    public TRSWebView(Context context) {
        super(context);
        init();
    }

    public TRSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TRSWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //由外层ScrollView滚动，不显示自己的滚动条
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //父布局不限高时按内容高度展开
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // The size is shifted right by 2 because MeasureSpec keeps the mode in the top two
            // bits. With AT_MOST and this huge limit, the WebView reports its content height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        // A parent's EXACTLY or AT_MOST height is passed through unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
