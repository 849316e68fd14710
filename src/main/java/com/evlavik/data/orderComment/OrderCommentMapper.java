/*
 * Comment mapper with two list and count pairs, queryByList with queryByCount and queryByProList
 * with queryByProCount, each taking an OrderCommentModel filter, so one model object can feed both
 * members of a pair.
 */
package com.evlavik.data.orderComment;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.OrderCommentModel;

import java.util.List;

/**
 * <p>
 * 订单评论 Mapper 接口
 * </p>
 *
 */
public interface OrderCommentMapper extends BaseMapper<OrderCommentModel> {

    List<OrderCommentModel> queryByList(OrderCommentModel orderListRequestParam);

    int queryByCount(OrderCommentModel orderListRequestParam);

    List<OrderCommentModel> queryByProList(OrderCommentModel orderListRequestParam);

    int queryByProCount(OrderCommentModel orderListRequestParam);
}
