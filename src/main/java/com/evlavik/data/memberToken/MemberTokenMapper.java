/*
 * Token mapper that adds, beyond BaseMapper, a delete keyed by the token string itself.
 */
package com.evlavik.data.memberToken;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.MemberTokenModel;

/**
 * 会员token表Dao
 */
public interface MemberTokenMapper   extends BaseMapper<MemberTokenModel> {

	int delToken(String token);
}
