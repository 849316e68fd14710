/*
 * Ranking list adapter. Each row shows either a medal image or a rank number, plus a round avatar,
 * a phone text and an amount in yuan, all taken from the ShopPacketSortListResponseParam at that
 * position. Rows are recycled through a ViewHolder kept in the view's tag, so every bind sets the
 * visibility of both the medal and the number view. Rank comes from the list position alone, so
 * the list must already be in rank order.
 */
package com.evlavik.xiaozhao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavik.model.response.qcPacket.ShopPacketSortListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.util.GlideUtils;

import java.util.List;

/**
 * 商家偷红包排行榜：前三名显示奖牌，其余显示名次
 */
public class RankListAdapter extends BaseAdapter {

    /**
     * Medal images for positions 0, 1 and 2; the array's length decides how many rows get a medal
     * instead of a number.
     */
    private static final int[] MEDALS = {R.mipmap.yi, R.mipmap.er, R.mipmap.san};

    private Context context;
    private List<ShopPacketSortListResponseParam> list;

    public RankListAdapter(Context context, List<ShopPacketSortListResponseParam> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ShopPacketSortListResponseParam getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rank_list, parent, false);
            holder = new ViewHolder();
            holder.medal = (ImageView) convertView.findViewById(R.id.rank_medal_iv);
            holder.num = (TextView) convertView.findViewById(R.id.rank_num_tv);
            holder.userImg = (ImageView) convertView.findViewById(R.id.rank_user_img);
            holder.name = (TextView) convertView.findViewById(R.id.rank_name_tv);
            holder.money = (TextView) convertView.findViewById(R.id.rank_money_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShopPacketSortListResponseParam item = getItem(position);
        // Both branches set both views' visibility because a recycled row may have been bound to
        // the other kind before, e.g. a row first used for position 1 and reused for position 7
        // must hide its medal.
        if (position < MEDALS.length) {
            holder.medal.setVisibility(View.VISIBLE);
            holder.medal.setImageResource(MEDALS[position]);
            holder.num.setVisibility(View.GONE);
        } else {
            holder.medal.setVisibility(View.GONE);
            holder.num.setVisibility(View.VISIBLE);
            // Positions are zero-based, so position 3 shows rank 4.
            holder.num.setText(String.valueOf(position + 1));
        }
        // Avatar is loaded round through GlideUtils, with R.mipmap.mrtx passed as the default
        // image.
        GlideUtils.loadRoundImageView(item.getImgurl(), holder.userImg, R.mipmap.mrtx);
        holder.name.setText(StringUtils.avoidNull(item.getPhone()));
        // Amount text gets a 元 suffix.
        holder.money.setText(StringUtils.avoidNull(item.getMoney()) + "元");
        return convertView;
    }

    private static class ViewHolder {
        ImageView medal;
        TextView num;
        ImageView userImg;
        TextView name;
        TextView money;
    }
}
