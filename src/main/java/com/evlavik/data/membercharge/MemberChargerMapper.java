package com.evlavik.data.membercharge;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.MemberChargeModel;

/**
 * @Description: 会员充值记录表
 */
public interface MemberChargerMapper extends BaseMapper<MemberChargeModel> {




}
