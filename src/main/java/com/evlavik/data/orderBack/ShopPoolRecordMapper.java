package com.evlavik.data.orderBack;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.ShopPoolRecordModel;

/**
 * <p>
 * 商家重消资金池的流水记录 Mapper 接口
 * </p>
 *
 */
public interface ShopPoolRecordMapper extends BaseMapper<ShopPoolRecordModel> {

}
