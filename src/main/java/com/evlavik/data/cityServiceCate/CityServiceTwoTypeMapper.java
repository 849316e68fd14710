package com.evlavik.data.cityServiceCate;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.CityServiceTwoTypeModel;

/**
 * 便民服务二级分类表
 */
public interface CityServiceTwoTypeMapper extends BaseMapper<CityServiceTwoTypeModel>{
}
