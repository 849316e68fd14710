package com.evlavik.data.integralrecord;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.MemberIntegralModel;

import java.util.List;

/**
 * 会员积分表Dao
 */
public interface IntegralrecordMapper  extends BaseMapper<MemberIntegralModel> {

	
	/**
	 * 查询重复数据
	 * @param integralDownRequest
	 */
	int queryByCount(MemberIntegralModel integralDownRequest);

	/**
	 * 查询当前用户的本周的免费获取积分。
	 * @param integralRecordModel
	 * @return
	 */
	Integer queryWeekIntegral(MemberIntegralModel integralRecordModel);
	/**
	 * 查询重复数据订单号
	 * @param memberIntegralModel
	 */
	int queryByMemberId(MemberIntegralModel memberIntegralModel);

	/**
	 * 查询是否已添加过
	 *
	 * @param model
	 * @return
	 */
	MemberIntegralModel queryByModel(MemberIntegralModel model);
    /**
     * Adds several integral records in one call; queryByModel or queryByCount can check beforehand
     * whether a record already exists.
     */
    int addBatch(List<MemberIntegralModel> integrals);
	
	/**
	 * 查询列表
	 * @param legworkConfigModel
	 * @return
	 */
	List<MemberIntegralModel> queryByList(MemberIntegralModel legworkConfigModel);
}
