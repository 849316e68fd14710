/*
 * Request wrapper for adding a follow, holding one parameter block.
 */
package com.evlavik.model.request.attention;

import com.evlavik.model.request.base.RequestBaseObject;

import java.io.Serializable;

/**
 * @Description 新增关注
 */
public class AttentionAddRequestObject extends RequestBaseObject implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setParam runs; getParam returns the stored reference itself, so changes made
     * through it show up here.
     */
    private AttentionAddRequestParam param;

    public AttentionAddRequestParam getParam() {
        return param;
    }

    public void setParam(AttentionAddRequestParam param) {
        this.param = param;
    }
}
