/*
 * Request wrapper whose only own field is a CollectsDelRequestParam, which carries an objectid.
 */
package com.evlavik.model.request.collects;

import com.evlavik.model.request.base.RequestBaseObject;

public class CollectsDelRequestObject extends RequestBaseObject{
    private static final long serialVersionUID = 4475244347404828360L;
    private CollectsDelRequestParam param;

    public CollectsDelRequestParam getParam() {
        return param;
    }

    public void setParam(CollectsDelRequestParam param) {
        this.param = param;
    }
}
