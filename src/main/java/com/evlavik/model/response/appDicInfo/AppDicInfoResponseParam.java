/*
 * Serializable type with no fields, so instances carry no dictionary data.
 */
package com.evlavik.model.response.appDicInfo;

import java.io.Serializable;

/**
 * 上传图片地址、录音地址等app字典信息 响应参数
 */
public class AppDicInfoResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;
}
