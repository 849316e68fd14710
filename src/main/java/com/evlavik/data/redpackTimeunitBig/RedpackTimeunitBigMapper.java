package com.evlavik.data.redpackTimeunitBig;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.RedpackTimeunitBigModel;

import java.util.List;

/**
 * 惠豆兑换红包大红包限定时间段 数据库dao
 */
public interface RedpackTimeunitBigMapper extends BaseMapper<RedpackTimeunitBigModel> {


    /**
     * 根据红包service自动跑创建或者修改当前时段数据
     * @param x
     * @return
     */
    public List<RedpackTimeunitBigModel> queryList(RedpackTimeunitBigModel x);

    /**
     * 批量添加
     * @param x
     * @return
     */
    public int addBatch(List<RedpackTimeunitBigModel> x);

}
