/*
 * Serializable marker for a bank-info request that declares no fields beyond its version ID.
 */
package com.evlavik.model.request.bank;

import java.io.Serializable;

/**
 * 银行信息请求参数
 */
public class BankInfoRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;
}
