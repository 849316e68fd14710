/*
 * Parameter for the circle packet list request, carrying only the circle id as a string. It is
 * null until set and is never checked here.
 */
package com.evlavik.model.request.qcPackect;

import java.io.Serializable;

public class CirclePacketListRequestParam implements Serializable {

    private static final long serialVersionUID = 2556871373245847784L;

    private String cityCircleId;

    public String getCityCircleId() {
        return cityCircleId;
    }

    public void setCityCircleId(String cityCircleId) {
        this.cityCircleId = cityCircleId;
    }
}
