/*
 * Request wrapper holding one CityServiceZanAddRequestParam, which names a row by rowid and
 * servicetwoid, in param on top of RequestBaseObject.
 */
package com.evlavik.model.request.cityServiceZan;

import com.evlavik.model.request.base.RequestBaseObject;

public class CityServiceZanAddRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -8641266786363228913L;

    private CityServiceZanAddRequestParam param;


    public CityServiceZanAddRequestParam getParam() {
        return param;
    }

    public void setParam(CityServiceZanAddRequestParam param) {
        this.param = param;
    }
}
