package com.evlavik.data.typeCheck;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.TypeCheckModel;

import java.util.List;

/**
 * 类型核验中间表DAO接口
 */
public interface TypeCheckMapper extends BaseMapper<TypeCheckModel> {

    /**
     * 批量新增
     * @param typechecks
     * @return
     */
    int addBatch(List<TypeCheckModel> typechecks);


    /**
     * 根据ID删除关联信息
     * @param id
     * @return
     */
    int deleteImgs(String id);

}
