/*
 * Reads and writes small red packet rows through MyBatis. It loads rows for initialisation,
 * inserts a packet built from a RedPackInfo when no row exists yet, and lists user records for one
 * id or without a filter. Every method opens a fresh session and closes it in finally. Any
 * exception is rethrown as a ServiceException with the connect-failure code and the cause's
 * message, and list queries return an empty list in place of null.
 */
package com.evlavik.dao.redPacketNew;

import com.evlavik.bcsh.factory.RedPackInfo;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.redPacketInfoSmall.RedPacketInfoSmallMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.RedPacketInfoSmallModel;
import com.evlavik.model.db.RedPacketUserModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.session.SqlSession;

/**
 * 小红包
 */
public class RedPacketInfoSmallDao {

	/**
	 * 查询所有的小红包--用于初始化
	 */
	public static List<RedPacketInfoSmallModel> queryListForInit(RedPacketInfoSmallModel queryModel) throws ServiceException {
		SqlSession sqlSession = null;
		List<RedPacketInfoSmallModel> record = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			RedPacketInfoSmallMapper mapper = sqlSession.getMapper(RedPacketInfoSmallMapper.class);
			// This is a read, so the session closes without a commit.
			record = mapper.queryListForInit(queryModel);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		} finally {
			if (sqlSession!=null) {
				sqlSession.close();
			}
		}

		record = record==null?new ArrayList<>():record;
		return record;
	}


	/**
	 * Inserts a row only when queryById(id) returns nothing, and otherwise returns without
	 * writing. The lookup and insert share one session. The existence check uses the id parameter,
	 * while the inserted row takes its id from model.getId().
	 */
	public static void add(RedPackInfo model,String id) throws ServiceException {
		SqlSession sqlSession = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			RedPacketInfoSmallMapper mapper = sqlSession.getMapper(RedPacketInfoSmallMapper.class);
			RedPacketInfoSmallModel queryModel = mapper.queryById(id);
			if(queryModel==null){
				RedPacketInfoSmallModel inserModel = new RedPacketInfoSmallModel();
				inserModel.setId(model.getId());
				// The state is not copied from model, and each new row starts as STATE_WAIT.
				inserModel.setAtomic(RedPacketInfoSmallModel.STATE_WAIT);
				inserModel.setBalance(model.getBalance());
				inserModel.setMoney(model.getMoney());
				inserModel.setNum(model.getNum());
				inserModel.setOrderid(model.getOrderId());
				inserModel.setRedid(model.getRedId());
				inserModel.setShopid(model.getShopId());
				inserModel.setTime(model.getTime());
				inserModel.setUserid(model.getUserId());
				mapper.add(inserModel);
				// The commit sits inside the branch, so a call that finds an existing row commits
				// nothing.
				sqlSession.commit();
			}

		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		} finally {
			if (sqlSession!=null) {
				sqlSession.close();
			}
		}

	}

	/**
	 * Returns the user records the mapper selects for the given id, with an empty list standing in
	 * for null.
	 */
	public static List<RedPacketUserModel> selectUserList(String id) throws ServiceException {
		SqlSession sqlSession = null;
		List<RedPacketUserModel> record = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			RedPacketInfoSmallMapper mapper = sqlSession.getMapper(RedPacketInfoSmallMapper.class);
			record = mapper.selectUserList(id);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		} finally {
			if (sqlSession!=null) {
				sqlSession.close();
			}
		}

		record = record==null?new ArrayList<>():record;
		return record;
	}
	/**
	 * Follows the same pattern as selectUserList but takes no argument; the mapper's query decides
	 * which rows come back.
	 */
	public static List<RedPacketUserModel> selectUserListForAll() throws ServiceException {
		SqlSession sqlSession = null;
		List<RedPacketUserModel> record = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			RedPacketInfoSmallMapper mapper = sqlSession.getMapper(RedPacketInfoSmallMapper.class);
			record = mapper.selectUserListForAll();
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		} finally {
			if (sqlSession!=null) {
				sqlSession.close();
			}
		}

		record = record==null?new ArrayList<>():record;
		return record;
	}

}
