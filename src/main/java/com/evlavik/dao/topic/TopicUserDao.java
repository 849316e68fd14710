/*
 * Static methods that look up, insert and delete topic-user rows through TopicUserMapper. Each
 * runs in its own SqlSession, opened from SqlSessionUtil's factory and closed in finally. The two
 * writes commit on success and roll back on failure, then wrap the exception in a ServiceException
 * with CONNECT_DB_FAIL and the full stack trace.
 */
package com.evlavik.dao.topic;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.topic_user.TopicUserMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.TopicUserModel;
import com.evlavik.model.errorCode.AppErrorCode;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class TopicUserDao {


    public static TopicUserModel queryByModel(TopicUserModel param)
            throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            TopicUserMapper gmUserInfoMapper = session
                    .getMapper(TopicUserMapper.class);
            // Read-only, so nothing is committed, and the mapper's result goes straight back to
            // the caller.
            return gmUserInfoMapper.queryByModel(param);

        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    public static void add(TopicUserModel topicUserModel)
            throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            TopicUserMapper gmUserInfoMapper = session
                    .getMapper(TopicUserMapper.class);
            gmUserInfoMapper.add(topicUserModel);
            session.commit();
        } catch (Exception e) {
            // The null check covers a failure inside openSession itself. Rollback runs before
            // close so the uncommitted insert is discarded explicitly, and then the original
            // exception is wrapped.
            if (session != null) {
                session.rollback();
            }
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    public static void delete(String id)
            throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            TopicUserMapper gmUserInfoMapper = session
                    .getMapper(TopicUserMapper.class);
            // Takes the raw id string with no model. The method reports nothing back, so a delete
            // that matches no row looks the same to the caller as one that does.
            gmUserInfoMapper.delete(id);
            session.commit();
        } catch (Exception e) {
            if (session != null) {
                session.rollback();
            }
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }


}
