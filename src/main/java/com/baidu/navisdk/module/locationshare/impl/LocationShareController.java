/*
 * Drives a five-page location-share panel as a small state machine keyed by the string states "0"
 * to "4", plus "-1" before the first switch, and fans out share events to registered callbacks.
 * switchContentView shows the destination page's view, hides whichever views the source page left
 * visible, then records the destination. handleClick reads that recorded state to decide what a
 * back press does: step to an earlier page, or hand off to backClickListener. Soft-keyboard
 * helpers act on the activity from AppContext, and one static dialog slot is shared by every
 * controller instance.
 */
package com.baidu.navisdk.module.locationshare.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.framework.interfaces.InterfaceManager;
import com.baidu.navisdk.module.locationshare.listener.LocationShareCallback;
import com.baidu.navisdk.module.locationshare.model.GroupMember;
import com.baidu.navisdk.module.locationshare.model.LocationShareDestination;
import com.baidu.navisdk.module.locationshare.model.LocationShareManager;
import com.baidu.navisdk.module.locationshare.view.LocationShareCodeView;
import com.baidu.navisdk.module.locationshare.view.LocationShareContentView;
import com.baidu.navisdk.module.locationshare.view.LocationShareInviteView;
import com.baidu.navisdk.module.locationshare.view.LocationShareViewHelper;
import com.baidu.navisdk.module.locationshare.view.MemberListView;
import com.baidu.navisdk.ui.widget.BNDialog;
import com.baidu.navisdk.util.common.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * <p> Description: 位置共享界面的状态切换与回调分发</p>
 */
public class LocationShareController {

    /**
     * Callbacks kept in registration order; duplicates are kept, so a listener added twice is
     * notified twice per event.
     */
    private ArrayList<LocationShareCallback> listeners = new ArrayList<>();

    /**
     * One view per page; every show, hide or reset below is skipped when its view is null, so a
     * page without a view changes nothing on screen but still updates currentState.
     */
    private LocationShareInviteView inviteView;
    private LocationShareContentView contentView;
    private LocationShareViewHelper pointView;
    private LocationShareCodeView codeView;
    private MemberListView fillView;

    /**
     * Banner used by showCopyTip; tipText is written whenever tipContainer is non-null.
     */
    private View tipContainer;
    private TextView tipText;

    /**
     * Receives back presses that leave the page flow instead of changing page: state "0", state
     * "2", and state "3" while the keyboard is up.
     */
    private View.OnClickListener backClickListener;

    // 状态值："-1" 为初始状态，"0" ~ "4" 对应各个页面
    private String currentState = "-1";
    /**
     * Static, so one dialog slot is shared by all controllers; setDialog overwrites it without
     * dismissing the one held before.
     */
    private static BNDialog dialog;

    /**
     * Calls the handler for dest and passes it source, so the handler hides only what that page
     * had visible. Example: "4" to "3" shows codeView and hides fillView. Source comes from the
     * caller, not from currentState.
     */
    public void switchContentView(String source, final String dest) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("BNLocationShareViewManager", "showContentView(), source = " + source + ", dest=" + dest);
        }

        // Same page: nothing is shown or hidden and currentState keeps its value.
        if (TextUtils.equals(source, dest)) {
            return;
        }
        switch (dest) {
            case "0":
                applyIdleState(source);
                break;
            case "1":
                applyLocatingState(source);
                break;
            case "2":
                applyInviteState(source);
                break;
            case "3":
                applySelectState(source);
                break;
            case "4":
                applyFillState(source);
                break;

        }

        // Set after the handler runs, and also for a dest with no case, in which case handleClick
        // then takes its default branch.
        currentState = dest;
    }

    /**
     * Back handling maps the current page to its predecessor ("1" to "0", "3" to "2", "4" to "3")
     * or delegates to backClickListener; "-1" or any other value does nothing.
     */
    public void handleClick(View v) {
        switch (currentState) {
            case "0":
                if (backClickListener != null) {
                    backClickListener.onClick(v);
                }
                break;
            case "1":
                switchContentView("1", "0");
                break;
            case "2":
                if (backClickListener != null) {
                    backClickListener.onClick(v);
                }
                break;
            case "3":
                // With the keyboard up, the press closes it and goes to backClickListener, and the
                // page stays at "3".
                if (InterfaceManager.getInstance().getLocationShareInterface().isSoftInputShowing()) {
                    // 键盘打开时先收起键盘，再回调点击
                    hideSoftInput();
                    if (backClickListener != null) {
                        backClickListener.onClick(v);
                    }
                } else {
                    switchContentView("3", "2");
                }
                break;
            case "4":
                switchContentView("4", "3");
                break;
            default:
                break;
        }
    }

    public String getCurrentState() {
        return currentState;
    }

    /**
     * Shows contentView for page "0"; which other views are hidden depends on the page the switch
     * came from.
     */
    private void applyIdleState(String source) {

        if (contentView != null) {
            contentView.show(source);
        }

        // 初始状态
        if ("-1".equals(source)) {
            if (pointView != null) {
                pointView.hide();
            }
            if (codeView != null) {
                codeView.hide();
            }
            if (fillView != null) {
                fillView.hide();
            }
        }

        // Arriving from "4" hides nothing extra here; only sources "1", "2" and "3" have cleanup.
        if ("1".equals(source)) {
            if (inviteView != null) {
                inviteView.hide();
            }
        } else if ("3".equals(source)) {
            if (codeView != null) {
                codeView.hide();
            }
            if (pointView != null) {
                pointView.hide();
            }
        } else if ("2".equals(source)) {
            if (pointView != null) {
                pointView.hide();
            }
        }
    }

    /**
     * Page "1" shows inviteView; contentView is hidden only when coming from "0", and from any
     * other page nothing is hidden.
     */
    private void applyLocatingState(String source) {
        if ("0".equals(source)) {
            if (contentView != null) {
                contentView.hide();
            }
        }
        if (inviteView != null) {
            inviteView.show(source);
        }
    }

    /**
     * Page "2" shows pointView; leaving "0" also resets contentView before hiding it, and leaving
     * "3" hides codeView.
     */
    private void applyInviteState(String source) {
        if (pointView != null) {
            pointView.show(source);
        }

        if ("0".equals(source)) {
            if (contentView != null) {
                contentView.reset();
                contentView.hide();
            }
        } else if ("3".equals(source)) {
            if (codeView != null) {
                codeView.hide();
            }
        }

    }

    /**
     * Page "3" shows codeView and hides the view of the page it came from: contentView, reset
     * first, from "0"; pointView from "2"; fillView from "4".
     */
    private void applySelectState(String source) {
        if (codeView != null) {
            codeView.show(source);
        }

        if ("0".equals(source)) {
            if (contentView != null) {
                contentView.reset();
                contentView.hide();
            }
        }

        if ("2".equals(source)) {
            if (pointView != null) {
                pointView.hide();
            }
        }

        if ("4".equals(source)) {
            if (fillView != null) {
                fillView.hide();
            }
        }
    }

    /**
     * Page "4" shows fillView and hides codeView only when arriving from "3".
     */
    private void applyFillState(String source) {
        if (fillView != null) {
            fillView.show(source);
        }

        if ("3".equals(source)) {
            if (codeView != null) {
                codeView.hide();
            }
        }
    }

    /**
     * 显示口令已复制的提示
     */
    public void showCopyTip() {
        // The share code is read from the LocationShareManager singleton at call time, so the
        // banner reflects the code current at that moment.
        if (tipContainer != null) {
            tipContainer.setVisibility(View.VISIBLE);
            String ss = "口令 " + LocationShareManager.getInstance().getShareCode() +
                    " 已复制, 请选择位置邀请";
            tipText.setText(ss);
        }
    }

    public LocationShareContentView getContentView() {
        return contentView;
    }

    public LocationShareViewHelper getPointView() {
        return pointView;
    }

    public MemberListView getFillView() {
        return fillView;
    }

    /**
     * 如果键盘是打开状态，则隐藏键盘
     */
    public void hideSoftInput() {
        // Does nothing when AppContext has no current activity.
        Activity activity = AppContext.getInstance().getActivity();
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the decor view's window token with flags 0, after checking that
        // the input method is active.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Returns the activity window's current soft input mode, or SOFT_INPUT_ADJUST_PAN when there
     * is no activity, so a caller that saves the mode and later restores it gets a value either
     * way.
     */
    public int getSoftInputMode() {
        Activity activity = AppContext.getInstance().getActivity();
        if (activity != null) {
            return activity.getWindow().getAttributes().softInputMode;
        }
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    }

    /**
     * Applies the mode to the current activity's window and is skipped when AppContext has no
     * activity.
     */
    public void setSoftInputMode2(int softInputMode) {
        Activity activity = AppContext.getInstance().getActivity();
        if (activity != null) {
            activity.getWindow().setSoftInputMode(softInputMode);
        }
    }

    /**
     * No null or duplicate check is made before adding.
     */
    public void addListener(LocationShareCallback listener) {
        listeners.add(listener);
    }

    /**
     * ArrayList.remove drops only the first matching entry, so a listener added twice needs two
     * removals.
     */
    public void removeListener(LocationShareCallback l) {
        listeners.remove(l);
    }

    /**
     * Each notify method walks listeners in registration order and calls the matching callback
     * synchronously on the caller's thread.
     */
    public void notifyLocationChanged(GroupMember destPeer, String range) {
        Iterator<LocationShareCallback> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            LocationShareCallback listener = iterator.next();
            listener.onLocationChanged(destPeer, range);
        }
    }

    public void notifyPeerUpdated(String uid, String uKey) {
        Iterator<LocationShareCallback> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            LocationShareCallback listener = iterator.next();
            listener.onPeerUpdated(uid, uKey);
        }
    }

    public void notifyEvent(LocationShareDestination destination) {
        Iterator<LocationShareCallback> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            LocationShareCallback listener = iterator.next();
            listener.onEvent(destination);
        }
    }

    public void notifyMessage(String message) {
        Iterator<LocationShareCallback> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            LocationShareCallback listener = iterator.next();
            listener.onMessage(message);
        }
    }


    /**
     * Same fan-out as the other notify methods, passing the removed peer's uid and uKey.
     */
    public void notifyPeerRemoved(String uid, String uKey) {
        Iterator<LocationShareCallback> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            LocationShareCallback listener = iterator.next();
            listener.onPeerRemoved(uid, uKey);
        }
    }

    /**
     * Calls onCleared on every listener, with no arguments.
     */
    public void notifyCleared() {
        Iterator<LocationShareCallback> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            LocationShareCallback listener = iterator.next();
            listener.onCleared();
        }
    }

    /**
     * Dismisses only when a dialog is stored and showing; the reference stays stored afterwards.
     */
    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Replaces the shared static dialog reference used by dismissDialog.
     */
    public static void setDialog(BNDialog dialog) {
        LocationShareController.dialog = dialog;
    }
}
