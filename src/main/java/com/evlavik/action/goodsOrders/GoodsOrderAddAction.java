/*
 * Creates goods orders for an authenticated user. The user is looked up by id and must present the
 * stored token; the integral return rate is read from the dictionary, and each order entry in the
 * request becomes a FoodOrdersModel with its line items. Integral and balance pay types must pass
 * the pay password check in checkPayPwd before FoodOrdersDao writes anything. Integral orders go
 * through addIntegralOrder and every other pay type through add. validResult then fills the
 * response from the returned union order, either marking payment done or attaching an Alipay
 * parameter string.
 */
package com.evlavik.action.goodsOrders;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.EncryptUtil;
import com.evlavik.common.alipay.AlipayUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.foodOrder.FoodOrdersDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodOrdersInfo;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.UninOrderModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.goodsorder.GoodsDetailsRequestParam;
import com.evlavik.model.request.goodsorder.GoodsOrderAddRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderAddRequestParam;
import com.evlavik.model.request.goodsorder.OrdersDetailsRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderAddResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderAddResponseParam;
import com.evlavik.model.response.userinfo.AlipayResponseParam;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

public class GoodsOrderAddAction extends BaseAction<GoodsOrderAddRequestObject> {
	
	@Override
	protected  void doBusiness(GoodsOrderAddRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		
		// The cast relies on getResponseObject, which returns a GoodsOrderAddResponseObject for
		// this action.
		GoodsOrderAddResponseObject response = (GoodsOrderAddResponseObject)responseBase;
		// Success is preset, so the response stays successful unless validResult overwrites the
		// code or an exception is thrown.
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
				
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel==null)
		{
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
			
		// StringUtils.equals is null-safe, so a user with no stored token fails here against any
		// non-null request token.
		if(!StringUtils.equals(queryModel.getToken(), request.getToken()))
		{
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		float inteRate = 0;
		
		try {
		
			// Any exception while reading the entry or parsing its value (for example "abc") is
			// reported as RETURN_RATE_ERROR. No order is built until the rate parses.
			inteRate = Float.parseFloat(DictionaryDao.queryByCode("ORDER_RETURN_INTEGRAL_RATE").getVal());;
			
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.RETURN_RATE_ERROR,AppErrorCode.RETURN_RATE_ERROR.getErrMsg());
		}
		
		// The models are built once, before the pay-type branch, so whichever DAO call runs
		// receives the same list.
		List<FoodOrdersModel> goodsModel = buildInsertModel(request);
		
		UninOrderModel flag = null;
		
		// For integral payment a wrong or blank pay password throws before addIntegralOrder, so no
		// order is written.
		if(StringUtils.equals(request.getParam().getPaytype(),FoodOrdersModel.PAY_TYPE_INTEGRAL))
		{	

			try {
				checkPayPwd(request.getParam().getPayPwd(),queryModel);
			} catch (ServiceException e) {
				throw e;
			}
			flag = FoodOrdersDao.addIntegralOrder(goodsModel,request.getUserId());
		}else
		{
			// Balance payment also needs the password. Other pay types skip the check but still
			// pass payPwd through to add.
			if (StringUtils.equals(request.getParam().getPaytype(), FoodOrdersModel.PAY_TYPE_MYMONEY)) {
				try {
					checkPayPwd(request.getParam().getPayPwd(), queryModel);
				} catch (ServiceException e) {
					throw e;
				}
			}
			flag = FoodOrdersDao.add(goodsModel,request.getUserId(),request.getParam().getPaytype(),request.getParam().getPayPwd());
		}
		
		validResult(response, goodsModel, flag,request.getParam().getPaytype(),inteRate,queryModel);
	}
	
	/**
	 * Hashes the user id concatenated with the plain password (id "42" and password "1234" hash
	 * the text "421234") and compares the result to the stored payPwd ignoring case. A blank
	 * password gets the same error code as a wrong one.
	 */
	private void checkPayPwd(String payPwd, UserModel queryModel) throws ServiceException {

		if (StringUtils.isBlank(payPwd) || StringUtils.isBlank(payPwd)
				|| StringUtils.isBlank(payPwd)) {
			throw new ServiceException(AppErrorCode.ORDER_ADD_PWD_ERROR,
					AppErrorCode.ORDER_ADD_PWD_ERROR.getErrMsg());
		}
		
		String encryptPwd = null;
		
		try {
			
			// The leading "" forces string concatenation, so the id is joined as text rather than
			// added to anything.
			encryptPwd = EncryptUtil.Md5(""+queryModel.getId()+payPwd);
			
		} catch (NoSuchAlgorithmException e) {
			
			// Both checked exceptions from hashing are reported as NO_SUCH_ALGORITHM, with the
			// full stack trace as the message.
			throw new ServiceException(AppErrorCode.NO_SUCH_ALGORITHM,ExceptionUtils.getFullStackTrace(e));
			
		} catch (UnsupportedEncodingException e) {
			
			throw new ServiceException(AppErrorCode.NO_SUCH_ALGORITHM,ExceptionUtils.getFullStackTrace(e));
		}
		
		if (!encryptPwd.equalsIgnoreCase(queryModel.getPayPwd())) {
			
			throw new ServiceException(AppErrorCode.ORDER_ADD_PWD_ERROR,AppErrorCode.ORDER_ADD_PWD_ERROR.getErrMsg());
			
		}
	}

	private void validResult(GoodsOrderAddResponseObject response, List<FoodOrdersModel> goodsModelList,
			UninOrderModel unionModel, String method,float inteRate,UserModel queryModel) throws ServiceException {
		
		// A blank union order id is treated as a failed insert. The error goes into the response
		// rather than being thrown, so doBusiness returns normally with no record set.
		if(StringUtils.isBlank(unionModel.getUninorderid()))
		{
			response.setErrorCode(AppErrorCode.ORDER_ADD_ERROR.getCode());
			response.setErrorMsg(AppErrorCode.ORDER_ADD_ERROR.getErrMsg());
		}else
		{
			GoodsOrderAddResponseParam param = new GoodsOrderAddResponseParam();
			
			
			// Balance and integral orders are reported as paid ("1") at once.
			if (StringUtils.equals(method, FoodOrdersModel.PAY_TYPE_MYMONEY) || StringUtils.equals(method, FoodOrdersModel.PAY_TYPE_INTEGRAL)) {
				if (goodsModelList != null) {
					goodsModelList.size();
				}

				param.setIsPayDone("1");

			}else
			{
				
				// Other pay types start unpaid, but a union price whose formatted value equals 0
				// is reported as paid as well.
				param.setIsPayDone("0");

				if(Constant.formatFloat2Num(unionModel.getPrice()) == 0){
					param.setIsPayDone("1");
				}
				
				// For method "1" the param string uses the union order id prefixed with "FOOD_" as
				// the order number, the formatted price, and the notify URL from dictionary entry
				// ALIPAY_NOTIFY_URL. Other methods get no param string.
				if(StringUtils.equals(method, "1"))
				{
					// 支付宝
					response.setParam(new AlipayResponseParam());
					response.getParam().setParamStr(AlipayUtil.getAlipayParam("FOOD_"+unionModel.getUninorderid(),
							Constant.formatFloat2Num(unionModel.getPrice()), 
							"示例在线支付", 
							"示例在线支付", 
							DictionaryDao.queryByCode("ALIPAY_NOTIFY_URL").getVal()));
				}
			}
			
			// Both the paid and unpaid cases return the union order id and the formatted price.
			param.setOrderId(""+unionModel.getUninorderid());
			param.setPrice(Constant.formatFloat2Num(unionModel.getPrice()));
			response.setRecord(param);
		}
	}
	
	/**
	 * Builds one FoodOrdersModel per order entry, each with state "0", the unpaid pay state and
	 * the current time. Order type, address, pay type and red-packet flag are shared from the
	 * request; shop, info and coupon come from the entry. A null or empty list yields an empty
	 * list, not null.
	 */
	public List<FoodOrdersModel> buildInsertModel(GoodsOrderAddRequestObject request) 
			throws ServiceException
	{
		GoodsOrderAddRequestParam param = request.getParam();
		
		List<OrdersDetailsRequestParam> orderList = param.getOrderList();
		
		List<FoodOrdersModel> insertOrderList = new ArrayList<>();

		if (orderList == null || orderList.size() == 0) {
			return insertOrderList;
		}

		for (OrdersDetailsRequestParam j : orderList) {

			FoodOrdersModel model = new FoodOrdersModel();
			// 订单类型
			model.setOrdertype(param.getOrderType());
			// 地址id
			model.setAddress_id(param.getAddressid());
			// 订单来源
			model.setInfo(j.getInfo());
			// 顾客id
			model.setMember_id(request.getUserId());
			// 已下单
			model.setState("0");
			
			model.setPaystate(FoodOrdersModel.PAY_STATE_NO);
			// 下单时间
			model.setCreate_date(DateUtil.getNowPlusTime());
			// 商家id
			model.setShop_id(j.getShopid());
			// 支付方式
			model.setPay_type(request.getParam().getPaytype());
			// 优惠券
			model.setCouponid(j.getCouponid());
			// Order types "2" and "3" clear the coupon to an empty string, so any coupon sent with
			// them is dropped.
			if(StringUtils.equals(param.getOrderType(), "3") || StringUtils.equals(param.getOrderType(), "2")){
				model.setCouponid("");
			}
			model.setFoodOrdersInfo(new ArrayList<>());
			// A null product list leaves the item list empty rather than null.
			if(j.getProList() != null){
				for (GoodsDetailsRequestParam t : j.getProList()) {
					FoodOrdersInfo p = new FoodOrdersInfo();
					p.setPay_num(t.getNum());
					p.setGoods_id(t.getProid());
					p.setShopcartid(t.getShopcartid());
					model.getFoodOrdersInfo().add(p);
				}
			}
			
			// Only the exact string "1" turns the red packet on; null or any other value gives
			// false.
			model.setUseRedPacket(StringUtils.equals(request.getParam().getUseRedPacket(), "1"));
			insertOrderList.add(model);
		}

		return insertOrderList;
	}
	
	@Override
	protected boolean isAppRequestValid(GoodsOrderAddRequestObject request) throws ServiceException {
		
		// Requires a non-empty order list, a non-blank order type, and a pay type equal to one of
		// the four pay-type constants. User id, device number, platform and version must be
		// non-empty, and the token must be non-blank.
		return request != null 
			   && request.getParam() != null
			   && !StringUtils.isBlank(request.getParam().getPaytype()) 
			   && request.getParam().getOrderList() != null
			   && request.getParam().getOrderList().size()!=0
			   && !StringUtils.isBlank(request.getParam().getOrderType())
			   && (StringUtils.equals(request.getParam().getPaytype(),FoodOrdersModel.PAY_TYPE_ALIPAY) 
					   || StringUtils.equals(request.getParam().getPaytype(),FoodOrdersModel.PAY_TYPE_INTEGRAL) 
					   || StringUtils.equals(request.getParam().getPaytype(),FoodOrdersModel.PAY_TYPE_MYMONEY)
					   || StringUtils.equals(request.getParam().getPaytype(),FoodOrdersModel.PAY_TYPE_WEIXIN))
			   
			   && !StringUtils.isEmpty(request.getUserId()) 
			   && !StringUtils.isEmpty(request.getAppDeviceNumber())
			   && !StringUtils.isEmpty(request.getPlatform()) 
			   && !StringUtils.isEmpty(request.getVersion())
			   && !StringUtils.isBlank(request.getToken());
	}
	
	

	

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return GoodsOrderAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new GoodsOrderAddResponseObject();
	}

}
