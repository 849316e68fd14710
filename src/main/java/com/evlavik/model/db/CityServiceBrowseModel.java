/*
 * Holds a view count for one row under a second-level city service, keyed by service_two_id and
 * row_id; it has only fields and plain accessors.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 城市服务浏览量model
 */
public class CityServiceBrowseModel implements Serializable {

	private static final long serialVersionUID = -1872605003181777274L;
	private String id ; 
	private String service_two_id ; 
	/**
	 * Integer, so a count that was never set reads as null, not 0.
	 */
	private Integer browse_num ; 
	private String row_id ; 
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getService_two_id() {
		return service_two_id;
	}
	public void setService_two_id(String service_two_id) {
		this.service_two_id = service_two_id;
	}
	public Integer getBrowse_num() {
		return browse_num;
	}
	public void setBrowse_num(Integer browse_num) {
		this.browse_num = browse_num;
	}
	public String getRow_id() {
		return row_id;
	}
	public void setRow_id(String row_id) {
		this.row_id = row_id;
	}
	
}
