/*
 * Request body for submitting a city-partner application; its only own state is the parameter
 * block, which stays null until setParam is called.
 */
package com.evlavik.model.request.agent;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 申请城市合伙人参数
 */
public class AgentApplyRequestObject extends RequestBaseObject{
    private AgentApplyRequestParam param;

    public AgentApplyRequestParam getParam() {
        return param;
    }

    public void setParam(AgentApplyRequestParam param) {
        this.param = param;
    }
}
