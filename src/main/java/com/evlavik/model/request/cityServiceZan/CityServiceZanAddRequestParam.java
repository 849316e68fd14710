/*
 * Serializable pair of string ids, rowid and servicetwoid, sent together for the zan add call.
 * Both are plain fields that stay null unless set.
 */
package com.evlavik.model.request.cityServiceZan;

import java.io.Serializable;

public class CityServiceZanAddRequestParam implements Serializable {

    private static final long serialVersionUID = 1845411559911773692L;

    private String rowid;// 城市生活id

    private String servicetwoid;// 服务二级类目id

    public String getRowid() {
        return rowid;
    }

    public void setRowid(String rowid) {
        this.rowid = rowid;
    }

    public String getServicetwoid() {
        return servicetwoid;
    }

    public void setServicetwoid(String servicetwoid) {
        this.servicetwoid = servicetwoid;
    }
}
