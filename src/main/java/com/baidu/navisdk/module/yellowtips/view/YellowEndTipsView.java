/*
 * Shows a destination tip: an HTML title, up to three end point buttons and a close control.
 * onCreate inflates the layout, wires the listeners, and then fills the text and buttons from the
 * YellowTipsInfo held in the banner model. Clicks are forwarded to the shared outer listener
 * together with the banner model and a code. The code is 1 for close, and 3, 4 or 5 for the first,
 * second or third end point.
 */
package com.baidu.navisdk.module.yellowtips.view;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.baidu.entity.pb.Cars;
import com.baidu.navisdk.R;
import com.baidu.navisdk.module.yellowtips.model.RouteCarYBannerParams;
import com.baidu.navisdk.module.yellowtips.model.YellowTipsInfo;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.statistic.userop.UserOpLogger;

public class YellowEndTipsView extends RouteCarYBannerBaseView {

    private YellowTipsInfo yellowTipsModel;
    private TextView tipsTextView = null;
    private View closeLayout = null;
    private TextView endPointName1 = null;
    private TextView endPointName2 = null;
    private TextView endPointName3 = null;
    /**
     * Kept in layout order so that the i-th end button info goes to the i-th view.
     */
    private TextView[] endPointNames = new TextView[3];

    private View.OnClickListener endPointClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.end_point_name1) {
                // Codes 3 to 5 follow the button position, from first to third.
                clickListener.onRouteResultClick(YellowEndTipsView.this, 3, bannerModel);
            } else if (id == R.id.end_point_name2) {
                clickListener.onRouteResultClick(YellowEndTipsView.this, 4, bannerModel);
            } else if (id == R.id.end_point_name3) {
                clickListener.onRouteResultClick(YellowEndTipsView.this, 5, bannerModel);
            }
        }
    };

    private View.OnClickListener closeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            clickListener.onRouteResultClick(YellowEndTipsView.this, 1, bannerModel);
        }
    };

    YellowEndTipsView(Activity activity, RouteCarYBannerParams params) {
        super(activity, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nsdk_layout_route_banner_yellow_end_tips);
        // initViews must come first, because bindContent writes into the views it finds.
        initViews();
        bindContent();
    }

    private void initViews() {
        tipsTextView = (TextView) findViewById(R.id.end_point_yellow_tips);
        endPointName1 = (TextView) findViewById(R.id.end_point_name1);
        endPointName2 = (TextView) findViewById(R.id.end_point_name2);
        endPointName3 = (TextView) findViewById(R.id.end_point_name3);
        closeLayout = findViewById(R.id.end_point_yellow_tips_close_layout);

        endPointName1.setOnClickListener(endPointClickListener);
        endPointName2.setOnClickListener(endPointClickListener);
        endPointName3.setOnClickListener(endPointClickListener);
        closeLayout.setOnClickListener(closeClickListener);

        endPointNames[0] = endPointName1;
        endPointNames[1] = endPointName2;
        endPointNames[2] = endPointName3;
    }

    private void bindContent() {
        yellowTipsModel = bannerModel.getYellowTipsInfo();
        // With no info or an empty button list, the layout is left as inflated and nothing is
        // logged.
        if (yellowTipsModel == null || yellowTipsModel.getEndButtonInfos() == null || yellowTipsModel.getEndButtonInfos().size() <= 0) {
            return;
        } else if (yellowTipsModel.getEndButtonInfos().size() < 4) {
            UserOpLogger.getInstance().add("2.h.1", "" + yellowTipsModel.getType(), "" + yellowTipsModel.getEndButtonInfos().size(), null);
        }
        // The title is rendered from HTML markup.
        tipsTextView.setText(Html.fromHtml(yellowTipsModel.getTitle()));
        for (int i = 0; i < endPointNames.length; i++) {
            // Views past the end of the list are hidden; for example, two infos show the first two
            // buttons and hide the third. Entries beyond the third are never shown.
            if (i >= yellowTipsModel.getEndButtonInfos().size()) {
                endPointNames[i].setVisibility(View.GONE);
            } else {
                endPointNames[i].setVisibility(View.VISIBLE);
                Cars.Content.YellowTipsList.end_button_info endButtonInfo = yellowTipsModel.getEndButtonInfos().get(i);
                styleEndButton(endPointNames[i], endButtonInfo);
            }
        }
    }

    private void styleEndButton(TextView button, Cars.Content.YellowTipsList.end_button_info endButtonInfo) {
        GradientDrawable shape = new GradientDrawable();
        // Each button gets a new rounded shape with 2 dp corners, a 2 px border and colours from
        // resources.
        shape.setCornerRadius(ScreenUtil.getInstance().dip2px(2));
        shape.setStroke(2, activity.getResources().getColor(
                R.color.nsdk_end_remind_btn_bg_border_color));
        shape.setColor(activity.getResources().getColor(
                R.color.nsdk_end_remind_btn_bg_solid_color));
        button.setBackgroundDrawable(shape);
        // Button text is also rendered from HTML markup.
        button.setText(Html.fromHtml(endButtonInfo.getBtnTitle()));
    }

    @Override
    protected boolean onShow() {
        return super.onShow();
    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
    }


    @Override
    protected void playHideAnimation() {
        hide(false);
        // 目的地气泡直接隐藏，不播放动画
    }
}
