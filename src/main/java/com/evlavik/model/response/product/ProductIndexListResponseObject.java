/*
 * List response for product index entries. Unlike the paged product list it has no total count or
 * query time, only the record list, which is null until set.
 */
package com.evlavik.model.response.product;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class ProductIndexListResponseObject extends ResponseBaseObject implements Serializable {

    private static final long serialVersionUID = -8830601579355329482L;
    private List<ProductIndexListResponseParam> recordList;



    public List<ProductIndexListResponseParam> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<ProductIndexListResponseParam> recordList) {
        this.recordList = recordList;
    }
}
