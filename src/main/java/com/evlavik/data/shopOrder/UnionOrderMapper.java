package com.evlavik.data.shopOrder;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.UninOrderModel;

/**
 * 联合支付DAO接口
 */
public interface UnionOrderMapper extends BaseMapper<UninOrderModel> {
}
