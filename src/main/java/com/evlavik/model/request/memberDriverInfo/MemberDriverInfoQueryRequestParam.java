/*
 * Serializable driver-query filter that holds just a legwork id String and passes it through
 * without validation, so it may be null.
 */
package com.evlavik.model.request.memberDriverInfo;

import java.io.Serializable;

/**
 * 司机查询参数
 *
 */

public class MemberDriverInfoQueryRequestParam implements Serializable {

    private String legworkId;

    public String getLegworkId() {
        return legworkId;
    }

    public void setLegworkId(String legworkId) {
        this.legworkId = legworkId;
    }
}
