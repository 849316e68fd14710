/*
 * Request wrapper for bank information lookups that holds one parameter block and adds no logic of
 * its own.
 */
package com.evlavik.model.request.bank;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 银行信息参数
 *
 */
public class BankInfoRequestObject extends RequestBaseObject {
	private static final long serialVersionUID = -8875220680840961735L;
	private BankInfoRequestParam param;

    public BankInfoRequestParam getParam() {
        return param;
    }

    public void setParam(BankInfoRequestParam param) {
        this.param = param;
    }


}
