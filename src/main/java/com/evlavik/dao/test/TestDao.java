/*
 * Static helpers over MyBatis sessions that settle shop orders. They split an order's goods total
 * into a platform share and a shop money-pool share, pay out a queued order from the shop's pool,
 * and run two list queries. Each method opens its own session from SqlSessionUtil and closes it in
 * finally. Write methods keep a ServiceException they raise in se, so the catch block rolls back
 * and rethrows it unchanged, while any other failure becomes CONNECT_DB_FAIL. confrimOrder and
 * returnMoney also read per-shop state from ShopMoneyPool and ShopOrderQueue, both obtained
 * through newInstance.
 */
package com.evlavik.dao.test;

import com.evlavik.common.Constant;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.shop.ShopMapper;
import com.evlavik.data.shopOrder.ShopOrdersMapper;
import com.evlavik.data.userInfo.UserMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.IntegralrecordModel;
import com.evlavik.model.db.OrderBackQueueModel;
import com.evlavik.model.db.ShopOrderModel;
import com.evlavik.model.db.ShoppingShopInfoModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class TestDao {
   /**
    * Splits an order's goods total by the shop's two stored rates and passes the shop part to
    * updatePoolMoney in one commit, returning 1. A missing order or shop raises its error code
    * instead.
    */
   public static int orderDone(String orderid) throws ServiceException{
		SqlSession session = null;
		ServiceException se = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopOrdersMapper mapper =  session.getMapper(ShopOrdersMapper.class);
			ShopMapper shopMapper =  session.getMapper(ShopMapper.class);
			ShopOrderModel querymodel = mapper.queryById(orderid);
			if(querymodel==null){
				se = new ServiceException(AppErrorCode.ORDER_EDIT_NOT_EXIST, AppErrorCode.ORDER_EDIT_NOT_EXIST.getErrMsg());
				throw se;
			}
			ShoppingShopInfoModel shop = shopMapper.queryById(querymodel.getShop_id());
			if(shop!=null){
				Float poolRate = Constant.formatFloat2Num(shop.getReturnpoolrate());
				Float platRate = Constant.formatFloat2Num(shop.getReturnplatrate());
				// The platform share uses the returnplatrate value: goods_total 100 with a rate of
				// 0.05 gives 5.0 after formatFloat2Num.
				Float returnPoolMoney = Constant.formatFloat2Num(querymodel.getGoods_total()*platRate);
				if(returnPoolMoney>0){
					IntegralrecordModel record = new IntegralrecordModel(UUID.randomUUID().toString(),returnPoolMoney, "返利给平台", "1", "返利给平台", null, IntegralrecordModel.ObjType.RETURN_PLAT.getKey()+"", "2","1",querymodel.getId()+"");
				}
				//商家现金金额为商品总额乘以商家百分比
				Float returnShopMoney = Constant.formatFloat2Num(querymodel.getGoods_total()*poolRate);
				// The shop share uses returnpoolrate, so 100 × 0.1 gives 10.0. Only a positive
				// amount reaches updatePoolMoney, so a zero rate writes nothing before the commit.
				if(returnShopMoney>0){
					IntegralrecordModel record = new IntegralrecordModel(UUID.randomUUID().toString(),returnShopMoney, "返利给商家现金池", "1", "返利给商家现金池", shop.getId(), IntegralrecordModel.ObjType.RETURN_POOL.getKey()+"", "1", "1",querymodel.getId()+"");
					ShoppingShopInfoModel shop2 = new ShoppingShopInfoModel();
					shop2.setId(shop.getId());
					shop2.setMoneypool(returnShopMoney);
					shopMapper.updatePoolMoney(shop2);
				}
				// The commit happens only on this path, where the shop was found.
				session.commit();
				return 1;
			}
			// Reached only when the shop lookup returned null.
			se = new ServiceException(AppErrorCode.SHOP_NOT_EXISTS, AppErrorCode.SHOP_NOT_EXISTS.getErrMsg());
			throw se;
		} catch (Exception e) {
			// The method's own ServiceExceptions are thrown inside try and land here too, so they
			// also trigger the rollback before being rethrown.
			if(session!=null){
				session.rollback(true);
			}
			if(se!=null){
				throw se;
			}
			// Only the exception message is kept here; queryFirstOrderUser and queryList keep the
			// full stack trace text instead.
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		}finally{
			if(session!=null){
				session.close();
			}
		}	
	}
   
   /**
    * Confirms an order. It rejects a missing order or one already in state "2", and otherwise uses
    * the shop's in-memory pool to split the goods total. It then sets the order to state "3" and
    * passes the shop share on, all in one commit.
    */
   public static void confrimOrder(String orderId ) throws ServiceException{
	   SqlSession session = null;
		ServiceException se = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopOrdersMapper mapper =  session.getMapper(ShopOrdersMapper.class);
			ShopMapper shopMapper =  session.getMapper(ShopMapper.class);
			ShopOrderModel querymodel = mapper.queryById(orderId);
			if(querymodel==null){
				se = new ServiceException(AppErrorCode.ORDER_EDIT_NOT_EXIST, 
						AppErrorCode.ORDER_EDIT_NOT_EXIST.getErrMsg());
				throw se;
			}
			if(StringUtils.equals("2", querymodel.getState())){
				se = new ServiceException(AppErrorCode.ORDER_EDIT_STATUS_ERROR, 
						AppErrorCode.ORDER_EDIT_STATUS_ERROR.getErrMsg());
				throw se;
			}
			/**
			 * 订单完成后执行返利相关操作
			 */
	        String shopId = querymodel.getShop_id();
	        ShopMoneyPool shopMoneyPool = ShopMoneyPool.newInstance();
	        ShopMoneyPool.MoneyPool moneyPool = shopMoneyPool.get(shopId);
	        // A shop with no pool object ends the call here without an error. No write has been
	        // made yet, so finally only closes the session.
	        if (moneyPool == null) {
	            return;
	        }
	        // This unboxes the goods total, so a null value throws here and is reported as
	        // CONNECT_DB_FAIL.
	        float goodsTotal = querymodel.getGoods_total();
	        // The lock covers the pool split, the database writes and the commit, so calls holding
	        // the same MoneyPool object run this block one at a time.
	        synchronized (moneyPool) {
	            float[] money = moneyPool.addMOney(goodsTotal);
	            float platMoney = money[0];  //返给平台的
	            float poolMoney = money[1];  //返给商家的

	            ShopOrderModel order = new ShopOrderModel();
	            order.setId(querymodel.getId());
	            order.setState("3");
	            mapper.updateBySelective(order);
	            
	            List<IntegralrecordModel> recordList = new ArrayList<IntegralrecordModel>();
	            Float returnPoolMoney = Constant.formatFloat2Num(platMoney);
	            if(returnPoolMoney>0){
	            	IntegralrecordModel r = new IntegralrecordModel(UUID.randomUUID().toString(),returnPoolMoney, "返利给平台", "1", "返利给平台", null, IntegralrecordModel.ObjType.RETURN_PLAT.getKey()+"", "2","1",querymodel.getId()+"");
	            	recordList.add(r);
	            }
	            Float returnShopMoney = Constant.formatFloat2Num(poolMoney);
	            // The test and the record use the formatted amount, but updatePoolMoney receives
	            // the unformatted poolMoney.
	            if(returnShopMoney>0){
	            	IntegralrecordModel r = new IntegralrecordModel(UUID.randomUUID().toString(),returnShopMoney, "返利给商家奖金池", "1", "返利给商家奖金池", shopId, IntegralrecordModel.ObjType.RETURN_POOL.getKey()+"", "1", "1",querymodel.getId()+"");
	            	recordList.add(r);
	            	ShoppingShopInfoModel shop2 = new ShoppingShopInfoModel();
					shop2.setId(shopId);
					shop2.setMoneypool(poolMoney);
					shopMapper.updatePoolMoney(shop2);
	            }
	           
	            if (recordList != null && recordList.size() > 0) {
	            }
	            // The commit comes before newReturnMomey and still inside the lock.
	            session.commit();
	            newReturnMomey(moneyPool, shopId,session);
	        }
			
		} catch (Exception e) {
			if(session!=null){
				session.rollback(true);
			}
			if(se!=null){
				throw se;
			}
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		}finally{
			if(session!=null){
				session.close();
			}
		}	
	   
   }

   private static void newReturnMomey(ShopMoneyPool.MoneyPool moneyPool, String shopId,SqlSession session){
   }

    
	
	 /**
	  * Pays out the order at the head of the shop's queue once the pool is large enough. It
	  * credits the order's member through updateByRedPacket, deducts returnmoney from the pool and
	  * marks the order returned, then returns 1. It returns 0 when nothing is paid and raises
	  * SHOP_NOT_EXISTS for an unknown shop.
	  */
	 public static int returnMoney(String shopid) throws ServiceException{
			SqlSession session = null;
			ServiceException se = null;
			try {
				session = SqlSessionUtil.getSessionFactory().openSession();
				ShopMapper shopMapper =  session.getMapper(ShopMapper.class);
				UserMapper userMapper =  session.getMapper(UserMapper.class);
				ShopOrdersMapper orderMapper =  session.getMapper(ShopOrdersMapper.class);
				ShoppingShopInfoModel shop = shopMapper.queryById(shopid);
				if(shop!=null){
					Float shopMoneyPool = Constant.formatFloat2Num(shop.getMoneypool());
					Float shopMoneyPoolFull = Constant.formatFloat2Num(shop.getMoneyfull());
					Float returnMoneyPool = Constant.formatFloat2Num(shop.getReturnmoney());
					
					// All three must hold. With moneypool 120, moneyfull 100 and returnmoney 50
					// the payout goes ahead; a pool of 100 fails because it must be strictly above
					// moneyfull.
					if(shopMoneyPool>shopMoneyPoolFull&&returnMoneyPool>0&&shopMoneyPool>=returnMoneyPool){
						ShopOrderModel orderModel =  null;
						ShopOrderQueue queue = ShopOrderQueue.newInstance();
						String orderId="";
						 // A null head or a blank order_no leaves orderId empty, so no order is
						 // loaded and the method returns 0.
						 OrderBackQueueModel head = queue.getShopOrder(shopid);
						 if(head!=null){
							 orderId = head.getOrder_no();
						 }
						 if(StringUtils.isNotBlank(orderId)){
							  orderModel = orderMapper.queryById(orderId);
						 }
						 if(orderModel!=null){
							 UserModel user = new UserModel();
							 user.setId(orderModel.getMember_id());
							 userMapper.updateByRedPacket(user);
							
							 ShoppingShopInfoModel shop2 = new ShoppingShopInfoModel();
							 shop2.setId(shopid);
							 // The negated amount is passed to updatePoolMoney to take the payout
							 // out of the pool.
							 shop2.setMoneypool(-returnMoneyPool);
							 shopMapper.updatePoolMoney(shop2);
			
							 ShopOrderModel order = new ShopOrderModel();
							 order.setId(orderModel.getId());
							 // isreturn "1" is written through updateBySelective, which only
							 // receives the id and this field.
							 order.setIsreturn("1");
							 orderMapper.updateBySelective(order);
				            
							 session.commit();
							 // The queue entry is removed only after the commit succeeds, so a
							 // failed commit leaves the same order at the head for the next call.
							 queue.removeShopOrder(shopid);
							return 1;
						 }
					}
					// Nothing is committed on this path, and the session is simply closed.
					return 0;
				}
				se = new ServiceException(AppErrorCode.SHOP_NOT_EXISTS, AppErrorCode.SHOP_NOT_EXISTS.getErrMsg());
				throw se;
			} catch (Exception e) {
				if(session!=null){
					session.rollback(true);
				}
				if(se!=null){
					throw se;
				}
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
			}finally{
				if(session!=null){
					session.close();
				}
			}	
		}
	
	/**
	 * Runs the first-order query without committing. It turns a null result into an empty list and
	 * wraps any failure with its full stack trace as the message.
	 */
	public static List<ShopOrderModel > queryFirstOrderUser(ShopOrderModel param) throws ServiceException{
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopOrdersMapper mapper =  session.getMapper(ShopOrdersMapper.class);
			List<ShopOrderModel > record = mapper.queryFirstOrderUser(param);
			if(record==null){
				record = new ArrayList<ShopOrderModel>();
			}
			return record;
		}catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session!=null){
				session.close();
			}
		}
	}
	
	public static List<ShoppingShopInfoModel > queryList(ShoppingShopInfoModel param) throws ServiceException{
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopMapper mapper =  session.getMapper(ShopMapper.class);
			List<ShoppingShopInfoModel > record = mapper.queryList(param);
			// Unlike queryFirstOrderUser, this method commits after the query.
			session.commit();
			if(record==null){
				record = new ArrayList<ShoppingShopInfoModel>();
			}
			return record;
		}catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session!=null){
				session.close();
			}
		}
	}
	
}
