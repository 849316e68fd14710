/*
 * Response for adding an attention: the ResponseBaseObject fields plus one
 * AttentionAddResponseParam payload, which stays null until setParam is called.
 */
package com.evlavik.model.response.attention;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 关注添加response
 */
public class AttentionAddResponseObject extends ResponseBaseObject implements Serializable {
    private static final long serialVersionUID = 1L;
    private AttentionAddResponseParam param;

    public AttentionAddResponseParam getParam() {
        return param;
    }

    public void setParam(AttentionAddResponseParam param) {
        this.param = param;
    }
}
