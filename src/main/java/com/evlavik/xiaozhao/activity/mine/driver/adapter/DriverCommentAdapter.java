/*
 * Binds the comments a driver received to rows: member name, date, text, a star rating, and an
 * avatar loaded through GlideUtils with R.mipmap.mrtx passed alongside the image URL.
 */
package com.evlavik.xiaozhao.activity.mine.driver.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlavik.model.response.driverComment.DriverCommentListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.util.GlideUtils;

/**
 * 司机收到的评论
 */
public class DriverCommentAdapter extends BaseQuickAdapter<DriverCommentListResponseParam, BaseViewHolder> {

    public DriverCommentAdapter() {
        super(R.layout.item_driver_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverCommentListResponseParam item) {
        helper.setText(R.id.driver_comment_name, StringUtils.avoidNull(item.getMembername()))
                .setText(R.id.driver_comment_date, StringUtils.avoidNull(item.getCreatedate()))
                .setText(R.id.driver_comment_content, StringUtils.avoidNull(item.getContent()));
        RatingBar score = helper.getView(R.id.driver_comment_score);
        // The null check comes before unboxing, since unboxing a null score would throw; a missing
        // score shows as zero stars.
        score.setRating(item.getScore() == null ? 0 : item.getScore());
        ImageView img = helper.getView(R.id.driver_comment_img);
        GlideUtils.loadRoundImageView(item.getMemberimg(), img, R.mipmap.mrtx);
    }
}
