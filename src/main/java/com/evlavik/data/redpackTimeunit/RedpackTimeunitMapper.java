package com.evlavik.data.redpackTimeunit;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.RedpackTimeunitModel;

import java.util.List;

/**
 * 惠豆兑换红包当前时段 数据库dao
 */
public interface RedpackTimeunitMapper extends BaseMapper<RedpackTimeunitModel> {




    /**
     * 根据红包service自动跑创建或者修改当前时段数据
     * @param x
     * @return
     */
    public List<RedpackTimeunitModel> queryList(RedpackTimeunitModel x);
}
