/*
 * Mapper for attention models. It supports a single lookup, a list and a count by condition model,
 * plus a lookup taking a plain string id. checkModel looks up a matching existing attention.
 */
package com.evlavik.data.attention;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.AttentionModel;

import java.util.List;

public interface AttentionMapper extends BaseMapper<AttentionModel> {
    AttentionModel queryByModel(AttentionModel model);

    List<AttentionModel> queryByList(AttentionModel model);

    int queryByCount(AttentionModel model);
    /**
     * Unlike the other lookups, this one takes a bare string rather than a condition model.
     */
    AttentionModel queryBybymemberid(String model);



    //检查是否关注
    AttentionModel checkModel(AttentionModel model);
}
