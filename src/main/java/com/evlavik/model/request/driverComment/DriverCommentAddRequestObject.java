/*
 * Wraps the parameters for adding a driver comment in a DriverCommentAddRequestParam. The param
 * field stays null until set.
 */
package com.evlavik.model.request.driverComment;

import com.evlavik.model.request.base.RequestBaseObject;

public class DriverCommentAddRequestObject extends RequestBaseObject {

    private static final long      serialVersionUID = -8641266786363228913L;

    private DriverCommentAddRequestParam param;

    public DriverCommentAddRequestParam getParam() {
        return param;
    }

    public void setParam(DriverCommentAddRequestParam param) {
        this.param = param;
    }
}
