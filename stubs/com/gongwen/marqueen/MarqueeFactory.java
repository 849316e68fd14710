/*
 * Stand-in for gongwen's com.gongwen.marqueen.MarqueeFactory<T extends View, E> (MarqueeView 1.1.x): turns a data
 * list into item views through the subclass's generateMarqueeItemView(E data), keeps a ViewHolder (view, data,
 * position) per item, delivers item clicks to the OnItemClickListener, and makes the MarqueeView it is set on
 * show the new views whenever setData is called (also after setMarqueeFactory).
 */
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑马灯条目工厂
 */
public abstract class MarqueeFactory<T extends View, E> {

    protected Context mContext;
    private OnItemClickListener<T, E> onItemClickListener;
    private final List<T> mViews = new ArrayList<>();
    /** 当前显示这些条目的MarqueeView */
    private MarqueeView mMarqueeView;

    public MarqueeFactory(Context mContext) {
        this.mContext = mContext;
    }

    /** 由数据生成条目控件 */
    public abstract T generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        if (datas == null) {
            return;
        }
        mViews.clear();
        for (int i = 0; i < datas.size(); i++) {
            E data = datas.get(i);
            T view = generateMarqueeItemView(data);
            final ViewHolder<T, E> holder = new ViewHolder<>(view, data, i);
            view.setTag(holder);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClickListener(holder);
                    }
                }
            });
            mViews.add(view);
        }
        if (mMarqueeView != null) {
            mMarqueeView.refreshChildViews();
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T, E> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    List<T> getMarqueeViews() {
        return mViews;
    }

    void attachTo(MarqueeView marqueeView) {
        mMarqueeView = marqueeView;
    }

    public interface OnItemClickListener<V extends View, E> {
        void onItemClickListener(ViewHolder<V, E> holder);
    }

    public static class ViewHolder<V extends View, E> {
        public V mView;
        public E data;
        public int position;

        public ViewHolder(V mView, E data, int position) {
            this.mView = mView;
            this.data = data;
            this.position = position;
        }
    }
}
