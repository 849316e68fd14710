/*
 * Generic over any T, yet its extra count query takes a CityCircleZanModel whatever T is.
 */
package com.evlavik.data.city_circle_zan;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.CityCircleZanModel;

/**
 * 城市圈点赞
 */
public interface CityCircleZanMapper<T> extends BaseMapper<T> {

     public  int queryZanCount(CityCircleZanModel params);
}
