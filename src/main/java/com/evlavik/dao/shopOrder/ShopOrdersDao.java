/*
 * Static data-access operations for shop orders. Each method opens its own MyBatis SqlSession,
 * works through mappers bound to that session, and closes it in a finally block. Write methods
 * commit only after each checked insert or update reports at least one affected row. On any
 * failure they roll back and throw a ServiceException, which keeps the code of a thrown
 * ServiceException and otherwise uses CONNECT_DB_FAIL. add checks and prices a batch of per-shop
 * orders, then writes stock changes, the union order, orders, items, state rows and cart deletions
 * in one transaction. The other writers move one order between state codes, and orderPrint texts
 * the buyer through sendSmsMessage.
 */
package com.evlavik.dao.shopOrder;

import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.common.emay.demo.EmaySendsmsClient;
import com.evlavik.data.memberaddr.AddrMapper;
import com.evlavik.data.orderState.OrderStateMapper;
import com.evlavik.data.redPacket.MemberRedPacketMapper;
import com.evlavik.data.shop.ShopMapper;
import com.evlavik.data.shopGoods.ShopGoodsMapper;
import com.evlavik.data.shopOrder.ShopOrdersInfoMapper;
import com.evlavik.data.shopOrder.ShopOrdersMapper;
import com.evlavik.data.shopOrder.UnionOrderMapper;
import com.evlavik.data.shopcart.ShopcartMapper;
import com.evlavik.data.sysMessage.SysMessageMapper;
import com.evlavik.data.userInfo.UserMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AddrModel;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.MemberRedPacket;
import com.evlavik.model.db.OrderStateModel;
import com.evlavik.model.db.ShopOrderInfoModel;
import com.evlavik.model.db.ShopOrderModel;
import com.evlavik.model.db.ShoppingShopGoodsModel;
import com.evlavik.model.db.ShoppingShopInfoModel;
import com.evlavik.model.db.SysMessageModel;
import com.evlavik.model.db.UninOrderModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * Holds no fields, so calls share nothing but the database; every method gets and releases its own
 * session.
 */
public class ShopOrdersDao {

	
	 /***
	 * 根据ID查询订单信息
     * @throws ServiceException**/
    public static   ShopOrderModel queryById(String orderid) throws ServiceException {
		SqlSession session = null;
		ShopOrderModel record = null;
		try {
			// Nothing is written, so the session is simply closed. The mapper's result is returned
			// as it comes back. Any exception, including failing to open the session, becomes
			// CONNECT_DB_FAIL carrying the full stack trace text.
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopOrdersMapper mapper = session.getMapper(ShopOrdersMapper.class);
			record = mapper.queryById(orderid);  
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
    }
    
    
    /**
     * Takes one ShopOrderModel per shop, each with its own item list, and returns the union order
     * that groups them under one payorderid. All per-order checks run inside the loop before any
     * write, so a rejected order leaves nothing behind. With null or empty input the validation
     * block is skipped and every later list stays empty. The session then commits nothing and an
     * empty UninOrderModel is returned.
     */
    public static UninOrderModel add(List<ShopOrderModel> goodsModelList) throws ServiceException {
		SqlSession session = null;
		UninOrderModel unionOrder = new UninOrderModel();
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopOrdersMapper mapper = session.getMapper(ShopOrdersMapper.class);
			ShopOrdersInfoMapper itemmapper = session.getMapper(ShopOrdersInfoMapper.class);
			AddrMapper addrmapper = session.getMapper(AddrMapper.class);
			ShopMapper shopmapper = session.getMapper(ShopMapper.class);
			ShopGoodsMapper  productmapper = session.getMapper(ShopGoodsMapper.class);
			OrderStateMapper orderStateMapper = session.getMapper(OrderStateMapper.class);
			UserMapper userMapper = session.getMapper(UserMapper.class);
          	MemberRedPacketMapper memberRedPacketMapper =session.getMapper(MemberRedPacketMapper.class);
            UnionOrderMapper unionOrderMapper = session.getMapper(UnionOrderMapper.class);
			ShopcartMapper shopcartMapper = session.getMapper(ShopcartMapper.class);

            SysMessageMapper smsmapper = session.getMapper(SysMessageMapper.class);
			//校验未通过 程序立刻返回 不允许下单
			ServiceException  serviceException = null;
			//批量新增订单
			List<ShopOrderModel> orderList = new ArrayList<ShopOrderModel>();

			//商家商品缓存
			Map<String,ShoppingShopGoodsModel> cacheShopMap = new HashMap<String,ShoppingShopGoodsModel>();
			//红包记录
			List<MemberRedPacket> memberRedPacketList = new ArrayList<MemberRedPacket>();
			//是否扣除红包
			boolean redPacketChenge = false;
			//合并订单号
			String  unionOrderId = "";
			//商品库存更新列表
			List<ShoppingShopGoodsModel> updatProductList = new ArrayList<ShoppingShopGoodsModel>();
			// This test guards the get(0) call below; the union id, buyer lookup and per-order
			// checks all need at least one order.
			if(goodsModelList != null && goodsModelList.size()>0){
				   //生成合并订单号
                   String maxOrderid = mapper.getMaxOrderid();
                   // The union id is the text SHOP followed by the mapper's max order id value,
                   // e.g. a returned 1024 gives SHOP1024. It goes on every order as payorderid and
                   // on the union order row.
                   unionOrderId =  "SHOP"+maxOrderid ; 
				   //获取用户信息，用于检查余额
				   UserModel userModel = userMapper.queryById(goodsModelList.get(0).getMember_id());
				   // The buyer is read from the first order only, so all orders in one call are
				   // treated as that member's. The balance read here is the value the balance
				   // update below writes back when redPacketChenge is set.
				   Float memberRedPacket =  Constant.formatFloat2Num(userModel.getRed_packet());
				   
				for(ShopOrderModel goodsModel:goodsModelList){
					//查询购物车详情
					List<ShoppingShopGoodsModel> proList = null;
					// Everything in this branch relies on proList holding the goods for this
					// order. When it is null or empty, the else branch rejects the whole batch
					// with ORDER_ADD_PRODUCT_DOWN_ERROR.
					if(null!=proList && proList.size()>0){
						//校验所有商品必须来自同一家商户
						if(!isSigleShop(proList)){
							serviceException = new ServiceException(AppErrorCode.ORDER_ADD_SHOP_ERROR, AppErrorCode.ORDER_ADD_SHOP_ERROR.getErrMsg());
							throw  serviceException;
						}
						
						//设置商家基本信息
						ShoppingShopInfoModel shop  = shopmapper.queryById(proList.get(0).getShop_id());
						goodsModel.setShop_id(shop.getId());
						goodsModel.setShopmemberId(shop.getMember_id());
						goodsModel.setShopPhone(shop.getPhone());
						goodsModel.setShopname(shop.getName());
						//检查商品库存并计算总额
						Float totalMoney = 0f;   //订单总金额
						Float productTotalMoney = 0f;   //商品总金额
						//1.计算金额
						for(ShopOrderInfoModel ordersInfo: goodsModel.getOrderItemList()){
							for(ShoppingShopGoodsModel pro:proList){
								if(StringUtils.equals(ordersInfo.getGoods_id(), pro.getId())){
										//按原价计算
										totalMoney += Constant.formatFloat2Num(ordersInfo.getPay_num()*Constant.formatFloat2Num(pro.getPrice()));
								}
							}
						}
						//2.配送费计算
						Float postFee = 0f;
					   // A delivery fee applies only when the shop sets a positive free-delivery
					   // threshold and the goods total is below it. With free_money 50, post_money
					   // 5 and goods worth 30, the fee is 5 and the total 35. At 50 or more, or
					   // with no threshold, the fee is 0.
					   if(shop.getFree_money()!=null && shop.getFree_money()>0 && totalMoney < shop.getFree_money() ){
		            		postFee =  Constant.formatFloat2Num(shop.getPost_money());
		            	}
					   goodsModel.setPost_fee(postFee);
					   totalMoney = Constant.formatFloat2Num(totalMoney) +  Constant.formatFloat2Num(postFee);
						// goods_total and pay_total both include the delivery fee, and red_packet
						// is fixed at 0, so the amount due is goods plus delivery.
						goodsModel.setGoods_total(totalMoney); 
						
						
			            goodsModel.setPay_total(Constant.formatFloat2Num(totalMoney));
						goodsModel.setRed_packet(0f);
						
		            	/**************************************************** 
		            	 *              库存校验、订单明细构建          *
		            	 */   
						//剔除异常商品
						List<ShopOrderInfoModel> itemList = clearItemList(proList,goodsModel.getOrderItemList());
						List<ShopOrderInfoModel> insertItemList = new ArrayList<ShopOrderInfoModel>();
						try {
							//验证购买数量和库存是否合法
							Map<String, Object> map  = isProductAllValid(proList, itemList ,goodsModel,shop,productmapper);
							insertItemList = (List<ShopOrderInfoModel>) map.get("orderItemList");
							List<ShoppingShopGoodsModel> updatProduct = (List<ShoppingShopGoodsModel>) map.get("updatProduct");
							//需要更新库存的商品
							if(updatProduct != null && updatProduct.size()>0){
								for(ShoppingShopGoodsModel goods:updatProduct){
									updatProductList.add(goods);
								}
							}
						} catch (ServiceException e) {
							// Kept and rethrown unchanged so the outer handler reports the
							// specific code, such as ORDER_ADD_NOT_ENOUGH or
							// ORDER_ADD_PRODUCT_NUM_ERROR.
							serviceException = e;
							throw e;
						}
						// An order left with no valid item after filtering is refused rather than
						// saved empty.
						if(insertItemList==null || insertItemList.size() == 0){
							serviceException = new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR, AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
							throw  serviceException;
						}
		            	/**************************************
		            	 * 校验收货地址
		            	 **************************************/              
						String addr = goodsModel.getAddress_id();
						AddrModel aModel = addrmapper.queryById(addr);
						//验证地址
						if( aModel== null ||  !StringUtils.equals(aModel.getMember_id(),goodsModel.getMember_id())){
							serviceException = new ServiceException(AppErrorCode.ORDER_ADD_ADDR_ERROR, AppErrorCode.ORDER_ADD_ADDR_ERROR.getErrMsg());
							throw  serviceException;
						}
						// The address is copied into the order as one string with no separators.
						// Province, city and area each fall back to an empty string, then
						// loc_address and info are appended as they are.
						goodsModel.setAddr(
								new StringBuilder()
								.append(StringUtils.defaultIfEmpty(aModel.getProvincename(),"") )
								.append(StringUtils.defaultIfEmpty(aModel.getCityname(),"")  )
								.append(StringUtils.defaultIfEmpty(aModel.getAreaname(),"")  )
								.append( aModel.getLoc_address()  )
								.append( aModel.getInfo()  )
								.toString());
						goodsModel.setLinkname(aModel.getName());
						goodsModel.setLinkphone(aModel.getPhone());
						
						/*****************************************
		            	 * 添加订单信息
		            	 *****************************************/
						goodsModel.setOrderItemList(insertItemList);
						goodsModel.setPayorderid(unionOrderId);
						orderList.add(goodsModel);
				 } else {
					serviceException = new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR, AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
					throw  serviceException;
				 }
			   } 

				/**************************************
            	 * 更新用户余额
            	 **************************************/ 
                if(redPacketChenge){
                	UserModel updateUserModel = new UserModel();
                	updateUserModel.setId(userModel.getId());
                	updateUserModel.setRed_packet(memberRedPacket);
					//调用余额修改接口
                	int result = userMapper.updateBySelective(updateUserModel);
					if(result<1){
						//修改失败
						serviceException = new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR, AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
		            	throw  serviceException;	
					}
				}
			}
		          
                /**************************************
            	 * 更新库存
            	 **************************************/ 
         		if(updatProductList!=null && updatProductList.size()>0){
    	        	//进行总库存修改
    		  		int result = productmapper.updateStockBatch(updatProductList);
    		  		// Each entry carries a goods id and a negative goods_num equal to the bought
    		  		// quantity. A batch reporting no rows changed aborts and rolls back
    		  		// everything.
    		  		if(result<1){
    		  			serviceException = new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR, AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
    					throw  serviceException;	
    		  		}
    	        }
         		/**************************************
            	 * 保存红包流水
            	 **************************************/ 
         		if(memberRedPacketList!=null && memberRedPacketList.size()>0){
    		  		// Red packet flow rows are written in one batch only when the list has
    		  		// entries; a zero count aborts the order.
    		  		int result =memberRedPacketMapper.addBatch(memberRedPacketList);
    		  		if(result<1){
    		  			serviceException = new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR, AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
    					throw  serviceException;	
    		  		}
    	        }
         		 
 			   if(orderList!=null && orderList.size()>0){
	                /**************************************
	            	 * 保存统一订单
	            	 **************************************/
	               Float price = 0f;
	               // The union price is the sum of each order's pay_total, with null counted as 0;
	               // e.g. orders of 35 and 20 give 55.
	               for(ShopOrderModel order:orderList){
	            	   price +=order.getPay_total()==null?0f:order.getPay_total();
	               }
	               unionOrder.setInfo("商城订单总单");
	               unionOrder.setUninorderid(unionOrderId);
	               unionOrder.setPrice(price);
	               unionOrder.setMemberid(orderList.get(0).getMember_id());
				   // The union order is inserted before the shop orders, and a zero count stops
				   // the batch before any order row is written.
				   int result = unionOrderMapper.add(unionOrder) ;
				   if(result <1 ){
					serviceException = new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR, AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
					throw  serviceException;
			    	}
                   
		           // A zero total means nothing is to be paid. Each order is therefore marked as
		           // state 1, paid, with the current time before it is inserted, and its shop is
		           // texted at once.
		           if(price.floatValue()==0){
		         	   //通知商家
		         	   for(ShopOrderModel order:orderList){
		         		  order.setState("1");
		  				order.setPay_date(DateUtil.getCurrDateTime());  
		  				order.setPaystate(FoodOrdersModel.PAY_STATE_YES);
			         		  
						  String content = "【示例商城】尊敬的商家 " + StringUtils.defaultIfEmpty(order.getShopname(),"") + "您好，您的商店收到了新订单，请注意查看（" + DateUtil.getCurrDateTime() +"）";
						  // The text goes out before the order rows are inserted. A later failure
						  // rolls back the session, including the message log row, but not the
						  // text already sent.
						  sendSmsMessage(order.getShopPhone(),content,smsmapper);
		        	    }
		            }
	               /**************************************
	            	 * 添加订单信息
	            	 **************************************/                 
                   int result4 = mapper.addBatch(orderList);
    			   if(result4 <1 ){
    				serviceException = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw  serviceException;
    		    	}
    			   
    			   
    	           /**************************************
    	           * 批量保存订单详细
    	           **************************************/ 
    			   List<ShopOrderInfoModel> insertItemList  = new ArrayList<ShopOrderInfoModel>();
    			   List<OrderStateModel> orderStateList = new ArrayList<OrderStateModel>();
    			   List<String> shopcartIdList = new ArrayList<String>();
				   // Each item is tied to its order by the order id as text. Any cart id an item
				   // carries is collected so those cart rows are removed in the same transaction.
				   for(ShopOrderModel orders:orderList){
					   List<ShopOrderInfoModel> template = new ArrayList<ShopOrderInfoModel>();
					   for(ShopOrderInfoModel items:orders.getOrderItemList()){
						   items.setOrder_id(orders.getId()+"");
						   if(StringUtils.isNotBlank(items.getShopcartid())){
							   shopcartIdList.add(items.getShopcartid());
						   }
					       insertItemList.add(items);
					   }
					   // One state row per order uses the order's state and its pay_date parsed
					   // back into a date. Zero-price orders get a second row as well.
					   OrderStateModel orderStateModel = new OrderStateModel();
					   orderStateModel.setStateid(UUID.randomUUID().toString());
					   orderStateModel.setOrdeid(orders.getId().toString());
					   orderStateModel.setStatedate(DateUtil.getDateFromString(orders.getPay_date()));
					   orderStateModel.setState(orders.getState());
					   orderStateList.add(orderStateModel);
					   //说明是免单
			           if(price.floatValue()==0){
			        	   OrderStateModel orderStateModel2 = new OrderStateModel();
			        	   orderStateModel2.setStateid(UUID.randomUUID().toString());
			        	   orderStateModel2.setOrdeid(orders.getId().toString());
			        	   orderStateModel2.setStatedate(DateUtil.getDateFromString(orders.getPay_date()));
						   orderStateList.add(orderStateModel2);
			           }
				   }
				   //保存订单明细
				   result4 = itemmapper.addBatch(insertItemList);
				   if(result4 <1 ){
		        	   serviceException = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
						throw  serviceException;
				    }
				   result4 = orderStateMapper.addBatch(orderStateList);
				   if(result4 <1 ){
		        	   serviceException = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
						throw  serviceException;
				    }
				   // Cart rows are deleted only when at least one item came from the cart; a zero
				   // count here also rolls back the whole order.
				   if(shopcartIdList.size()>0){
				   	int result1 = shopcartMapper.deleteBatch(shopcartIdList);
				   	if(result1 <1 ){
				   		serviceException = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				   		throw  serviceException;
					}
				   }
			   } 
			   // This forced commit is the method's only commit, so stock, union order, orders,
			   // items, states and cart changes become visible together.
			   session.commit(true);
		} catch (Exception e) {
			ServiceException se = null;
			// Rethrowing and catching separates ServiceException from other failures. A
			// ServiceException keeps its code and message; anything else becomes CONNECT_DB_FAIL
			// with the original message. In both cases the session is rolled back first.
			try {
				throw e;
			} catch (ServiceException e1) {
				se = e1;
			} catch (Exception e2) {
			}
			
			if (session != null) {
				session.rollback(true);
			}
			if (se != null) {
				throw new ServiceException(se.getErrorCode(), se.getMessage());
			} else {
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
			}
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return unionOrder;

    }

	/**
	 * Does nothing for a null or blank phone. Otherwise it sends the text through the SMS client,
	 * then logs it as a SysMessageModel row with a random UUID through the caller's mapper. The
	 * log row therefore commits or rolls back with the caller's session, while the send does not.
	 * The insert count is not checked.
	 */
	public static void sendSmsMessage(String phone,String content,SysMessageMapper smsmapper){
		if(StringUtils.isNotBlank(phone)){
			EmaySendsmsClient.sendTextSMS(new String[]{phone},content);
			SysMessageModel sms = new SysMessageModel();
			sms.setPhone(phone);
			sms.setContent(content);
			sms.setId(UUID.randomUUID().toString());
			smsmapper.insertMessage(sms);
		}
	}



    
    
    /**
     * Returns a map with two lists under the keys orderItemList and updatProduct, which add reads
     * back by exactly those names. Each item needs a positive quantity no larger than stock on
     * hand, or the whole call throws; e.g. stock 3 and pay_num 5 throws ORDER_ADD_NOT_ENOUGH
     * naming the goods. Per item it queues a stock entry of minus the quantity and builds a new
     * order item with a fresh UUID, stored price and name.
     */
    private static Map<String, Object> isProductAllValid(List<ShoppingShopGoodsModel> proList, List<ShopOrderInfoModel> itemList,ShopOrderModel goodsModel,ShoppingShopInfoModel shop,ShopGoodsMapper productmapper) throws ServiceException {
    	ShoppingShopGoodsModel p = null;
    	List<ShopOrderInfoModel> insertList = new ArrayList<ShopOrderInfoModel>();
    	List<ShoppingShopGoodsModel> updatProduct = new ArrayList<ShoppingShopGoodsModel>();
    	
    	//校验购买的商品和购买数量是否合法
		for(ShopOrderInfoModel item:itemList){
			int num = 0;
			// p is found here only because itemList was filtered by clearItemList against the same
			// proList; unfiltered items could leave p null for the stock read below.
			p  = getBuyNumFormList(proList,item.getGoods_id()) ;
			// A missing quantity counts as 0 and, like any negative one, is rejected with
			// ORDER_ADD_PRODUCT_NUM_ERROR.
			num = item.getPay_num()==null?0:item.getPay_num();
			if(num<=0){
    			throw new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_NUM_ERROR, AppErrorCode.ORDER_ADD_PRODUCT_NUM_ERROR.getErrMsg());
    		}
			//库存检测
	      	int stockNum = Constant.formatIntegerNum(p.getGoods_num());
	             //判断库存
			if(stockNum < num){
				throw new ServiceException(AppErrorCode.ORDER_ADD_NOT_ENOUGH, "对不起，商品" + StringUtils.defaultIfEmpty(p.getName(),"") +"库存不足，请返回刷新重新下单！");
			}
			//库存扣减
			ShoppingShopGoodsModel pro = new ShoppingShopGoodsModel();
			pro.setId(p.getId());
			pro.setGoods_num(-num);
			updatProduct.add(pro);
	               
			//记录订单项
			ShopOrderInfoModel orderItem = new ShopOrderInfoModel();
			orderItem.setId(UUID.randomUUID().toString()); //订单项流水号
			orderItem.setGoods_id(item.getGoods_id()); //商品ID
			orderItem.setPay_num(num);
			orderItem.setGoods_price(p.getPrice()); //商品价格
			orderItem.setGoods_name(p.getName());   //商品名称
			orderItem.setShopcartid(item.getShopcartid());
			insertList.add(orderItem);
	    }
		if(updatProduct != null){
			updatProduct.size();
		}
        Map<String,Object> map = new HashMap<String,Object>();
		map.put("orderItemList", insertList);
		map.put("updatProduct", updatProduct);
 		return map;
	}
 
	
	/******************************************************************************
	 *                         工具函数---商品数量处理及库存校验                                                                      *
	 ******************************************************************************/	
	//根据商品ID从列表中获取购买的商品及购买的数量
	private static ShoppingShopGoodsModel getBuyNumFormList(List<ShoppingShopGoodsModel> proList,String goodsId){
		// Linear search returning the first goods whose id equals goodsId, or null when none does
		// or the list is null. StringUtils.equals also lets two null ids match.
		if(proList!=null){
			for(ShoppingShopGoodsModel item:proList){
				if(StringUtils.equals(item.getId(), goodsId)){
					return item;
				}
			}
		}
		return null;
	}
	
	
	/****************************************************************************************************
	 * 保存订单详情过滤掉 商家不匹配的过滤掉                                                                    *
	 **************************************************************************************************/
	private static List<ShopOrderInfoModel>  clearItemList(List<ShoppingShopGoodsModel> proList, List<ShopOrderInfoModel> orderItemList){
		// Keeps request items in their original order when their goods id appears in proList. The
		// break adds each item at most once, while repeated items in orderItemList are all kept.
		List<ShopOrderInfoModel> itemList = new ArrayList<ShopOrderInfoModel>();
		for(ShopOrderInfoModel orderItem:orderItemList){
			for(ShoppingShopGoodsModel pro:proList){
				if(StringUtils.equals(pro.getId(),orderItem.getGoods_id())){
					itemList.add(orderItem);
					break;
				}
			}
		}
		return itemList;
	}
	
	//判断商品是否来自同一商家
	private static boolean isSigleShop( List<ShoppingShopGoodsModel> proList ){
		// Collects distinct shop ids and returns true only when exactly one remains. Ids A, A, B
		// give two ids and false; an empty list gives none and also false.
		boolean isSingle = true;
		List<String> shopList = new ArrayList<String>();
		for(ShoppingShopGoodsModel p :proList){
			boolean isRepeat =   isRepeatShop(shopList, p.getShop_id());
			if(!isRepeat){
				shopList.add(p.getShop_id());
			}
		}
		if(shopList.size()!=1)
			isSingle = false;
		return isSingle;
	}
	
	//判断集合中是否存在相同的商家数据
	private static boolean isRepeatShop(List<String> shopList ,String shopid){
		// Null-tolerant membership test: a null list reports false, and StringUtils.equals treats
		// two null ids as the same shop.
		boolean isRepeat = false ;
		if(shopList!=null){
			for(String temp:shopList){
				if(StringUtils.equals(temp, shopid)){
					isRepeat =  true;
				    break;
				}
			}
			
		}
		return isRepeat;
	}
	
	 /***
     * 订单完成
     * @throws ServiceException**/
    public static   int orderDone(ShopOrderModel order,String userId) throws ServiceException {
		// Completes an order for its buyer. The order must exist, be in state 3 and belong to
		// userId, checked in that order, so a wrong state is reported before a wrong owner. It
		// then sets state 4, overwrites pay_date with the current time, adds a bulidModel state
		// row of type 0 and commits. It returns 1 on success and otherwise throws.
		SqlSession session = null;
		int record = 0;
		try {
			ServiceException se = null;
			// The inner catch rolls back and rethrows, while the outer finally closes the session
			// on every path, including after the rethrow.
			try {
				session = SqlSessionUtil.getSessionFactory().openSession();
				ShopOrdersMapper mapper = session.getMapper(ShopOrdersMapper.class);
				OrderStateMapper orderStateMapper = session.getMapper(OrderStateMapper.class);
				ShopOrderModel querymodel = mapper.queryById(order.getId());
				if(querymodel == null){
	    			se = new ServiceException(AppErrorCode.ORDER_EDIT_NOT_EXIST,AppErrorCode.ORDER_EDIT_NOT_EXIST.getErrMsg());
	    			throw se;
				}
				if(!StringUtils.equals(querymodel.getState(),"3")){
	    			se = new ServiceException(AppErrorCode.ORDER_EDIT_STATUS_ERROR,AppErrorCode.ORDER_EDIT_STATUS_ERROR.getErrMsg());
	    			throw se;
				}
				if(StringUtils.equals(querymodel.getState(),"3") && !StringUtils.equals(querymodel.getMember_id(), userId)){
					se = new ServiceException(AppErrorCode.ORDER_EDIT_NOT_OWNER,AppErrorCode.ORDER_EDIT_NOT_OWNER.getErrMsg());
	    			throw se;
				}
				
				if(StringUtils.equals(querymodel.getState(),"4")){
					se = new ServiceException(AppErrorCode.ORDER_EDIT_IS_DONE,AppErrorCode.ORDER_EDIT_IS_DONE.getErrMsg());
	    			throw se;
				}
				ShopOrderModel model = new ShopOrderModel();
				model.setState("4");
				model.setId(order.getId());
				model.setPay_date(DateUtil.getCurrDateTime());
				if(mapper.updateBySelective(model)<1){
					se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
	    			throw se;
				}
				OrderStateModel orderStateModel = bulidModel(order.getId().toString(), "4", "0");
				if(orderStateMapper.add(orderStateModel)<1){
					se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
	    			throw se;
				}
				session.commit(); 
				record = 1; 
			} catch (Exception e) {
				if(e instanceof ServiceException){
					se = (ServiceException) e;
				}
				if(session!= null)
					session.rollback(true);
				if(se != null){
					throw se;
				}
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,  e.getMessage());
			} 
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
    }
    
    /***
     * 接单、完成发货
     * @throws ServiceException**/
    public static   int orderPrint(ShopOrderModel order,String userId) throws ServiceException {
		// Lets a merchant ship an order. The shop is found by the merchant's member id, and the
		// order must exist, be in state 2 and belong to that shop. If userId owns no shop, reading
		// the shop id throws a NullPointerException, which the catch reports as CONNECT_DB_FAIL.
		// The update sets state 3, express name and number, service call, and pay_date to now.
		SqlSession session = null;
		int record = 0;
		try {
			ServiceException se = null;
			try {
				session = SqlSessionUtil.getSessionFactory().openSession();
				ShopOrdersMapper mapper = session.getMapper(ShopOrdersMapper.class);
				OrderStateMapper orderStateMapper = session.getMapper(OrderStateMapper.class);
				ShopMapper shopmapper = session.getMapper(ShopMapper.class);
				SysMessageMapper smsmapper = session.getMapper(SysMessageMapper.class);
				UserMapper userMapper = session.getMapper(UserMapper.class);
				ShoppingShopInfoModel foodm = new ShoppingShopInfoModel();
				foodm.setMember_id(userId);
				ShoppingShopInfoModel foodShopmodel = shopmapper.queryModelByMemberId(foodm);
				ShopOrderModel queryModel = mapper.queryById(order.getId());
				if(queryModel == null){
	    			se = new ServiceException(AppErrorCode.ORDER_EDIT_NOT_EXIST,AppErrorCode.ORDER_EDIT_NOT_EXIST.getErrMsg());
	    			throw se;
				}
				if( !StringUtils.equals(queryModel.getState(),"2") ){
	    			se = new ServiceException(AppErrorCode.ORDER_EDIT_STATUS_ERROR,AppErrorCode.ORDER_EDIT_STATUS_ERROR.getErrMsg());
	    			throw se;
				}
				
				if(!StringUtils.equals(queryModel.getShop_id(), foodShopmodel.getId())){
					se = new ServiceException(AppErrorCode.ORDER_EDIT_NOT_OWNER,AppErrorCode.ORDER_EDIT_NOT_OWNER.getErrMsg());
	    			throw se;
				}
				ShopOrderModel model = new ShopOrderModel();
				model.setState("3");
				model.setPay_date(DateUtil.getCurrDateTime());
				model.setId(order.getId());
				model.setExpress_name(order.getExpress_name());
				model.setExpress_num(order.getExpress_num());
				model.setService_call(order.getService_call());

				// The buyer is texted only after the update succeeds and only when the buyer
				// record exists. The greeting uses the nick name, falling back to the phone number
				// when it is empty.
				if(mapper.updateBySelective(model)>=1){
					UserModel userModel = userMapper.queryById(queryModel.getMember_id());
					if(userModel!=null){
						//发送短信到买家
						String content = "【示例商城】尊敬的买家 " + StringUtils.defaultIfEmpty(userModel.getNick_name(),userModel.getPhone()) + "您好，您的订单已发货成功，请注意查看（" + DateUtil.getCurrDateTime() +"）";
						sendSmsMessage(userModel.getPhone(),content,smsmapper);
					}
					record = 1;
				}else{
					se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
	    			throw se; 
				} 
				 
				// The commit comes after the text, so a commit failure rolls back the state change
				// and message log while the text has already gone out.
				session.commit(); 
			} catch (Exception e) {
				if(e instanceof ServiceException){
					se = (ServiceException) e;
				}
				if(session!= null)
					session.rollback(true);
				if(se != null){
					throw se;
				}
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,  e.getMessage());
			} 
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
    }
    
    
    
	/**
	 * Builds a state history row with a random UUID id and the current date. The caller supplies
	 * the state code and type, e.g. orderDone passes 4 and 0.
	 */
	private static OrderStateModel bulidModel(String orderId,String state,String type
			) {

		OrderStateModel orderStateModel = new OrderStateModel();
		orderStateModel.setStateid(UUID.randomUUID().toString());
		orderStateModel.setOrdeid(orderId);
		orderStateModel.setStatedate(DateUtil.getCurrentDate());
		orderStateModel.setState(state);
		orderStateModel.setType(type);

		return orderStateModel;
	}
    /**
    * 取消订单
    * @throws ServiceException**/
    public static   int orderCancel(ShopOrderModel order,String userId) throws ServiceException {
		// Cancels an order for its buyer: the order must exist, be in state 0 and belong to
		// userId. A positive red_packet on the order is passed to userMapper.updateMoney for the
		// member and logged as a flow row with flag 0, type 3 and the current time. A null value
		// counts as 0 and skips this step. The order then moves to state 5 with pay_date set to
		// now, all in one committed transaction.
		SqlSession session = null;
		int record = 0;
		try {
			ServiceException se = null;
			try {
				session = SqlSessionUtil.getSessionFactory().openSession();
				ShopOrdersMapper mapper = session.getMapper(ShopOrdersMapper.class);
				OrderStateMapper orderStateMapper = session.getMapper(OrderStateMapper.class);
				UserMapper userMapper = session.getMapper(UserMapper.class);
				MemberRedPacketMapper memberRedPacketMapper = session.getMapper(MemberRedPacketMapper.class);
				ShopOrderModel queryModel = mapper.queryById(order.getId());
				if(queryModel == null){
	    			se = new ServiceException(AppErrorCode.ORDER_EDIT_NOT_EXIST,AppErrorCode.ORDER_EDIT_NOT_EXIST.getErrMsg());
	    			throw se;
				}
				//只能取消待支付的
				if( !StringUtils.equals(queryModel.getState(),"0") ){
	    			se = new ServiceException(AppErrorCode.ORDER_EDIT_STATUS_ERROR,AppErrorCode.ORDER_EDIT_STATUS_ERROR.getErrMsg());
	    			throw se;
				}
				
				if(!StringUtils.equals(queryModel.getMember_id(), userId)){
					se = new ServiceException(AppErrorCode.ORDER_EDIT_NOT_OWNER,AppErrorCode.ORDER_EDIT_NOT_OWNER.getErrMsg());
	    			throw se;
				}

				/*************************************************
				 * 返回红包
				 ****************************************************/
				 Float redPacket = queryModel.getRed_packet()==null? 0f :queryModel.getRed_packet();
				 if(redPacket >0){
					 UserModel updateUserModel = new UserModel();
					 updateUserModel.setId(queryModel.getMember_id());
					 updateUserModel.setRed_packet(queryModel.getRed_packet());
					 int result = userMapper.updateMoney(updateUserModel);
					 if(result<1){
						 //修改失败
						 se = new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR, AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
						 throw  se;
					 }
					 //记录红包流水
					 MemberRedPacket redPacketRecord = new MemberRedPacket();
					 redPacketRecord.setId(UUID.randomUUID().toString());
					 redPacketRecord.setDate_time(new Date());
					 redPacketRecord.setFlag("0");
					 redPacketRecord.setMember_id(queryModel.getMember_id());
					 redPacketRecord.setInfo("客户取消订单，返回红包");
					 redPacketRecord.setType("3");
					 result = memberRedPacketMapper.add(redPacketRecord);
					 if(result<1){
						 se = new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR, AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
						 throw  se;
					 }
				 }


				ShopOrderModel model = new ShopOrderModel();
				model.setState("5");
				model.setPay_date(DateUtil.getCurrDateTime());
				model.setId(order.getId());
				if(mapper.updateBySelective(model)>=1){
					record = 1;
				}else{
					se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
	    			throw se; 
				} 
				
				session.commit(); 
			} catch (Exception e) {
				if(e instanceof ServiceException){
					se = (ServiceException) e;
				}
				if(session!= null)
					session.rollback(true);
				if(se != null){
					throw se;
				}
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,  e.getMessage());
			} 
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
    }
    
    

	 /***
    * 后台查询接口
    * @throws ServiceException**/
    public static   List<ShopOrderModel> queryByList(ShopOrderModel model) throws ServiceException {
		// Before querying, the pagination page in the passed model is replaced with the value
		// SysCode.getPager derives from page and rows, so the caller's model changes. A null
		// pagination throws inside the try and is reported as CONNECT_DB_FAIL with the stack
		// trace.
		SqlSession session = null;
		List<ShopOrderModel> record = new ArrayList<ShopOrderModel>();
		try {
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopOrdersMapper mapper = session.getMapper(ShopOrdersMapper.class);
			record = mapper.queryByList(model);  
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
    }
    
    
	 /***
    * 后台查询数量
    * @throws ServiceException**/
    public static   int queryByCount(ShopOrderModel model) throws ServiceException {
		// Returns the mapper's count straight from the try block; finally still closes the
		// session, and any failure carries the full stack trace text.
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopOrdersMapper mapper = session.getMapper(ShopOrdersMapper.class);
			return mapper.queryByCount(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
    }
    
    /**
     * 将订单标记为已支付
     * @param goodsModel
     * @return
     * @throws ServiceException
     */
    public static   int orderHavePay(ShopOrderModel goodsModel) throws ServiceException {
		// Sets state 1 and pay_date to now, then adds a state row dated today, committing both
		// together. The order is not read first, so the only check is that the update reports at
		// least one changed row. An id matching no row therefore raises CONNECT_DB_FAIL.
		SqlSession session = null;
		int record = 1;
		try { 
			ServiceException se = null;
			try {
				session = SqlSessionUtil.getSessionFactory().openSession();
				ShopOrdersMapper mapper = session.getMapper(ShopOrdersMapper.class);
				OrderStateMapper orderStateMapper = session.getMapper(OrderStateMapper.class);
				ShopOrderModel model = new ShopOrderModel();
				model.setState("1");
				model.setPay_date(DateUtil.getCurrDateTime());
				model.setId(goodsModel.getId());
				if(mapper.updateBySelective(model)<1){
					se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
	    			throw se;
	    		}
				OrderStateModel orderStateModel = new OrderStateModel();
				orderStateModel.setStateid(UUID.randomUUID().toString());
				orderStateModel.setOrdeid(goodsModel.getId().toString());
				orderStateModel.setStatedate(DateUtil.getCurrentDate());
				if(orderStateMapper.add(orderStateModel)<1){
					se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
	    			throw se;
				}
				session.commit();
				record = 1;
			} catch (Exception e) {
				if(e instanceof ServiceException){
					se = (ServiceException) e;
				}
				if(session!= null)
					session.rollback(true);
				if(se != null){
					throw se;
				}
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,  e.getMessage());
			} 
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
    }
    
 
    
    
    
}
