/*
 * Base class for single-banner views. It takes the banner model from its params when constructed.
 * It offers per-type lookups for the close icon, background colour, background drawable and text
 * colour. In each lookup, types 0 and 2 are handled apart from the shared default used by every
 * other type.
 */
package com.baidu.navisdk.module.yellowtips.view;

import android.app.Activity;
import android.graphics.Color;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.routeresult.ui.RouteResultBaseView;
import com.baidu.navisdk.module.yellowtips.interfaces.YellowBannerInterface;
import com.baidu.navisdk.module.yellowtips.model.RouteCarYBannerModel;
import com.baidu.navisdk.module.yellowtips.model.RouteCarYBannerParams;

public abstract class RouteCarYBannerBaseView extends RouteResultBaseView<RouteCarYBannerParams>
        implements YellowBannerInterface {
    /**
     * Package-private, so subclasses in this package read it directly. It is read only once, in
     * the constructor, so replacing the model on params afterwards does not reach this view.
     */
    RouteCarYBannerModel bannerModel;

    RouteCarYBannerBaseView(Activity activity, RouteCarYBannerParams params) {
        super(activity, params);

        bannerModel = params.getRouteCarYBannerModel();
    }

    /**
     * 根据不同类型获取close图标Resource
     */
    protected int getCloseIconRes(int type) {

        // Types 0 and 2 both get the white close icon; every other type gets the plain one.
        int closeIconResId;
        switch (type) {
            case 0:
                closeIconResId = R.drawable.bnav_route_banner_yellow_tips_close_white;
                break;
            case 2:
                closeIconResId = R.drawable.bnav_route_banner_yellow_tips_close_white;
                break;
            default:
                closeIconResId = R.drawable.bnav_route_banner_yellow_tips_close;
                break;
        }
        return closeIconResId;
    }


    /**
     * 根据不同类型获取背景颜色
     */
    protected int getBackgroundColor(int type) {

        // Returns a parsed ARGB colour value, not a resource id. Types 0 and 2 get distinct
        // colours, and all other types get #FFFFFF.
        int textColorResId;
        switch (type) {
            case 0:
                textColorResId = Color.parseColor("#FCA652");
                break;
            case 2:
                textColorResId = Color.parseColor("#F65B5C");
                break;
            default:
                textColorResId = Color.parseColor("#FFFFFF");
                break;
        }
        return textColorResId;
    }


    /**
     * 根据不同类型获取背景Drawable
     */
    protected int getBackgroundDrawable(int type) {

        // Types 0 and 2 each get their own background drawable; all other types share the default
        // one.
        int textColorResId;
        switch (type) {
            case 0:
                textColorResId = R.drawable.bnav_route_banner_yellow_yaw_bg;
                break;
            case 2:
                textColorResId = R.drawable.bnav_route_banner_yellow_red_bg;
                break;
            default:
                textColorResId = R.drawable.bnav_route_banner_yellow_white_bg;
                break;
        }
        return textColorResId;
    }

    /**
     * 根据不同类型获取字体颜色
     */
    protected int getTextColorRes(int type) {

        // Returns a colour resource id: the text_white resource for types 0 and 2, and text_black
        // for the rest.
        int textColorResId;
        switch (type) {
            case 0:
                textColorResId = R.color.nsdk_route_yellow_banner_text_white;
                break;
            case 2:
                textColorResId = R.color.nsdk_route_yellow_banner_text_white;
                break;
            default:
                textColorResId = R.color.nsdk_route_yellow_banner_text_black;
                break;
        }
        return textColorResId;
    }

    /**
     * Empty here, so calling it has no effect unless a subclass overrides it.
     */
    @Override
    public void setSelectedState(boolean isSelected) {
    }


}
