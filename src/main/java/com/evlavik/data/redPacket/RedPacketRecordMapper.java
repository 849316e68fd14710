package com.evlavik.data.redPacket;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.RedPacketRecordModel;

import java.util.List;
import java.util.Map;

/**
 * The three update methods take a Map of named values. The compiler does not check these keys, so
 * callers must use the exact names the statements read.
 */
public interface RedPacketRecordMapper extends BaseMapper<RedPacketRecordModel> {

    /**
     * 查询满足条件的分页列表
     * @param x
     * @return
     */
    public List<RedPacketRecordModel> queryByList(RedPacketRecordModel x);

    /**
     * 查询满足条件的总条数
     * @param x
     * @return
     */
    public int queryByCount(RedPacketRecordModel x);

    /**
     * 更新小红包还剩多少可领取数量
     * @param paraMap
     * @return
     */
    public int updateRecord(Map<String, Object> paraMap);

    /**
     * 更新小红包记录详情
     * @param paraMap
     * @return
     */
    public int updateDetail(Map<String, Object> paraMap);

    /**
     * 微信支付成功后回调，修改小红包记录的状态
     * @param paraMap
     * @return
     */
    public int updateState(Map<String, Object> paraMap);

}
