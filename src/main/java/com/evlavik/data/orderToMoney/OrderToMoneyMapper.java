package com.evlavik.data.orderToMoney;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.OrderToMoneyModel;

/**
 * <p>
 *  订单转换余额记录 Mapper 接口
 * </p>
 *
 */
public interface OrderToMoneyMapper extends BaseMapper<OrderToMoneyModel> {

}
