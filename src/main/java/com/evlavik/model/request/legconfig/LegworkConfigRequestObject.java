/*
 * Request wrapper for legwork config calls that holds one LegworkConfigRequestParam next to the
 * inherited RequestBaseObject fields and has no logic of its own.
 */
package com.evlavik.model.request.legconfig;

import com.evlavik.model.request.base.RequestBaseObject;

public class LegworkConfigRequestObject extends RequestBaseObject {


    private LegworkConfigRequestParam param;

    public LegworkConfigRequestParam getParam() {
        return param;
    }

    public void setParam(LegworkConfigRequestParam param) {
        this.param = param;
    }

}
