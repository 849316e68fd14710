/*
 * Backs favourites (collects) storage with one MyBatis session per static call, each closed in
 * finally, and rethrows any exception as a CONNECT_DB_FAIL ServiceException. The add, delete-by-id
 * and delete-by-model methods commit before returning the mapper's row count; the read methods do
 * not commit. queryList is the one method with logic of its own: it rewrites the model's
 * pagination page through SysCode.getPager and then picks a mapper query by the model's type code.
 * queryCount always counts through queryProCount.
 */
package com.evlavik.dao.collects;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.collects.CollectsMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CollectsModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class CollectsDao {
    
    
    public static int addCollects(CollectsModel  model ) throws ServiceException{
        SqlSession session  = null;
        int record = 0;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CollectsMapper collectsMapper= session.getMapper(CollectsMapper.class);
            record = collectsMapper.add(model);
            // Plain commit(), unlike commit(true), commits only when MyBatis sees the session as
            // dirty, which the insert has just made it.
            session.commit();
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        }finally{
            if(session!=null) session.close();
        }
        return  record;
    }

    public static int delCollects(String id) throws ServiceException{
        SqlSession session  = null;
        int record = 0;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CollectsMapper collectsMapper= session.getMapper(CollectsMapper.class);
            // Returns the number of rows removed for the given id, so 0 means no favourite had
            // that id.
            record = collectsMapper.delete(id);
            session.commit();
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        }finally{
            if(session!=null) session.close();
        }
        return  record;
    }


    public static int delCollectsByModel(CollectsModel model) throws ServiceException {
        SqlSession session  = null;
        int record = 0;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CollectsMapper collectsMapper= session.getMapper(CollectsMapper.class);
            // Returns how many rows matched the model's conditions and were removed.
            record = collectsMapper.delCollectsByModel(model);
            session.commit();
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        }finally{
            if(session!=null) session.close();
        }
        return  record;    }

    /**
     * Returns a count, not a model: queryByCount's number of rows matching the model, so callers
     * can test for 0 to see that no matching favourite exists.
     */
    public static int queryByModel(CollectsModel  model )throws ServiceException{
        SqlSession session  = null;
        int record = 0;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CollectsMapper collectsMapper= session.getMapper(CollectsMapper.class);
            record = collectsMapper.queryByCount(model);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        }finally{
            if(session!=null) session.close();
        }
        return  record;
    }


    public static CollectsModel queryById(String id) throws ServiceException{
        SqlSession session  = null;
        CollectsModel record = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CollectsMapper collectsMapper= session.getMapper(CollectsMapper.class);
            // Null when no row has this id.
            record = collectsMapper.queryById(id);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        }finally{
            if(session!=null) session.close();
        }
        return  record;
    }

    public static CollectsModel queryModel(CollectsModel model) throws ServiceException{
        SqlSession session  = null;
        CollectsModel record = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CollectsMapper collectsMapper= session.getMapper(CollectsMapper.class);
            // Single-row lookup by conditions. Unlike queryByModel above, this returns the model
            // itself, or null when nothing matches. If more than one row matches, MyBatis throws,
            // and that surfaces as CONNECT_DB_FAIL.
            record = collectsMapper.queryByModel(model);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        }finally{
            if(session!=null) session.close();
        }
        return  record;
    }


    public static List<CollectsModel> queryList(CollectsModel colModel) throws ServiceException{
        SqlSession session  = null;
        List<CollectsModel> record = new ArrayList<CollectsModel>();
        try {
            // Overwrites the caller's pagination page with SysCode.getPager(page, rows) before any
            // query, so the mapper receives the converted value and the caller's model keeps it
            // after return. A null pagination throws here and is reported as CONNECT_DB_FAIL.
            colModel.getPagination().setPage(SysCode.getPager(colModel.getPagination().getPage(),colModel.getPagination().getRows()));
            session = SqlSessionUtil.getSessionFactory().openSession();
            CollectsMapper collectsMapper= session.getMapper(CollectsMapper.class);
            String   type = colModel.getType() ;
            // The type code chooses the query: "0" uses queryProList, "1" queryShopList and "2"
            // queryCircleList. Anything else falls to queryServiceList, null included, because
            // StringUtils.equals is null-safe; for example, type "3" and type null both reach
            // queryServiceList.
            if(StringUtils.equals(type,"0")){
                record = collectsMapper.queryProList(colModel);
            }else if (StringUtils.equals(type,"1")){
                record = collectsMapper.queryShopList(colModel);
            }else if(StringUtils.equals(type,"2")){
                record = collectsMapper.queryCircleList(colModel);
            }else{
                record = collectsMapper.queryServiceList(colModel);
            }
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        }finally{
            if(session!=null) session.close();
        }
        return  record;
    }




    public static int queryCount(CollectsModel colModel) throws ServiceException{
        SqlSession session  = null;
        int record = 0;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CollectsMapper collectsMapper= session.getMapper(CollectsMapper.class);
            // Counts through queryProCount whatever the model's type holds, and without the
            // getPager rewrite that queryList applies.
            record = collectsMapper.queryProCount(colModel);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        }finally{
            if(session!=null) session.close();
        }
        return  record;
    }


}
