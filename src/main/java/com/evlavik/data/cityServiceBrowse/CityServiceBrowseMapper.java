/*
 * Adds a single-row lookup by example model to the generic CityServiceBrowseModel mapper.
 */
package com.evlavik.data.cityServiceBrowse;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.CityServiceBrowseModel;

public interface CityServiceBrowseMapper extends BaseMapper<CityServiceBrowseModel>{
    public CityServiceBrowseModel queryModel(CityServiceBrowseModel model);
}
