package com.evlavik.data.redPacketUser;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.RedPacketUserModel;
import com.evlavik.model.request.redPacket.RedPacketListRequestParam;

import java.util.List;

/**
 * queryByCount and queryByList are each overloaded on RedPacketUserModel and
 * RedPacketListRequestParam. A call with a bare null argument is ambiguous and fails to compile,
 * so a null must be cast to pick an overload. queryMoney looks up by a single id string.
 */
public interface RedPacketUserMapper extends BaseMapper<RedPacketUserModel> {

    /**
     * 查用户领取的数量
     */
    public int queryByCount(RedPacketUserModel x);

    /**
     * 查用户领取的数量
     */
    public int queryByCount(RedPacketListRequestParam requestParam);

    /**
     * 查找用户领取的大红包记录列表
     * @param x
     * @return
     */
    public List<RedPacketUserModel> queryByList(RedPacketUserModel x);


    /**
     * 查找用户领取的大红包记录的分页列表
     * @param redPacketListRequestParam
     * @return
     */
    public List<RedPacketUserModel> queryByList(RedPacketListRequestParam redPacketListRequestParam);
    /**
     * 查找用户领取的小红包列表
     * @param x
     * @return
     */
    public RedPacketUserModel queryByModel(RedPacketUserModel x);


    /**
     * 用户总资产
     * @param id
     * @return
     */
    public RedPacketUserModel queryMoney(String id);


    /**
     * 用户领取大红包的分页列表
     * @param requestParam
     * @return
     */
    public List<RedPacketUserModel> queryRankingList(RedPacketListRequestParam requestParam);


    /**
     * 用户领取大红包(积分+余额)
     * @param requestParam
     * @return
     */
    public int queryRankingCount(RedPacketListRequestParam requestParam);

    /**
     * 批量添加领取人信息
     * @param x
     * @return
     */
    public int addBatch(List<RedPacketUserModel> x);


}
