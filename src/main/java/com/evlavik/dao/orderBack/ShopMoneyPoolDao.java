/*
 * Queries shop money pool rows using an empty ShopMoneyPoolModel as the filter, in a short-lived
 * MyBatis session closed in finally. A failure becomes a CONNECT_DB_FAIL ServiceException with the
 * full stack trace. A null mapper result is replaced by an empty list, so a normal return is never
 * null.
 */
package com.evlavik.dao.orderBack;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.shop.ShopMoneyPoolMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ShopMoneyPoolModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class ShopMoneyPoolDao {

	public static List<ShopMoneyPoolModel> queryList() throws ServiceException{
		SqlSession session = null;
		List<ShopMoneyPoolModel> record = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession(); 
			ShopMoneyPoolMapper mapper = session.getMapper(ShopMoneyPoolMapper.class);
			
			record = mapper.queryList(new ShopMoneyPoolModel());
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session!=null){
				session.close();
				}
		}
		//返回防null处理
		if(record==null){
			record = new ArrayList<ShopMoneyPoolModel>();
		}
		return record;
	}

}
