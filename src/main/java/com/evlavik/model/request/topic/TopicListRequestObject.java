/*
 * Request wrapper for a paged list query: it carries a TopicListRequestParam and keeps its own
 * PaginationBaseObject, whose accessors a supertype declares.
 */
package com.evlavik.model.request.topic;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
* //TODO 文章列表
*/
public class TopicListRequestObject extends RequestBaseObject{

	private static final long serialVersionUID = 1L;
	/**
	 * 请求生成报文参数
	 */
	private TopicListRequestParam param;
	/**
	 * 分页信息
	 */
	private PaginationBaseObject pagination;

	public TopicListRequestParam getParam() {
		return param;
	}

	public void setParam(TopicListRequestParam param) {
		this.param = param;
	}

	/**
	 * Because this overrides the supertype accessor, a caller holding the object as its base type
	 * still reads the field declared here.
	 */
	@Override
	public PaginationBaseObject getPagination() {
		return pagination;
	}

	@Override
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	
}
