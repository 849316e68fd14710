/*
 * Adds nothing to ResponseBaseObject except a fixed serialVersionUID, so the reply carries only
 * the inherited members.
 */
package com.evlavik.model.response.message;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 发送短信验证码 响应对象
 */
public class SendMessageCodeResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;
}
