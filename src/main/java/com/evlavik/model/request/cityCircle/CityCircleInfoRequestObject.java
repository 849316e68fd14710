/*
 * Request wrapper for fetching post details with likes and comments, holding one parameter block.
 */
package com.evlavik.model.request.cityCircle;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 圈子详情点赞评论参数
 *
 */
public class CityCircleInfoRequestObject extends RequestBaseObject {
    private static final long serialVersionUID = -8875220680840961735L;
    private CityCircleInfoRequestParam param;

    public CityCircleInfoRequestParam getParam() {
        return param;
    }

    public void setParam(CityCircleInfoRequestParam param) {
        this.param = param;
    }
}
