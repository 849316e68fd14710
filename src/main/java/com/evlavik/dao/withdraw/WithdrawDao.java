/*
 * Reads and writes withdrawal data for shops and drivers, comparing what they earned from orders
 * with what they have already applied to withdraw. Each method opens its own MyBatis session and
 * closes it in finally. Any exception is turned into a ServiceException with CONNECT_DB_FAIL and
 * the original message. No state is shared between calls. queryByList and queryShopTotalMoney both
 * combine order totals with applied-withdrawal sums in one session, so the earned and applied
 * figures come from the same connection.
 */
package com.evlavik.dao.withdraw;

import com.evlavik.common.Constant;
import com.evlavik.common.MathUtil;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.driverOrder.DriverOrderMapper;
import com.evlavik.data.foodOrder.FoodOrdersMapper;
import com.evlavik.data.shopOrder.ShopOrdersMapper;
import com.evlavik.data.withdraw.WithdrawMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.DriverOrderModel;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.ShopOrderModel;
import com.evlavik.model.db.WithdrawModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.withdraw.WithdrawApplyRequestObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.ibatis.session.SqlSession;

public class WithdrawDao {

	/**
	 * Commits on success. This is the only method here that rolls back before rethrowing, so a
	 * failed insert leaves nothing pending on the session.
	 */
	public static int insert(WithdrawModel model) throws ServiceException {
		SqlSession session = null;
		int record = 0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			WithdrawMapper mapper = session.getMapper(WithdrawMapper.class);
			record = mapper.add(model);
            session.commit(true);
		} catch (Exception e) {
			if(session!=null){
				session.rollback();
			}
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
		}finally{
			if(session!=null){
				session.close();
			}
		}
		return record;
	
	}
	
	/**
	 * Type "2" sums the driver's orders by driverId. Any other type, including null, sums the
	 * shop's food orders by shopid. The result stays 0 when the mapper finds no row.
	 */
	public static float queryTotalMoney(WithdrawApplyRequestObject request) throws ServiceException {
		SqlSession session = null;
		float record = 0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodOrdersMapper foodmapper = session.getMapper(FoodOrdersMapper.class);
			DriverOrderMapper driverMapper = session.getMapper(DriverOrderMapper.class);
			if(StringUtils.equals(request.getParam().getType(), "2")){
				DriverOrderModel queryfood = new DriverOrderModel();
				queryfood.setDriverid(request.getParam().getDriverId());
				queryfood = driverMapper.queryTotalMoney(queryfood);
				if(queryfood!=null){
					record = Constant.formatFloat2Num(queryfood.getPrice());
				}
			}else{
				FoodOrdersModel queryfood = new FoodOrdersModel();
				queryfood.setShop_id(request.getParam().getShopid());
				FoodOrdersModel food = foodmapper.queryTotalMoney(queryfood);
				if(food!=null){
					record = Constant.formatFloat2Num(food.getTotal_price());
				}
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
		}finally{
			if(session!=null){
				session.close();
			}
		}
		return record;
	
	}
	
	
	
	
	/**
	 * Builds one page of withdrawals for a shop, keyed as "totalMoney" for the remaining order
	 * earnings, "totalApplyMoney" for the amount already applied for, and "list" for the rows.
	 */
	public static Map<String,Object> queryByList(WithdrawModel model) throws ServiceException {
		SqlSession session = null;
		Map<String,Object> map = new HashMap<String,Object>();
		try {
			// This overwrites the caller's pagination page with the value derived by
			// SysCode.getPager. Reusing the same model object for a second call would feed that
			// derived value back in.
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(),model.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			WithdrawMapper mapper = session.getMapper(WithdrawMapper.class);
			FoodOrdersMapper foodmapper = session.getMapper(FoodOrdersMapper.class);
			Float totalMoney = null;
			FoodOrdersModel queryfood = new FoodOrdersModel();
			queryfood.setShop_id(model.getShopid());
			FoodOrdersModel food = foodmapper.queryTotalMoney(queryfood);
			if(food!=null){
				  // The net amount is total price minus returns minus coupon money, floored at
				  // zero. For example, 100 - 20 - 5 gives 75, while 10 - 20 - 0 gives -10 and
				  // becomes 0.
				  totalMoney = Constant.formatFloat2Num(food.getTotal_price());
				  Float returnMoney = Constant.formatFloat2Num(food.getTotalReturn());
				  totalMoney = MathUtil.subFloat(totalMoney, returnMoney);
				  totalMoney = MathUtil.subFloat(totalMoney, food.getCouponmoney());
				  if(totalMoney<0){
					  totalMoney = 0F;
				  }
			}
			// With no order row, the shop is reported as having earned 0 rather than null.
			if(totalMoney==null){
				totalMoney = 0F;
			}
			Float totalApplyMoney = mapper.queryTotalApplyMoney(model);
			List<WithdrawModel> list = mapper.queryByList(model);
			map.put("totalMoney", Constant.formatFloat2Num(totalMoney));
			map.put("totalApplyMoney", Constant.formatFloat2Num(totalApplyMoney));
			// A null list from the mapper is replaced with an empty list, so callers can always
			// iterate the "list" entry.
			map.put("list", list==null?new ArrayList<WithdrawModel>():list);
			session.commit(true);
            
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
		}finally{
			if(session!=null){
				session.close();
			}
		}
		return  map;
	
	}
	/**
	 * Counts the rows matched by the same condition model used for queryByList, for the pager's
	 * total. The page value is not converted here.
	 */
	public static int countByList(WithdrawModel model) throws ServiceException {
		SqlSession session = null;
		int record = 0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			WithdrawMapper mapper = session.getMapper(WithdrawMapper.class);
			record = mapper.queryByCount(model);
            session.commit(true);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
		}finally{
			if(session!=null){
				session.close();
			}
		}
		return record;
	
	}
	/**
	 * The pre-built empty model is overwritten by the mapper's result. If the mapper returns null,
	 * the caller receives null.
	 */
	public static FoodOrdersModel queryFoodTotalMoney(FoodOrdersModel model) throws ServiceException {
		SqlSession session = null;
		FoodOrdersModel record = new FoodOrdersModel();
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodOrdersMapper foodmapper = session.getMapper(FoodOrdersMapper.class);
			WithdrawMapper mapper = session.getMapper(WithdrawMapper.class);
			record = foodmapper.queryTotalMoney(model);
			
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
		}finally{
			if(session!=null){
				session.close();
			}
		}
		return record;
	}
	/**
	 * As in queryFoodTotalMoney, the mapper's result replaces the initial empty model as-is,
	 * including a null result.
	 */
	public static FoodOrdersModel queryShopMoney(FoodOrdersModel model) throws ServiceException {
		SqlSession session = null;
		FoodOrdersModel record = new FoodOrdersModel();
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodOrdersMapper foodmapper = session.getMapper(FoodOrdersMapper.class);
			record = foodmapper.queryShopMoney(model);
			
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
		}finally{
			if(session!=null){
				session.close();
			}
		}
		return record;
	}
	/**
	 * Returns the shop's goods total minus the sum of withdrawals it applied for with type "1".
	 * For example, 500 - 120 gives 380. With no order row the result is 0. The difference is not
	 * floored, so it can be negative.
	 */
	public static float queryShopTotalMoney(ShopOrderModel model) throws ServiceException {
		SqlSession session = null;
		float record = 0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopOrdersMapper shopmapper =  session.getMapper(ShopOrdersMapper.class);
			WithdrawMapper mapper = session.getMapper(WithdrawMapper.class);
			ShopOrderModel food = shopmapper.queryTotalMoney(model);
			if(food!=null){
				  float totalMoney = Constant.formatFloat2Num(food.getGoods_total());
				  WithdrawModel wmodel = new WithdrawModel();
				  wmodel.setShopid(model.getShop_id());
				  wmodel.setType("1");
				  Float withdrawMoney = mapper.queryTotalApplyMoney(wmodel);
				  float withdraw = Constant.formatFloat2Num(withdrawMoney);
                  // This uses a plain float subtraction, unlike queryByList, which subtracts with
                  // MathUtil.subFloat.
                  record = totalMoney - withdraw;
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
		}finally{
			if(session!=null){
				session.close();
			}
		}
		return record;
	
	}
	
	
	
	                                    
	
}
