/*
 * Serializable holder for one cellectId string, with a plain getter and setter and no validation
 * or default.
 */
package com.evlavik.model.request.collects;

import java.io.Serializable;

public class CopyOfCollectsDelRequestParam implements Serializable {
    private static final long serialVersionUID = 4828486664867571238L;


    private String  cellectId;//收藏id

    public String getCellectId() {
        return cellectId;
    }

    public void setCellectId(String cellectId) {
        this.cellectId = cellectId;
    }
}
