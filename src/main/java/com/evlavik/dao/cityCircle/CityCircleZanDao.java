/*
 * Static helpers for likes on city-circle posts: add, delete by id, list and count, each through
 * CityCircleZanMapper on a session opened and closed within the call. The two writes use a plain
 * commit and report a constant 1, so their result only means no exception occurred. Errors from
 * any method become a ServiceException with CONNECT_DB_FAIL and the full stack trace.
 */
package com.evlavik.dao.cityCircle;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.city_circle_zan.CityCircleZanMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleZanModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class CityCircleZanDao {
    /**
     * 点赞
     *
     * @param obj
     * @return
     * @throws ServiceException
     */
    public static int add(CityCircleZanModel obj)
            throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityCircleZanMapper dao = session
                    .getMapper(CityCircleZanMapper.class);

            // The mapper's return value is discarded, so inserting zero rows still leads to the
            // return of 1 below.
            dao.add(obj);
            session.commit();
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }

        return 1;
    }

    /**
     * 取消点赞
     *
     * @param id
     * @return
     * @throws ServiceException
     */
    public static int del(String id)
            throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityCircleZanMapper dao = session
                    .getMapper(CityCircleZanMapper.class);

            // Nothing about the outcome is checked, so an id with no matching row still returns 1
            // as long as no exception is raised.
            dao.delete(id);
            session.commit();
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }

        return 1;
    }
    /**
     * 查看点赞信息
     *
     * @return
     * @throws ServiceException
     */
    public static List<CityCircleZanModel> queryZanList(CityCircleZanModel obj)
            throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityCircleZanMapper dao = session
                    .getMapper(CityCircleZanMapper.class);
            // The finally block still runs after this return value is obtained and closes the
            // session. The list is passed back as the mapper gives it, with no empty-list
            // substitution.
            return dao.queryList(obj);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    /**
     * 查看点赞信息数量
     *
     * @return
     * @throws ServiceException
     */
    public static  int  queryZanCount(CityCircleZanModel obj)
            throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityCircleZanMapper dao = session
                    .getMapper(CityCircleZanMapper.class);
            // Reads only, so no commit comes before the return, and the session is closed in
            // finally as above.
            return dao.queryZanCount(obj);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }
}
