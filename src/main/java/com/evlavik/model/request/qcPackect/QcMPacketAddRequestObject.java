/*
 * Envelope for the packet add request: the base request plus a QcMPacketAddRequestParam payload.
 * Unlike the list requests beside it, it has no pagination override.
 */
package com.evlavik.model.request.qcPackect;

import com.evlavik.model.request.base.RequestBaseObject;

public class QcMPacketAddRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -8641266786363228913L;


    private QcMPacketAddRequestParam param;

    public QcMPacketAddRequestParam getParam() {
        return param;
    }

    public void setParam(QcMPacketAddRequestParam param) {
        this.param = param;
    }
}
