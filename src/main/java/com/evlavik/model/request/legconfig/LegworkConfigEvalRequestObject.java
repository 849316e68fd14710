/*
 * Request wrapper for a legwork config evaluation call that carries one
 * LegworkConfigEvalRequestParam alongside the fields inherited from RequestBaseObject.
 */
package com.evlavik.model.request.legconfig;

import com.evlavik.model.request.base.RequestBaseObject;

public class LegworkConfigEvalRequestObject extends RequestBaseObject{
    private LegworkConfigEvalRequestParam param;

    public LegworkConfigEvalRequestParam getParam() {
        return param;
    }

    public void setParam(LegworkConfigEvalRequestParam param) {
        this.param = param;
    }
}
