/*
 * Serializable payload for editing driver information that holds a legwork id and area ids as
 * plain Strings.
 */
package com.evlavik.model.request.memberDriverInfo;

import java.io.Serializable;

/**
 * 司机信息编辑参数
 *
 */

public class MemberDriverInfoUpdateRequestParam implements Serializable {

    /**
     * The areaId and areaid fields are independent, so setting one leaves the other untouched and
     * readers must use the same spelling as writers.
     */
    private String areaId;
    private String areaid;
    private String legworkId;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getLegworkId() {
        return legworkId;
    }

    public void setLegworkId(String legworkId) {
        this.legworkId = legworkId;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }
}
