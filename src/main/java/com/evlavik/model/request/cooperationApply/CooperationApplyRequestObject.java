/*
 * Request wrapper holding a single CooperationApplyRequestParam. It has no paging field, and the
 * param is stored and returned as given.
 */
package com.evlavik.model.request.cooperationApply;

import com.evlavik.model.request.base.RequestBaseObject;

public class CooperationApplyRequestObject extends RequestBaseObject{

    private static final long               serialVersionUID = 1L;
    private CooperationApplyRequestParam    param;

    public CooperationApplyRequestParam getParam() {
        return param;
    }

    public void setParam(CooperationApplyRequestParam param) {
        this.param = param;
    }
}
