/*
 * Declares no fields beyond serialVersionUID, so instances carry no request data.
 */
package com.evlavik.model.request.userInfo;

import java.io.Serializable;

/**
 * 会员列表请求参数
 */
public class MemberListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;
}
