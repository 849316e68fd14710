/*
 * Response wrapper returning one AppDicInfoResponseParam in data, with a toString for logging.
 */
package com.evlavik.model.response.appDicInfo;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 
 * 从服务器获取上传图片地址,录音地址 响应对象体<br/>
 */
public class AppDicInfoResponseObject extends ResponseBaseObject implements Serializable {
	private static final long serialVersionUID = -5651897113406517834L;
 
	private AppDicInfoResponseParam data;

	public AppDicInfoResponseParam getData() {
		return data;
	}

	public void setData(AppDicInfoResponseParam data) {
		this.data = data;
	}

	/**
	 * The data= label is always printed, so an unset payload shows as data=null.
	 */
	@Override
	public String toString() {
		return "AppDicInfoResponseObject [data=" + data + "]";
	}

 

}
