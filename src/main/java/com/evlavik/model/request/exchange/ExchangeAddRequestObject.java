/*
 * Request envelope for an exchange. It inherits the shared request fields from RequestBaseObject
 * and adds one ExchangeAddRequestParam, which stays null until setParam or deserialization fills
 * it.
 */
package com.evlavik.model.request.exchange;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * @ClassName ExchangeAddRequestObject
 *  兑换请求参数
 */
public class ExchangeAddRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = 2155081737339856440L;

    private ExchangeAddRequestParam param;

    public ExchangeAddRequestParam getParam() {
        return param;
    }

    public void setParam(ExchangeAddRequestParam param) {
        this.param = param;
    }
}
