/*
 * Serializable pair of strings, a city code and serviceTwoId, with plain accessors and no
 * validation, so either one stays null until it is set.
 */
package com.evlavik.model.request.cityService;

import java.io.Serializable;

public class CityServicePublishRequestParam implements Serializable {
    /**
     * Holds the same value as CityServiceEditRequestParam, which is no conflict because the UID is
     * checked per class.
     */
    private static final long serialVersionUID = 562711014336611543L;

    private String citycode;
    private String serviceTwoId;

    public String getServiceTwoId() {
        return serviceTwoId;
    }

    public void setServiceTwoId(String serviceTwoId) {
        this.serviceTwoId = serviceTwoId;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }
}
