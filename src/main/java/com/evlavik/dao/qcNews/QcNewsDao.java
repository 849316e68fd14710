/*
 * Wraps MyBatis mapper calls in static methods that each open a fresh SqlSession from the shared
 * factory, run one query, and close the session in a finally block. Any exception while opening or
 * querying is rethrown as a ServiceException carrying CONNECT_DB_FAIL and the full stack trace.
 * Queries cover a paged news list and its count, a city service save record by id, and an approval
 * template by id. No session or state is shared between calls.
 */
package com.evlavik.dao.qcNews;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.cityService.ApproveTemplateMapper;
import com.evlavik.data.cityService.CityServiceSaveMapper;
import com.evlavik.data.qcNews.QcNewsMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ApproveTemplateModel;
import com.evlavik.model.db.CityServiceSaveModel;
import com.evlavik.model.db.QcNewsModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class QcNewsDao {
    /**
     * 分页查询资讯列表
     */
    public static List<QcNewsModel> queryByList( QcNewsModel params ) throws ServiceException {
        SqlSession session = null;
        List<QcNewsModel> record = null;
        try {
            // Replaces the pagination page with the value SysCode.getPager derives from page and
            // rows, mutating the caller's params before the query; a null pagination fails here
            // and surfaces as CONNECT_DB_FAIL.
            params.getPagination().setPage(SysCode.getPager(params.getPagination().getPage(),params.getPagination().getRows()));
            session = SqlSessionUtil.getSessionFactory().openSession();
            QcNewsMapper mapper = session.getMapper(QcNewsMapper.class);
            record =  mapper.queryByList(params);
        }catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }finally {
            // The null check covers a failure inside openSession, where no session exists yet to
            // close.
            if(session != null)
                session.close();
        }

        // A null mapper result becomes an empty list, so this method never returns null.
        if(null == record){
            record = new ArrayList<QcNewsModel>();
        }
        return record;
    }


    /**
     * Counts matching rows with the same model type as queryByList, without touching its
     * pagination.
     */
    public static int queryByCount( QcNewsModel model) throws ServiceException {
        SqlSession session = null;
        int record = 0;
        try {

            session = SqlSessionUtil.getSessionFactory().openSession();
            QcNewsMapper mapper = session.getMapper(QcNewsMapper.class);
            record =  mapper.queryByCount(model);

        }catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }finally {
            if(session != null)
                session.close();
        }
        return record;
    }

    /**
     * Despite its name, this overload looks up a CityServiceSaveModel by id; the mapper result,
     * including null, is returned unchanged.
     */
    public static CityServiceSaveModel queryByCount( String  id) throws ServiceException {
        SqlSession session = null;
        CityServiceSaveModel record = null;
        try {

            session = SqlSessionUtil.getSessionFactory().openSession();
            CityServiceSaveMapper mapper = session.getMapper(CityServiceSaveMapper.class);
            record =  mapper.queryById(id);

        }catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }finally {
            if(session != null)
                session.close();
        }
        return record;
    }
    /**
     * Follows the same open, query, close pattern, with no empty default for a missing template.
     */
    public static ApproveTemplateModel queryTemplateById( String  templateid) throws ServiceException {
        SqlSession session = null;
        ApproveTemplateModel record = null;
        try {

            session = SqlSessionUtil.getSessionFactory().openSession();
            ApproveTemplateMapper  mapper = session.getMapper(ApproveTemplateMapper.class);
            record =  mapper.queryById(templateid);

        }catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }finally {
            if(session != null)
                session.close();
        }
        return record;
    }

}
