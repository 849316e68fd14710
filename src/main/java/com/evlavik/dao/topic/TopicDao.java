/*
 * Static methods that read and write topic rows through the MyBatis TopicMapper. Each call opens
 * its own SqlSession from the factory held by SqlSessionUtil and closes it in a finally block, so
 * calls share no session or transaction. Reads hand back whatever the mapper returns, while add
 * and update commit before returning the mapper's int result. Every exception is wrapped in a
 * ServiceException carrying CONNECT_DB_FAIL and the full stack trace as text, whether it comes
 * from opening the session, a null argument or the SQL itself.
 */
package com.evlavik.dao.topic;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.topic.TopicMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.TopicModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class TopicDao {
    public static List<TopicModel> queryList(TopicModel model)
            throws ServiceException {
        // Starts as null so the finally block can tell whether openSession got far enough to need
        // closing.
        SqlSession session = null;
        try {

            // The inner try wraps the failure and the outer finally then closes the session, which
            // gives the same order as the single try used by the other methods.
            try {
                session = SqlSessionUtil.getSessionFactory().openSession();
                TopicMapper mapper = session.getMapper(TopicMapper.class);
                return mapper.queryList(model);
            } catch (Exception e) {
                throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
            }

        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    public static List<TopicModel> queryByList(TopicModel model)
            throws ServiceException {
        SqlSession session = null;
        try {

            try {
                // Overwrites the page on the caller's own pagination object with the value
                // SysCode.getPager derives from page and rows, before the query runs. The change
                // stays on the model, so passing the same model in again feeds the already
                // converted value back in. A null pagination fails here and surfaces as
                // CONNECT_DB_FAIL.
                model.getPagination().setPage(
                        SysCode.getPager(model.getPagination().getPage(),
                                model.getPagination().getRows()));
                session = SqlSessionUtil.getSessionFactory().openSession();
                TopicMapper mapper = session.getMapper(TopicMapper.class);
                return mapper.queryByList(model);
            } catch (Exception e) {
                throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
            }

        } finally {
            if (session != null) {
                session.close();
            }
        }
    }
    public static int queryByCount(TopicModel model)
            throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            TopicMapper mapper = session.getMapper(TopicMapper.class);
            return mapper.queryByCount(model);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    public static TopicModel queryById(TopicModel model)
            throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            TopicMapper<TopicModel> mapper = session.getMapper(TopicMapper.class);
            return mapper.queryById(model);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    public static int add(TopicModel queryCondition) throws ServiceException {
        SqlSession session = null;
        int flag = 0;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            TopicMapper mapper = session.getMapper(TopicMapper.class);
            flag = mapper.add(queryCondition);
            // Commits with force set to true, so the commit is issued even if MyBatis does not see
            // the session as dirty. On an exception the session is closed without reaching this
            // commit.
            session.commit(true);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return flag;
    }

    public static int update(TopicModel queryConditionModel)
            throws ServiceException {
        SqlSession session = null;
        int flag = 0;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            TopicMapper mapper = session.getMapper(TopicMapper.class);
            // Calls the mapper's updateBySelective, and its int result is returned only once the
            // commit below succeeds.
            flag = mapper.updateBySelective(queryConditionModel);
            session.commit(true);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return flag;
    }
}
