/*
 * Serializable filter for points-record queries, with optional member, record, date-time, amount,
 * flag and note values plus its own PaginationBaseObject. Each field is a plain nullable value
 * with a getter and setter, and nothing is checked, parsed or converted here, so the date-time
 * stays raw text.
 */
package com.evlavik.model.request.integralrecord;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 积分记录查询参数
 */
public class IntegralrecordListRequestParam implements Serializable {
	
	private static final long serialVersionUID = 7275733175112040645L;

	private String memberid;

    private String integralid;

    private String datetime;

    /**
     * The Float wrapper lets an unset amount stay null instead of defaulting to 0.
     */
    private Float integral;

    private String flag;

    private String info;
    
	/**
	 * This is held apart from the pagination field of IntegralrecordListRequestObject, so setting
	 * one does not set the other.
	 */
	private PaginationBaseObject pagination;


	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public String getIntegralid() {
		return integralid;
	}

	public void setIntegralid(String integralid) {
		this.integralid = integralid;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public Float getIntegral() {
		return integral;
	}

	public void setIntegral(Float integral) {
		this.integral = integral;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
