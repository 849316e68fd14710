package com.evlavik.model.request.signIn;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * Wraps a paged sign-in record list request, holding a pagination object and a
 * SignInListRequestParam payload in its own fields.
 */
public class SignInListRequestObject extends RequestBaseObject{

    /**
     * memo: 签到列表请求类(SignInListRequestObject)  
     */ 
    private static final long serialVersionUID = -8641266786363228913L;
    
    /**
     * Not the same object as the pagination inside SignInListRequestParam, so each must be set on
     * its own.
     */
    private PaginationBaseObject pagination;
    
    private SignInListRequestParam param;

    /**
     * Overrides the base class accessor so pagination is read from and written to this class's own
     * field.
     */
    @Override
    public PaginationBaseObject getPagination() {
        return pagination;
    }

    @Override
    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    public SignInListRequestParam getParam() {
        return param;
    }

    public void setParam(SignInListRequestParam param) {
        this.param = param;
    }

    
}
