package com.evlavik.data.redPacket;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.RedPacketInfoModel;

import java.util.List;

/**
 * Bound to RedPacketInfoModel. updateState receives only one id string, while queryByList and
 * queryByCount share the same filter model.
 */
public interface RedPacketInfoMapper extends BaseMapper<RedPacketInfoModel> {

    /**
     * 查询满足条件的分页列表
     * @param x
     * @return
     */
    public List<RedPacketInfoModel> queryByList(RedPacketInfoModel x);

    /**
     * 批量修改大红包状态
     * @param id
     * @return
     */
    public int updateState(String id);

    /**
     * 查询满足条件的总条数
     * @param x
     * @return
     */
    public int queryByCount(RedPacketInfoModel x);
}
