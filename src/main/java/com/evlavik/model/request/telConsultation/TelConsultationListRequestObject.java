/*
 * Wraps a paged consultant list request, holding a TelConsultationListRequestParam payload and a
 * pagination object in its own fields.
 */
package com.evlavik.model.request.telConsultation;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class TelConsultationListRequestObject extends RequestBaseObject{

    /**
     *  大师首页请求类(TelConsultationListRequestObject)
     */ 
    private static final long serialVersionUID = 2141506804825119827L;
    
    private TelConsultationListRequestParam param;
    /**
     * Separate from the pagination inside TelConsultationListRequestParam, so setting one leaves
     * the other unchanged.
     */
    private PaginationBaseObject pagination;

    public TelConsultationListRequestParam getParam() {
        return param;
    }

    public void setParam(TelConsultationListRequestParam param) {
        this.param = param;
    }

    /**
     * Overrides the base class pagination accessors so they use this class's own field rather than
     * inherited state.
     */
    @Override
    public PaginationBaseObject getPagination() {
        return pagination;
    }

    @Override
    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }
}
