/*
 * Generic RecyclerView adapter that inflates one layout for every item into a RecyclerViewHolder
 * and passes each list element with its position to render. The count is 0 for a null list.
 */
package com.evlavik.xiaozhao.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用RecyclerView适配器：按传入的布局生成每一项，子类在render里绑定数据
 */
public abstract class BasicRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    private List<T> list;
    private int layoutId;

    public BasicRecyclerAdapter(List<T> list, int layoutId) {
        // The list is kept by reference, so callers changing it must notify the adapter.
        this.list = list;
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Called only for positions below getItemCount.
        render(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 绑定一项的数据
     */
    protected abstract void render(RecyclerViewHolder holder, T item, int position);
}
