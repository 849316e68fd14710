/*
 * Base mapper for ad models, plus a single-row lookup built from a condition model.
 */
package com.evlavik.data.ad;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.AdModel;

public interface AdMapper extends BaseMapper<AdModel> {
	/**
	 * 根据queryModel 获取model  
	 */
	public AdModel queryByModel(AdModel queryCondition); 

}
