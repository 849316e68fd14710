/*
 * Static layout dimensions for the route result screen, plus access to its RouteResultLogic module
 * through BaseModel.getModule.
 */
package com.baidu.navisdk.module.routeresult.model;

import com.baidu.navisdk.module.routeresult.logic.RouteResultLogic;
import com.baidu.navisdk.module.routeresultbase.model.BaseModel;
import com.baidu.navisdk.util.common.ScreenUtil;

/**
 * 路线结果布局
 */
public class RouteResultLayout extends BaseModel {

    /**
     * Computed once at class load: 144 plus 41 pixels converted to dip. The bottom offset works
     * the same way with 121.
     */
    public static int topOffset = 144 + ScreenUtil.getInstance().px2dip(41);
    public static int bottomOffset = 121 + ScreenUtil.getInstance().px2dip(41);
    public static int leftOffset = 0;

    public static int spacing = 6;
    public static int cardHeight = 104;

    public static int panelHeight = 150;
    /**
     * Evaluated once at class load, and leftOffset is 0 then, so this equals topOffset. Later
     * changes to either field do not update it.
     */
    public static int totalHeight = topOffset + leftOffset;

    public static int buttonSize = 56;
    public static int marginLarge = 13;
    public static int marginSmall = 7;
    public static int iconSize = 53;
    public static int minHeight = 50;

    public RouteResultLogic getLogicModule() {
        return getModule(RouteResultLogic.class);
    }
}
