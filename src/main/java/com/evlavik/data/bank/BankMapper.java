/*
 * Bank model mapper that adds a delete and a single-row lookup, both driven by a condition model.
 */
package com.evlavik.data.bank;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.BankModel;

public interface BankMapper extends  BaseMapper<BankModel>{
	/**
     * 根据参数删除
     */
    int deleteByModel(BankModel model);
	/**
     * 根据参数查询
     */
    BankModel queryByModel(BankModel model);
}
