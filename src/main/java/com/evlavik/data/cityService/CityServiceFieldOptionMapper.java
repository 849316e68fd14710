package com.evlavik.data.cityService;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.CityServiceFieldOptionModel;

/**
 * 城市服务对应字段选项属性
 */
public interface CityServiceFieldOptionMapper extends BaseMapper<CityServiceFieldOptionModel>{
}
