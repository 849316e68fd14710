/*
 * Wraps a request for one consultant's detail, extending the shared request base and carrying one
 * TelConsultationInfoRequestParam through accessors.
 */
package com.evlavik.model.request.telConsultation;

import com.evlavik.model.request.base.RequestBaseObject;

public class TelConsultationInfoRequestObject extends RequestBaseObject{

    /**
     * memo: 大师信息详情请求类(TelConsultationInfoRequestObject)  
     */ 
    private static final long serialVersionUID = -8875220680840961735L;
    
    /**
     * Null until setParam is called, since no default payload is created.
     */
    private TelConsultationInfoRequestParam param;

    public TelConsultationInfoRequestParam getParam() {
        return param;
    }

    public void setParam(TelConsultationInfoRequestParam param) {
        this.param = param;
    }

    
}
