/*
 * Holds a single QcMPacketAddResponseParam on top of ResponseBaseObject.
 */
package com.evlavik.model.response.qcPacket;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

public class QcMPacketAddResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -1585685724200345035L;
	
	/**
	 * Created eagerly, so getParam returns an object to fill in even before setParam is called.
	 */
	private QcMPacketAddResponseParam param = new QcMPacketAddResponseParam();

	public QcMPacketAddResponseParam getParam() {
		return param;
	}

	public void setParam(QcMPacketAddResponseParam param) {
		this.param = param;
	}

	
}
