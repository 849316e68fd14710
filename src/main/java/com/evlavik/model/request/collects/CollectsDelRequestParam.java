/*
 * Serializable holder for a single objectid string, read and written through one getter and setter
 * with no checks.
 */
package com.evlavik.model.request.collects;

import java.io.Serializable;

public class CollectsDelRequestParam implements Serializable {
    private static final long serialVersionUID = 4828486664867571238L;


    private String  objectid;//收藏id

    public String getObjectid() {
        return objectid;
    }

    public void setObjectid(String objectid) {
        this.objectid = objectid;
    }
}
