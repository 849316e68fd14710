package com.evlavik.data.salesupload;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.SalesUploadModel;

import java.util.List;

/**
 * 运营导入 数据库dao
 */
public interface SalesUploadMapper extends BaseMapper<SalesUploadModel> {

    /**
     * 查询满足条件的分页列表
     * @param x
     * @return
     */
    public List<SalesUploadModel> queryByList(SalesUploadModel x);

    /**
     * 查询满足条件的总条数
     * @param x
     * @return
     */
    public int queryByCount(SalesUploadModel x);

}
