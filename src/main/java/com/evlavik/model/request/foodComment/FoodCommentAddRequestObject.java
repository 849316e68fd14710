/*
 * Request envelope for adding a food comment. It extends RequestBaseObject and carries one
 * FoodCommentAddRequestParam, which is null until setParam is called.
 */
package com.evlavik.model.request.foodComment;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 菜品评论添加
 */
public class FoodCommentAddRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -8641266786363228913L;

    private FoodCommentAddRequestParam param;

    public FoodCommentAddRequestParam getParam() {
        return param;
    }

    public void setParam(FoodCommentAddRequestParam param) {
        this.param = param;
    }
}
