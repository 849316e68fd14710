/*
 * Adds batch insert, delete by a list of models, and an update by model to the generic
 * TemplateOptionValSaveModel mapper.
 */
package com.evlavik.data.cityService;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.TemplateOptionValSaveModel;

import java.util.List;

/**
 * 模板选项值保存
 */
public interface TemplateOptionValSaveMapper extends BaseMapper<TemplateOptionValSaveModel>{
    int addBatch(List<TemplateOptionValSaveModel> list);
    int delByModel(List<TemplateOptionValSaveModel> list);
    int updateByModel(TemplateOptionValSaveModel model);

}
