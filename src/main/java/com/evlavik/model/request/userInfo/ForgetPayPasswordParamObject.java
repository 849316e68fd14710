/*
 * Declares no fields beyond serialVersionUID, so instances carry no request data.
 */
package com.evlavik.model.request.userInfo;

import java.io.Serializable;

/**
 * 忘记支付密码参数
 */
public class ForgetPayPasswordParamObject implements Serializable {

	private static final long serialVersionUID = 1L;
}
