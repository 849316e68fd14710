/*
 * City circle detail response wrapping a single CityCircleInfoResponseParam record on top of
 * ResponseBaseObject; the record is null until setRecord is called.
 */
package com.evlavik.model.response.cityCircle;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 城市圈详情response
 */
public class CityCircleInfoResponseObject extends ResponseBaseObject implements Serializable  {
    private static final long serialVersionUID = -447673585014471079L;
    private CityCircleInfoResponseParam record;

    public CityCircleInfoResponseParam getRecord() {
        return record;
    }

    public void setRecord(CityCircleInfoResponseParam record) {
        this.record = record;
    }
}
