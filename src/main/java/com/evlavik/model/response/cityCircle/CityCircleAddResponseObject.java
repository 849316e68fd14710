/*
 * City circle add response pairing the created CityCircleAddResponseParam record with an
 * AlipayResponseParam from the userinfo package; each is set separately and is null until
 * assigned.
 */
package com.evlavik.model.response.cityCircle;

import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.AlipayResponseParam;

import java.io.Serializable;

/**
 * 城市圈添加response
 */
public class CityCircleAddResponseObject extends ResponseBaseObject implements Serializable  {
    /**
     * Same value as the other city circle responses; changing it breaks deserializing instances
     * serialized earlier.
     */
    private static final long serialVersionUID = -447673585014471079L;
    private CityCircleAddResponseParam record;

    /**
     * 支付宝返回信息
     */
    private AlipayResponseParam param;

    public CityCircleAddResponseParam getRecord() {
        return record;
    }

    public void setRecord(CityCircleAddResponseParam record) {
        this.record = record;
    }

    public AlipayResponseParam getParam() {
        return param;
    }

    public void setParam(AlipayResponseParam param) {
        this.param = param;
    }
}
