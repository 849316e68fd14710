/*
 * Response wrapper for the app version check, returning one AppVersionObject in data along with
 * the ResponseBaseObject fields.
 */
package com.evlavik.model.response.appversion;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * AppVersionResponseObject<br/>
 * 描述：检查app 版本 响应对象体<br/>
 */
public class AppVersionResponseObject extends ResponseBaseObject implements Serializable {
 
	private static final long serialVersionUID = 2462101144067842751L;

	private AppVersionObject data;//app版本返回对象

	public AppVersionObject getData() {
		return data;
	}

	public void setData(AppVersionObject data) {
		this.data = data;
	}

}
