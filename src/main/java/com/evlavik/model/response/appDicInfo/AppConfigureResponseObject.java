/*
 * Response wrapper that returns the app configuration as a list of AppConfigureResponseParam
 * records, with a readable toString.
 */
package com.evlavik.model.response.appDicInfo;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 从服务器获取app配置信息 响应对象体<br/>
 */
public class AppConfigureResponseObject extends ResponseBaseObject implements Serializable {
	private static final long serialVersionUID = -5651897113406517834L;

	private List<AppConfigureResponseParam> recordList;//app配置返回参数

	
	
	public List<AppConfigureResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<AppConfigureResponseParam> recordList) {
		this.recordList = recordList;
	}

	/**
	 * The recordList= label is left out when the list is null, so an unset list prints as
	 * AppConfigureResponseObject []. Otherwise the list's own toString follows the label.
	 */
	@Override
	public String toString() {
		return "AppConfigureResponseObject [" + (recordList != null ? "recordList=" + recordList : "") + "]";
	}



}
