/*
 * Parameter block for a view record, carrying only the id of the viewed post as a string.
 */
package com.evlavik.model.request.cityCircle;

import java.io.Serializable;

/**
 * 新增浏览记录参数
 *
 */
public class CityCircleBrowseAddRequestParam implements Serializable {

    private static final long serialVersionUID = 562711014336611543L;
    private String circleid;

    public String getCircleid() {
        return circleid;
    }

    public void setCircleid(String circleid) {
        this.circleid = circleid;
    }
}
