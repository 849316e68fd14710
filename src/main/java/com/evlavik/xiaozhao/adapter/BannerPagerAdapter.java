/*
 * Abstract PagerAdapter for banners. A subclass builds each page's View in setView;
 * instantiateItem adds that view to the container with a click listener reporting the page
 * position, and destroyItem removes it. The page count follows the list size, 0 for a null list.
 */
package com.evlavik.xiaozhao.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 广告轮播适配器：每一页的View由子类的setView给出，点击某页回调onItemClickListener
 */
public abstract class BannerPagerAdapter extends PagerAdapter {

    protected Context context;
    private List<?> list;
    private onItemClickListener listener;

    public BannerPagerAdapter(Context context, List<?> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position is captured for the click listener.
        final int p = position;
        View view = setView(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set after pages exist.
                if (listener != null) {
                    listener.onClick(p);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // 数据变了整页重建
        return POSITION_NONE;
    }

    /**
     * 生成第position页的View
     */
    public abstract View setView(int position);

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 广告点击
     */
    public interface onItemClickListener {
        void onClick(int position);
    }
}
