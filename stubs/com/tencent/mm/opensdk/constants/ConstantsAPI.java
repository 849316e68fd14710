/*
 * Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.constants.ConstantsAPI: the command type of a
 * WeChat Pay request / response.
 */
package com.tencent.mm.opensdk.constants;

/**
 * 微信接口常量
 */
public final class ConstantsAPI {

    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
