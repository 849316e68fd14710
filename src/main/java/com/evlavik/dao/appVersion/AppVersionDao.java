/*
 * Reads app version records through AppVersionMapper.selectLatestVersion in a short-lived MyBatis
 * session that is closed in every case, turning any failure into a ServiceException carrying
 * CONNECT_DB_FAIL and the full stack trace.
 */
package com.evlavik.dao.appVersion;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.appVersion.AppVersionMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AppVersionModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.io.IOException;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class AppVersionDao {
	public static List<AppVersionModel> selectLatestVersion() throws ServiceException{
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			AppVersionMapper appVersionMapper = session.getMapper(AppVersionMapper.class);
			// The call only reads, so no commit is made before the session closes.
			return appVersionMapper.selectLatestVersion();
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if(session != null) {
				session.close();
			}
		}
	}
}
