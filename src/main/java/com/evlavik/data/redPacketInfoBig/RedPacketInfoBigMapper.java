package com.evlavik.data.redPacketInfoBig;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.RedPacketInfoBigModel;

import java.util.List;
import java.util.Map;

/**
 * Bound to RedPacketInfoBigModel. Status can change through two paths: updateState with a Map of
 * named values, or updateStateByModel with a model. queryListForInit has no public modifier but is
 * still public, as all interface methods are.
 */
public interface RedPacketInfoBigMapper extends BaseMapper<RedPacketInfoBigModel> {

    /**
     * 查询满足条件的分页列表
     * @param x
     * @return
     */
    public List<RedPacketInfoBigModel> queryByList(RedPacketInfoBigModel x);

    /**
     * 票池为红包的平台红包批量修改大红包状态
     * @param paraMap
     * @return
     */
    public int updateState(Map<String, Object> paraMap);

    /**
     * 查询满足条件的总数
     * @param x
     * @return
     */
    public int queryByCount(RedPacketInfoBigModel x);

    /**
     * 批量添加运营导入的大红包
     * @param x
     * @return
     */
    public int addBatch(List<RedPacketInfoBigModel> x);

    /**
     * 定时任务判断领取时段（大红包）
     * @param redPacketInfoBigModel
     * @return
     */
    List<RedPacketInfoBigModel> queryListForInit(RedPacketInfoBigModel redPacketInfoBigModel);

    /**
     * 执行完积分平分、余额随机分配后，更新大红包状态
     * @param x
     */
    public void updateStateByModel(RedPacketInfoBigModel x);
}
