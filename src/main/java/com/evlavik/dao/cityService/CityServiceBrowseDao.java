/*
 * Records and reads local-service browse rows through MyBatis. Each static method opens its own
 * SqlSession from SqlSessionUtil's shared factory, makes one CityServiceBrowseMapper call and
 * closes the session in finally. No state is kept between calls, so the methods can be called in
 * any order. Any exception, whatever its cause, is rethrown as a ServiceException carrying
 * CONNECT_DB_FAIL and the full stack trace.
 */
package com.evlavik.dao.cityService;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.cityServiceBrowse.CityServiceBrowseMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityServiceBrowseModel;
import com.evlavik.model.errorCode.AppErrorCode;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
    本地服务浏览Dao
*/
public class CityServiceBrowseDao {

    /**
     * Returns the mapper's insert result, the affected row count; a failure throws instead of
     * returning 0.
     */
    public static int add(CityServiceBrowseModel browseModel) throws ServiceException{
        int flag = 0;
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityServiceBrowseMapper mapper = session.getMapper(CityServiceBrowseMapper.class);
            flag = mapper.add(browseModel);
            // commit(true) forces the commit even when MyBatis does not mark the session dirty;
            // without a commit, closing this non-autocommit session would discard the insert.
            session.commit(true);
        }catch (Exception e){
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if(session != null)
                session.close();
        }
        return flag;
    }

    public static int update(CityServiceBrowseModel browseModel) throws ServiceException{
        int flag = 0;
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityServiceBrowseMapper mapper = session.getMapper(CityServiceBrowseMapper.class);
            // Returns the count that updateBySelective reports, so 0 means no row matched; the
            // forced commit that follows is what makes the change persist.
            flag = mapper.updateBySelective(browseModel);
            session.commit(true);
        }catch (Exception e){
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if(session != null)
                session.close();
        }
        return flag;

    }

    public static CityServiceBrowseModel queryByRowId(CityServiceBrowseModel browseModel) throws ServiceException{
        CityServiceBrowseModel flag  = null;
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityServiceBrowseMapper mapper = session.getMapper(CityServiceBrowseMapper.class);
            // A single-row mapper call gives null when no row matches; the commit that follows is
            // on a read and changes nothing.
            flag = mapper.queryModel(browseModel);
            session.commit(true);
        }catch (Exception e){
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if(session != null)
                session.close();
        }
        return flag;
    }


}
