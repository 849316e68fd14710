/*
 * Carries a CommentReplayAddRequestParam as its only own field, on top of RequestBaseObject, for
 * the CommentReplay add request.
 */
package com.evlavik.model.request.cityCircleComment;

import com.evlavik.model.request.base.RequestBaseObject;

public class CommentReplayAddRequestObject extends RequestBaseObject{

    private static final long serialVersionUID = -4293527518944862285L;
    /**
     * Null until setParam runs.
     */
    private CommentReplayAddRequestParam param;

    public CommentReplayAddRequestParam getParam() {
        return param;
    }

    public void setParam(CommentReplayAddRequestParam param) {
        this.param = param;
    }
}
