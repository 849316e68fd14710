/*
 * Request wrapper for a sub-category list whose only own state is the parameter block; it shares
 * its version id with the top-level category request, which is harmless because ids are checked
 * per class.
 */
package com.evlavik.model.request.category;

import com.evlavik.model.request.base.RequestBaseObject;

import java.io.Serializable;

/**
 * @Descriptio:子分类列表入参
 */
public class CateChildListRequestObject extends RequestBaseObject implements Serializable {


    private static final long serialVersionUID = -218841919186161733L;
    //参数块
    private CateChildListRequestParam param;

    public CateChildListRequestParam getParam() {
        return param;
    }

    public void setParam(CateChildListRequestParam param) {
        this.param = param;
    }
}
