/*
 * Declares no fields beyond serialVersionUID, so instances carry no request data.
 */
package com.evlavik.model.request.userInfo;

import java.io.Serializable;

/**
 * 按名称查询会员参数
 */
public class MemberInfoByNameParamObject implements Serializable {

	private static final long serialVersionUID = 1L;
}
