/*
 * Envelope for the RedToMoney request: the base request plus a RedToMoneyRequestParam payload that
 * stays null until setParam is called. It has no pagination of its own.
 */
package com.evlavik.model.request.qcPackect;

import com.evlavik.model.request.base.RequestBaseObject;

public class RedToMoneyRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -8641266786363228913L;


    private RedToMoneyRequestParam param;

    public RedToMoneyRequestParam getParam() {
        return param;
    }

    public void setParam(RedToMoneyRequestParam param) {
        this.param = param;
    }
}
