/*
 * Category list response carrying two separate lists of CategoryListResponseParam, the main record
 * list and a red-and-share list, plus an int total count, on top of ResponseBaseObject.
 */
package com.evlavik.model.response.category;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * @description:分类列表
 */
public class CategoryListResponseObject extends ResponseBaseObject implements Serializable {
    private static final long serialVersionUID = 3298618781443273080L;

    private List<CategoryListResponseParam> recordList;

    /**
     * Primitive int, so it reads 0 if never set; it is set on its own and is not derived from the
     * size of recordList.
     */
    private int totalCount;

    private List<CategoryListResponseParam> redAndShareList;

    public List<CategoryListResponseParam> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<CategoryListResponseParam>  recordList) {
        this.recordList = recordList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<CategoryListResponseParam> getRedAndShareList() {
        return redAndShareList;
    }

    public void setRedAndShareList(List<CategoryListResponseParam> redAndShareList) {
        this.redAndShareList = redAndShareList;
    }
}
