/*
 * Extends the generic ApproveTemplateModel mapper with a lookup by example model.
 */
package com.evlavik.data.cityService;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.ApproveTemplateModel;
import com.evlavik.model.db.CityServiceFieldOptionModel;

import java.util.List;

/**
 * 审批模板
 */
public interface ApproveTemplateMapper extends BaseMapper<ApproveTemplateModel>{
    public ApproveTemplateModel queryModel(ApproveTemplateModel model);
    /**
     * Returns CityServiceFieldOptionModel rows, not this mapper's own model type.
     */
    public List<CityServiceFieldOptionModel> selectValList(String id);

}
