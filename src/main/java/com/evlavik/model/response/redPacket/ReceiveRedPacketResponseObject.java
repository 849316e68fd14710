/*
 * Wraps a single ReceiveRedPacketResponseParam record on top of ResponseBaseObject.
 */
package com.evlavik.model.response.redPacket;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

public class ReceiveRedPacketResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 269144265834325293L;
	
	/**
	 * Null until setRecord is called; the getter returns it unchanged.
	 */
	private ReceiveRedPacketResponseParam record;

	public ReceiveRedPacketResponseParam getRecord() {
		return record;
	}

	public void setRecord(ReceiveRedPacketResponseParam record) {
		this.record = record;
	}

}
