package com.evlavik.data.redPacket;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.TempRedPacketModel;

import java.util.List;

/**
 * delAll takes no argument, so the caller cannot limit which temporary rows it removes. updateType
 * marks a single row by its id.
 */
public interface TempRedPacketMapper extends BaseMapper<TempRedPacketModel> {

    /**
     * 批量添加生成后的红包金额
     * @param tempRedPacketModels
     * @return
     */
    public int addBatch(List<TempRedPacketModel> tempRedPacketModels);

    /**
     * 微信支付成功后回调，随机分配一个金额给领取成功的用户
     * @param x
     * @return
     */
    public TempRedPacketModel queryByModel(TempRedPacketModel x);

    /**
     * 更新红包金额为已使用
     * @param id
     * @return
     */
    public int updateType(String id);

    /**
     * 执行完金额平均、随机分配后，删除临时红包
     */
    void delAll();
}
