/*
 * Shows a popup describing the state of a driver application, chosen from the status string passed
 * in: "4" shows only the quit-in-progress text, "0" shows blue in-review text with the in-progress
 * image, and any other value shows red rejection text with the failure image.
 */
package com.evlavik.xiaozhao.activity.mine.driver.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.UIUtil;

import razerdp.basepopup.BasePopupWindow;

public class ApplyStatePop extends BasePopupWindow {
    /**
     * Java runs these field lookups right after super(context) returns, before the constructor
     * body sets text on them.
     */
    private ImageView mIvState = findViewById(R.id.iv_state);
    private TextView mTvState = findViewById(R.id.tv_state);

    public ApplyStatePop(Context context, String approveStatus) {
        super(context);
        // approveStatus must not be null, because equals is called on it directly.
        if(approveStatus.equals("4")){
            mTvState.setText("司机退出申请中...");
        }else{
            mTvState.setTextColor(UIUtil.getColor(approveStatus.equals("0")?R.color.blue:R.color.red));
            mTvState.setText(approveStatus.equals("0")?"初审中...请稍后！":"很抱歉，您输入的资料与提供的照片有误，请核对后在上传");
            Glide.with(context).load(approveStatus.equals("0")?R.mipmap.ic_apply_ing:R.mipmap.ic_apply_faile).into(mIvState);
        }


    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_apply_state);
    }
}
