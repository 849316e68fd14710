/*
 * Request wrapper for choosing another bank, holding one parameter block.
 */
package com.evlavik.model.request.bank;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 选择其他银行参数
 *
 */
public class BankAddRequestObject extends RequestBaseObject {
    /**
     * The version id is checked per class, so the same number appearing in other request classes
     * does not link them.
     */
    private static final long serialVersionUID = -4293527518944862285L;
    private BankAddRequestParam param;

    public BankAddRequestParam getParam() {
        return param;
    }

    public void setParam(BankAddRequestParam param) {
        this.param = param;
    }
}
