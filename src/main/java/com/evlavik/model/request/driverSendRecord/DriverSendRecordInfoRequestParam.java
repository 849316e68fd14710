/*
 * Serializable holder for one driverSendId string, used as the param of
 * DriverSendRecordInfoRequestObject. The id is kept without checks.
 */
package com.evlavik.model.request.driverSendRecord;

import java.io.Serializable;

public class DriverSendRecordInfoRequestParam implements Serializable{

    private static final long serialVersionUID = 4326654180502078032L;

    private String            driverSendId;

    public String getDriverSendId() {
        return driverSendId;
    }

    public void setDriverSendId(String driverSendId) {
        this.driverSendId = driverSendId;
    }

}
