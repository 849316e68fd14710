/*
 * Lists local-service categories on a per-call MyBatis session that is closed in finally, with any
 * failure rethrown as a CONNECT_DB_FAIL ServiceException.
 */
package com.evlavik.dao.cityServiceCate;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.cityServiceCate.CityServiceTypeMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityServiceTypeModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class CityServiceCateDao {

    public static List<CityServiceTypeModel> queryList(CityServiceTypeModel model) throws ServiceException {
        SqlSession session = null ;
        List<CityServiceTypeModel> record = new ArrayList<CityServiceTypeModel>();
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityServiceTypeMapper mapper = session.getMapper(CityServiceTypeMapper.class);
            // Sets the state filter to "1" on the caller's own model before querying. Any state
            // the caller set is overwritten, and the change stays visible after return. A null
            // model fails here and is reported as CONNECT_DB_FAIL.
            model.setState("1");
            record = mapper.queryList(model);

        } catch (Exception e) {
            throw  new ServiceException(AppErrorCode.CONNECT_DB_FAIL , ExceptionUtils.getFullStackTrace(e)) ;
        }finally {
            if(session != null){
                session.close();
            }
        }
        return  record;
    }
}
