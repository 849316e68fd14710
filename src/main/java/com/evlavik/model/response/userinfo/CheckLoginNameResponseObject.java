/*
 * Response for a login-name check; it declares no fields beyond those inherited from
 * ResponseBaseObject.
 */
package com.evlavik.model.response.userinfo;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 校验登录名返回对象
 */
public class CheckLoginNameResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;
}
