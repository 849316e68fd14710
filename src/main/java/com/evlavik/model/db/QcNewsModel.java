/*
 * Holds one platform notice: title, body, the area code it is tied to, publish time and optional
 * paging for list queries.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.Date;

/**
 * 平台公告表实体类
 */
public class QcNewsModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String title;	// 标题
	private String content;	// 内容
	/**
	 * areacode is a plain string with no format check, so matching notices to an area depends on
	 * callers using the same code values.
	 */
	private String areacode;	// 区域编码
	/**
	 * createdate is stored by reference; callers that keep and mutate the Date they passed in
	 * change this notice too.
	 */
	private Date createdate;	// 发布时间
	private PaginationBaseObject pagination;	// 分页信息

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAreacode() {
		return areacode;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
