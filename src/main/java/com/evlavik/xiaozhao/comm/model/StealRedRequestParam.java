/*
 * Parameters for stealing a red packet: the red packet id and a city code. Both are strings that
 * stay null until set, and the setters store them without checks.
 */
package com.evlavik.xiaozhao.comm.model;

import java.io.Serializable;

/**
 * @description: 偷取用户参数
 */

public class StealRedRequestParam implements Serializable {

    private String redId;
    private String cityCode;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getRedId() {
        return redId;
    }

    public void setRedId(String redId) {
        this.redId = redId;
    }


}
