/*
 * Carries one list of ShopRedSendedListResponseParam records on top of ResponseBaseObject.
 */
package com.evlavik.model.response.qcPacket;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopRedSendedListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -1585685724200345035L;
	
	/**
	 * Initialized to an empty ArrayList, so callers can add records through getRecordList without
	 * calling the setter first.
	 */
	private List<ShopRedSendedListResponseParam> recordList = new ArrayList<ShopRedSendedListResponseParam>();

	public List<ShopRedSendedListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<ShopRedSendedListResponseParam> recordList) {
		this.recordList = recordList;
	}

	
}
