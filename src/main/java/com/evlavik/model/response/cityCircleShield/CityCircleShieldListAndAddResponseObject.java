/*
 * City circle shield list and add response adding no fields to ResponseBaseObject, only a fixed
 * serialVersionUID.
 */
package com.evlavik.model.response.cityCircleShield;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 城市圈屏蔽列表和新增response
 */
public class CityCircleShieldListAndAddResponseObject extends ResponseBaseObject implements Serializable  {
    private static final long serialVersionUID = -447673585014471079L;

}
