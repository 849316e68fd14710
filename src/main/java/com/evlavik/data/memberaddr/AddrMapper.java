/*
 * Address mapper adding updateDefault and a lookup that returns one AddrModel for a member id
 * string.
 */
package com.evlavik.data.memberaddr;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.AddrModel;

/**
 * 会员地址管理表Dao
 */
public interface AddrMapper extends BaseMapper<AddrModel> {

	int updateDefault(AddrModel baseEntity);
	
	AddrModel queryByMemberId(String id);
}
