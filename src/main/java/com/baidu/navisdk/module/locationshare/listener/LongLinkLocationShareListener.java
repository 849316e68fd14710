/*
 * Turns location-share group events into UI and session actions: member changes, group dissolution
 * or expiry, a leader's new destination, and the account joining a group on another device. Each
 * handler fetches the navigation and location-share services from InterfaceManager on every call.
 * It then branches on whether navigation is running and whether the share service is online.
 * Blocking dialogs are handed to LocationShareController after it dismisses the dialog it held
 * before. Stopping the share and clearing the route result are the common cleanup steps, and a
 * confirmed destination change goes to the voice controller's search through applyDestination.
 */
package com.baidu.navisdk.module.locationshare.listener;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.baidu.baidunavis.maplayer.MapLayerManager;
import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.framework.interfaces.InterfaceManager;
import com.baidu.navisdk.framework.interfaces.locationshare.LocationShareService;
import com.baidu.navisdk.framework.interfaces.pronavi.ProNaviStateProvider;
import com.baidu.navisdk.module.locationshare.impl.LocationShareController;
import com.baidu.navisdk.module.locationshare.impl.LocationShareManager;
import com.baidu.navisdk.module.locationshare.model.GroupMember;
import com.baidu.navisdk.module.locationshare.model.LocationShareDestination;
import com.baidu.navisdk.module.locationshare.model.LocationShareGroupModel;
import com.baidu.navisdk.module.locationshare.view.LocationShareViewHelper;
import com.baidu.navisdk.module.routeresult.RouteResultManager;
import com.baidu.navisdk.ui.routeguide.asr.xdvoice.busi.VoiceBusinessManager;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideDisplayControl;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideTipBuilder;
import com.baidu.navisdk.ui.routeguide.mapmode.subview.RouteGuideDialogHost;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideState;
import com.baidu.navisdk.ui.search.model.SearchResultItem;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.ui.widget.BNDialog;
import com.baidu.navisdk.util.common.DistanceUtils;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * Stateless callback: it keeps no fields, so every decision rests on the navigation and share
 * state read at the moment an event arrives.
 */
public class LongLinkLocationShareListener implements LocationShareCallback {


    @Override
    public void onMemberEvent(final GroupMember member, String operation) {
        // Both providers are looked up per event rather than cached, so each handler sees the
        // current navigation state. They are final so the dialog click listener below can capture
        // them.
        final ProNaviStateProvider proNaviState = InterfaceManager.getInstance().getProNaviInterface();
        final LocationShareService locationService = InterfaceManager.getInstance().getLocationShareInterface();

        /**
         * 0:成员位置变更
         1:成员添加
         2:成员移除
         3:成员退出
         4:成员昵称变更
         5:成员离线状态变更
         */
        int type = -1;
        // Maps the operation string to the numeric codes listed above. A switch on a String throws
        // NullPointerException if operation is null. An unrecognised string leaves type at -1,
        // which matches no case below, so the event is ignored.
        switch (operation) {
            case "location_changed":
                type = 0;
                break;
            case "add":
                type = 1;
                break;
            case "kicked":
                type = 2;
                break;
            case "quit":
                type = 3;
                break;
            case "nick_name_changed":
                type = 4;
                break;
            case "offline_state_changed":
                type = 5;
                break;
            default:
                break;
        }
        switch (type) {
            case 0:
                // The user's own position changes are skipped; only other members' views are
                // refreshed.
                if (!LocationShareGroupModel.isSelf(member.getUserId())) {
                    LocationShareViewHelper.updateView(member.getDisplayGroup(), member);
                }
                break;
            case 1:
                // Outside navigation a new member clears the stored route result. During
                // navigation the route result is kept.
                if (!proNaviState.isInNavi()) {//不处于导航中
                    RouteResultManager.getInstance().setRouteResult(null);
                } else {
                    // The new member is marked selected only while guidance is actively running,
                    // before the view refresh below draws it.
                    if (RouteGuideState.getInstance().isNavigating()) {//正在导航中，更新新成员选中状态
                        member.setSelected(true);
                    }
                }
                LocationShareViewHelper.updateView(member.getDisplayGroup(), member);
                break;
            // Offline-state and nickname changes need no state change, only a redraw of the
            // member's view.
            case 5:
            case 4:
                LocationShareViewHelper.updateView(member.getDisplayGroup(), member);
                break;
            case 3:
                // A quit during online navigation, or any quit outside navigation, clears the
                // route result and shows a toast. During offline navigation the route result is
                // kept and only a route-guide notification is shown.
                if (proNaviState.isInNavi()) { //处于导航中

                    if (locationService != null && locationService.isOnline()) {//在线模式
                        RouteResultManager.getInstance().setRouteResult(null);
                        TipTool.onCreateToastDialog(AppContext.getInstance().getContext(), member.getNickName() + "已退出队伍");
                    } else {//离线模式，仅显示通知
                        RouteGuideTipBuilder.getInstance()
                                .obtainSimpleNotification(119)
                                .setIcon(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_location_share_notification))
                                .setDuration(100)
                                .setMessage(member.getNickName() + "已退出队伍")
                                .show();

                    }
                } else {//不处于导航中
                    RouteResultManager.getInstance().setRouteResult(null);
                    TipTool.onCreateToastDialog(AppContext.getInstance().getContext(), member.getNickName() + "已退出队伍");
                }
                // Runs on every branch of the quit case, so the leaving member's map marker is
                // always removed.
                MapLayerManager.getInstance().removeMember(member.getUserId());
                break;
            case 2://成员被移出：他人则移除地图标注，本人则弹窗确认后退出
                if (!LocationShareGroupModel.isSelf(member.getUserId())) {
                    MapLayerManager.getInstance().removeMember(member.getUserId());
                } else {
                    // When the user is removed while offline, sharing stops at once with no
                    // dialog.
                    if (locationService != null && locationService.isOnline()) {//在线模式

                        // Button label text is coloured by a span covering its whole length, from
                        // index 0 to length().
                        final SpannableString knowString = new SpannableString("我知道了");
                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#3385ff"));
                        knowString.setSpan(blueSpan, 0, knowString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        // Any dialog the controller already holds is closed first, so the new one
                        // replaces it rather than stacking.
                        LocationShareController.dismissDialog();
                        final BNDialog dialog = new BNDialog(AppContext.getInstance().getContext());
                        // The dialog can't be cancelled, so sharing stops only through the button
                        // handler below.
                        dialog.setCancelable(false);
                        dialog.setContentMessage("你已被移出队伍").setContentCenter()
                                .setFirstBtnText(knowString)
                                .setOnFirstBtnClickListener(new BNDialog.OnNaviClickListener() {
                                    @Override
                                    public void onClick() {
                                        dialog.dismiss();
                                        LocationShareManager.getInstance().stopLocationShare();
                                        // Online status is checked again at click time, since it
                                        // may have changed while the dialog was open.
                                        if (locationService != null && locationService.isOnline()) {
                                            locationService.reportStatus("-1", "0");
                                        }
                                    }
                                }).show();
                        // Registering the dialog lets a later event close it through
                        // LocationShareController.dismissDialog().
                        LocationShareController.setDialog(dialog);
                    } else {
                        LocationShareManager.getInstance().stopLocationShare();
                    }
                }

                // This runs after either member branch, so outside navigation the route result is
                // cleared whether the user or someone else was removed.
                if (!proNaviState.isInNavi()) {
                    RouteResultManager.getInstance().setRouteResult(null);
                }
                break;
        }
    }


    /**
     * 解散队伍监听
     *
     * @param groupid   队伍id
     * @param groupName 队伍名
     */
    @Override
    public void onGroupDeleted(String groupid, String groupName) {
        final ProNaviStateProvider proNaviState = InterfaceManager.getInstance().getProNaviInterface();
        final LocationShareService locationService = InterfaceManager.getInstance().getLocationShareInterface();
        // While navigating, dissolution is shown as a blocking dialog when online or as an
        // operable notification when offline. Outside navigation it is a toast plus full cleanup.
        if (proNaviState.isInNavi()) {
            if (locationService.isOnline()) {
                SpannableString knowString = new SpannableString("知道了");
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#3385ff"));
                knowString.setSpan(blueSpan, 0, knowString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                LocationShareController.dismissDialog();
                // Follows the same dialog pattern as the removal case: the earlier dialog is
                // dismissed, the new one is non-cancelable, and sharing stops and status is
                // reported on click.
                final BNDialog dialog = new BNDialog(AppContext.getInstance().getContext());
                dialog.setCancelable(false);
                dialog.setContentMessage("队伍" + groupName + "已被解散").setContentCenter()
                        .setFirstBtnText(knowString)
                        .setOnFirstBtnClickListener(new BNDialog.OnNaviClickListener() {
                            @Override
                            public void onClick() {
                                dialog.dismiss();
                                LocationShareManager.getInstance().stopLocationShare();
                                if (locationService != null && locationService.isOnline()) {
                                    locationService.reportStatus("-1", "0");
                                }
                            }
                        }).show();
                LocationShareController.setDialog(dialog);
            } else {
                boolean isAllowShow = RouteGuideDisplayControl.getInstance().isDisplayAllowed(118);
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("BNLocationShareLongLinkDataArrivedImpl", "onGroupDeletedListener(), groupId=" + groupid + ", groupName=" + groupName + ", isAllowShow=" + isAllowShow);
                }
                // If the notification slot may not be shown, sharing is stopped silently and no
                // prompt appears.
                if (!isAllowShow) {
                    LocationShareManager.getInstance().stopLocationShare();
                    return;
                }

                RouteGuideTipBuilder.getInstance()
                        .obtainOperableNotification(118)
                        .setIcon(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_location_share_modify_destination))
                        .setPriority(100)
                        .setRichMessage("队伍" + groupName + "已被解散，是否继续当前导航？")
                        .setButtonMode(2)
                        .setFirstButtonText("继续导航")
                        .setSecondButtonText("结束导航")
                        .setListener(new RouteGuideDialogHost.RouteGuideDialogCallback() {
                            @Override
                            public void onConfirm() {
                                LocationShareManager.getInstance().stopLocationShare();
                            }

                            @Override
                            public void onCancel() {
                                proNaviState.getNaviActions().quitNavi();
                            }

                            @Override
                            public void onAutoHide() {
                                LocationShareManager.getInstance().stopLocationShare();
                            }
                        })
                        .show();
            }
        } else {
            TipTool.onCreateToastDialog(AppContext.getInstance().getContext(), "队伍" + groupName + "已被解散");

            // Outside navigation the group model is cleared as well, on top of stopping the share
            // and dropping the route result.
            LocationShareManager.getInstance().stopLocationShare();
            LocationShareGroupModel.getInstance().clearGroup();
            RouteResultManager.getInstance().setRouteResult(null);
        }

    }

    /**
     * 终点切换监听
     *
     * @param destination 终点信息
     */
    @Override
    public void onDestinationChanged(final LocationShareDestination destination) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("BNLocationShareLongLinkDataArrivedImpl", "onDestinationChangedListener(), destination=" + destination);
        }
        ProNaviStateProvider proNaviState = InterfaceManager.getInstance().getProNaviInterface();
        // Destination changes are only offered during navigation. Outside it the event is logged
        // and dropped.
        if (proNaviState.isInNavi()) {
            boolean isAllowShow = RouteGuideDisplayControl.getInstance().isDisplayAllowed(118);
            if (LogUtil.LOGGABLE) {
                LogUtil.e("BNLocationShareLongLinkDataArrivedImpl", "onDestinationChangedListener(), destination=" + destination + "isAllowShow=" + isAllowShow);
            }
            String destName = destination.getName();
            // Nothing is shown when the notification slot is blocked or the destination has no
            // name. A null name counts as empty for TextUtils.isEmpty.
            if (!isAllowShow || TextUtils.isEmpty(destName)) {
                return;
            }
            // Newlines become two spaces so the name fits the single-line message. For example,
            // "Gate A\nNorth" becomes "Gate A  North".
            if (destName.contains("\n")) {
                destName = destName.replace("\n", "  ");
            }

            RouteGuideTipBuilder.getInstance()
                    .obtainOperableNotification(118)
                    .setIcon(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_location_share_notification))
                    .setPriority(100)
                    .setRichMessage("队长已更换终点为" + destName)
                    .setButtonMode(2)
                    .setFirstButtonText("切换终点")
                    .setSecondButtonText("取消")
                    .setListener(new RouteGuideDialogHost.RouteGuideDialogCallback() {
                        @Override
                        public void onConfirm() {
                            if (LogUtil.LOGGABLE) {
                                LogUtil.e("BNLocationShareLongLinkDataArrivedImpl", "onDestinationChangedListener()， onConfirmBtnClick, destination=" + destination);
                            }
                            applyDestination(destination);
                        }

                        @Override
                        public void onCancel() {
                            if (LogUtil.LOGGABLE) {
                                LogUtil.e("BNLocationShareLongLinkDataArrivedImpl", "onDestinationChangedListener()， onCancelBtnClick, destination=" + destination);
                            }
                        }

                        @Override
                        public void onAutoHide() {
                            if (LogUtil.LOGGABLE) {
                                LogUtil.e("BNLocationShareLongLinkDataArrivedImpl", "onDestinationChangedListener()， onAutoHideWithoutClick, destination=" + destination);
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * 队伍名变换监听
     *
     * @param groupname 队伍名
     */
    @Override
    public void onGroupNameChanged(String groupname) {
        // Group name changes are only logged; no view or model is updated here.
        if (LogUtil.LOGGABLE) {
            LogUtil.e("BNLocationShareLongLinkDataArrivedImpl", "onGroupNameChangedListener(), groupName=" + groupname);
        }
    }

    /**
     * 队伍过期监听
     *
     * @param groupid   队伍id
     * @param groupname 队伍名
     */
    @Override
    public void onGroupExpired(String groupid, String groupname) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("BNLocationShareLongLinkDataArrivedImpl", "onGroupExpiredListener(), groupId=" + groupid + ", groupName=" + groupname);
        }

        // Expiry stops sharing unconditionally, before the navigation check.
        LocationShareManager.getInstance().stopLocationShare();

        ProNaviStateProvider proNaviState = InterfaceManager.getInstance().getProNaviInterface();
        // The route result is cleared only outside navigation, so an ongoing guidance session
        // keeps its route.
        if (!proNaviState.isInNavi()) {//不处于导航中
            RouteResultManager.getInstance().setRouteResult(null);
        }
    }

    /**
     * 账号在其他设备组队监听
     */
    @Override
    public void onMultiDevice() {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("BNLocationShareLongLinkDataArrivedImpl", "onMultiDeviceListener()");
        }
        final ProNaviStateProvider proNaviState = InterfaceManager.getInstance().getProNaviInterface();
        final LocationShareService locationService = InterfaceManager.getInstance().getLocationShareInterface();
        // Mirrors group dissolution. Online navigation gets a blocking dialog; offline navigation
        // stops sharing silently. Outside navigation, sharing stops and the route result is
        // cleared.
        if (proNaviState.isInNavi()) {
            if (locationService.isOnline()) {
                SpannableString knowString = new SpannableString("知道了");
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#3385ff"));
                knowString.setSpan(blueSpan, 0, knowString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                LocationShareController.dismissDialog();
                final BNDialog dialog = new BNDialog(AppContext.getInstance().getContext());
                dialog.setCancelable(false);
                dialog.setContentMessage("该账号已在其他设备组队").setContentCenter()
                        .setFirstBtnText(knowString)
                        .setOnFirstBtnClickListener(new BNDialog.OnNaviClickListener() {
                            @Override
                            public void onClick() {
                                dialog.dismiss();
                                LocationShareManager.getInstance().stopLocationShare();
                                // Unlike the other dialogs, this click handler reports status
                                // without rechecking the online state.
                                locationService.reportStatus("-1", "0");
                            }
                        }).show();
                LocationShareController.setDialog(dialog);
            } else {
                LocationShareManager.getInstance().stopLocationShare();
            }
        } else {
            LocationShareManager.getInstance().stopLocationShare();
            RouteResultManager.getInstance().setRouteResult(null);
        }
    }

    /**
     * 切换到队长设置的新终点
     *
     * @param destination 终点信息
     */
    private void applyDestination(final LocationShareDestination destination) {
        // Builds a search item from the destination's name and uid for the voice controller's
        // search.
        SearchResultItem item = new SearchResultItem();
        item.name = destination.getName();
        item.uid = destination.getUid();
        // The location starts at (0, 0), so the item still has a point if the coordinate string is
        // missing or malformed.
        item.location = new GeoPoint(0, 0);

        String destinationLocation = destination.getLocation();// 格式为 x,y
        if (!TextUtils.isEmpty(destinationLocation)) {
            // Only input splitting into exactly two non-empty parts is converted.
            // "12958000.7,4825000.2" gives two parts. "1,,2" gives three and is skipped. ",5"
            // gives two but the first is empty, so it is skipped too.
            String[] locations = destinationLocation.split(",");
            if (locations != null && locations.length == 2) {
                if (!TextUtils.isEmpty(locations[0]) && !TextUtils.isEmpty(locations[1])) {
                    // Each part is parsed as a double and cast to int, which truncates toward
                    // zero. For example, 12958000.7 becomes 12958000. A non-numeric part makes
                    // Double.valueOf throw NumberFormatException, which nothing here catches.
                    Bundle bundle = DistanceUtils.convertToLL((int) Double.valueOf(locations[0]).doubleValue(),
                            (int) Double.valueOf(locations[1]).doubleValue());
                    // The converted coordinates come back in the bundle under the keys "LLx" and
                    // "LLy".
                    item.location = new GeoPoint(bundle.getInt("LLx"), bundle.getInt("LLy"));
                }
            }
        }
        // The voice controller is marked busy only around the startSearch call and reset right
        // after it returns.
        VoiceBusinessManager.getInstance().getVoiceController().setBusy(true);
        VoiceBusinessManager.getInstance().getVoiceController().startSearch(item, 1);
        VoiceBusinessManager.getInstance().getVoiceController().setBusy(false);

    }


}
