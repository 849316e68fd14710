/*
 * Request wrapper holding one CopyOfCollectsDelRequestParam, which carries a cellectId, in param
 * on top of RequestBaseObject, with the same UID as CollectsDelRequestObject.
 */
package com.evlavik.model.request.collects;

import com.evlavik.model.request.base.RequestBaseObject;

public class CopyOfCollectsDelRequestObject extends RequestBaseObject{
    private static final long serialVersionUID = 4475244347404828360L;
    private CopyOfCollectsDelRequestParam param;

    public CopyOfCollectsDelRequestParam getParam() {
        return param;
    }

    public void setParam(CopyOfCollectsDelRequestParam param) {
        this.param = param;
    }
}
