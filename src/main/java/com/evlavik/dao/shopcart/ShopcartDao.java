/*
 * Shopping-cart data access. insert checks that the goods and its shop exist, then either adds the
 * requested quantity to an existing cart row for the same member, goods and shop or adds a new
 * row, all in one transaction that is rolled back on failure. The other methods each wrap a single
 * ShopcartMapper call in their own session. countByList and queryList close without committing.
 * Errors become CONNECT_DB_FAIL, except insert's two validation errors, which keep their own
 * codes.
 */
package com.evlavik.dao.shopcart;

import com.evlavik.common.Constant;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.food.FoodShopMapper;
import com.evlavik.data.shopGoods.ShopGoodsMapper;
import com.evlavik.data.shopcart.ShopcartMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.ShopCartModel;
import com.evlavik.model.db.ShoppingShopGoodsModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 购物车管理
 * 
 */
public class ShopcartDao {

	/** 
	 * 购买操作
	 * @param entity
	 * @param userModel
	 * @return
	 * @throws ServiceException 
	 */
	public static int insert(ShopCartModel entity,UserModel userModel) throws ServiceException {
        //定义返回的数据库影响条目
        int record = 0;
        SqlSession session = null;
        // se keeps a validation error raised inside the try, so the catch block can rethrow it
        // unchanged instead of wrapping it as CONNECT_DB_FAIL.
        ServiceException se = null;
        try {
              
               session = SqlSessionUtil.getSessionFactory().openSession();
               ShopcartMapper mapper = session.getMapper(ShopcartMapper.class);
   				ShopGoodsMapper productMapper = session.getMapper(ShopGoodsMapper.class);
   				FoodShopMapper shopMapper = session.getMapper(FoodShopMapper.class);
   				
   				// The goods row is read first because its shop_id is needed for the shop check; a
   				// missing goods row stops the insert with SHOPCART_ADD_NOT_SHOP.
   				ShoppingShopGoodsModel product = productMapper.queryById(entity.getGoods_id());
   				if(product == null ){
   					se = new ServiceException(AppErrorCode.SHOPCART_ADD_NOT_SHOP,AppErrorCode.SHOPCART_ADD_NOT_SHOP.getErrMsg());
   					throw se;
   				}
   				FoodShopModel shop = shopMapper.queryById(product.getShop_id());
   				if(shop == null ){
   					se = new ServiceException(AppErrorCode.SHOPCART_ADD_NOT_PRO,AppErrorCode.SHOPCART_ADD_NOT_PRO.getErrMsg());
   					throw se;
   				}
   				// A blank shop_id on the request is filled from the goods row, so the lookup of an
   				// existing cart row below matches on the goods' own shop; a non-blank shop_id is
   				// kept as given.
   				if(StringUtils.isBlank(entity.getShop_id())){
   					entity.setShop_id(product.getShop_id());
   				}
    				ShopCartModel queryCart = new ShopCartModel();
    				queryCart.setMember_id(entity.getMember_id());
    				queryCart.setGoods_id(entity.getGoods_id());
    				queryCart.setShop_id(entity.getShop_id());
    				// A row with the same member, goods and shop decides between merge and insert.
    				// Example: a stored pay_num of 2 and a requested 3 update that row, under its
    				// own id, to 5.
    				ShopCartModel shopcartBefore = mapper.queryByModel(queryCart);
    				if(shopcartBefore != null){
    					entity.setId(shopcartBefore.getId());
    					entity.setPay_num(shopcartBefore.getPay_num() + entity.getPay_num());
    					
    					mapper.updateBySelective(entity);
    				}else{
    					mapper.add(entity);
    				}
               
             // record is set to 1 whichever branch ran and whatever the mapper returned, so it
             // only signals that no exception was thrown.
             record = 1;
               session.commit(true);
        }catch(Exception e) {
           // Rollback discards a partial update or add. After it, a stored validation error is
           // rethrown as is; any other cause is wrapped with its stack trace.
           if(session!=null)session.rollback(true);
           if(se!=null){
        	   throw se;
           }
           throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
       }
       finally {
            if(session!=null)session.close();
        }
        return record;
	}

	public static int countByList(ShopCartModel cart) throws ServiceException {
		int record = 0;
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            ShopcartMapper mapper = session.getMapper(ShopcartMapper.class);
            // The int result of querySumnum for the given model is returned; the session closes
            // without a commit.
            record =  mapper.querySumnum(cart);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }finally {
            if(session!=null)session.close();
        }
        return record;
	}

	public static int deleteAll(ShopCartModel m) throws ServiceException {
		 int record = 0;
	        SqlSession session = null;
	        try {
	            session = SqlSessionUtil.getSessionFactory().openSession();
	            ShopcartMapper mapper = session.getMapper(ShopcartMapper.class);
	            // Which rows are removed depends on the fields set in m as the mapper reads them;
	            // commit(true) makes the delete persist before close.
	            record =  mapper.deleteAll(m);
	            session.commit(true);
	        } catch (Exception e) {
	            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
	        }finally {
	            if(session!=null)session.close();
	        }
	        return record;
	}

	public static ShopCartModel queryById(String shopcartId) throws ServiceException {
		ShopCartModel record = null;
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            ShopcartMapper mapper = session.getMapper(ShopcartMapper.class);
            // A missing id yields null.
            record =  mapper.queryById(shopcartId);
            session.commit(true);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }finally {
            if(session!=null)session.close();
        }
        return record;
	}

	public static int delete(String shopcartId) throws ServiceException {
		 int record = 0;
	        SqlSession session = null;
	        try {
	            session = SqlSessionUtil.getSessionFactory().openSession();
	            ShopcartMapper mapper = session.getMapper(ShopcartMapper.class);
	            // The mapper's result is returned as the affected-row count.
	            record =  mapper.delete(shopcartId);
	            session.commit(true);
	        } catch (Exception e) {
	            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
	        }finally {
	            if(session!=null)session.close();
	        }
	        return record;
	}

	public static int updateNum(ShopCartModel entity) throws ServiceException {
		int record = 0;
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            ShopcartMapper mapper = session.getMapper(ShopcartMapper.class);
            // Only a negative pay_num is checked against the stored row. Example: stored 2 and
            // requested -5 give -3 < 0, so 0 is sent instead; stored 5 and requested -2 give 3, so
            // -2 is sent unchanged.
            if(Constant.formatIntegerNum(entity.getPay_num())<0){
            	// If no row has that id, m is null, and the resulting NullPointerException
            	// surfaces as CONNECT_DB_FAIL.
            	ShopCartModel m = mapper.queryById(entity.getId());
            	if(Constant.formatIntegerNum(m.getPay_num()) + Constant.formatIntegerNum(entity.getPay_num())<0){
            		entity.setPay_num(0);
            	}
            }
            record =  mapper.updateNum(entity);
            session.commit(true);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }finally {
            if(session!=null)session.close();
        }
        return record;
	}

	public static List<ShopCartModel> queryList(ShopCartModel cart) throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            ShopcartMapper mapper = session.getMapper(ShopcartMapper.class);
            List<ShopCartModel> list =  mapper.queryList(cart);
            // Returning from inside the try still runs finally, so the session is closed; no
            // commit is made.
            return list;
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }finally {
            if(session!=null)session.close();
        }
	}


}
