/*
 * Wraps each cooperation-apply database operation in its own MyBatis session. Every static method
 * opens a session from SqlSessionUtil's factory, calls the matching CooperationApplyMapper method
 * and closes the session in finally. No state is shared between calls, so the methods can be
 * called in any order. Any exception, including one caused by a null argument or a null pagination
 * object, is rethrown as a ServiceException with CONNECT_DB_FAIL.
 */
package com.evlavik.dao.cooperationApply;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.cooperationapply.CooperationApplyMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CooperationApplyModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class CooperationApplyDao {

    /**
     * Inserts one row and returns the mapper's affected-row count. commit(true) forces the commit
     * so the insert persists once the session closes. On failure the error detail carries the full
     * stack trace, unlike the query methods below, which pass only the exception message.
     */
    public static int add(CooperationApplyModel queryCondition) throws ServiceException {
        SqlSession session = null;
        int flag=0;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CooperationApplyMapper mapper  =session.getMapper(CooperationApplyMapper.class);
            flag=mapper.add(queryCondition);
            session.commit(true);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session!=null) {
                session.close();
            }
        }
        return flag;
    }


    /**
     * Paged query that changes the caller's pagination object in place. Its page is replaced by
     * SysCode.getPager(page, rows) before the mapper runs, and the caller still sees the changed
     * value after the call returns.
     */
    public static List<CooperationApplyModel> queryByList(CooperationApplyModel param) throws ServiceException {
        SqlSession session = null;
        List<CooperationApplyModel> list=null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CooperationApplyMapper mapper  =session.getMapper(CooperationApplyMapper.class);
            param.getPagination().setPage(SysCode.getPager(param.getPagination().getPage(),param.getPagination().getRows()));
            list=mapper.queryByList(param);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
        } finally {
            if (session!=null) {
                session.close();
            }
        }
        return list;
    }

    /**
     * Counts the rows matching param without reading or changing pagination, so it gives the total
     * for the same filter that queryByList pages through. The method only reads, so it needs no
     * commit.
     */
    public static int queryByCount(CooperationApplyModel param)throws ServiceException {
        SqlSession session = null;
        int record=0;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CooperationApplyMapper mapper  =session.getMapper(CooperationApplyMapper.class);
            record=mapper.queryByCount(param);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
        } finally {
            if (session!=null) {
                session.close();
            }
        }
        return record;
    }


    /**
     * Returns the single row that the mapper selects for param, or null when no row matches, as
     * MyBatis does for a single-result mapper method.
     */
    public static CooperationApplyModel queryByModel(CooperationApplyModel param) throws ServiceException {
        SqlSession session = null;
        CooperationApplyModel model=null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CooperationApplyMapper mapper  =session.getMapper(CooperationApplyMapper.class);
            model=mapper.queryByModel(param);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
        } finally {
            if (session!=null) {
                session.close();
            }
        }
        return model;
    }

    /**
     * Unpaged variant of queryByList. The mapper's queryList receives param as it is, and
     * pagination is neither converted nor changed.
     */
    public static List<CooperationApplyModel> queryList(CooperationApplyModel param) throws ServiceException {
        SqlSession session = null;
        List<CooperationApplyModel> list=null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CooperationApplyMapper mapper  =session.getMapper(CooperationApplyMapper.class);
            list=mapper.queryList(param);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
        } finally {
            if (session!=null) {
                session.close();
            }
        }
        return list;
    }
}
