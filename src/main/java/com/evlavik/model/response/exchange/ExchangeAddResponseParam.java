/*
 * Serializable response type with no fields, only its version id.
 */
package com.evlavik.model.response.exchange;

import java.io.Serializable;

/**
 * 兑换响应参数
 */
public class ExchangeAddResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;
}
