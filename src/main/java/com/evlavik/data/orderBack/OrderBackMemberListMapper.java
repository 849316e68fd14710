package com.evlavik.data.orderBack;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.OrderBackMemberListModel;
import com.evlavik.model.request.consume.RewardListRequestParam;

import java.util.List;

/**
 * <p>
 * 会员的每笔奖金收入流水记录 Mapper 接口
 * </p>
 *
 */
public interface OrderBackMemberListMapper extends BaseMapper<OrderBackMemberListModel> {


    /**
     * 批量插入订单支付会员奖金的信息
     * 
     * @param memberListModelList
     * @return
     */
    int addBatch(List<OrderBackMemberListModel> memberListModelList);

    /**
     * 查询列表
     * 
     * @param memberListRequestParam
     * @return
     */
    List<OrderBackMemberListModel> queryByList(RewardListRequestParam memberListRequestParam);

    
    /**
     * 
     * 查询重复数据
     * @param memberListModel
     * @return
     */
    OrderBackMemberListModel queryByModel(OrderBackMemberListModel memberListModel);

    /**
     * 查询总条数
     * 
     * @param memberListRequestParam
     * @return
     */
    int queryByCount(RewardListRequestParam memberListRequestParam);
    
    /**
     * 所有数据总收益
     * 
     * @param memberId
     * @return
     */
    OrderBackMemberListModel queryWindrayMoney(String memberId);
}
