/*
 * Static helpers for comments on city-circle posts: add a comment, list a page of comments, count
 * them and fetch one by id. Each call opens and closes its own MyBatis session. Only add commits,
 * and it alone rolls back on failure. queryByList rewrites the page value inside the caller's
 * model before querying, so the model comes back changed.
 */
package com.evlavik.dao.cityCircle;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.cityCircle.CityCircleCommentMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleCommentModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class CityCircleCommentDao {
    /**
     * 评论
     * @param queryConditionModel
     * @return
     * @throws ServiceException
     */
    public static int add(CityCircleCommentModel queryConditionModel)
            throws ServiceException {
        SqlSession session = null;
        int flag;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityCircleCommentMapper dao = session
                    .getMapper(CityCircleCommentMapper.class);
                // Any count of at least one is reported as 1, so a mapper result of 2 still
                // returns 1. A zero count is treated as a failure and thrown inside the try, so
                // the catch below rolls it back.
                if(dao.add(queryConditionModel)>=1) {
                    flag = 1;
                    session.commit(true);
                }else{
                    throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                }
        } catch (Exception e) {
            if(session!=null){
                // Force-rolls back whatever the session holds, covering both a mapper exception
                // and the zero-row case thrown above.
                session.rollback(true);
            }
            // A ServiceException keeps its own error code and message in a new instance, while any
            // other exception is wrapped with CONNECT_DB_FAIL and only its message.
            throw e instanceof ServiceException==false?new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage()):new ServiceException(((ServiceException) e).getErrorCode(),((ServiceException) e).getMessage());
        } finally {
            if (session != null) {
                session.close();
            }
        }

        return flag;
    }

    /**
     * 查看评论列表
     * @param model
     * @return
     * @throws ServiceException
     */
    public static List<CityCircleCommentModel> queryByList(CityCircleCommentModel model) throws ServiceException {
        SqlSession session = null;
        List<CityCircleCommentModel>  record;
        try {
            // Overwrites the model's page with SysCode.getPager's result for the current page and
            // rows before the mapper sees it. A missing pagination object fails here inside the
            // try and surfaces as a ServiceException.
            model.getPagination()
                    .setPage(SysCode.getPager(model.getPagination().getPage(),
                            model.getPagination().getRows()));
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityCircleCommentMapper dao = session
                    .getMapper(CityCircleCommentMapper.class);
            record = dao.queryByList(model);
          } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return record;
    }
    /**
     * 查看评论总数
     * @return
     */
    public static int queryByCount(CityCircleCommentModel model) throws ServiceException {
        SqlSession session = null;
        int record = 0;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityCircleCommentMapper dao = session
                    .getMapper(CityCircleCommentMapper.class);
            // Takes the same model type as queryByList, but without the page rewrite.
            record = dao.queryByCount(model);
         } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return record;
    }

    /**
     * 查看具体评论
     * @param commentId
     * @return
     * @throws ServiceException
     */
    public static CityCircleCommentModel queryById(String commentId) throws ServiceException {
        SqlSession session = null;
        CityCircleCommentModel record;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityCircleCommentMapper dao = session
                    .getMapper(CityCircleCommentMapper.class);
            // Null is possible when no comment has this id.
            record  = dao.queryById(commentId);
         } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return record;
    }
}
