package com.evlavik.data.cityServiceComment;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.CityServiceSaveModel;

/**
 * 城市服务评论
 */
public interface CityServiceCommentMapper extends BaseMapper<CityServiceSaveModel>{
    }
