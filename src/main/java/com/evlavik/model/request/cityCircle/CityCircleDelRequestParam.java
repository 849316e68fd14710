/*
 * Parameter block for deleting a post, carrying the post id as a string that stays null until
 * setCityCircleId is called.
 */
package com.evlavik.model.request.cityCircle;

import java.io.Serializable;

/**
 * 删除爆料参数
 *
 */
public class CityCircleDelRequestParam implements Serializable {

    private static final long serialVersionUID = 562711014336611543L;
    private String cityCircleId;

    public String getCityCircleId() {
        return cityCircleId;
    }

    public void setCityCircleId(String cityCircleId) {
        this.cityCircleId = cityCircleId;
    }
}
