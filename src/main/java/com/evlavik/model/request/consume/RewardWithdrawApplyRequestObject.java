/*
 * Wraps a RewardWithdrawApplyRequestParam in a request object and declares no pagination field of
 * its own. The param is null until setParam is called.
 */
package com.evlavik.model.request.consume;

import com.evlavik.model.request.base.RequestBaseObject;

public class RewardWithdrawApplyRequestObject extends RequestBaseObject {

    private static final long      serialVersionUID = 9192908262077220101L;
    private RewardWithdrawApplyRequestParam param;

    public RewardWithdrawApplyRequestParam getParam() {
        return param;
    }

    public void setParam(RewardWithdrawApplyRequestParam param) {
        this.param = param;
    }
}
