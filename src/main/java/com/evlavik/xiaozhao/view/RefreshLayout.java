/*
 * Adds pull-up loading to SwipeRefreshLayout. dispatchTouchEvent records the raw Y of each gesture
 * before normal dispatch; on finger up, if the finger rose at least the touch slop, the content
 * child is at its end and neither refresh nor load is running, it shows the footer and calls the
 * listener. The caller ends a load with setLoading(false), which removes the footer. The content
 * child is found lazily and cached, and a footer appears only when it is a ListView.
 */
package com.evlavik.xiaozhao.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AbsListView.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新（SwipeRefreshLayout）+ 上拉加载更多：
 * 列表已到底部时手指上拉松开，回调ILoadListener.onLoad()；加载中ListView底部显示"正在加载..."
 */
public class RefreshLayout extends SwipeRefreshLayout {

    /** SwipeRefreshLayout自己的刷新圈 */
    private static final String CIRCLE_VIEW_CLASS = "android.support.v4.widget.CircleImageView";

    /**
     * Minimum upward travel in px for a release to count as a pull.
     */
    private final int touchSlop;
    /** 列表（第一个能滚动的子View） */
    private View target;
    /**
     * Built once in the constructor and reused for every load.
     */
    private final View footerView;
    private ILoadListener onLoadListener;
    /**
     * True from a trigger until setLoading(false); blocks further triggers meanwhile.
     */
    private boolean loading;
    /**
     * Keeps add and remove of the footer to one each, as ListView would otherwise get it twice.
     */
    private boolean footerAdded;
    /**
     * Raw screen Y, so the list moving under the finger does not change the measured travel.
     */
    private float downY;
    private float lastY;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footerView = buildFooterView(context);
    }

    public void setOnLoadListener(ILoadListener listener) {
        this.onLoadListener = listener;
    }

    /**
     * 设置加载状态：true显示底部加载中，false隐藏
     */
    public void setLoading(boolean loading) {
        // Resolves the child even before the first layout; with no child yet, only the flag
        // changes.
        findTarget();
        this.loading = loading;
        if (target instanceof ListView) {
            ListView listView = (ListView) target;
            if (loading && !footerAdded) {
                // Not selectable, so the footer takes no item clicks; for targets other than
                // ListView no footer is shown at all.
                listView.addFooterView(footerView, null, false);
                footerAdded = true;
            } else if (!loading && footerAdded) {
                listView.removeFooterView(footerView);
                footerAdded = false;
            }
        }
        if (!loading) {
            downY = 0;
            lastY = 0;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // lastY starts equal to downY, so a tap with no move yields zero travel.
                downY = event.getRawY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                lastY = event.getRawY();
                if (canLoad()) {
                    loadData();
                }
                break;
            default:
                break;
        }
        // Only observes; every event still reaches SwipeRefreshLayout, so pull-to-refresh and
        // scrolling keep working.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        findTarget();
    }

    /** 到底部、是上拉、不在加载和刷新中 */
    private boolean canLoad() {
        // downY - lastY is upward travel; e.g. down at 900 and up at 860 gives 40 px, which passes
        // with a 24 px slop.
        return onLoadListener != null && !loading && !isRefreshing()
                && downY - lastY >= touchSlop && isBottom();
    }

    private boolean isBottom() {
        findTarget();
        if (target == null) {
            return false;
        }
        if (target instanceof AbsListView) {
            AbsListView listView = (AbsListView) target;
            ListAdapter adapter = listView.getAdapter();
            // An empty or missing adapter never counts as the bottom, so an empty list cannot
            // trigger a load.
            if (adapter == null || adapter.getCount() == 0) {
                return false;
            }
            // Needs both the last adapter position visible and no room to scroll down, so a partly
            // shown last row does not count.
            return listView.getLastVisiblePosition() == adapter.getCount() - 1
                    && !listView.canScrollVertically(1);
        }
        // Views other than AbsListView only need to be unable to scroll further down.
        return !target.canScrollVertically(1);
    }

    private void loadData() {
        // Flag and footer are set before the callback, so a listener that calls setLoading(false)
        // at once ends in a consistent state.
        setLoading(true);
        onLoadListener.onLoad();
    }

    /** 找列表：SwipeRefreshLayout里除刷新圈外的那个子View */
    private void findTarget() {
        // Once found the target is never looked up again, even if children change.
        if (target != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Matches by class name; the first child of any other class becomes the target.
            if (!CIRCLE_VIEW_CLASS.equals(child.getClass().getName())) {
                target = child;
                return;
            }
        }
    }

    private View buildFooterView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        // AbsListView.LayoutParams because the footer lives in a ListView; 44 dp tall.
        footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * density)));
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footer.addView(progressBar);
        TextView textView = new TextView(context);
        textView.setText("正在加载...");
        textView.setTextColor(Color.GRAY);
        textView.setPadding((int) (8 * density), 0, 0, 0);
        footer.addView(textView);
        return footer;
    }

    /**
     * 上拉加载更多回调
     */
    public interface ILoadListener {
        void onLoad();
    }
}
