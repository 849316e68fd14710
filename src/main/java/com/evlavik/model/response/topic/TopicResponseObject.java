/*
 * Response for creating a topic; it adds no fields to those inherited from ResponseBaseObject.
 */
package com.evlavik.model.response.topic;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 创建话题返回对象
 */
public class TopicResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;
}
