/*
 * RecyclerView that asks its listener for more data once a downward scroll reaches the end of the
 * content. The loading flag blocks repeat requests until onLoadMoreComplete is called, so every
 * trigger must be answered by that call or no later load fires.
 */
package com.evlavik.xiaozhao.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 滑到底部自动加载更多的RecyclerView，加载完调用onLoadMoreComplete()
 */
public class LoadMoreRecyclerView extends RecyclerView {

    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 向上滑且已经到底
                if (dy > 0 && !loading && onLoadMoreListener != null && !canScrollVertically(1)) {
                    loading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * 本次加载结束，可以再次触发加载更多
     */
    public void onLoadMoreComplete() {
        loading = false;
    }

    /**
     * 加载更多回调
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
