/*
 * Serializable holder for the id of the address to delete; the id is stored as given, with no
 * checks.
 */
package com.evlavik.model.request.memberaddr;

import java.io.Serializable;

public class AddrDelRequestParam implements Serializable{

    private static final long serialVersionUID = -659663761573558182L;
    private String addrId;
    public String getAddrId() {
        return addrId;
    }
    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }
}
