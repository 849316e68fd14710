/*
 * Serializable filter for a news info list: recommend flag, hot flag, city code, type and a nested
 * pagination object, all nullable and stored as given.
 */
package com.evlavik.model.request.newsInfo;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

public class NewsInfoListRequestParam implements Serializable {
	
	
	/**
	 * 资料请求参数实体
	 */
	private static final long serialVersionUID = 9121840565470689488L;
	private String recommend;

	public String getRecommend() {
		return recommend;
	}
	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
	/**
	 * Integer rather than int, so an unset hot filter remains null instead of reading as 0.
	 */
	public Integer getIsHot() {
		return isHot;
	}
	public void setIsHot(Integer isHot) {
		this.isHot = isHot;
	}
	private Integer isHot;
	private String citycode;
	private String type;
    /**
     * Distinct from the pagination on the enclosing list request; the two are set independently.
     */
    private PaginationBaseObject pagination;


	public String getCitycode() {
		return citycode;
	}
	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public PaginationBaseObject getPagination() {
		return pagination;
	}
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
