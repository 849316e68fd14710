package com.evlavik.data.cityService;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.CityServiceFieldModel;

/**
 * 城市服务对应的字段属性
 */
public interface CityServiceFieldMapper extends BaseMapper<CityServiceFieldModel>{
}
