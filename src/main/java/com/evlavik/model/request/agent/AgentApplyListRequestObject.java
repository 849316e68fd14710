/*
 * Request body for listing city-partner applications, pairing a parameter block with its own
 * paging data.
 */
package com.evlavik.model.request.agent;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 申请城市合伙人参数
 */
public class AgentApplyListRequestObject extends RequestBaseObject{
    private AgentApplyListRequestParam param;
    private PaginationBaseObject pagination;

    /**
     * Overrides the base accessor, so code holding a RequestBaseObject reference reads this
     * class's own pagination field, which stays null until setPagination is called.
     */
    @Override
    public PaginationBaseObject getPagination() {
        return pagination;
    }

    @Override
    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    public AgentApplyListRequestParam getParam() {
        return param;
    }

    public void setParam(AgentApplyListRequestParam param) {
        this.param = param;
    }
}
