/*
 * Request envelope for a category list. It holds a FoodCategoryListRequestParam and, unlike the
 * other list envelopes here, leaves getPagination as RequestBaseObject defines it.
 */
package com.evlavik.model.request.foodCategory;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 类别列表 请求 列表
 */
public class FoodCategoryListRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -8641266786363228913L;

    private FoodCategoryListRequestParam param;

    public FoodCategoryListRequestParam getParam() {
        return param;
    }

    public void setParam(FoodCategoryListRequestParam param) {
        this.param = param;
    }
}
