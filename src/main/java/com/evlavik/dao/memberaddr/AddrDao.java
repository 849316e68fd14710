/*
 * Manages member addresses through MyBatis. Each static method opens its own session, makes its
 * mapper calls, commits any writes and closes the session in finally. Insert and update keep the
 * default flag in step by first calling updateDefault with the member id and is_default "0" when
 * the incoming record is marked default. That call shares one session and one commit with the
 * write. Failures become CONNECT_DB_FAIL ServiceException, mostly carrying the full stack trace as
 * the message.
 */
package com.evlavik.dao.memberaddr;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.memberaddr.AddrMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AddrModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class AddrDao {

	public  static int insertAddr(AddrModel model) throws ServiceException {
		SqlSession session = null;
		int record = 0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			AddrMapper manager = session.getMapper(AddrMapper.class);
			// StringUtils.equals is null-safe, so a null is_default skips the reset. Both
			// statements are committed together only after add succeeds; an exception skips the
			// commit.
			if (StringUtils.equals(model.getIs_default(),"1")) {
				AddrModel m=new AddrModel();
				m.setMember_id(model.getMember_id());
				m.setIs_default("0");
				manager.updateDefault(m);
			}
			record = manager.add(model);
			session.commit();
		} catch (Exception e) {
			// The whole stack trace, not just the message, becomes the ServiceException text.
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null)
				session.close();
		}
		return record;
		
	}
	
	public static AddrModel queryById(String id) throws ServiceException {
		SqlSession session = null;
		AddrModel record = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			AddrMapper manager = session.getMapper(AddrMapper.class);
			// Nothing is written, so no commit is made before the session closes.
			record = manager.queryById(id);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null)
				session.close();
		}
		return record;
	}
	
	
	public static int updateAddr(AddrModel model) throws ServiceException {
		SqlSession session = null;
		int record = 0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			AddrMapper manager = session.getMapper(AddrMapper.class);
			// Same reset as insertAddr, then a selective update of the given record, both under a
			// single commit.
			if (StringUtils.equals(model.getIs_default(),"1")) {
				AddrModel m=new AddrModel();
				m.setMember_id(model.getMember_id());
				m.setIs_default("0");
				manager.updateDefault(m);
			}
			record = manager.updateBySelective(model);
			session.commit();
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null)
				session.close();
		}
		return record;		
	}
	    /**
	     * 修改
	     * @param model
	     * @return
	     * @throws ServiceException
	     */
	public static int updateMemberDefault(AddrModel model) throws ServiceException {
		SqlSession session = null;
		int record = 0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			AddrMapper manager = session.getMapper(AddrMapper.class);
		 	// Unlike insertAddr and updateAddr, which build their own model, this passes the
		 	// caller's model to updateDefault as is. The caller therefore chooses the member and
		 	// the flag value.
		 	record = manager.updateDefault(model);
			session.commit();
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null)
				session.close();
		}
		return record;
	}
	
	/**
	 * 进行删除
	 * @param
	 * @return
	 */
	public static int deleteAddr(AddrModel model) throws ServiceException {
		SqlSession session = null;
		int record = 0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			AddrMapper manager = session.getMapper(AddrMapper.class);
			// Only the model's id is used. The result is the mapper's affected-row count.
			record = manager.delete(model.getId());
			session.commit();
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null)
				session.close();
		}
		return record;		
	}
	
	public static AddrModel queryByMemberId(String userId) throws ServiceException {
		SqlSession session = null;
		AddrModel record = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			AddrMapper manager = session.getMapper(AddrMapper.class);
			// Returns the single record the mapper gives for this member id. Nothing is committed
			// because nothing is written.
			record = manager.queryByMemberId(userId);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null)
				session.close();
		}
		return record;
	}
	
	
	
	/**
	 * 查询地址列表 
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static List<AddrModel> queryByList(AddrModel model) throws ServiceException {
		SqlSession session = null;
		List<AddrModel> list = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			AddrMapper manager = session.getMapper(AddrMapper.class);
			list = manager.queryList(model);
			session.commit();
		} catch (Exception e) {
			// Only the exception message is kept here, not the full stack trace used elsewhere in
			// this class.
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		} finally {
			if (session != null) {
				session.close();
			}

		}
		// Callers always get a list: a null mapper result is replaced with an empty ArrayList.
		return list == null ? new ArrayList<>() : list;
	}
	

}
