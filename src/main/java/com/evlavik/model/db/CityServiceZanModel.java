/*
 * Records one like by a member on one row of a second-level city service, with its creation date
 * kept as a string; the class holds data only.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 城市服务点赞model
 */
public class CityServiceZanModel implements Serializable {

	private static final long serialVersionUID = 1673480476471480720L;
	private String id ; 
	private String member_id ; 
	private String service_two_id ; 
	private String row_id ; 
	/**
	 * Stored as text, so ordering or parsing depends on whatever format callers write into it.
	 */
	private String create_date ; 
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getService_two_id() {
		return service_two_id;
	}
	public void setService_two_id(String service_two_id) {
		this.service_two_id = service_two_id;
	}
	public String getRow_id() {
		return row_id;
	}
	public void setRow_id(String row_id) {
		this.row_id = row_id;
	}
	public String getCreate_date() {
		return create_date;
	}
	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
	
}
