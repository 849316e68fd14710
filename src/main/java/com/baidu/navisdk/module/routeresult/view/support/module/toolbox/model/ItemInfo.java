/*
 * Mutable description of one toolbox entry. It holds the entry's mark, drag and resident flags,
 * on/off status, full and short names, and three icon resource ids for the normal, selected and
 * disabled states. It also holds a label, view type, red point flag and ordering and visibility
 * hints. Package-private setters can only be called from inside this package, as the factory does,
 * while the presenter later edits items through the public setters.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.toolbox.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 工具箱实体类
 */

public class ItemInfo {

    /**
     * 工具箱mark标记
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface ToolboxItemMark {

    }

    /**
     * 此项在工具箱中的标记
     */
    private String mark;

    /**
     * 此项是否支持在工具箱中拖拽
     */
    private boolean isSupportDrag = true;

    /**
     * 此项的开关状态
     */
    private int mStatus;

    /**
     * 此项是否常驻工具箱中
     */
    private boolean isResident = true;

    /**
     * 此项在工具箱中ItemView的名称
     */
    private String mShowName;

    /**
     * 此项在工具箱中ItemView的简化名称
     */
    private String mShowNameSimple;

    /**
     * 此项在工具箱中ItemView的icon默认状态的id
     */
    private int mNormalStateDrawableId;

    /**
     * 此项在工具箱中ItemView的icon选中状态的id
     */
    private int mSelectedStateDrawableId;

    /**
     * 此项在工具箱中ItemView的icon不可用状态的id
     */
    private int mDisabledStateDrawableId;

    /**
     * 此项在工具箱中ItemView的label
     */
    private String mLabel;

    /**
     * 此项在工具箱中ItemView的ViewType Mark
     */
    private int mViewType;

    /**
     * 此项在工具箱中ItemView是否有小红点
     */
    private boolean mHasRedPoint;

    /**
     * Position used to order the items; the factory assigns values from 0 for yellow_message up to
     * 100 for charging_station.
     */
    private int sortOrder;

    /**
     * Priority hint for showing the item; the factory gives Integer.MAX_VALUE to yellow_message,
     * 30, 20 and 10 to location share, favorite route and charging station, and Integer.MIN_VALUE
     * to the rest.
     */
    private int forceRevealPriority;

    /**
     * Set by the presenter to hide the item whatever its other state, e.g. while the user is in a
     * location share group.
     */
    private boolean forceHide;

    /**
     * Defaults to false, so an item is not clickable until a setter enables it.
     */
    private boolean clickable;

    public ItemInfo(String mark) {
        this.mark = mark;
    }

    public String getMark() {
        return mark;
    }

    /**
     * Package-private, like setResident and setViewType, so these traits can be set only from
     * inside the model package, where the factory fixes them at creation.
     */
    void setSupportDrag(boolean supportDrag) {
        isSupportDrag = supportDrag;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    void setResident(boolean resident) {
        isResident = resident;
    }

    public void setShowName(String showName) {
        mShowName = showName;
    }

    public void setShowNameSimple(String showNameSimple) {
        mShowNameSimple = showNameSimple;
    }

    public void setNormalStateDrawableId(int normalResId) {
        mNormalStateDrawableId = normalResId;
    }

    public void setSelectedStateDrawableId(int selectedResId) {
        mSelectedStateDrawableId = selectedResId;
    }

    public void setDisabledStateDrawableId(int disabledResId) {
        mDisabledStateDrawableId = disabledResId;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    void setViewType(int viewType) {
        mViewType = viewType;
    }

    public void setHasRedPoint(boolean hasCircle) {
        mHasRedPoint = hasCircle;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getForceRevealPriority() {
        return forceRevealPriority;
    }

    public void setForceRevealPriority(int forceRevealPriority) {
        this.forceRevealPriority = forceRevealPriority;
    }

    public boolean isForceHide() {
        return forceHide;
    }

    public void setForceHide(boolean forceHide) {
        this.forceHide = forceHide;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Text form written to the presenter's debug log when an item is fetched.
     */
    @Override
    public String toString() {
        return "ItemInfo{" + "mMark='" + mark + ", isSupportDrag=" + isSupportDrag + ", mStatus="
                + mStatus + ", isResident=" + isResident + ", mShowName='" + mShowName
                + ", mShowNameSimple='" + mShowNameSimple + ", mNormalStateDrawableId=" + mNormalStateDrawableId
                + ", mSelectedStateDrawableId=" + mSelectedStateDrawableId + ", mLabel='" + mLabel
                + ", mHasRedPoint='" + mHasRedPoint + ", mForceRevealPriority='" + forceRevealPriority + "}";
    }
}
