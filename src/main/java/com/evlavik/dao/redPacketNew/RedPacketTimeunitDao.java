/*
 * Runs one MyBatis query using a freshly built RedpackTimeunitModel as the criteria. It returns
 * the rows with an empty list in place of null, closes the session in finally, and wraps any
 * failure in a ServiceException.
 */
package com.evlavik.dao.redPacketNew;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.redpackTimeunit.RedpackTimeunitMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.RedpackTimeunitModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 大红包时间区间
 */
public class RedPacketTimeunitDao {

	/**
	 * 查询所有的大红包时间区间--用于初始化
	 */
	public static List<RedpackTimeunitModel> queryList() throws ServiceException {
		SqlSession sqlSession = null;
		List<RedpackTimeunitModel> record = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			RedpackTimeunitMapper mapper = sqlSession.getMapper(RedpackTimeunitMapper.class);
			record = mapper.queryList(new RedpackTimeunitModel());
		} catch (Exception e) {
			// The exception detail here is the full stack trace text from Commons Lang
			// ExceptionUtils, not just the message as in the other DAOs, so the cause's origin
			// survives the wrapping.
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (sqlSession!=null) {
				sqlSession.close();
			}
		}
		record = record==null?new ArrayList<>():record;
		return record;
	}
}
