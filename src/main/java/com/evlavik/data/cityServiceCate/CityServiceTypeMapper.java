package com.evlavik.data.cityServiceCate;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.CityServiceTypeModel;

/**
 * 便民服务分类
 */
public interface CityServiceTypeMapper extends BaseMapper<CityServiceTypeModel>{
}
