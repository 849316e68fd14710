/*
 * Request wrapper for uploading operation logs, holding one parameter block.
 */
package com.evlavik.model.request.appLog;

import com.evlavik.model.request.base.RequestBaseObject;

import java.io.Serializable;

/**
 * 操作日志上传
 */
public class AppLogRequestObject extends RequestBaseObject implements Serializable {
    private static final long serialVersionUID = 6611803958251520704L;
    /**
     * The field is spelled Param, but its accessors are getParam and setParam, so bean-style tools
     * see a property named param; toString still labels it Param.
     */
    private AppLogParamObject Param;

    @Override
    public String toString() {
        return "AppLogRequestObject [Param=" + Param + "]";
    }

    public AppLogParamObject getParam() {
        return Param;
    }

    public void setParam(AppLogParamObject param) {
        Param = param;
    }
}
