/*
 * Wraps a city circle comment add payload: the request carries one
 * CityCircleCommentAddRequestParam in param, on top of RequestBaseObject.
 */
package com.evlavik.model.request.cityCircleComment;

import com.evlavik.model.request.base.RequestBaseObject;

public class CityCircleCommentAddRequestObject extends RequestBaseObject{

    private static final long serialVersionUID = -8641266786363228913L;
    /**
     * Stays null until setParam is called.
     */
    private CityCircleCommentAddRequestParam param;

    public CityCircleCommentAddRequestParam getParam() {
        return param;
    }

    public void setParam(CityCircleCommentAddRequestParam param) {
        this.param = param;
    }
}
