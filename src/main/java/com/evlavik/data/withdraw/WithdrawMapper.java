/*
 * Data access for withdrawal records: counts and lists rows matching a filter model, and sums the
 * applied money for the rows that filter selects.
 */
package com.evlavik.data.withdraw;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.WithdrawModel;

import java.util.List;

public interface WithdrawMapper extends BaseMapper<WithdrawModel>{
	int queryByCount(WithdrawModel model);
	List<WithdrawModel> queryByList(WithdrawModel model);
	float queryTotalApplyMoney(WithdrawModel model);
}
