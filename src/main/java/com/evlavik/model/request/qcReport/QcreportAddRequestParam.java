/*
 * Payload for filing a report, made of three plain strings: the circle id, the report text and the
 * report type. Each is null until set and is stored exactly as given, with no trimming, length
 * limit or validation.
 */
package com.evlavik.model.request.qcReport;

import java.io.Serializable;

public class QcreportAddRequestParam implements Serializable {
    private static final long serialVersionUID = 562711014336611543L;

    private String cityCircleId;//论坛id

    private String info;//内容

    private String objType; //举报类型

    public String getCityCircleId() {
        return cityCircleId;
    }

    public void setCityCircleId(String cityCircleId) {
        this.cityCircleId = cityCircleId;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }
}
