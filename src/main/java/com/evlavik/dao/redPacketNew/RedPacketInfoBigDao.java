/*
 * Database access for big red packets: loading rows that match a model for initialisation, and
 * updating status by order id. Each call opens its own MyBatis session, closes it in finally, and
 * rethrows any failure as a ServiceException carrying the connect-failure code and the cause's
 * message.
 */
package com.evlavik.dao.redPacketNew;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.redPacketInfoBig.RedPacketInfoBigMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.RedPacketInfoBigModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;

/**
 * 大红包
 */
public class RedPacketInfoBigDao {

	/**
	 * 查询所有的大红包--用于初始化
	 */
	public static List<RedPacketInfoBigModel> queryListForInit(RedPacketInfoBigModel queryModel) throws ServiceException {
		// Declared before the try so the finally block can close it even when opening the mapper
		// or running the query throws.
		SqlSession sqlSession = null;
		List<RedPacketInfoBigModel> record = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			RedPacketInfoBigMapper mapper = sqlSession.getMapper(RedPacketInfoBigMapper.class);
			record = mapper.queryListForInit(queryModel);
			sqlSession.commit();
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		} finally {
			if (sqlSession!=null) {
				sqlSession.close();
			}
		}

		// A null mapper result becomes an empty list, so callers can iterate without a null check.
		record = record==null?new ArrayList<>():record;
		return record;
	}
	/**
	 * 更新红包状态
	 */
	public static void updateState(String shopId,String orderId) throws ServiceException {
		SqlSession sqlSession = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			RedPacketInfoBigMapper mapper = sqlSession.getMapper(RedPacketInfoBigMapper.class);
			Map<String, Object> map = new HashMap<>();
			// The mapper receives only the order id, under the key "orderid".
			map.put("orderid", orderId);
			mapper.updateState(map);
			// Sessions from openSession() do not auto-commit, so without this the update would be
			// rolled back on close.
			sqlSession.commit();
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		}finally {
			if (sqlSession!=null) {
				sqlSession.close();
			}
		}
	}
}
