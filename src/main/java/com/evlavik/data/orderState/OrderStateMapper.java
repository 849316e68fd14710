/*
 * Order state mapper that adds, beyond BaseMapper, an insert taking a whole list of
 * OrderStateModel rows at once.
 */
package com.evlavik.data.orderState;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.OrderStateModel;

import java.util.List;

/**
 * <p>
 * 单据状态明细 Mapper 接口
 * </p>
 *
 */
public interface OrderStateMapper extends BaseMapper<OrderStateModel> {

    int addBatch(List<OrderStateModel> orderStateModels);
}
