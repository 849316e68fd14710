/*
 * Request wrapper for the top-level category list, holding one parameter block that stays null
 * until setParam is called.
 */
package com.evlavik.model.request.category;

import com.evlavik.model.request.base.RequestBaseObject;

import java.io.Serializable;

/**
 * @Descriptio:一级分类列表入参
 */
public class CategoryListRequestObject extends RequestBaseObject implements Serializable {


    private static final long serialVersionUID = -218841919186161733L;
    //参数块
    private CategoryListRequestParam param;

    public CategoryListRequestParam getParam() {
        return param;
    }

    public void setParam(CategoryListRequestParam param) {
        this.param = param;
    }
}
