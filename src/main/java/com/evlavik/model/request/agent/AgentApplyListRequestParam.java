/*
 * Parameter block for the application list that holds no fields, so every instance carries no
 * data.
 */
package com.evlavik.model.request.agent;

import java.io.Serializable;

/**
 * 申请城市合伙人参数
 */
public class AgentApplyListRequestParam implements Serializable {

    public AgentApplyListRequestParam(){
        super();
    }
}
