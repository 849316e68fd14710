/*
 * Builds the default ItemInfo for each known toolbox mark. createItemInfo compares the mark with
 * nine fixed strings and calls the matching builder, and each builder creates a new item, so
 * callers never share instances. The defaults set here are the starting point that the presenter
 * later overrides. The charging station starts unclickable until its enable check runs, and the
 * location share and favorite route items start in status 1 with their default names.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.toolbox.model;

import android.text.TextUtils;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.diyspeak.DiySpeakHelper;
import com.baidu.navisdk.ui.util.ResourceUtils;

/**
 * 描述：工具箱Item工厂，创建对应模块的ItemInfo对象
 */
public class ToolboxItemFactory {

    /**
     * Uses TextUtils.equals, so a null mark matches nothing and returns null just like an unknown
     * mark; callers must handle null.
     */
    public static ItemInfo createItemInfo(String mark) {
        if (TextUtils.equals(mark, "yellow_message")) {
            return createYellowMessageItem();
        } else if (TextUtils.equals(mark, "vehicle_limit")) {
            return createVehicleLimitItem();
        } else if (TextUtils.equals(mark, "road_condition")) {
            return createRoadConditionItem();
        } else if (TextUtils.equals(mark, "report_error")) {
            return createReportErrorItem();
        } else if (TextUtils.equals(mark, "setting")) {
            return createSettingItem();
        } else if (TextUtils.equals(mark, "nearby_search")) {
            return createNearbySearchItem();
        } else if (TextUtils.equals(mark, "charging_station")) {
            return createChargingStationItem();
        } else if (TextUtils.equals(mark, "location_share")) {
            return createLocationShareItem();
        } else if (TextUtils.equals(mark, "favorite_route")) {
            return createFavoriteRouteItem();
        }
        return null;
    }

    /**
     * The only builder that makes the item undraggable, not resident and unclickable. It never
     * calls setViewType, so the view type stays 0. Its Integer.MAX_VALUE reveal priority is the
     * highest, and its sort order 0 the lowest, of any builder.
     */
    private static ItemInfo createYellowMessageItem() {
        ItemInfo item = new ItemInfo("yellow_message");
        item.setSupportDrag(false);
        item.setStatus(1);
        item.setResident(false);
        item.setLabel("");
        item.setShowName(ResourceUtils.getString(R.string.nsdk_route_result_yellow_message));
        item.setNormalStateDrawableId(R.drawable.nsdk_drawable_route_result_yellow_message);
        item.setSelectedStateDrawableId(R.drawable.nsdk_drawable_route_result_yellow_message);
        item.setDisabledStateDrawableId(R.drawable.nsdk_drawable_route_result_yellow_message);
        item.setSortOrder(0);
        item.setForceRevealPriority(Integer.MAX_VALUE);
        item.setForceHide(false);
        item.setClickable(false);
        return item;
    }

    /**
     * Uses distinct normal, selected (open) and disabled icons; view type 1, sort order 1.
     */
    private static ItemInfo createVehicleLimitItem() {
        ItemInfo item = new ItemInfo("vehicle_limit");
        item.setSupportDrag(true);
        item.setStatus(1);
        item.setResident(true);
        item.setLabel("");
        item.setShowName(ResourceUtils.getString(R.string.nsdk_route_result_vehicle_limit));
        item.setNormalStateDrawableId(R.drawable.nsdk_drawable_route_result_vehicle_limit);
        item.setSelectedStateDrawableId(R.drawable.nsdk_drawable_route_result_vehicle_limit_open);
        item.setDisabledStateDrawableId(R.drawable.nsdk_drawable_route_result_vehicle_limit_unusable);
        item.setViewType(1);
        item.setSortOrder(1);
        // Integer.MIN_VALUE is the lowest reveal priority, shared by every builder that has no
        // dedicated one.
        item.setForceRevealPriority(Integer.MIN_VALUE);
        item.setForceHide(false);
        item.setClickable(true);
        return item;
    }

    /**
     * The disabled icon reuses the normal one; view type 2, sort order 3, which places it after
     * favorite route at 2.
     */
    private static ItemInfo createRoadConditionItem() {
        ItemInfo item = new ItemInfo("road_condition");
        item.setSupportDrag(true);
        item.setStatus(1);
        item.setResident(true);
        item.setLabel("");
        item.setShowName(ResourceUtils.getString(R.string.nsdk_route_result_road_condition));
        item.setNormalStateDrawableId(R.drawable.nsdk_drawable_route_result_road_condition);
        item.setSelectedStateDrawableId(R.drawable.nsdk_drawable_route_result_road_condition_open);
        item.setDisabledStateDrawableId(R.drawable.nsdk_drawable_route_result_road_condition);
        item.setViewType(2);
        item.setSortOrder(3);
        item.setForceRevealPriority(Integer.MIN_VALUE);
        item.setForceHide(false);
        item.setClickable(true);
        return item;
    }

    /**
     * Uses one icon for all three states; view type 3, sort order 4.
     */
    private static ItemInfo createReportErrorItem() {
        ItemInfo item = new ItemInfo("report_error");
        item.setSupportDrag(true);
        item.setStatus(1);
        item.setResident(true);
        item.setLabel("");
        item.setShowName(ResourceUtils.getString(R.string.nsdk_route_result_report_error));
        item.setNormalStateDrawableId(R.drawable.nsdk_drawable_route_result_report_error);
        item.setSelectedStateDrawableId(R.drawable.nsdk_drawable_route_result_report_error);
        item.setDisabledStateDrawableId(R.drawable.nsdk_drawable_route_result_report_error);
        item.setViewType(3);
        item.setSortOrder(4);
        item.setForceRevealPriority(Integer.MIN_VALUE);
        item.setForceHide(false);
        item.setClickable(true);
        return item;
    }

    /**
     * Uses one icon for all three states; view type 4, sort order 5.
     */
    private static ItemInfo createSettingItem() {
        ItemInfo item = new ItemInfo("setting");
        item.setSupportDrag(true);
        item.setStatus(1);
        item.setResident(true);
        item.setLabel("");
        item.setShowName(ResourceUtils.getString(R.string.nsdk_route_result_setting));
        // Overrides the empty label set a few lines above, so the final label is whatever
        // DiySpeakHelper returns.
        item.setLabel(DiySpeakHelper.getSettingLabel());
        item.setNormalStateDrawableId(R.drawable.nsdk_drawable_route_result_setting);
        item.setSelectedStateDrawableId(R.drawable.nsdk_drawable_route_result_setting);
        item.setDisabledStateDrawableId(R.drawable.nsdk_drawable_route_result_setting);
        item.setViewType(4);
        item.setSortOrder(5);
        item.setForceRevealPriority(Integer.MIN_VALUE);
        item.setForceHide(false);
        item.setClickable(true);
        return item;
    }

    /**
     * Has a separate disabled icon, unlike report error and setting; view type 5, sort order 6.
     */
    private static ItemInfo createNearbySearchItem() {
        ItemInfo item = new ItemInfo("nearby_search");
        item.setSupportDrag(true);
        item.setStatus(1);
        item.setResident(true);
        item.setLabel("");
        item.setShowName(ResourceUtils.getString(R.string.nsdk_route_result_nearby_search));
        item.setNormalStateDrawableId(R.drawable.nsdk_drawable_route_result_nearby_search);
        item.setSelectedStateDrawableId(R.drawable.nsdk_drawable_route_result_nearby_search);
        item.setDisabledStateDrawableId(R.drawable.nsdk_drawable_route_result_nearby_search_unusable);
        item.setViewType(5);
        item.setSortOrder(6);
        item.setForceRevealPriority(Integer.MIN_VALUE);
        item.setForceHide(false);
        item.setClickable(true);
        return item;
    }

    /**
     * Sort order 100 places it after every other item. It starts with clickable false and
     * forceHide false, and ToolboxPresenter.updateChargingStationItem later sets both from the car
     * and route planning state.
     */
    private static ItemInfo createChargingStationItem() {
        ItemInfo item = new ItemInfo("charging_station");
        item.setSupportDrag(true);
        item.setStatus(1);
        item.setResident(true);
        item.setLabel("");
        item.setShowName(ResourceUtils.getString(R.string.nsdk_route_result_charging_station));
        item.setNormalStateDrawableId(R.drawable.nsdk_drawable_route_result_charging_station);
        item.setSelectedStateDrawableId(R.drawable.nsdk_drawable_route_result_charging_station);
        item.setDisabledStateDrawableId(R.drawable.nsdk_drawable_route_result_charging_station);
        item.setViewType(6);
        item.setSortOrder(100);
        item.setForceRevealPriority(10);
        item.setForceHide(false);
        item.setClickable(false);
        return item;
    }

    /**
     * The only builder that sets a simple name; ToolboxPresenter swaps both names when a favorite
     * route message arrives. Its reveal priority of 20 sits between location share at 30 and
     * charging station at 10.
     */
    private static ItemInfo createFavoriteRouteItem() {
        ItemInfo item = new ItemInfo("favorite_route");
        item.setSupportDrag(true);
        item.setStatus(1);
        item.setResident(true);
        item.setLabel("");
        item.setShowName(ResourceUtils.getString(R.string.nsdk_route_result_favorite_route));
        item.setShowNameSimple(ResourceUtils.getString(R.string.nsdk_route_result_favorite_route_simple));
        item.setNormalStateDrawableId(R.drawable.nsdk_drawable_route_result_favorite_route_off);
        item.setSelectedStateDrawableId(R.drawable.nsdk_drawable_route_result_favorite_route_on);
        item.setDisabledStateDrawableId(R.drawable.nsdk_drawable_route_result_favourite_route_unusable);
        item.setViewType(8);
        item.setSortOrder(2);
        item.setForceRevealPriority(20);
        item.setForceHide(false);
        item.setClickable(true);
        return item;
    }

    /**
     * Status 1 and the default name match the presenter's not-in-group branch, so a fresh item
     * agrees with what updateLocationShareItem sets when no group is joined; view type 7, sort
     * order 7.
     */
    private static ItemInfo createLocationShareItem() {
        ItemInfo item = new ItemInfo("location_share");
        item.setSupportDrag(true);
        item.setStatus(1);
        item.setResident(true);
        item.setLabel("");
        item.setShowName(ResourceUtils.getString(R.string.nsdk_route_result_location_share));
        item.setNormalStateDrawableId(R.drawable.nsdk_drawable_location_share_route_result_entry_icon_normal);
        item.setSelectedStateDrawableId(R.drawable.nsdk_drawable_location_share_route_result_entry_icon_highlight);
        item.setDisabledStateDrawableId(R.drawable.nsdk_drawable_location_share_route_result_entry_icon_normal);
        item.setViewType(7);
        item.setSortOrder(7);
        item.setForceRevealPriority(30);
        item.setForceHide(false);
        item.setClickable(true);
        return item;
    }
}
