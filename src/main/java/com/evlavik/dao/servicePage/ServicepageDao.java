/*
 * A member's order for a service page is stored here. When the pay type is balance, the member's
 * balance is checked and debited, and a balance-change record is written, all in one SqlSession
 * that is committed together or rolled back together. Calls to add for the same member id run one
 * at a time within this JVM. Every other method opens its own session, makes one mapper call and
 * closes it, with failures wrapped as CONNECT_DB_FAIL ServiceExceptions. queryByList also rewrites
 * the caller's page value before querying.
 */
package com.evlavik.dao.servicePage;

import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.orderBack.OrderBackMemberListMapper;
import com.evlavik.data.servicepage.ServicePageMapper;
import com.evlavik.data.serviceparam.ServiceParamMapper;
import com.evlavik.data.userInfo.UserMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.OrderBackMemberListModel;
import com.evlavik.model.db.ServicePageModel;
import com.evlavik.model.db.ServiceParamModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class ServicepageDao {
	/**
     * 新增一个
     * @param queryConditionModel
     * @return
     * @throws ServiceException
     */
    public static int add(ServicePageModel queryConditionModel) throws ServiceException {
        // The interned string is one shared object for every call with an equal member id, so the
        // balance check, debit and insert for a given member are serialized. A null member id
        // produces "LOCKnull", and all such calls share that lock.
        String lock = "LOCK"+queryConditionModel.getMemberid();
        synchronized(lock.intern()){
        SqlSession session = null;
        int flag = 0;
        // This holds a business error thrown inside the try, so the catch can rethrow it with its
        // own code instead of wrapping it as a database failure.
        ServiceException se = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            ServicePageMapper<ServicePageModel> mapper = session.getMapper(ServicePageMapper.class);
            UserMapper userMapper = session.getMapper(UserMapper.class);
            OrderBackMemberListMapper orderBackMapper = session.getMapper(OrderBackMemberListMapper.class);
            // The user is loaded for every pay type, but it is only used in the balance branch
            // below.
            UserModel user = userMapper.queryById(queryConditionModel.getMemberid());
            //待写入的余额变动记录
    		List<OrderBackMemberListModel> insertOrderBackList = new ArrayList<OrderBackMemberListModel>();
    		// StringUtils.equals is null-safe, so a null pay type simply skips the balance
    		// handling.
    		if(StringUtils.equals(queryConditionModel.getPaytype(), "2")){//余额支付时验证状态
    			if(user == null){
    				se = new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
    				throw se;
    			}
    			float haveMoney = Constant.formatFloat2Num(user.getMoney());
    			// Both amounts pass through formatFloat2Num before they are compared, and only a
    			// strictly smaller balance fails. For example, a balance of 10.00 against a total
    			// of 10.00 passes.
    			if(haveMoney < Constant.formatFloat2Num(queryConditionModel.getTotalmoney())){
					se = new ServiceException(AppErrorCode.SERVICE_PAGE_ADD_MONEY_ERROR, AppErrorCode.SERVICE_PAGE_ADD_MONEY_ERROR.getErrMsg());
    				throw se;
    			}
    			// Paid status and date are set before the insert so that the stored order row
    			// carries them.
    			queryConditionModel.setPaystatus("1");
    			queryConditionModel.setPaydate(DateUtil.getCurrentDate());
    			// A total of zero still marks the order as paid, but it skips the debit and writes
    			// no balance-change record.
    			if(Float.valueOf(Constant.formatFloat2Num(queryConditionModel.getTotalmoney()))>0){//减会员余额
    				UserModel u = new UserModel();
    				u.setId(user.getId());
    				// updateMoney is given the negated total, for example -12.5 for a total of
    				// 12.5, with red_packet set to 0.
    				u.setMoney(-Constant.formatFloat2Num(queryConditionModel.getTotalmoney()));
    				u.setRed_packet(0f);
    				userMapper.updateMoney(u);
    				// The order id fields set here are read before mapper.add runs. The loop after
    				// the insert writes them again from the model's id at that point.
    				OrderBackMemberListModel backModel = new OrderBackMemberListModel(
    						"", 
    						"" + queryConditionModel.getId(), 
    						queryConditionModel.getMemberid(), 
    						Double.valueOf(Constant.formatFloatToDouble2Num(queryConditionModel.getTotalmoney())), 
    						OrderBackMemberListModel.ObjType.MYMONEY_ORDER.getName(),
    						"2",
    						"" + queryConditionModel.getId(),
    						OrderBackMemberListModel.ObjType.MYMONEY_ORDER.getKey()+"", 
    						"0", 
    						"0",
    						"订单号：" + queryConditionModel.getId());
    				insertOrderBackList.add(backModel);
    			}
    		}
            flag= mapper.add(queryConditionModel);
			// Fewer than one inserted row is treated as a failure; any success count is normalized
			// to 1.
			if (flag >= 1) {
				if (insertOrderBackList != null && insertOrderBackList.size() > 0) {
					for (OrderBackMemberListModel o : insertOrderBackList) {
						o.setOrder_no("" + queryConditionModel.getId());
						o.setObjid("" + queryConditionModel.getId());
						o.setInfo("订单号：" + queryConditionModel.getId());
					}
					// The records are inserted through the same session, so they are committed or
					// rolled back together with the debit and the order.
					orderBackMapper.addBatch(insertOrderBackList);
				}
				flag = 1;
			} else {
				se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
						AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw se;
			}
            
            // A single commit covers the balance debit, the order row and the balance-change
            // records.
            session.commit(true);
            return flag;
        } catch (Exception e) {
        	if (session != null) {
				// The rollback also undoes a debit made before a later step failed, such as the
				// order insert returning zero rows.
				session.rollback(true);
			}
			// Missing member, insufficient balance and the zero-row insert keep their own
			// ServiceException. Any other exception is wrapped as CONNECT_DB_FAIL with the full
			// stack trace.
			if (se != null) {
				throw se;
			} else {
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
            }
        } finally {
            if (session != null) {
                session.close();
            }
        }
        }
    }
     
     /**
      *根据ID 查询服务表
      */
     public static ServiceParamModel queryParamById(String id) throws ServiceException{
 		SqlSession session = null;
 		try {
 			session = SqlSessionUtil.getSessionFactory().openSession();
 			ServiceParamMapper<ServiceParamModel> mapper = session.getMapper(ServiceParamMapper.class);
 		    // The service parameter record is returned as found, so no match gives null.
 		    ServiceParamModel record = mapper.queryById(id);
 			return record;
 		} catch (Exception e) {
 			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
 		} finally {
 			if (session != null) {
 				session.close();
 			}
 		}
     }
     
     /**
      * 分页查询服务图片表
      */
     
     public static List<ServicePageModel> queryByList(ServicePageModel model) throws ServiceException{
    	 SqlSession session = null;
  		try {
  			// The caller's page value is overwritten with SysCode.getPager(page, rows) before the
  			// session opens. A null pagination ends up as a CONNECT_DB_FAIL ServiceException.
  			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
  			session = SqlSessionUtil.getSessionFactory().openSession();
  			ServicePageMapper<ServicePageModel> mapper = session.getMapper(ServicePageMapper.class);
  			List<ServicePageModel> record = mapper.queryByList(model);
  			return record;
  		} catch (Exception e) {
  			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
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
    public static ServicePageModel queryById(String id) throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            ServicePageMapper<ServicePageModel> mapper = session.getMapper(ServicePageMapper.class);
            ServicePageModel record = mapper.queryById(id);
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
     * 根据条件查询总数
     * @return
     * @throws ServiceException
     */
    public static int queryByCount(ServicePageModel model) throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            ServicePageMapper<ServicePageModel> mapper = session.getMapper(ServicePageMapper.class);
            // The count is run on the model as given, without the page conversion that queryByList
            // applies.
            int record = mapper.queryByCount(model);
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
     * The order is updated through updateBySelective in its own session. A result of zero rows is
     * an error: it rolls back and throws CONNECT_DB_FAIL with the plain error message, while any
     * other exception is wrapped with its full stack trace. On success it returns 1, whatever the
     * actual row count.
     */
    public static int update(ServicePageModel queryConditionModel) throws ServiceException {
        SqlSession session = null;
        int flag = 0;
        ServiceException se = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            ServicePageMapper<ServicePageModel> mapper = session.getMapper(ServicePageMapper.class);
            UserMapper userMapper = session.getMapper(UserMapper.class);
           
            flag= mapper.updateBySelective(queryConditionModel);
			if (flag >= 1) {
				flag = 1;
			} else {
				se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
						AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw se;
			}
            
            session.commit(true);
            return flag;
        } catch (Exception e) {
        	if (session != null) {
				session.rollback(true);
			}
			if (se != null) {
				throw se;
			} else {
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
            }
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }
    
    /*查询服务列表*/
    public static List<ServiceParamModel> queryParamList(ServiceParamModel model) throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            ServiceParamMapper<ServiceParamModel> mapper = session.getMapper(ServiceParamMapper.class);
            List<ServiceParamModel> record = mapper.queryList(model);
            // A null mapper result becomes an empty list, matching SalesUploadDao.queryList.
            if(record == null){
            	record = new ArrayList<ServiceParamModel>();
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
    
    
    
}
