/*
 * Response for a vote that adds no fields to ResponseBaseObject, so callers read only the
 * inherited ones.
 */
package com.evlavik.model.response.voteRecord;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 投票返回对象
 */
public class VoteRecordResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;
}
