package com.evlavik.data.redPacket;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.RedPacketInfoModel;
import com.evlavik.model.db.RedPacketRecordModel;
import com.evlavik.model.request.redPacket.RedPacketListRequestParam;

import java.util.List;

/**
 * Bound to RedPacketInfoModel, but the paged queries filter on RedPacketListRequestParam instead
 * of the model. queryTotalMoney returns a boxed Float, so unboxing a null result throws
 * NullPointerException. queryRecordList and queryRedPacket take no filter at all.
 */
public interface RedPacketMapper extends BaseMapper<RedPacketInfoModel> {

    /**
     * 查询红包记录的分页列表
     * @param requestParam
     * @return
     */
    public List<RedPacketInfoModel> queryByList(RedPacketListRequestParam requestParam);

    /**
     * 查询红包记录的总条数
     * @param requestParam
     * @return
     */
    public int queryByCount(RedPacketListRequestParam requestParam);


    /**
     * 查询红包记录的总金额（结束红包需要使用）
     * @param requestParam
     * @return
     */
    public Float queryTotalMoney(RedPacketListRequestParam requestParam);

    /**
     * 模拟用户领取红包记录发放
     */
    public void updateRecordById(String id);


    /**
     * 根据记录查询红包列表
     * @param x
     * @return
     */
    public List<RedPacketInfoModel> queryByRecordId(RedPacketInfoModel x);


    /**
     * 查询红包
     * @param redPacketInfoModel
     * @return
     */
    public RedPacketInfoModel queryModel(RedPacketInfoModel redPacketInfoModel);

    /**
     * 查询小红包总金额
     * @return
     */
    public List<RedPacketRecordModel> queryRecordList();

    /**
     * 查询红包
     * @return
     */
    public RedPacketInfoModel queryRedPacket();

    /**
     * 查询单个红包
     * @param x
     * @return
     */
    public RedPacketInfoModel queryOneModel(RedPacketInfoModel x);
}
