/*
 * Adds a batch insert that takes a list of ticket models to the generic DriverTicketModel mapper.
 */
package com.evlavik.data.driverTicket;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.DriverTicketModel;

import java.util.List;

/**
 * 拼团订单商品表
 */
public interface DriverTicketMapper extends BaseMapper<DriverTicketModel>{
    int addBatch(List<DriverTicketModel> params);

}
