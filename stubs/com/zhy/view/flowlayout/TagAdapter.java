/*
 * Stand-in for hongyang's com.zhy.view.flowlayout.TagAdapter<T>: holds the tag data list (the app's own list,
 * kept by reference), makes each tag's view through the app's getView(parent, position, item), and tells its
 * TagFlowLayout to rebuild on notifyDataChanged().
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签适配器
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** 数据变化后重建标签 */
    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    /**
     * Unlike the library's adapter, this stub has no onSelected or unSelected hooks.
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}
