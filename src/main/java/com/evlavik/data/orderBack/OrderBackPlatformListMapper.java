package com.evlavik.data.orderBack;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.OrderBackPlatformListModel;

/**
 * <p>
 * 平台的每笔奖金收入流水记录 Mapper 接口
 * </p>
 *
 */
public interface OrderBackPlatformListMapper extends BaseMapper<OrderBackPlatformListModel> {

}
