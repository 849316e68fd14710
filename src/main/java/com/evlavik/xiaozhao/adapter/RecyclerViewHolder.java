/*
 * RecyclerView holder that caches child views by id on first lookup. Its setters bind text,
 * network or resource images, circle-cropped images and an item click listener through that cache.
 * Network images go through GlideUtils, while resource images are either set directly or loaded by
 * Glide with a circle crop.
 */
package com.evlavik.xiaozhao.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evlavik.xiaozhao.util.GlideUtils;

/**
 * BasicRecyclerAdapter的ViewHolder：缓存子控件，设置文字、图片和点击
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Per-holder cache from view id to child view; it lives as long as the holder, so lookups
     * survive rebinding.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /** 按id取子控件 */
    @SuppressWarnings("unchecked")
    public <V extends View> V getSubView(int id) {
        // A cached null counts as a miss, so a missing id is searched again on each call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    /** 整项 */
    public View getItemView() {
        return itemView;
    }

    public void setText(int id, CharSequence text) {
        TextView textView = getSubView(id);
        textView.setText(text);
    }

    /** 网络图片 */
    public void setImage(int id, String url) {
        ImageView imageView = getSubView(id);
        GlideUtils.showImg(imageView, url);
    }

    /** 本地图片 */
    public void setImage(int id, int resId) {
        ImageView imageView = getSubView(id);
        // Clears any Glide load on this view first, so an earlier network image request for a
        // recycled holder cannot land after the resource image is set.
        Glide.with(imageView.getContext()).clear(imageView);
        imageView.setImageResource(resId);
    }

    /** 圆形网络图片 */
    public void setCircleImage(int id, String url) {
        ImageView imageView = getSubView(id);
        GlideUtils.loadRoundImageView(url, imageView);
    }

    /** 圆形本地图片 */
    public void setCircleImage(int id, int resId) {
        ImageView imageView = getSubView(id);
        // Loading the resource through Glide with a circle crop also replaces any earlier Glide
        // request on the same view.
        Glide.with(imageView.getContext()).load(resId).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** 整项点击 */
    public void onClickItem(View.OnClickListener listener) {
        // Replaces any previous listener, so calling this on each bind keeps only the latest one.
        itemView.setOnClickListener(listener);
    }
}
