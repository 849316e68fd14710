/*
 * Keeps the toolbox items on the route result page in step with account, route planning and
 * location sharing state. Each update method fetches one ItemInfo from toolboxModel by its mark
 * and rewrites its status, names, clickability or hidden flag. When asked, it then calls
 * notifyChanged on the model so observers redraw. Events from the message bus feed the favorite
 * route item and the new energy car owner flag, and both only touch items while RouteResultLayout
 * is active.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.toolbox;

import android.text.TextUtils;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.framework.AccountState;
import com.baidu.navisdk.framework.message.bean.FavoriteRouteMessage;
import com.baidu.navisdk.framework.message.bean.NewEnergyCarOwnerMessage;
import com.baidu.navisdk.framework.message.listener.MessageListener;
import com.baidu.navisdk.module.locationshare.model.LocationShareManager;
import com.baidu.navisdk.module.routeresult.model.RouteResultLayout;
import com.baidu.navisdk.module.routeresult.view.support.module.RouteResultBaseModule;
import com.baidu.navisdk.module.routeresult.view.support.module.toolbox.model.ItemInfo;
import com.baidu.navisdk.module.routeresult.view.support.module.toolbox.model.ToolboxModel;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.util.common.LogUtil;

public class ToolboxPresenter extends RouteResultBaseModule implements MessageListener {
    /**
     * Source of ItemInfo objects by mark; every update is skipped while it is null.
     */
    private ToolboxModel toolboxModel;

    /**
     * Last owner state from NewEnergyCarOwnerMessage; it is kept even while the page is inactive,
     * so later charging station updates use it.
     */
    private boolean newEnergyCarOwner;

    /**
     * The passed item is not read; any change recomputes the location share item and notifies the
     * model.
     */
    public void onToolboxItemChanged(ItemInfo itemInfo) {

        updateLocationShareItem(true);
    }

    /**
     * Enables the charging station item only for a new energy car or owner, with online and
     * domestic route planning; e.g. owner true, offline false and international false give enable
     * true, so the item is clickable and shown. When disabled, the item is both unclickable and
     * force hidden.
     */
    private void updateChargingStationItem(boolean notifyModel) {

        if (toolboxModel == null) {
            return;
        }
        ItemInfo chargingStationItem = toolboxModel.getItem("charging_station");
        if (chargingStationItem == null) {
            return;
        }
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "updateChargingStationItem --> isNewEnergyCar = " + AccountState.isNewEnergyCar() +
                    ", isNewEnergyCarOwner = " + newEnergyCarOwner);
        }
        boolean enable = (AccountState.isNewEnergyCar() || newEnergyCarOwner)
                && !isOfflineCalcMode()
                && !isInternationalRp();
        chargingStationItem.setClickable(enable);
        chargingStationItem.setForceHide(!enable);

        if (notifyModel) {
            refreshToolbox();
        }
    }

    /**
     * Chooses between the in-group state (status 2, name is the member count followed by 人) and
     * the default state (status 1, the default location share string).
     */
    private void updateLocationShareItem(boolean notifyModel) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "updateLocationShareItem --> refreshUi = " + notifyModel);
        }
        if (toolboxModel == null) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(TAG, "updateLocationShareItem --> mToolboxModel is null!!!");
            }
            return;
        }

        ItemInfo locationShareItemInfo = toolboxModel.getItem("location_share");
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "updateLocationShareItem --> itemInfo = " + locationShareItemInfo);
        }
        if (locationShareItemInfo == null) {
            return;
        }

        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "updateLocationShareItem --> userIsLogin = " + AccountState.isUserLogin() +
                    ", mGroupMemberCount = " + LocationShareManager.getInstance().getGroupMemberCount());
        }
        // All three must hold: a non-empty member count string, a logged-in user and group
        // membership; e.g. a count of "3" with the user logged out falls to the default branch.
        if (!TextUtils.isEmpty(LocationShareManager.getInstance().getGroupMemberCount()) && AccountState.isUserLogin()
                && LocationShareManager.getInstance().isInGroup()) {
            locationShareItemInfo.setStatus(2);
            locationShareItemInfo.setShowName(LocationShareManager.getInstance().getGroupMemberCount() + "人");
        } else {
            locationShareItemInfo.setStatus(1);
            locationShareItemInfo.setShowName(ResourceUtils.getString(R.string.nsdk_route_result_location_share));
        }

        // The hidden flag follows group membership alone, apart from the branch above, so an item
        // put in the in-group state is also force hidden.
        locationShareItemInfo.setForceHide(LocationShareManager.getInstance().isInGroup());

        if (notifyModel) {
            refreshToolbox();
        }
    }

    /**
     * Both update methods call this when notifyModel is true; one notifyChanged after all edits
     * lets observers see the item in its final state.
     */
    private void refreshToolbox() {
        if (toolboxModel != null) {
            toolboxModel.notifyChanged();
        }
    }

    private boolean isOfflineCalcMode() {
        boolean offlineCalcMode = BNRoutePlaner.getInstance().isOfflineCalcMode();
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "isOfflineCalcMode --> isOfflineCalcMode = " + offlineCalcMode);
        }
        return offlineCalcMode;
    }

    private boolean isInternationalRp() {
        boolean isInternationalRp = BNRoutePlaner.getInstance().isInternationalRP();
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "isInternationalRP --> isInternationalRP = " + isInternationalRp);
        }
        return isInternationalRp;
    }

    /**
     * Dispatches on the message's runtime type; messages of any other type are ignored.
     */
    @Override
    public void onEvent(Object serializable) {

        if (serializable instanceof FavoriteRouteMessage) {
            final FavoriteRouteMessage am = (FavoriteRouteMessage) serializable;
            if (RouteResultLayout.isActive()) {
                if (toolboxModel != null) {
                    ItemInfo favoriteRouteItemInfo = toolboxModel
                            .getItem("favorite_route");
                    // Message status 1 maps to item status 2, with the already-favorite string for
                    // both the full and simple names; message status 2 maps back to item status 1
                    // with the normal full and simple names. Other values leave the item
                    // unchanged, but notifyChanged still runs.
                    if (am.getStatus() == 1) {
                        favoriteRouteItemInfo.setStatus(2);
                        favoriteRouteItemInfo.setShowName(ResourceUtils
                                .getString(R.string.nsdk_route_result_already_favorite_route));
                        favoriteRouteItemInfo.setShowNameSimple(ResourceUtils
                                .getString(R.string.nsdk_route_result_already_favorite_route));

                    } else if (am.getStatus() == 2) {
                        favoriteRouteItemInfo.setStatus(1);
                        favoriteRouteItemInfo.setShowName(ResourceUtils
                                .getString(R.string.nsdk_route_result_favorite_route));
                        favoriteRouteItemInfo.setShowNameSimple(ResourceUtils
                                .getString(R.string.nsdk_route_result_favorite_route_simple));
                    }
                    toolboxModel.notifyChanged();
                }
            }
        } else if (serializable instanceof NewEnergyCarOwnerMessage) {
            final NewEnergyCarOwnerMessage ncom = (NewEnergyCarOwnerMessage) serializable;
            if (LogUtil.LOGGABLE) {
                LogUtil.e(TAG, "onEvent --> mNewEnergyCarOwnerState = " + ncom.getState());
            }
            // Only state 1 counts as an owner; any other value clears the flag.
            newEnergyCarOwner = ncom.getState() == 1;
            if (RouteResultLayout.isActive()) {
                updateChargingStationItem(true);
            }
        }
    }
}
