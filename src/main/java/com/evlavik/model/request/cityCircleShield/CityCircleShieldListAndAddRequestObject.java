/*
 * Holds one CityCircleShieldListAndAddRequestParam in param on top of RequestBaseObject, and the
 * one param type's name covers both list and add.
 */
package com.evlavik.model.request.cityCircleShield;

import com.evlavik.model.request.base.RequestBaseObject;

public class CityCircleShieldListAndAddRequestObject extends RequestBaseObject{

    /**
     * Matching UID values in different classes do not clash, because Java serialization checks the
     * UID per class.
     */
    private static final long serialVersionUID = -4293527518944862285L;
    private CityCircleShieldListAndAddRequestParam param;

    public CityCircleShieldListAndAddRequestParam getParam() {
        return param;
    }

    public void setParam(CityCircleShieldListAndAddRequestParam param) {
        this.param = param;
    }
}
