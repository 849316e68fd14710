/*
 * Binds each CirclePacketListResponseParam to an item_ci_red_packet row showing a round avatar
 * with a default image, the name and the amount. Taps are reported through OnViewClick with the
 * holder's current adapter position.
 */
package com.evlavik.xiaozhao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavik.model.response.cityCircle.CirclePacketListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.util.GlideUtils;

import java.util.List;

/**
 * 城市圈详情：领取红包的人（横向列表）
 */
public class CiItemAdapter extends RecyclerView.Adapter<CiItemAdapter.ViewHolder> {

    private Context context;
    private List<CirclePacketListResponseParam> list;
    /**
     * Optional; when it is null, taps are ignored.
     */
    private OnViewClick onViewClick;

    public CiItemAdapter(Context context, List<CirclePacketListResponseParam> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnViewClick(OnViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ci_red_packet, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CirclePacketListResponseParam item = list.get(position);
        GlideUtils.loadRoundImageView(item.getImgurl(), holder.img, R.mipmap.mrtx);
        holder.name.setText(StringUtils.avoidNull(item.getObjName()));
        // Null money shows empty text; otherwise the amount gets the yuan suffix, e.g. 5 → "5元".
        holder.money.setText(item.getMoney() == null ? "" : item.getMoney() + "元");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the position at tap time, not at bind time, gives the right index after
                // items are inserted or removed; NO_POSITION (a row being removed) is ignored.
                int p = holder.getAdapterPosition();
                if (onViewClick != null && p != RecyclerView.NO_POSITION) {
                    onViewClick.onViewVlickListen(p);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Finds the three views once per inflated row so binding reuses them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        TextView name;
        TextView money;

        ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.ci_item_img);
            name = (TextView) itemView.findViewById(R.id.ci_item_name);
            money = (TextView) itemView.findViewById(R.id.ci_item_money);
        }
    }

    /**
     * 点击某一项
     */
    public interface OnViewClick {
        /**
         * Receives the adapter position of the tapped row.
         */
        void onViewVlickListen(int position);
    }
}
