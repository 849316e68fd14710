/*
 * Extends the base response with the full product detail record, carried by reference and null
 * until the setter is called.
 */
package com.evlavik.model.response.product;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

public class ProductInfoResponseObject extends ResponseBaseObject implements Serializable {

    private static final long serialVersionUID = -1533593730059837280L;




    private ProductInfoResponseParam record;
    public ProductInfoResponseParam getRecord() {
        return record;
    }

    public void setRecord(ProductInfoResponseParam record) {
        this.record = record;
    }
}
