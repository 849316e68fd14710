/*
 * Holds the one key value from a UnionPay order request, the tn string, which is stored and
 * returned unchanged.
 */
package com.evlavik.model.response.goodsOrders;

import java.io.Serializable;

/**
 * 银联下单返回关键数据
 *
 */
public class UnionOrderAddResponseParam implements Serializable {
	private static final long serialVersionUID = 2971526397629626897L;
	/*
	 * 银联自己的 tn
	 */
	private String tnStr;

	public String getTnStr() {
		return tnStr;
	}

	public void setTnStr(String tnStr) {
		this.tnStr = tnStr;
	}
	
}
