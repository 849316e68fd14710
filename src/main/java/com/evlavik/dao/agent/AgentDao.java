/*
 * Static data-access methods for agent application records, each opening its own MyBatis session
 * from SqlSessionUtil's shared factory, making one AgentApplyMapper call and closing the session
 * in a finally block. save commits an insert and rolls back on failure, while queryByList and
 * queryByCount only read and pair up as one page of rows plus the total. Every failure is rethrown
 * as a ServiceException with CONNECT_DB_FAIL and the full stack trace text.
 */
package com.evlavik.dao.agent;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.agent_apply.AgentApplyMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AgentApplyModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 达人后台接口类
 */
public class AgentDao {
    /**
     * 达人申请信息保存
     */
    public static void save(AgentApplyModel model)throws ServiceException{
        // Declared outside the try so catch and finally can check it; it stays null if openSession
        // itself threw.
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            AgentApplyMapper mapper = sqlSession.getMapper(AgentApplyMapper.class);
            mapper.add(model);
            // openSession() gives a session without auto-commit, so the insert is kept only after
            // this commit.
            sqlSession.commit();
        } catch (Exception e) {
            // When opening the session failed there is nothing to roll back, hence the null check.
            if(sqlSession != null) {
                sqlSession.rollback();
            }
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if(sqlSession != null){
                sqlSession.close();
            }
        }
    }


    /**
     * 查询达人申请信息集合
     */
    public static List<AgentApplyModel> queryByList(AgentApplyModel page)throws ServiceException{
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            AgentApplyMapper mapper = sqlSession.getMapper(AgentApplyMapper.class);
            // Rewrites the caller's pagination page in place with SysCode.getPager's result from
            // the current page and row count before the mapper reads it; the rewritten value stays
            // on the model after return.
            page.getPagination().setPage(SysCode.getPager(page.getPagination().getPage(), page.getPagination().getRows()));
            return mapper.queryByList(page);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if(sqlSession != null){
                sqlSession.close();
            }
        }
    }
    /**
     * 查询达人申请信息数量
     */
    public static int queryByCount(AgentApplyModel page)throws ServiceException{
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            AgentApplyMapper mapper = sqlSession.getMapper(AgentApplyMapper.class);
            return mapper.queryByCount(page);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if(sqlSession != null){
                sqlSession.close();
            }
        }
    }
}
