/*
 * Holds the list of banner models that MultiYellowBannerView reads in onCreate to build its
 * stacked banners.
 */
package com.baidu.navisdk.module.yellowtips.model;

import com.baidu.navisdk.module.routeresult.model.BaseParams;

import java.util.ArrayList;

public class RouteCarYBannerModelList extends BaseParams {
    private ArrayList<RouteCarYBannerModel> models;


    public ArrayList<RouteCarYBannerModel> getModels() {
        return models;
    }
}
