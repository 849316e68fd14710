package com.evlavik.data.redPacket;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.MemberRedPacket;

import java.util.List;

/**
 * Unlike the Qc mappers, this one binds BaseMapper to MemberRedPacket directly. queryByModel
 * returns a list, not one row. querySumMoney returns a boxed Integer, so unboxing a null result
 * into an int throws NullPointerException.
 */
public interface MemberRedPacketMapper extends BaseMapper<MemberRedPacket> {

    /**
     * 查询满足条件的数量
     * @param x
     * @return
     */
    public int queryByCount(MemberRedPacket x);

    /**
     * 查询满足条件的分页列表
     * @param x
     * @return
     */
    public List<MemberRedPacket> queryByList(MemberRedPacket x);

    /**
     * 批量添加领取人信息
     * @param list
     * @return
     */
    public int addBatch(List<MemberRedPacket> list);

    /**
     * 查询领取人信息
     * @param x
     * @return
     */
    public List<MemberRedPacket> queryByModel(MemberRedPacket x);

    /**
     * 查询用户领取红包的数量
     * @param x
     * @return
     */
    public int queryByMemberId(MemberRedPacket x);

    /**
     * 余额红包入账到用户钱包后，更新该小红包入账状态
     * @param record
     */
    public void updateTypeByOrderNo(MemberRedPacket record);
    /**
     * 微信退款成功后,批量修改小红包退款状态为已入账
     * @param record
     */
    public int updateTypeByOrderNos(List<MemberRedPacket> record);

    /**
     * 查询领取总金额
     * @param x
     * @return
     */
    public Integer querySumMoney(MemberRedPacket x);

}
