package com.evlavik.data.exchange;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.ExchangeModel;

/**
 * 兑换表
 */
public interface ExchangeMapper extends BaseMapper<ExchangeModel>{
}
