/*
 * Serializable city circle shield payload with no fields; only its serialVersionUID is declared.
 */
package com.evlavik.model.response.cityCircleShield;

import java.io.Serializable;

/**
 * 城市圈屏蔽列表和新增response参数
 */
public class CityCircleShieldListAndAddResponseParam implements Serializable {
    private static final long serialVersionUID = -4377869910326570625L;

}
