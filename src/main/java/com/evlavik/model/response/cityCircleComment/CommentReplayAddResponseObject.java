/*
 * Comment reply add response wrapping one CommentReplayAddResponseParam record on top of
 * ResponseBaseObject; the record is null until setRecord is called.
 */
package com.evlavik.model.response.cityCircleComment;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 评论回复添加response
 */
public class CommentReplayAddResponseObject extends ResponseBaseObject implements Serializable  {
    private static final long serialVersionUID = -447673585014471079L;
    private CommentReplayAddResponseParam record;

    public CommentReplayAddResponseParam getRecord() {
        return record;
    }

    public void setRecord(CommentReplayAddResponseParam record) {
        this.record = record;
    }
}
