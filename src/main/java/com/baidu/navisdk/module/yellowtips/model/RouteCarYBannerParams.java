/*
 * Wraps one banner model with the inherited base parameters, so that a single banner view can be
 * built from it.
 */
package com.baidu.navisdk.module.yellowtips.model;

import com.baidu.navisdk.module.routeresult.model.BaseParams;

public class RouteCarYBannerParams extends BaseParams {


    private RouteCarYBannerModel routeCarYBannerModel;

    public RouteCarYBannerModel getRouteCarYBannerModel() {
        return routeCarYBannerModel;
    }

    public void setRouteCarYBannerModel(RouteCarYBannerModel routeCarYBannerModel) {
        this.routeCarYBannerModel = routeCarYBannerModel;
    }

    @Override
    public String toString() {
        // Puts the base class's string first, so log output shows the inherited fields before the
        // banner model.
        return super.toString() + "\nRouteCarYBannerParams{" +
                "routeCarYBannerModel=" + routeCarYBannerModel +
                '}';
    }
}
