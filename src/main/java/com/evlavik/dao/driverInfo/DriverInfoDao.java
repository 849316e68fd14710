/*
 * Reads and writes driver records through DriverInfoMapper, running each static method in its own
 * MyBatis session that is opened from SqlSessionUtil and closed in finally. The two writing
 * methods, add and updateBySelective, commit before the session closes, and the others only read.
 * Only queryByList applies pagination, and queryByCount with the same model gives the matching
 * total. Every failure becomes a ServiceException with CONNECT_DB_FAIL and the full stack trace,
 * so the error code alone does not tell a bad argument from a lost connection.
 */
package com.evlavik.dao.driverInfo;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.driverInfo.DriverInfoMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.DriverInfoModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class DriverInfoDao {


    /**
     * Looks up one driver by whatever fields the mapper's queryByModel filters on, and returns
     * null when no row matches.
     */
    public static DriverInfoModel queryByModel(DriverInfoModel driver) throws  ServiceException {
        SqlSession session = null;
        DriverInfoModel record = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            DriverInfoMapper mapper = session.getMapper(DriverInfoMapper.class);
            record = mapper.queryByModel(driver);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }  finally {
            if (session!=null) {
                session.close();
            }
        }
        return record;
    }

    /**
     * Returns the mapper's inserted-row count. Plain commit() is enough here because the insert
     * marks the session dirty. If the insert throws, the commit is skipped and the session is
     * closed in finally without ever being committed.
     */
    public static int add(DriverInfoModel queryConditionModel) throws  ServiceException {
        SqlSession session = null;
        int record = 0;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            DriverInfoMapper mapper = session.getMapper(DriverInfoMapper.class);
            record = mapper.add(queryConditionModel);
            session.commit();
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }  finally {
            if (session!=null) {
                session.close();
            }
        }
        return record;
    }

    /**
     * Fetches a driver by its id string alone; unlike queryByModel, it takes no model.
     */
    public static DriverInfoModel queryById(String driverId) throws  ServiceException {
        SqlSession session = null;
        DriverInfoModel record = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            DriverInfoMapper mapper = session.getMapper(DriverInfoMapper.class);
            record = mapper.queryById(driverId);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }  finally {
            if (session!=null) {
                session.close();
            }
        }
        return record;
    }

    /**
     * The caller's page is replaced by SysCode.getPager(page, rows) before the query runs, and
     * that change stays on the model after the call returns. A null pagination fails before any
     * session is opened.
     */
    public static List<DriverInfoModel> queryByList(DriverInfoModel model) throws  ServiceException {
        SqlSession session = null;
        List<DriverInfoModel> record = null;
        try {
            model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(),model.getPagination().getRows()));
            session = SqlSessionUtil.getSessionFactory().openSession();
            DriverInfoMapper mapper = session.getMapper(DriverInfoMapper.class);
            record = mapper.queryByList(model);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }  finally {
            if (session!=null) {
                session.close();
            }
        }
        return record;
    }

    /**
     * Counts matches for the filter without reading pagination, so it returns the total across all
     * of queryByList's pages.
     */
    public static int queryByCount(DriverInfoModel model) throws  ServiceException {
        SqlSession session = null;
        int record = 0;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            DriverInfoMapper mapper = session.getMapper(DriverInfoMapper.class);
            record = mapper.queryByCount(model);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }  finally {
            if (session!=null) {
                session.close();
            }
        }
        return record;
    }

    /**
     * Returns the affected-row count from the mapper's updateBySelective. A count of 0 means no
     * row matched, and it is returned rather than raised as an error.
     */
    public static int updateBySelective(DriverInfoModel model) throws  ServiceException {
        SqlSession session = null;
        int record = 0;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            DriverInfoMapper mapper = session.getMapper(DriverInfoMapper.class);
            record = mapper.updateBySelective(model);
            // Runs only if the update did not throw, so a failed update is never committed.
            session.commit();
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }  finally {
            if (session!=null) {
                session.close();
            }
        }
        return record;
    }

    /**
     * Calls the mapper's general queryList with no pagination conversion, so every matching row
     * comes back in a single list.
     */
    public static List<DriverInfoModel> queryListForMap(DriverInfoModel model) throws  ServiceException {
        SqlSession session = null;
        List<DriverInfoModel> record = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            DriverInfoMapper mapper = session.getMapper(DriverInfoMapper.class);
            record = mapper.queryList(model);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }  finally {
            if (session!=null) {
                session.close();
            }
        }
        return record;
    }
}
