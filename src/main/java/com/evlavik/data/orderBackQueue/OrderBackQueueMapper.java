package com.evlavik.data.orderBackQueue;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.DelOrder;
import com.evlavik.model.db.OrderBackQueueModel;
import com.evlavik.model.request.consume.QueueListRequestParam;

import java.util.List;

/**
 * <p>
 * 套票订单退单表 Mapper 接口
 * </p>
 *
 */
public interface OrderBackQueueMapper extends BaseMapper<OrderBackQueueModel> {
    /**
     * 列表信息
     * @param orderBackQueueModel
     * @return
     */
    List<OrderBackQueueModel> queryByList(QueueListRequestParam orderBackQueueModel);

    /**
     * 订单列表总数
     * @param orderBackQueueModel
     * @return
     */
    int queryByCount(QueueListRequestParam orderBackQueueModel);

    /**
     * 删除订单
     * @param orderNo
     * @return
     */
    int delByOrderNo(String orderNo);

    /**
     * 按多个订单号删除订单
     * @param orderBackList
     */
    int delByOrderNoList(List<DelOrder> orderBackList);


}
