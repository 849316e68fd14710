/*
 * Extends the generic CityServiceSaveModel mapper with a read of many rows by row id, and bulk
 * insert and update that each take a whole list.
 */
package com.evlavik.data.cityService;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.CityServiceSaveModel;

import java.util.List;

/**
 * 城市服务保存数据
 */
public interface CityServiceSaveMapper extends BaseMapper<CityServiceSaveModel>{

    public List<CityServiceSaveModel>queryByRowId(String rowId);
     int updateByList(List<CityServiceSaveModel> list);
    int addBatch(List<CityServiceSaveModel> list);
    /**
     * Takes a bare id string, unlike the model-typed inherited updateBySelective.
     */
    int updateCommentBySelective(String cid);
    int updateByModel(CityServiceSaveModel model);
    }
