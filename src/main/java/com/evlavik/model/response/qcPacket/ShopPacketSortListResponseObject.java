/*
 * Holds only a list of ShopPacketSortListResponseParam records, added to ResponseBaseObject.
 */
package com.evlavik.model.response.qcPacket;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopPacketSortListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -1585685724200345035L;
	
	/**
	 * Starts as an empty ArrayList, so getRecordList returns non-null until setRecordList replaces
	 * it, possibly with null. The list is returned by reference.
	 */
	private List<ShopPacketSortListResponseParam> recordList = new ArrayList<ShopPacketSortListResponseParam>();

	public List<ShopPacketSortListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<ShopPacketSortListResponseParam> recordList) {
		this.recordList = recordList;
	}
	
	
}
