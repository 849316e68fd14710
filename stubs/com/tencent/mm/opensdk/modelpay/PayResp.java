/*
 * Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.modelpay.PayResp: WeChat's answer to a
 * PayReq (errCode, plus the prepayId and extData of the request).
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信支付响应
 */
public class PayResp extends BaseResp {

    public String prepayId;
    public String extData;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
