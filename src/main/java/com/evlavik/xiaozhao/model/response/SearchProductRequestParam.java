/*
 * Serializable parameter holding one citycode string, read and written through plain accessors and
 * carried as the param of SearchProductRequestObject.
 */
package com.evlavik.xiaozhao.model.response;

import java.io.Serializable;

/**
 * 关注列表查询参数（城市）
 */
public class SearchProductRequestParam implements Serializable {
    private static final long serialVersionUID = 1L;
    private String citycode;

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }
}
