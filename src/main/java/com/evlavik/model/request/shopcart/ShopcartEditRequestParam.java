/*
 * Describes one cart quantity edit: which entry to change, whether to add or decrease, and by how
 * many. The two static codes name the accepted actionType values, and the three accessor pairs
 * store the values without checks.
 */
package com.evlavik.model.request.shopcart;

import java.io.Serializable;

public class ShopcartEditRequestParam implements Serializable{

    /**
     *  编辑购物车请求参数(ShopcartEditRequestParam)
     *
     *  [
     *      actionType 操作类型
     *      shopcartId 购物车编号
     *      num 购物车数量
     *  ]
     */
    public static String ACTION_TYPE_ADD = "0";
    public static String ACTION_TYPE_DECREASE = "1";
    private static final long serialVersionUID = -6498106446321718890L;
    /**
     * actionType:类型(0:新增，1:减少)
     */
    private String actionType;
    /**
     * shopcartId 购物车编号
     */
    private String shopcartId;
    /**
     * num 购物车商品数量
     */
    private int num;
    /**
     * actionType is a plain String, so a value other than ACTION_TYPE_ADD or ACTION_TYPE_DECREASE
     * is still stored and returned.
     */
    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getShopcartId() {
        return shopcartId;
    }

    public void setShopcartId(String shopcartId) {
        this.shopcartId = shopcartId;
    }

    /**
     * A primitive int, so it reads 0 when setNum was never called, never null.
     */
    public int getNum() {
        return num;
    }

    /**
     * Accepts any int, including zero or negative amounts, with no range check.
     */
    public void setNum(int num) {
        this.num = num;
    }
}
