/*
 * Row-recycling adapter that passes the row position to bindView as an argument instead of storing
 * it on the holder. getView inflates the given layout only when no recycled row exists and keeps a
 * ViewHolder in the row's tag. The holder caches child lookups by id in a SparseArray.
 */
package com.evlavik.xiaozhao.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用ListView/GridView适配器，绑定时带上行的位置
 */
public abstract class CustomBaseAdapter2<T> extends BaseAdapter {

    private List<T> list;
    private int layoutId;

    public CustomBaseAdapter2(List<T> list, int layoutId) {
        this.list = list;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position goes in as an argument because this holder keeps no position field.
        bindView(holder, getItem(position), position);
        return convertView;
    }

    /**
     * 绑定一行的数据
     */
    public abstract void bindView(ViewHolder holder, T obj, int position);

    /**
     * 行控件缓存
     */
    public static class ViewHolder {

        private final SparseArray<View> views = new SparseArray<>();
        private final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** 按id取行内控件 */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            // The first lookup of an id runs findViewById on the row and caches the result; later
            // calls on the same recycled row return the cached view.
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }
}
