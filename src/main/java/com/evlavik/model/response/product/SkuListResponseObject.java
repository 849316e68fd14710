/*
 * Despite the Sku name, its record list holds property entries, each with its own option list,
 * rather than SKU records. The list is null until set.
 */
package com.evlavik.model.response.product;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class SkuListResponseObject extends ResponseBaseObject implements Serializable {

    private static final long serialVersionUID = -8830601579355329482L;
    private List<PropertyListResponseParam> recordList;



    public List<PropertyListResponseParam> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<PropertyListResponseParam> recordList) {
        this.recordList = recordList;
    }
}
