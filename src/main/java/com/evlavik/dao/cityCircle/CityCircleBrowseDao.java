/*
 * Static helpers for city-circle browse records: insert, look up by circle id and selective
 * update, each on its own short-lived MyBatis session closed in finally. Writes commit with force
 * set, while the read does not commit at all. Every failure becomes a ServiceException carrying
 * CONNECT_DB_FAIL and the full stack trace.
 */
package com.evlavik.dao.cityCircle;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.cityCircle.CityCircleBrowseMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleBrowseModel;
import com.evlavik.model.errorCode.AppErrorCode;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class CityCircleBrowseDao {
    /**
     * 添加信息
     *
     * @param queryConditionModel
     * @return
     * @throws ServiceException
     */
    public static int add(CityCircleBrowseModel queryConditionModel)
            throws ServiceException {
        SqlSession session = null;
        // Needs no initial value, because each path that skips the assignment throws before the
        // return.
        int flag;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityCircleBrowseMapper dao = session
                    .getMapper(CityCircleBrowseMapper.class);

            flag = dao.add(queryConditionModel);
            // commit(true) forces the commit even when MyBatis has not marked the session dirty;
            // without a commit the insert is rolled back on close.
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
    /**
     * 查看具体浏览信息
     *
     * @return
     * @throws ServiceException
     */
    public static CityCircleBrowseModel queryByCircleId(String circleId)
            throws ServiceException {
        SqlSession session = null;
        // This placeholder is replaced by the mapper result, so the method can still return null
        // when no row matches circleId.
        CityCircleBrowseModel record = new CityCircleBrowseModel();
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityCircleBrowseMapper dao = session
                    .getMapper(CityCircleBrowseMapper.class);
            // No commit is issued because this call only reads.
            record = dao.queryByCircleId(circleId);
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
     * 修改浏览数据
     *
     * @param queryConditionModel
     * @return
     * @throws ServiceException
     */
    public static int update(CityCircleBrowseModel queryConditionModel)
            throws ServiceException {
        SqlSession session = null;
        int flag;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityCircleBrowseMapper dao = session
                    .getMapper(CityCircleBrowseMapper.class);

            // The mapper's return value becomes flag, and the forced commit that follows persists
            // the update.
            flag = dao.updateBySelective(queryConditionModel);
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
