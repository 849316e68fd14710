package com.evlavik.common;

/**
 * 属性名称常量描述类
 *
 */
public class PropertyConst {
    /**
     * 是否校验设备号
     */
    public static final String IS_VALID_DEVICENUM = "isValidDeviceNum";

    /**
     * 密码最大输错次数
     */
    public static final String MAX_WRONG_PWD_TIMES = "maxWrongPwdTimes";

}
