package com.evlavik.model.response.membercharge;

import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.AlipayResponseParam;

import java.io.Serializable;

/**
 * Response for adding a member charge. On top of the base response it carries two independent
 * payloads, a payment parameter object whose type comes from the userinfo package and a charge
 * record, each null until its setter runs.
 */
public class MemberChargeAddResponseObject extends ResponseBaseObject implements Serializable {

    private static final long serialVersionUID = -447673585014471079L;



    private AlipayResponseParam param;
    private MemberChargeAddResponseParam record;

    public AlipayResponseParam getParam() {
        return param;
    }

    public void setParam(AlipayResponseParam param) {
        this.param = param;
    }

    public MemberChargeAddResponseParam getRecord() {
        return record;
    }

    public void setRecord(MemberChargeAddResponseParam record) {
        this.record = record;
    }
}
