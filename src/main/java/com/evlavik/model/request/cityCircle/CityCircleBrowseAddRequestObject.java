/*
 * Request wrapper for recording that a post was viewed, holding one parameter block that carries
 * the post id.
 */
package com.evlavik.model.request.cityCircle;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 新增浏览记录参数
 *
 */
public class CityCircleBrowseAddRequestObject extends RequestBaseObject {
	private static final long serialVersionUID = -4293527518944862285L;
	private CityCircleBrowseAddRequestParam param;

    public CityCircleBrowseAddRequestParam getParam() {
        return param;
    }

    public void setParam(CityCircleBrowseAddRequestParam param) {
        this.param = param;
    }
}
