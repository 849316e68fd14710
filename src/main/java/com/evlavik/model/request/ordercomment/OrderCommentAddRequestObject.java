/*
 * Request envelope for adding an order comment, pairing inherited base fields with a single param
 * object that is null until set.
 */
package com.evlavik.model.request.ordercomment;

import com.evlavik.model.request.base.RequestBaseObject;

public class OrderCommentAddRequestObject extends RequestBaseObject{
    private static final long serialVersionUID = -8641266786363228913L;
    private OrderCommentAddRequestParam param;
    
    public OrderCommentAddRequestParam getParam() {
        return param;
    }
    public void setParam(OrderCommentAddRequestParam param) {
        this.param = param;
    }

    
}
