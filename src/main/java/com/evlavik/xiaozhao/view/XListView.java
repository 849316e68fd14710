/*
 * ListView with a pull-down header and pull-up footer built in code. onTouchEvent tracks raw Y
 * movement; at the top it grows the header container's height, at the bottom the footer row's
 * bottom margin, both damped by OFFSET_RADIO. When the gesture ends, a header taller than
 * headerHeight starts a refresh and a margin past pullLoadDelta starts a load, then each part
 * animates back. Refresh and load stay on until stopRefresh or stopLoadMore; tapping the footer
 * also loads. A caller's scroll listener is kept and fed from an internal one.
 */
package com.evlavik.xiaozhao.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView：
 * 在顶部下拉超过头部高度松开刷新，在底部上拉超过一定距离松开（或点底部"查看更多"）加载更多，
 * 结束后调用stopRefresh()/stopLoadMore()
 */
public class XListView extends ListView {

    /** 拉动距离和列表移动距离的比例，拉起来有阻尼感 */
    private static final float OFFSET_RADIO = 1.8f;
    /** 回弹动画时间 */
    private static final long RESET_DURATION = 300;

    /**
     * -1 means no gesture is tracked; reset when a gesture ends.
     */
    private float lastY = -1;
    /**
     * setOnScrollListener stores the caller's listener here instead of replacing the internal one.
     */
    private OnScrollListener userScrollListener;
    private IXListViewListener xListViewListener;

    // 头部
    private final LinearLayout headerContainer;
    private final View headerContent;
    private final TextView headerHint;
    private final ProgressBar headerProgress;
    /**
     * 60 dp: the pull distance needed to refresh and the height held while refreshing.
     */
    private final int headerHeight;
    private boolean enablePullRefresh = true;
    /**
     * True from a release past the threshold until stopRefresh.
     */
    private boolean pullRefreshing;

    // 底部
    private final LinearLayout footerView;
    private final View footerContent;
    private final TextView footerHint;
    private final ProgressBar footerProgress;
    /**
     * 50 dp of extra bottom margin needed on release to start a load.
     */
    private final int pullLoadDelta;
    /**
     * False by default; footer content stays hidden until setPullLoadEnable(true).
     */
    private boolean enablePullLoad;
    private boolean pullLoading;
    /**
     * The footer is added on the first setAdapter only, so later calls don't add it again.
     */
    private boolean footerReady;

    private ValueAnimator headerAnimator;
    private ValueAnimator footerAnimator;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 滚动监听转发给外面设置的
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
        float density = context.getResources().getDisplayMetrics().density;
        // E.g. density 2 gives a 120 px header and a 100 px load threshold.
        headerHeight = (int) (60 * density);
        pullLoadDelta = (int) (50 * density);

        // 头部：外层高度可变，内容贴底
        LinearLayout headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new LinearLayout(context);
        headerContainer.setGravity(Gravity.BOTTOM);
        // Container starts 0 high, so the header is collapsed; its height is what pulling changes,
        // while the row inside keeps headerHeight and sits at its bottom.
        headerView.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        LinearLayout headerRow = new LinearLayout(context);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(GONE);
        headerRow.addView(headerProgress);
        headerHint = createHint(context, density);
        headerRow.addView(headerHint);
        headerContent = headerRow;
        headerContainer.addView(headerRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        // Initial hint text with the spinner hidden.
        setHeaderState(false);
        // Not selectable, so the header takes no item clicks.
        addHeaderView(headerView, null, false);

        // 底部：内容的下边距随上拉变大
        footerView = new LinearLayout(context);
        footerView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout footerRow = new LinearLayout(context);
        footerRow.setOrientation(LinearLayout.HORIZONTAL);
        footerRow.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        footerRow.setPadding(0, padding, 0, padding);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerProgress.setVisibility(GONE);
        footerRow.addView(footerProgress);
        footerHint = createHint(context, density);
        footerRow.addView(footerHint);
        footerContent = footerRow;
        footerView.addView(footerRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A tap goes through the same start path as a pull, so it is ignored when loading is off
        // or already running.
        footerRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        setPullLoadEnable(false);
    }

    private static TextView createHint(Context context, float density) {
        TextView hint = new TextView(context);
        hint.setTextColor(Color.GRAY);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hint.setPadding((int) (8 * density), 0, 0, 0);
        return hint;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部要在所有footer的最后
        if (!footerReady) {
            footerReady = true;
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    /**
     * 是否可以下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        // INVISIBLE keeps the row's space but hides its text and spinner.
        headerContent.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    /**
     * 是否可以上拉加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (!enable) {
            footerContent.setVisibility(GONE);
            footerContent.setClickable(false);
        } else {
            // Enabling clears any left-over loading flag and shows the idle hint.
            pullLoading = false;
            footerContent.setVisibility(VISIBLE);
            footerContent.setClickable(true);
            setFooterState(false, false);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.xListViewListener = listener;
    }

    /**
     * 刷新结束，收起头部
     */
    public void stopRefresh() {
        // Does nothing unless a refresh is running, so extra calls have no effect.
        if (pullRefreshing) {
            pullRefreshing = false;
            setHeaderState(false);
            resetHeaderHeight();
        }
    }

    /**
     * 加载更多结束
     */
    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            // Only resets the hint and spinner; the margin already returned when the gesture
            // ended.
            setFooterState(false, false);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Leaves the internal listener installed and forwards to this one.
        this.userScrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A MOVE arriving with no tracked DOWN starts from its own position, so its first delta is
        // 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive deltaY means the finger moved down; e.g. 90 px at the top adds 50 px of
                // header.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // While the header is open the header branch wins even on upward moves, so pulling
                // back shrinks it before the list scrolls. Position 0 is the header itself.
                if (enablePullRefresh && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    // 在顶部下拉
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (enablePullLoad && !pullLoading && getLastVisiblePosition() == getCount() - 1
                        && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                    // 在底部上拉
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Any action besides DOWN and MOVE, including UP and CANCEL, ends the gesture.
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // E.g. header pulled to 130 px with headerHeight 120 starts a refresh, then
                    // resetHeaderHeight brings it back to 120.
                    if (enablePullRefresh && !pullRefreshing && getHeaderVisibleHeight() > headerHeight) {
                        pullRefreshing = true;
                        setHeaderState(true);
                        if (xListViewListener != null) {
                            xListViewListener.onRefresh();
                        }
                    }
                    // Runs whether or not a refresh began: collapses to 0 or settles at
                    // headerHeight.
                    resetHeaderHeight();
                }
                // The last position is the footer, so the list must be scrolled to its very end.
                if (getLastVisiblePosition() == getCount() - 1) {
                    if (enablePullLoad && getFooterBottomMargin() > pullLoadDelta) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // super always receives the event, so scrolling, flinging and item clicks keep working
        // next to the pull handling.
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        // Shared guard for tap and pull, so onLoadMore fires once until stopLoadMore.
        if (!enablePullLoad || pullLoading) {
            return;
        }
        pullLoading = true;
        setFooterState(true, false);
        if (xListViewListener != null) {
            xListViewListener.onLoadMore();
        }
    }

    // ---------- 头部 ----------

    private int getHeaderVisibleHeight() {
        return headerContainer.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        // Clamped at 0 so pushing up never gives a negative height; setLayoutParams requests the
        // relayout.
        params.height = Math.max(0, height);
        headerContainer.setLayoutParams(params);
    }

    private void updateHeaderHeight(float delta) {
        if (headerAnimator != null) {
            // Stops a running reset so the finger takes over instead of being overwritten by the
            // animator.
            headerAnimator.cancel();
        }
        // The cast truncates each step, so moves under OFFSET_RADIO px add nothing: 1 px / 1.8 is
        // 0.55, giving 0.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (enablePullRefresh && !pullRefreshing) {
            // Hint changes only while idle; during a refresh the refreshing text stays.
            headerHint.setText(getHeaderVisibleHeight() > headerHeight ? "松开刷新数据" : "下拉刷新");
        }
        // Keeps the list pinned to the top while the header grows.
        setSelection(0);
    }

    /** 刷新中停在头部高度，否则收起 */
    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        // Nothing to animate when collapsed, or when refreshing at or below the hold height, so a
        // refreshing header pulled partly back stays where it is.
        if (height == 0 || (pullRefreshing && height <= headerHeight)) {
            return;
        }
        // E.g. released at 200 px while refreshing animates to 120; otherwise to 0.
        int finalHeight = pullRefreshing ? headerHeight : 0;
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        // A new animator replaces the old one so only one drives the height.
        headerAnimator = ValueAnimator.ofInt(height, finalHeight);
        headerAnimator.setDuration(RESET_DURATION);
        headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        headerAnimator.start();
    }

    private void setHeaderState(boolean refreshing) {
        headerProgress.setVisibility(refreshing ? VISIBLE : GONE);
        headerHint.setText(refreshing ? "正在刷新..." : "下拉刷新");
    }

    // ---------- 底部 ----------

    private int getFooterBottomMargin() {
        // Cast holds because footerContent was added to a LinearLayout with
        // LinearLayout.LayoutParams.
        return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterBottomMargin(int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
        params.bottomMargin = Math.max(0, margin);
        footerContent.setLayoutParams(params);
    }

    private void updateFooterHeight(float delta) {
        if (footerAnimator != null) {
            footerAnimator.cancel();
        }
        setFooterBottomMargin(getFooterBottomMargin() + (int) delta);
        // Shows the release hint once the margin passes the same threshold the release check uses;
        // the caller only comes here when not loading, so hiding the spinner is correct.
        setFooterState(false, getFooterBottomMargin() > pullLoadDelta);
    }

    private void resetFooterHeight() {
        int margin = getFooterBottomMargin();
        if (margin <= 0) {
            return;
        }
        if (footerAnimator != null) {
            footerAnimator.cancel();
        }
        // Always back to 0; a running load shows through the hint and spinner, not the margin.
        footerAnimator = ValueAnimator.ofInt(margin, 0);
        footerAnimator.setDuration(RESET_DURATION);
        footerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setFooterBottomMargin((Integer) animation.getAnimatedValue());
            }
        });
        footerAnimator.start();
    }

    /**
     * loading takes priority over ready.
     */
    private void setFooterState(boolean loading, boolean ready) {
        footerProgress.setVisibility(loading ? VISIBLE : GONE);
        if (loading) {
            footerHint.setText("正在加载...");
        } else {
            footerHint.setText(ready ? "松开载入更多" : "查看更多");
        }
    }

    /**
     * 刷新、加载更多回调
     */
    public interface IXListViewListener {
        /**
         * Called once per release past headerHeight; stopRefresh must follow before another
         * refresh can start.
         */
        void onRefresh();

        /**
         * Called once per start from pull or tap; stopLoadMore must follow before another load.
         */
        void onLoadMore();
    }
}
