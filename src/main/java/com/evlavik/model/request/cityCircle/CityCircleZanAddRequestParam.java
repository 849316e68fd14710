/*
 * Parameter block for a like that names the post by id and adds a type string; both fields are
 * plain strings that stay null until their setters run.
 */
package com.evlavik.model.request.cityCircle;

import java.io.Serializable;

/**
 * 新增点赞参数
 *
 */
public class CityCircleZanAddRequestParam implements Serializable {
    private String cityCircleId;
    private String type;

    public String getCityCircleId() {
        return cityCircleId;
    }

    public void setCityCircleId(String cityCircleId) {
        this.cityCircleId = cityCircleId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
