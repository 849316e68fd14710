/*
 * Adds a single-row lookup keyed by a circle id string to the generic CityCircleBrowseModel
 * mapper.
 */
package com.evlavik.data.cityCircle;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.CityCircleBrowseModel;

public interface CityCircleBrowseMapper extends BaseMapper<CityCircleBrowseModel>{
    public CityCircleBrowseModel queryByCircleId(String circleId);
}
