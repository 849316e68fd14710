/*
 * Controls location sharing for the current user's group. isLocationShareOpen2 is the on/off gate
 * checked here and by LocationChangeManager. startLocationShare uses group data already held by
 * GroupInfoManager, or first fetches it with queryGroupInfo2, then starts location uploads and
 * draws other members' head icons; stopLocationShare tears down the upload and map state.
 * queryGroupInfo2 registers one LongLinkDispatcher once a group is known, and getLongLinkCallback
 * hands it to LocationChangeManager. showHeadIcons and showDetailHeadIcons switch members between
 * simple and detailed icons.
 */
package com.baidu.navisdk.module.locationshare.impl;

import android.text.TextUtils;

import com.baidu.baidunavis.maplayer.MapLayerListener;
import com.baidu.baidunavis.maplayer.MapLayerManager;
import com.baidu.mapframework.api2.ComLongLinkDataCallback;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.framework.AccountState;
import com.baidu.navisdk.module.locationshare.listener.LongLinkDispatcher;
import com.baidu.navisdk.module.locationshare.listener.LongLinkLocationShareListener;
import com.baidu.navisdk.module.locationshare.listener.LocationShareCallback2;
import com.baidu.navisdk.module.locationshare.model.GroupInfoManager;
import com.baidu.navisdk.module.locationshare.model.GroupMember;
import com.baidu.navisdk.module.locationshare.network.ErrorCodeMessages;
import com.baidu.navisdk.module.locationshare.network.LocationShareHttpClient;
import com.baidu.navisdk.module.locationshare.network.LongLinkManager;
import com.baidu.navisdk.module.locationshare.view.LocationShareViewHelper;
import com.baidu.navisdk.module.routeresult.RouteResultManager;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.http.center.HttpResponseCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationShareManager {
    /**
     * Cached copy of the stored sharing switch; meaningful only once isInited is true.
     */
    private boolean isOpen;
    private boolean isInited = false;

    private LongLinkDispatcher longLinkListener;
    private LongLinkLocationShareListener shareListener;

    private WeakReference<LocationShareController> viewRef;


    private LocationShareManager() {

    }

    public static LocationShareManager getInstance() {
        return LocationShareHolder.INSTANCE;
    }

    /**
     * Reads the stored switch on the first call only, initializing the settings store first if
     * needed. No shown code writes isOpen again, so later calls return the cached value even if
     * the stored setting changes.
     */
    public boolean isLocationShareOpen2() {

        if (LogUtil.LOGGABLE) {
            LogUtil.e("BNLocationShareManager", "isLocationShareOpen() 111, mIsInited=" + isInited + ", mIsOpen=" + isOpen
                    + ", BNSettingManager.isPreferenceInited()=" + BNSettingManager.isPreferenceInited());
        }

        if (!isInited) {
            if (!BNSettingManager.isPreferenceInited()) {
                BNSettingManager.init(AppContext.getInstance().getApplicationContext());
            }

            isOpen = BNSettingManager.isLocationShareOpen();
            isInited = true;
        }

        if (LogUtil.LOGGABLE) {
            LogUtil.e("BNLocationShareManager", "isLocationShareOpen() 222, mIsInited=" + isInited + ", mIsOpen=" + isOpen);
        }

        return isOpen;
    }

    public void registerLongLinkListener2() {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("BNLocationShareManager", "registerLongLinkListener(), mLongLinkListener=" + longLinkListener
                    + ",  BNMapProxy.userIsLogin()=" + AccountState.userIsLogin()
                    + ", GroupInfoManager.getInstance().hasCreateOrAddGroup()=" + GroupInfoManager.getInstance().hasCreateOrAddGroup());
        }

        // The null check keeps a single dispatcher registered. Without login or a known group,
        // nothing is registered and getLongLinkCallback keeps returning null.
        if (longLinkListener == null && AccountState.userIsLogin() && GroupInfoManager.getInstance().hasCreateOrAddGroup()) {
            longLinkListener = new LongLinkDispatcher();
            LongLinkManager.getInstance().register(longLinkListener);
        }
    }

    public void unRegisterLongLinkListener2() {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("BNLocationShareManager", "unRegisterLongLinkListener(), mLongLinkListener=" + longLinkListener);
        }

        // Clearing the field allows a later registerLongLinkListener2 to register a new
        // dispatcher.
        if (longLinkListener != null) {
            LongLinkManager.getInstance().unregister(longLinkListener);
            longLinkListener = null;
        }
    }

    /**
     * Null before registration or after unregistering; LocationChangeManager then skips its local
     * echo.
     */
    public ComLongLinkDataCallback getLongLinkCallback() {
        return longLinkListener;
    }

    public WeakReference<LocationShareController> getViewRef() {
        return viewRef;
    }

    public LongLinkLocationShareListener getShareListener() {
        return shareListener;
    }

    /**
     * Runs three gates in order: the stored in-use flag that queryGroupInfo2 sets when it finds a
     * group, the open switch, and login. A logged-out user also gets stopLocationShare. With a
     * group already known, setup runs at once; otherwise it waits for a successful group query.
     */
    public void startLocationShare() {

        if (!BNSettingManager.isLocationShareUsing()) {
            return;
        }

        if (!getInstance().isLocationShareOpen2()) {
            return;
        }

        if (!AccountState.userIsLogin()) {
            stopLocationShare();
            return;
        }

        if (GroupInfoManager.getInstance().hasCreateOrAddGroup()) {
            LocationChangeManager.getInstance().start();
            MapLayerManager.getInstance().setListener((MapLayerListener) null);
            if (shareListener == null) {
                shareListener = new LongLinkLocationShareListener();
            }

            ArrayList<GroupMember> groupMemberList = GroupInfoManager.getInstance().getMemberList();
            // Selection is cleared for every member, including the current user, but only other
            // members get a head icon.
            for (GroupMember groupMember : groupMemberList) {
                groupMember.setSelected(false);
                if (GroupInfoManager.isCurrentUser(groupMember.getUserId())) {
                    continue;
                }
                LocationShareViewHelper.drawHeadIcon(groupMember.getHeadIconUrl(), groupMember);
            }
            return;
        }

        // queryGroupInfo2 returns without calling this callback when sharing is closed, the user
        // is logged out or the network is down, so nothing starts in those cases.
        queryGroupInfo2(new LocationShareCallback2() {
            @Override
            public void onResult(int errorCode) {
                if (errorCode == 0) {

                    ArrayList<GroupMember> groupMemberList = GroupInfoManager.getInstance().getMemberList();

                    // An empty member list leaves sharing unstarted even with error 0. Unlike the
                    // direct path above, this path refreshes the route result and does not clear
                    // selections.
                    if (groupMemberList != null && groupMemberList.size() > 0) {
                        RouteResultManager.getInstance().refresh(null);
                        LocationChangeManager.getInstance().start();
                        MapLayerManager.getInstance().setListener((MapLayerListener) null);

                        if (shareListener == null) {
                            shareListener = new LongLinkLocationShareListener();
                        }

                        for (GroupMember member : groupMemberList) {
                            if (!GroupInfoManager.isCurrentUser(member.getUserId())) {
                                LocationShareViewHelper.drawHeadIcon(member.getHeadIconUrl(), member);
                            }
                        }
                    }
                } else {
                    // Error toasts appear only when LogUtil.LOGGABLE is set. The text includes the
                    // ErrorCodeMessages entry when one exists for the code.
                    if (LogUtil.LOGGABLE) {
                        final String msg = ErrorCodeMessages.messages.get(errorCode);
                        if (!TextUtils.isEmpty(msg)) {
                            TipTool.onCreateToastDialog(AppContext.getInstance().getContext(), "errorCode=" + errorCode + ", " + msg);
                        } else {
                            TipTool.onCreateToastDialog(AppContext.getInstance().getContext(), "errorCode=" + errorCode);
                        }
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Stops the upload timer, drops the share listener, clears the map layer and resets every
     * member to detailed icons. It does not unregister the long-link dispatcher.
     */
    public void stopLocationShare() {
        LocationChangeManager.getInstance().stop();
        shareListener = null;

        MapLayerManager.getInstance().clear();
        ArrayList<GroupMember> groupMemberList = GroupInfoManager.getInstance().getMemberList();
        if (groupMemberList != null && groupMemberList.size() > 0) {
            for (GroupMember groupMember : groupMemberList) {
                groupMember.setSimpleIcon(false);
            }
        }
    }

    /**
     * onResult receives the server error code for a parsed type 3000 reply, and onFailure is
     * called on a transport failure. Neither is called on the early returns below, when error or
     * type is missing, when type is another value, or when parsing throws.
     */
    public void queryGroupInfo2(final LocationShareCallback2 listener) {

        if (!getInstance().isLocationShareOpen2()) {
            return;
        }

        if (!AccountState.userIsLogin()) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(AppContext.getInstance().getApplicationContext())) {
            return;
        }

        LocationShareHttpClient.getInstance().request("user/getmygroups/", null, new HttpResponseCallback() {
            @Override
            public void onSuccess(int retry, String str2) {

                if (LogUtil.LOGGABLE) {
                    LogUtil.e("BNLocationShareManager", "queryGroupInfo, onSuccess(), statusCode = " + retry + ", responseString=" + str2);
                }

                try {
                    JSONObject jsonObject = new JSONObject(str2);
                    JSONObject jsonObjectResult = jsonObject.getJSONObject("result");
                    int errorCode = jsonObjectResult.optInt("error", -1);
                    int type = jsonObjectResult.optInt("type", -1);

                    if (LogUtil.LOGGABLE) {
                        LogUtil.e("BNLocationShareManager", "queryGroupInfo(), errorCode=" + errorCode + ", type=" + type);
                    }

                    // optInt returns -1 when a field is missing, so such replies are dropped
                    // without notifying the listener.
                    if (errorCode == -1 || type == -1) {
                        return;
                    }

                    if (type != 3000) {
                        return;
                    }

                    if (errorCode == 0) {
                        // getJSONObject and getJSONArray throw on a missing key, which lands in
                        // the catch and skips the listener. Created groups win over joined ones,
                        // and only the first entry is parsed. Example: no created groups and two
                        // joined groups, so the first joined group is parsed and the in-use flag
                        // becomes true.
                        JSONObject jsonObjectGrupList = jsonObject.getJSONObject("my_group_list");
                        JSONArray jsonArrayCreateGroup = jsonObjectGrupList.getJSONArray("created_groups");
                        JSONArray jsonArrayAddedGroup = jsonObjectGrupList.getJSONArray("joined_groups");

                        if (jsonArrayCreateGroup != null && jsonArrayCreateGroup.length() > 0) {
                            GroupInfoManager.getInstance().parseGroupInfo(jsonArrayCreateGroup.getJSONObject(0));
                            BNSettingManager.setLocationShareUsing(true);
                        } else if (jsonArrayAddedGroup != null && jsonArrayAddedGroup.length() > 0) {
                            GroupInfoManager.getInstance().parseGroupInfo(jsonArrayAddedGroup.getJSONObject(0));
                            BNSettingManager.setLocationShareUsing(true);
                        } else {
                            BNSettingManager.setLocationShareUsing(false);
                        }
                    }

                    // Runs for any error code. If GroupInfoManager holds a group, the dispatcher
                    // is registered (at most once) and group info is synced.
                    if (GroupInfoManager.getInstance().hasCreateOrAddGroup()) {
                        LocationShareManager.getInstance().registerLongLinkListener2();
                        LocationShareHttpClient.getInstance().syncGroupInfo(null, null);
                    }

                    if (listener != null) {
                        listener.onResult(errorCode);
                    }

                } catch (JSONException e) {
                    LogUtil.printException("BNLocationShareManager, queryGroupInfo", e);
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable ex) {
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("BNLocationShareManager", "queryGroupInfo, onFailure(), statusCode = " + statusCode + ", responseString=" + responseString);
                }

                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    /**
     * Switches every other member to the simple icon and redraws only those whose flag changed.
     * Example: A with simple=false and B with simple=true both end simple, but only A is redrawn.
     */
    public void showHeadIcons() {
        ArrayList<GroupMember> memberList = GroupInfoManager.getInstance().getMemberList();
        if (memberList != null && memberList.size() > 0) {

            if (LogUtil.LOGGABLE) {
                LogUtil.e("BNLocationShareManager", "simpleHeadIcon(), memberList=" + memberList);
            }

            for (GroupMember groupMember : memberList) {
                if (GroupInfoManager.isCurrentUser(groupMember.getUserId())) {
                    continue;
                }

                boolean isVisibile = groupMember.isSimpleIcon();
                groupMember.setSimpleIcon(true);
                if (!isVisibile) {
                    LocationShareViewHelper.drawHeadIcon(groupMember.getHeadIconUrl(), groupMember);
                }
            }
        }
    }

    /**
     * Mirrors showHeadIcons: it sets members back to detailed and redraws only those that were
     * simple.
     */
    public void showDetailHeadIcons() {
        ArrayList<GroupMember> memberList = GroupInfoManager.getInstance().getMemberList();
        if (memberList != null && memberList.size() > 0) {

            if (LogUtil.LOGGABLE) {
                LogUtil.e("BNLocationShareManager", "detailHeadIcon(), memberList=" + memberList);
            }

            for (GroupMember groupMember : memberList) {
                if (GroupInfoManager.isCurrentUser(groupMember.getUserId())) {
                    continue;
                }

                boolean visible = groupMember.isSimpleIcon();
                groupMember.setSimpleIcon(false);
                if (visible) {
                    LocationShareViewHelper.drawHeadIcon(groupMember.getHeadIconUrl(), groupMember);
                }
            }
        }
    }

    /**
     * Holder idiom; the instance is built on the first getInstance call.
     */
    private static class LocationShareHolder {
        private static LocationShareManager INSTANCE = new LocationShareManager();
    }
}
