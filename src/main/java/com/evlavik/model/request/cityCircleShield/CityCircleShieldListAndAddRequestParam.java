/*
 * Serializable marker for listing or adding circle blocks that declares no fields of its own.
 */
package com.evlavik.model.request.cityCircleShield;

import java.io.Serializable;

/**
 * 城市圈屏蔽列表和新增请求参数
 */
public class CityCircleShieldListAndAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;
}
