/*
 * Declares no fields beyond serialVersionUID, so instances carry no request data.
 */
package com.evlavik.model.request.userInfo;

import java.io.Serializable;

/**
 * 按名称批量查询会员请求参数
 */
public class MemberListByNamesRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;
}
