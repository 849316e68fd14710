/*
 * Carries the shared setup for a route-result view: the root and container ViewGroups, an
 * inner-animation switch, an outside-click listener, and show, hide, dismiss and cancel listeners.
 * Only the two views and the outside-click listener have setters. The other fields are only read
 * through getters, and toString reports them all.
 */
package com.baidu.navisdk.module.routeresult.model;

import android.view.ViewGroup;

import com.baidu.navisdk.module.routeresult.interfaces.RouteResultCallbacks.CancelListener;
import com.baidu.navisdk.module.routeresult.interfaces.RouteResultCallbacks.DismissListener;
import com.baidu.navisdk.module.routeresult.interfaces.RouteResultCallbacks.HideListener;
import com.baidu.navisdk.module.routeresult.interfaces.RouteResultCallbacks.RouteResultClickListener;
import com.baidu.navisdk.module.routeresult.interfaces.RouteResultCallbacks.ShowListener;

/**
 * 路线参数
 */
public class BaseParams {

    private ViewGroup rootView; // 根布局
    private ViewGroup containerView; // 容器布局

    /**
     * No method here changes this flag, so isUseInnerAnimation always returns true.
     */
    private boolean isUseInnerAnimation = true;

    private RouteResultClickListener onOutClickListener;

    /**
     * These four listeners are private and nothing in this class assigns them, so their getters
     * return null.
     */
    private ShowListener onShowListener;
    private HideListener onHideListener;
    private DismissListener onDismissListener;
    private CancelListener onCancelListener;

    public ViewGroup getRootView() {
        return rootView;
    }

    public void setRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    public void setContainerView(ViewGroup containerView) {
        this.containerView = containerView;
    }

    public boolean isUseInnerAnimation() {
        return this.isUseInnerAnimation;
    }

    public RouteResultClickListener getOnOutClickListener() {
        return this.onOutClickListener;
    }

    public void setOnOutClickListener(RouteResultClickListener listener) {
        this.onOutClickListener = listener;
    }

    public ShowListener getOnShowListener() {
        return this.onShowListener;
    }

    public HideListener getOnHideListener() {
        return this.onHideListener;
    }

    public DismissListener getOnDismissListener() {
        return this.onDismissListener;
    }

    public CancelListener getOnCancelListener() {
        return this.onCancelListener;
    }

    @Override
    public String toString() {
        // The labels carry m-prefixed names that differ from the field names.
        return "BaseParams{" +
                "mRootView=" + rootView +
                ", mContainerView=" + containerView +
                ", isUseInnerAnimation=" + isUseInnerAnimation +
                ", mOnOutClickListener=" + onOutClickListener +
                ", mOnShowListener=" + onShowListener +
                ", mOnHideListener=" + onHideListener +
                ", mOnDismissListener=" + onDismissListener +
                ", mOnCancelListener=" + onCancelListener +
                '}';
    }
}
