/*
 * Standalone mapper that does not extend BaseMapper; its only operation inserts one LogModel.
 */
package com.evlavik.data.log;

import com.evlavik.model.db.LogModel;

public interface LogMapper {
	/**
	 * 添加日志
	 * @param memberModel
	 */
	int insertLogInfo(LogModel memberModel);


}
