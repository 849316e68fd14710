/*
 * Stores and looks up local-service like records via CityServiceZanMapper. Each call runs on its
 * own short-lived MyBatis session that is closed in finally. Errors of any kind are rethrown as
 * CONNECT_DB_FAIL ServiceExceptions.
 */
package com.evlavik.dao.cityServiceZan;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.cityServiceZan.CityServiceZanMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityServiceZanModel;
import com.evlavik.model.errorCode.AppErrorCode;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

import java.util.List;

/**
    本地服务点赞Dao
*/
public class CityServiceZanDao {

    public static int add(CityServiceZanModel model) throws ServiceException{
        SqlSession session = null ;
        int flag = 0 ;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityServiceZanMapper mapper = session.getMapper(CityServiceZanMapper.class);
            flag =  mapper.add(model);
            // The forced commit makes the insert persist; a failure before it leaves the row
            // uncommitted when the session closes.
            session.commit(true);
        }catch (Exception e){
            throw  new ServiceException(AppErrorCode.CONNECT_DB_FAIL , ExceptionUtils.getFullStackTrace(e)) ;
        }finally {
            if(session != null){
                session.close();
            }
        }
        return  flag;
    }

    public static CityServiceZanModel queryByModel(CityServiceZanModel queryConditionModel) throws ServiceException{
        SqlSession session = null ;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            List<CityServiceZanModel> list = session.getMapper(CityServiceZanMapper.class).queryList(queryConditionModel);
            // Reduces the condition query to one record: an empty list gives null, otherwise the
            // first row in the mapper's order is returned and any further matches are ignored. The
            // finally block still closes the session after this return.
            return list.isEmpty() ? null : list.get(0);
        }catch (Exception e){
            throw  new ServiceException(AppErrorCode.CONNECT_DB_FAIL , ExceptionUtils.getFullStackTrace(e)) ;
        }finally {
            if(session != null){
                session.close();
            }
        }
    }
}
