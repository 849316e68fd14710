package com.evlavik.data.cityServiceZan;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.CityServiceZanModel;

/**
 * 城市服务点赞
 */
public interface CityServiceZanMapper extends BaseMapper<CityServiceZanModel>{
}
