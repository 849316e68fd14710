/*
 * Food order info mapper that adds a batch insert to the operations BaseMapper declares.
 */
package com.evlavik.data.foodOrder;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.FoodOrdersInfo;

import java.util.List;

public interface FoodOrdersInfoMapper extends BaseMapper<FoodOrdersInfo> {

    int addBatch(List<FoodOrdersInfo> list);
}
