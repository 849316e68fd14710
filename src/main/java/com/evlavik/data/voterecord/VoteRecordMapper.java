/*
 * Generic mapper interface for vote records that adds nothing to the operations it inherits from
 * BaseMapper.
 */
package com.evlavik.data.voterecord;

import com.evlavik.data.base.BaseMapper;

public interface VoteRecordMapper<T> extends BaseMapper<T>{

}
