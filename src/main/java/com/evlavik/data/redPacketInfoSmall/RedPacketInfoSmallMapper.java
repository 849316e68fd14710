package com.evlavik.data.redPacketInfoSmall;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.RedPacketInfoSmallModel;
import com.evlavik.model.db.RedPacketUserModel;

import java.util.List;

/**
 * Bound to RedPacketInfoSmallModel, but the user queries return RedPacketUserModel.
 * selectUserListForAll takes no filter, and selectUserList filters only by one id string.
 * updateState also takes just one id string. queryListForInit has no public modifier but is still
 * public.
 */
public interface RedPacketInfoSmallMapper extends BaseMapper<RedPacketInfoSmallModel> {

    /**
     * 查询满足条件的分页列表
     * @param x
     * @return
     */
    public List<RedPacketInfoSmallModel> queryByList(RedPacketInfoSmallModel x);

    /**
     * 票池为积分判断用户等级，给与不同的领取规则。查询对应等级规则下的所有领取人信息
     * @return
     */
    public List<RedPacketUserModel> selectUserListForAll();

    /**
     * 查询领取人信息
     * @param id
     * @return
     */
    public List<RedPacketUserModel> selectUserList(String id);

    /**
     * 根据用户等级给领取规则加积分
     * @param x
     * @return
     */
    public int updateMoney(RedPacketInfoSmallModel x);

    /**
     * 批量修改促销小红包状态
     * @param id
     * @return
     */
    public int updateState(String id);

    /**
     * 查询满足条件的总条数
     * @param x
     * @return
     */
    public int queryByCount(RedPacketInfoSmallModel x);

    /**
     * 批量添加运营导入的促销红包
     * @param x
     * @return
     */
    public int addBatch(List<RedPacketInfoSmallModel> x);

    /**
     * 定时任务判断领取时段（小红包）
     * @param redPacketInfoSmallModel
     * @return
     */
    List<RedPacketInfoSmallModel> queryListForInit(RedPacketInfoSmallModel redPacketInfoSmallModel);
}
