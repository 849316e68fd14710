/*
 * Static data-access methods for bank records, each opening a MyBatis session from SqlSessionUtil,
 * calling BankMapper and closing the session in finally. update and del first load the record with
 * queryByModel inside the same session and stop with BANK_IS_NOT_EXSISTS when it is absent, then
 * change and commit it. add, queryList and queryByModel run a single mapper call followed by
 * commit(true). Database failures become ServiceException with CONNECT_DB_FAIL and the full stack
 * trace.
 */
package com.evlavik.dao.bank;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.bank.BankMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.BankModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 *
 * 银行管理
 */
public class BankDao {
    
    /**
     * 增加
     */
    public static int add(BankModel queryConditionModel)throws ServiceException{
        SqlSession session = null;
        try {
        	session = SqlSessionUtil.getSessionFactory().openSession();
        	BankMapper mapper = session.getMapper(BankMapper.class);
			// The commit follows the insert because openSession() is not auto-commit; if the
			// insert throws, the commit is skipped and the session is only closed.
			int flag = mapper.add(queryConditionModel);
			session.commit(true);
			return flag;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
    }
    
    /**
     * 修改
     */
    public static int update(BankModel queryConditionModel)throws ServiceException{
    	SqlSession session = null;
    	try {
    		session = SqlSessionUtil.getSessionFactory().openSession();
    		BankMapper mapper = session.getMapper(BankMapper.class);
    		// The lookup uses the same model as the update, so its identifying fields must match
    		// an existing row before any update is issued.
    		BankModel group = mapper.queryByModel(queryConditionModel);
    		if (group == null) {
    			throw new ServiceException(AppErrorCode.BANK_IS_NOT_EXSISTS,
    					AppErrorCode.BANK_IS_NOT_EXSISTS.getErrMsg());
    		}
    		int flag = mapper.updateBySelective(queryConditionModel);
    		session.commit(true);
    		return flag;
    	} catch (ServiceException e) {
    		throw e;
    	} catch (Exception e) {
    		throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
    	} finally {
    		if (session != null) {
    			session.close();
    		}
    	}
    }
    
    /**
     * 删除
     */
    public static int del(BankModel queryConditionModel)throws ServiceException{
    	SqlSession session = null;
    	try {
    		session = SqlSessionUtil.getSessionFactory().openSession();
    		BankMapper mapper = session.getMapper(BankMapper.class);
    		// Same existence check as update; a missing record ends with BANK_IS_NOT_EXSISTS and
    		// no delete statement runs.
    		BankModel group = mapper.queryByModel(queryConditionModel);
    		if (group == null) {
    			throw new ServiceException(AppErrorCode.BANK_IS_NOT_EXSISTS,
    					AppErrorCode.BANK_IS_NOT_EXSISTS.getErrMsg());
    		}
    		int flag = mapper.deleteByModel(queryConditionModel);
    		session.commit(true);
    		return flag;
    	} catch (ServiceException e) {
    		throw e;
    	} catch (Exception e) {
    		throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
    	} finally {
    		if (session != null) {
    			session.close();
    		}
    	}
    }
    /**
     * 查询
     */
    public static List<BankModel> queryList(BankModel model)throws ServiceException{
    	SqlSession session = null;
    	try {
    		session = SqlSessionUtil.getSessionFactory().openSession();
    		BankMapper mapper = session.getMapper(BankMapper.class);
    		List<BankModel> flag = mapper.queryList(model);
    		session.commit(true);
    		return flag;
    	} catch (Exception e) {
    		throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
    	} finally {
    		if (session != null) {
    			session.close();
    		}
    	}
    }
    /**
     * 查询详情
     */
    public static BankModel queryByModel(BankModel model)throws ServiceException{
    	SqlSession session = null;
    	try {
    		session = SqlSessionUtil.getSessionFactory().openSession();
    		BankMapper mapper = session.getMapper(BankMapper.class);
    		// update and del rely on this same mapper lookup to decide whether a bank record
    		// exists.
    		BankModel flag = mapper.queryByModel(model);
    		session.commit(true);
    		return flag;
    	} catch (Exception e) {
    		throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
    	} finally {
    		if (session != null) {
    			session.close();
    		}
    	}
    }
}
