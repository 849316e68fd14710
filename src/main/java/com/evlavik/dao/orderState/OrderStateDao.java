/*
 * Looks up the first OrderStateModel matching a model through OrderStateMapper.queryList, in a
 * session opened and closed per call.
 */
package com.evlavik.dao.orderState;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.orderState.OrderStateMapper;
import com.evlavik.model.db.OrderStateModel;

import org.apache.ibatis.session.SqlSession;

public class OrderStateDao {

	    /**
		 * 
		 * @Method: queryByModel
		 * @Description: 根据Model查询单个对象
		 * @param model
		 * @return
		 */
		public static OrderStateModel queryByModel(OrderStateModel model) {
			SqlSession session = null;
			OrderStateModel record = null;
			try {
				session = SqlSessionUtil.getSessionFactory().openSession();
				OrderStateMapper mapper = session.getMapper(OrderStateMapper.class);
				// An empty result makes get(0) throw. That exception and any other is caught, the
				// session is rolled back, and null is returned, so callers must handle null.
				record = mapper.queryList(model).get(0);
				session.commit(true);
			} catch (Exception e) {
				if (session != null) {
					session.rollback(true);
				}
			}finally{
				if(session!=null){
					session.close();
				}
			}
			return record;
		}
}
