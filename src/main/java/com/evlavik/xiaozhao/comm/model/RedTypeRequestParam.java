/*
 * Request for the list of shops handing out red packets, filtered by one type string that is null
 * unless set.
 */
package com.evlavik.xiaozhao.comm.model;

import java.io.Serializable;

/**
 * @description: 发红包店铺列表请求参数
 */
public class RedTypeRequestParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 类型 */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
