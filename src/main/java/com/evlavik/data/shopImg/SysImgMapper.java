package com.evlavik.data.shopImg;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.SysImg;

import java.util.List;

/**
 * 图片DAO接口
 */
public interface SysImgMapper extends BaseMapper<SysImg> {
    /**
     * 批量新增图片
     * @param img
     * @return
     */
    int addBatch(List<SysImg> img);

    /**
     * 删除图片
     * @param id
     * @return
     */
    int deleteImgs(String id);

    /**
     * 按ID删除图片
     * @param record
     * @return
     */
    int deleteImgsByIds(SysImg record);
}
