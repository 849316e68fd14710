/*
 * Binds one chartered-car driver record to a row of item_bao_car_list through BaseQuickAdapter's
 * convert callback: text fields, a rating bar and the driver photo.
 */
package com.evlavik.xiaozhao.activity.home.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlavik.model.response.driverInfo.DriverInfoListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.util.GlideUtils;

/**
 * 包车司机列表
 */
public class BaoCarListAdapter extends BaseQuickAdapter<DriverInfoListResponseParam, BaseViewHolder> {

    public BaoCarListAdapter() {
        super(R.layout.item_bao_car_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverInfoListResponseParam item) {
        helper.setText(R.id.bao_car_driver_name, StringUtils.avoidNull(item.getDriverName()))
                .setText(R.id.bao_car_city, StringUtils.avoidNull(item.getCityName()))
                .setText(R.id.bao_car_model, StringUtils.avoidNull(item.getCarModel()) + "  " + StringUtils.avoidNull(item.getCarCode()))
                .setText(R.id.bao_car_seat, item.getSeatNum() == null ? "" : item.getSeatNum() + "座");
        RatingBar score = helper.getView(R.id.bao_car_score);
        // A null score shows zero stars.
        score.setRating(item.getScore() == null ? 0 : item.getScore());
        ImageView img = helper.getView(R.id.bao_car_driver_img);
        // R.mipmap.mrtx is passed as the image to use in place of the driver photo.
        GlideUtils.showImg(img, item.getDriverImg(), R.mipmap.mrtx);
    }
}
