/*
 * Adapter for product review rows. Each row shows a round reviewer avatar, the reviewer's name,
 * the creation date, a star rating and the review text, taken from the
 * ProductCommentListResponseParam at that position. The row layout is inflated only for new rows.
 * Its five child views are kept in a ViewHolder attached as the row's tag and refilled on every
 * bind. Text fields go through StringUtils.avoidNull, and a null score shows as zero stars.
 */
package com.evlavik.xiaozhao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evlavik.model.response.productComment.ProductCommentListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.util.GlideUtils;

import java.util.List;

/**
 * 商品评价列表
 */
public class ReviewDetailsAdapter extends BaseAdapter {

    private List<ProductCommentListResponseParam> list;
    private Context context;

    public ReviewDetailsAdapter(List<ProductCommentListResponseParam> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public ProductCommentListResponseParam getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child lookups happen only on inflation; a recycled row already holds its ViewHolder in
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_review_details, parent, false);
            holder = new ViewHolder();
            holder.userImg = (ImageView) convertView.findViewById(R.id.review_user_img);
            holder.userName = (TextView) convertView.findViewById(R.id.review_user_name);
            holder.date = (TextView) convertView.findViewById(R.id.review_date);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.review_rating_bar);
            holder.content = (TextView) convertView.findViewById(R.id.review_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProductCommentListResponseParam item = getItem(position);
        // Avatar is loaded round through GlideUtils, with R.mipmap.mrtx passed as the default
        // image.
        GlideUtils.loadRoundImageView(item.getMemberimg(), holder.userImg, R.mipmap.mrtx);
        holder.userName.setText(StringUtils.avoidNull(item.getMembername()));
        holder.date.setText(StringUtils.avoidNull(item.getCreatedate()));
        // A null score is shown as 0 stars; a non-null score goes to setRating, whose display also
        // depends on the step size and star count set in the layout.
        holder.ratingBar.setRating(item.getScore() == null ? 0 : item.getScore());
        holder.content.setText(StringUtils.avoidNull(item.getContent()));
        return convertView;
    }

    private static class ViewHolder {
        ImageView userImg;
        TextView userName;
        TextView date;
        RatingBar ratingBar;
        TextView content;
    }
}
