/*
 * Grid adapter for product items. Each row inflates item_newest_recommend once and keeps its image
 * and three text views in a ViewHolder stored as the row's tag. On every bind these views are
 * filled from the ProductListResponseParam at that position: the image goes through GlideUtils,
 * name and price pass through StringUtils.avoidNull, and a null sales count is shown as 0.
 */
package com.evlavik.xiaozhao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavik.model.response.product.ProductListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.util.GlideUtils;

import java.util.List;

/**
 * 商品格子列表：图片、名称、价格、销量
 */
public class NewestRecommendAdapter extends BaseAdapter {

    private List<ProductListResponseParam> list;
    private Context context;

    public NewestRecommendAdapter(List<ProductListResponseParam> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ProductListResponseParam getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_newest_recommend, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.iv_pic_recommend);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name_recommend);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price_recommend);
            holder.saleNum = (TextView) convertView.findViewById(R.id.tv_saleNum_recommend);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProductListResponseParam item = getItem(position);
        // R.mipmap.img_default is passed along with the image URL on every bind.
        GlideUtils.showImg(holder.img, item.getImg(), R.mipmap.img_default);
        holder.name.setText(StringUtils.avoidNull(item.getName()));
        // Price text gets a ¥ prefix.
        holder.price.setText("¥" + StringUtils.avoidNull(item.getPrice()));
        // A null sales count shows as 已售0; otherwise the count follows the prefix, e.g. 12 gives
        // 已售12.
        holder.saleNum.setText("已售" + (item.getSalenum() == null ? 0 : item.getSalenum()));
        return convertView;
    }

    private static class ViewHolder {
        ImageView img;
        TextView name;
        TextView price;
        TextView saleNum;
    }
}
