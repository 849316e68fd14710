/*
 * Extends the generic TemplateKeyComValModel mapper with list and count queries over one shared
 * filter model.
 */
package com.evlavik.data.cityService;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.TemplateKeyComValModel;

import java.util.List;

/**
 * 模板字段值
 */
public interface TemplateKeyComValMapper extends BaseMapper<TemplateKeyComValModel>{
    /**
     * 按条件查询对应数据
     * @param params
     * @return
     */
    public List<TemplateKeyComValModel> queryByList(TemplateKeyComValModel params);


    /**
     * 按条件查询总记录数
     * @param params
     * @return
     */
    public int queryByCount(TemplateKeyComValModel params);

    /**
     * Adds an update by example model beside the inherited update and updateBySelective.
     */
    public int updateByModel(TemplateKeyComValModel params);
    /**
     * Returns a single model for a row id string, unlike CityServiceSaveMapper's list-returning
     * method of the same name.
     */
    public TemplateKeyComValModel queryByRowId(String rowId);





}
