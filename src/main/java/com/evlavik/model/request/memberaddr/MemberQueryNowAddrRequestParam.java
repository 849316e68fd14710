/*
 * Serializable query filter holding a coordinate pair, an area id, a member id and a nested
 * pagination object; every field is a nullable reference with no validation.
 */
package com.evlavik.model.request.memberaddr;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

public class MemberQueryNowAddrRequestParam implements Serializable{
	/**
	 * Boxed Double so an absent latitude stays null rather than defaulting to 0.0, which is itself
	 * a valid latitude.
	 */
	private Double lat;
	private Double lng;
    private PaginationBaseObject pagination;

    public Double getLat() {
		return lat;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	private String areaid;
    private String memberid;
}
