package com.evlavik.data.historysearch;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.HistorySearchModel;

/**
 * 历史搜索表Dao
 */
public interface HistorySearchMapper extends BaseMapper<HistorySearchModel> {
	
}
