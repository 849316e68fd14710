/*
 * Parameter for a news list request: an area code string and a pagination object. Both are plain
 * mutable fields with no defaults or checks, so either reads back null until set.
 */
package com.evlavik.model.request.qcNews;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

public class QcNewsListRequestParam implements Serializable {
    private static final long serialVersionUID = 9121840565470689488L;

    private String areacode;//区域id

    /**
     * Separate from the pagination field on the enclosing request object; the setters here only
     * assign, so the two are never synced.
     */
    private PaginationBaseObject pagination;

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }
}
