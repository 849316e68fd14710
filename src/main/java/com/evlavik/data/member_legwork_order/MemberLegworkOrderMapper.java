/*
 * Generic mapper whose list and count queries both take a LegworkOrderListRequestParam, so the
 * same filter object can be passed to both calls.
 */
package com.evlavik.data.member_legwork_order;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.request.legworkOrder.LegworkOrderListRequestParam;

import java.util.List;

public interface MemberLegworkOrderMapper <T> extends BaseMapper<T>{
    /**
     * 查询列表
     * @return
     */
    List<T> queryByList(LegworkOrderListRequestParam legworkOrderListRequestParam);

    /**
     * 进入个人中心查询当前会员的待处理的订单数量
     * @param getListRequestParam
     * @return
     */
    int queryByCount(LegworkOrderListRequestParam getListRequestParam);

}
