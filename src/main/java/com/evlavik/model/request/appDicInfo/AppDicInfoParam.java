/*
 * Serializable marker for a dictionary-info request that declares no fields of its own.
 */
package com.evlavik.model.request.appDicInfo;

import java.io.Serializable;

/**
 * 系统字典信息请求参数
 */
public class AppDicInfoParam implements Serializable {

	private static final long serialVersionUID = 1L;
}
