/*
 * Sales upload records are read and written through static methods that share one pattern: each
 * opens its own MyBatis SqlSession from SqlSessionUtil's factory, gets a SalesUploadMapper, runs
 * one statement and closes the session in finally. Only add and update commit. The reads return
 * what the mapper returns, apart from queryList's empty-list guard. Any failure is rethrown as a
 * ServiceException with CONNECT_DB_FAIL. Most methods attach the full stack trace, but queryByList
 * and queryByCount print the trace and attach only the exception message.
 */
package com.evlavik.dao.salesUpload;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.salesupload.SalesUploadMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.SalesUploadModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class SalesUploadDao {

    /**
     * 新增一个
     * @param queryCondition
     * @return
     * @throws ServiceException
     */
    public static int add(SalesUploadModel queryCondition) throws ServiceException {
        SqlSession session = null;
        int flag = 0;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            SalesUploadMapper mapper = session.getMapper(SalesUploadMapper.class);
            // The mapper's return value is passed back unchanged; no check is made on it here.
            flag = mapper.add(queryCondition);
            // The session comes from openSession() without auto-commit, so the insert would be
            // discarded at close if this commit were left out.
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
     * 获取所有记录
     * @param queryCondition
     * @return
     * @throws ServiceException
     */
    public static List<SalesUploadModel> queryList(SalesUploadModel queryCondition) throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            SalesUploadMapper mapper = session.getMapper(SalesUploadMapper.class);
            List<SalesUploadModel> record = mapper.queryList(queryCondition);
            // A null result is turned into an empty list, so callers can iterate without a null
            // check.
            if(record == null){
                record = new ArrayList<SalesUploadModel>();
            }
            return record;
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }


    /**
     * 根据id-查询详情
     * @return
     * @throws ServiceException
     */
    public static SalesUploadModel queryById(String id) throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            SalesUploadMapper mapper = session.getMapper(SalesUploadMapper.class);
            // The record is passed through as returned, so a lookup that finds nothing gives the
            // caller null rather than an exception.
            SalesUploadModel record = mapper.queryById(id);
            return record;
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    /**
     * 根据id-更新
     * @return
     * @throws ServiceException
     */
    public static int update(SalesUploadModel salesUploadModel) throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            SalesUploadMapper mapper = session.getMapper(SalesUploadMapper.class);
            // The mapper's count is returned as-is; unlike ServicepageDao.update, a count of zero
            // is not turned into an error.
            int record = mapper.updateBySelective(salesUploadModel);
            session.commit(true);
            return record;
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }


    /**
     * @Description: 查询销售列表信息
     */
    public static List<SalesUploadModel> queryByList(SalesUploadModel param) throws ServiceException {
        SqlSession session = null;
        List<SalesUploadModel> list = null;

        try{
            session = SqlSessionUtil.getSessionFactory().openSession();
            // The caller's pagination object is changed in place: its page value is replaced by
            // what SysCode.getPager derives from page and rows. Reusing the same param for a
            // second call feeds that derived value back in. A null pagination ends up as a
            // ServiceException.
            param.getPagination().setPage(SysCode.getPager(param.getPagination().getPage(), param.getPagination().getRows()));
            SalesUploadMapper suMapper = session.getMapper(SalesUploadMapper.class);
            // This list is not null-guarded the way queryList is.
            list = suMapper.queryByList(param);
            return list;

        }catch (Exception e){
            e.printStackTrace();
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());

        }finally {
            if (session != null) {
                session.close();
            }
        }
    }

    /**
     * @Description: 查询销售列表信息（总数）
     */
    public static int queryByCount(SalesUploadModel param) throws ServiceException {
        SqlSession session = null;
        int record = 0;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            SalesUploadMapper suMapper = session.getMapper(SalesUploadMapper.class);

            // The count uses param as given; it does not apply the page conversion that
            // queryByList performs.
            record = suMapper.queryByCount(param);

        } catch (Exception e) {
            e.printStackTrace();
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
        } finally {
            if (session != null) {
                session.close();
            }
        }

        return record;
    }



}
