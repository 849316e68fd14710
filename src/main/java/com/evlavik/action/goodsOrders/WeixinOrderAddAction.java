/*
 * Handles a request to pay an order through WeChat Pay. doBusiness checks that the user exists,
 * then uses the request's type code to choose one of six order kinds. It loads that record,
 * rejects it if it is missing or already paid, and derives a prefixed merchant order number and a
 * price in yuan. generateOrder builds and signs a unified-order request, posts it, and parses the
 * XML reply. On success it fills the response with the prepay id and a second signed parameter set
 * from getPaySign, which the client uses to start payment. isAppRequestValid screens the incoming
 * request, and the last two methods supply the request class and a fresh response object.
 */
package com.evlavik.action.goodsOrders;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.PropertyUtil;
import com.evlavik.common.weixin.HttpUtil;
import com.evlavik.common.weixin.WeixinHelper;
import com.evlavik.common.weixin.entity.WXConstant;
import com.evlavik.common.weixin.entity.request.UnifiedOrderRequestEntity;
import com.evlavik.common.weixin.entity.response.UnifiedOrderResponeEntity;
import com.evlavik.dao.cityCircle.CityCircleDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.driverOrder.DriverOrderDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.foodOrder.FoodOrdersDao;
import com.evlavik.dao.legwork.LegworkOrderDao;
import com.evlavik.dao.servicePage.ServicepageDao;
import com.evlavik.dao.shopOrder.UnionOrderDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleModel;
import com.evlavik.model.db.DriverOrderModel;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.MemberLegworkOrderModel;
import com.evlavik.model.db.ServicePageModel;
import com.evlavik.model.db.UninOrderModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.goodsorder.WeixinOrderAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.goodsOrders.PayOrderResponseParam;
import com.evlavik.model.response.goodsOrders.WeixinOrderAddResponseObject;
import com.evlavik.model.response.goodsOrders.WeixinOrderResponseParam;
import com.evlavik.servlet.Do;

import org.apache.commons.lang.StringUtils;

/**
 * 微信支付统一下单
 */
public class WeixinOrderAddAction extends BaseAction<WeixinOrderAddRequestObject> {

	@Override
	protected void doBusiness(WeixinOrderAddRequestObject request, ResponseBaseObject responseBase) throws ServiceException{
		// The cast matches the object type that getResponseObject creates.
		WeixinOrderAddResponseObject response = (WeixinOrderAddResponseObject)responseBase;
		// Success is written first; every failed check below throws a ServiceException instead of
		// overwriting these codes.
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		// The user record is only checked for existence and is not used afterwards.
		UserModel user = UserInfoDao.queryByUserId(request.getUserId());
		if(user == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// These keep "" and 0 if no branch matches, but isAppRequestValid only admits the type
		// codes "0" to "5".
		String orderId = "";
		float price = 0;
		String shopType = request.getParam().getType();//0商家订单1商家入驻2同城信息3是取送4专车5服务
		if(StringUtils.equals(shopType, "0")){
			String requestId = request.getParam().getOrderId();
			// For type "0", ids starting with "SHOP" are union orders and all others are food
			// orders. Both kinds get the "FOOD_" prefix in front of the stored id.
			if(requestId.startsWith("SHOP")) {
				UninOrderModel model = UnionOrderDao.queryById(requestId);
				if(model==null){
					throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_NOT_EXIST, AppErrorCode.WEIXIN_ORDER_ADD_NOT_EXIST.getErrMsg());
				}
				// Only state "0" counts as unpaid, so any other state, null included, is rejected
				// as already paid.
				if(!StringUtils.equals(model.getState(), "0")){
					throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_PAY_DONE, AppErrorCode.WEIXIN_ORDER_ADD_PAY_DONE.getErrMsg());
				}
				orderId = "FOOD_"+model.getUninorderid();
				price = Constant.formatFloat2Num(model.getPrice());
			} else {
				FoodOrdersModel model = FoodOrdersDao.queryById(request.getParam().getOrderId());
				if(model==null){
					throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_NOT_EXIST, AppErrorCode.WEIXIN_ORDER_ADD_NOT_EXIST.getErrMsg());
				}
				if(!StringUtils.equals(model.getState(), "0")){
					throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_PAY_DONE, AppErrorCode.WEIXIN_ORDER_ADD_PAY_DONE.getErrMsg());
				}
				orderId = "FOOD_"+model.getId();
				price = Constant.formatFloat2Num(model.getPay_money());	
			}
		}
		else if(StringUtils.equals(shopType, "1")){
			FoodShopModel model = FoodShopDao.queryById(request.getParam().getOrderId());
			if(model==null){
				throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_NOT_EXIST, AppErrorCode.WEIXIN_ORDER_ADD_NOT_EXIST.getErrMsg());
			}
			// Shop entry uses the same rule on pay_status: only "0" may proceed.
			if(!StringUtils.equals(model.getPay_status(), "0")){
				throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_PAY_DONE, AppErrorCode.WEIXIN_ORDER_ADD_PAY_DONE.getErrMsg());
			}
			orderId = "SHOPADD"+model.getId();
			price = Constant.formatFloat2Num(model.getIn_money().floatValue());
		}
		else if(StringUtils.equals(shopType, "2")){
			CityCircleModel model = CityCircleDao.queryByOrderId(request.getParam().getOrderId());
			if(model==null){
				throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_NOT_EXIST, AppErrorCode.WEIXIN_ORDER_ADD_NOT_EXIST.getErrMsg());
			}
			// City-circle records also require paystatus "0" and are looked up by their order id
			// rather than a row id.
			if(!StringUtils.equals(model.getPaystatus(), "0")){
				throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_PAY_DONE, AppErrorCode.WEIXIN_ORDER_ADD_PAY_DONE.getErrMsg());
			}
			orderId = "CIRCLEADD"+model.getOrderid();
			price = Constant.formatFloat2Num(model.getMoney().floatValue());
		}
		else if(StringUtils.equals(shopType, "3")){
			MemberLegworkOrderModel order = LegworkOrderDao.queryById(request.getParam().getOrderId());
			if(order==null){
				throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_NOT_EXIST, AppErrorCode.WEIXIN_ORDER_ADD_NOT_EXIST.getErrMsg());
			}
			// Unlike types "0" to "2", errand orders are rejected only when paystate is "1", so
			// any other value proceeds.
			if(order.getPaystate().equals("1")){
				throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_PAY_DONE, AppErrorCode.WEIXIN_ORDER_ADD_PAY_DONE.getErrMsg());
			}
			// Errand orders are sent with their stored id as is, with no prefix.
			orderId = order.getId();
			price = Constant.formatFloat2Num(order.getPaymoney().floatValue());
		}
		else if(StringUtils.equals(shopType, "4")){
			DriverOrderModel model = DriverOrderDao.queryById(request.getParam().getOrderId());
			if(model==null){
				throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_NOT_EXIST, AppErrorCode.WEIXIN_ORDER_ADD_NOT_EXIST.getErrMsg());
			}
			// Driver orders, like service pages below, are blocked only by the value "1".
			if(StringUtils.equals(model.getState(), "1")){
				throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_PAY_DONE, AppErrorCode.WEIXIN_ORDER_ADD_PAY_DONE.getErrMsg());
			}
			orderId = "DRIVER_"+model.getId();
			price = Constant.formatFloat2Num(model.getPrice());
		}else if(StringUtils.equals(shopType, "5")){
			ServicePageModel model = ServicepageDao.queryById(request.getParam().getOrderId());
			if(model==null){
				throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_NOT_EXIST, AppErrorCode.WEIXIN_ORDER_ADD_NOT_EXIST.getErrMsg());
			}
			if(StringUtils.equals(model.getPaystatus(), "1")){
				throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_PAY_DONE, AppErrorCode.WEIXIN_ORDER_ADD_PAY_DONE.getErrMsg());
			}
			orderId = "SERVICEADD"+model.getId();
			price = Constant.formatFloat2Num(model.getTotalmoney());
		}
		
		//调用微信统一下单接口
		generateOrder(orderId, shopType, price, request, response,Do.requstIp.get());
		
	}
	
	/**
	 * Every field is filled before signing; the sign is then computed over all of them, and the
	 * reply is validated before any data is put on the response.
	 */
	public void generateOrder(String orderid,String shopType,float price,WeixinOrderAddRequestObject request,WeixinOrderAddResponseObject response,String ip) throws ServiceException{
		float feeYuan = price;//订单总金额，单位为元
		String payType;
		String mid = "";//商户号
		String mkey = "";//微信密钥
		String url = "https://api.mch.weixin.qq.com/pay/unifiedorder";//统一下单接口地址
		UnifiedOrderRequestEntity reqData = new  UnifiedOrderRequestEntity();
		// The trade type selects the app id, merchant id and key. A value other than APP or JSAPI
		// leaves the merchant id and key empty and the app id unset.
		if(StringUtils.equals(request.getParam().getTradeType(), "APP")){
			reqData.setAppid("YOUR_APP_APPID");
			mid = "YOUR_APP_MCH_ID";
			mkey = "YOUR_APP_MCH_KEY";
			payType = FoodOrdersModel.PAY_TYPE_WEIXIN;
		}else if(StringUtils.equals(request.getParam().getTradeType(), "JSAPI")){
			
			reqData.setAppid("YOUR_JSAPI_APPID");
			payType = FoodOrdersModel.PAY_TYPE_WEIXIN;
			mkey = "YOUR_JSAPI_MCH_KEY";
			mid = "YOUR_JSAPI_MCH_ID";
		}
				
		//随机字符串，不长于32位
		String noncestr = Constant.getCharAndNumr(30);

		/*=============统一下单接口开始============*/
		reqData.setMch_id(mid);
		reqData.setNonce_str(noncestr);
		reqData.setBody("\u5c0f\u627e");//商品描述
		reqData.setOut_trade_no(orderid);//商户订单号
		// Converts yuan to fen. For example, 12.34f * 100 evaluates to about 1233.99997, which
		// rounds to 1234; a plain int cast would give 1233.
		reqData.setTotal_fee(Math.round(feeYuan*100));//总金额
		reqData.setFee_type("CNY");//货币类型
		reqData.setSpbill_create_ip(ip);//终端IP
		// The notify address is read from the dictionary table under the code
		// WEIXIN_PAY_NOTIFY_URL.
		reqData.setNotify_url(DictionaryDao.queryByCode("WEIXIN_PAY_NOTIFY_URL").getVal());//通知地址
		// A blank trade type falls back to "APP", though validation already requires a non-blank
		// value.
		reqData.setTrade_type(StringUtils.defaultIfEmpty(request.getParam().getTradeType(), "APP"));//交易类型(app:原生应用，jsapi:微信内h5, native:扫码支付)

		reqData.setProduct_id("");//商品标识
		// JSAPI payments identify the payer by openid, which is passed through from the request
		// unchanged.
		reqData.setOpenid(request.getParam().getOpenId());
		
		// The sign must be taken last because it covers every field in toMap; changing a field
		// after this line would make the signature stale.
		String sign = WeixinHelper.getSign(reqData.toMap(),mkey);
		reqData.setSign(sign);//签名
		/*=============统一下单接口结束============*/
		/*=============发送统一下单请求及解析开始============*/
		HttpUtil hUtil = new HttpUtil();
		String content="";
		try {
			// The endpoint from the property file replaces the default address set above.
			url = PropertyUtil.getPropertyByKey("weixin.unifiedOrderUrl");//接口地址取自Business.config
			// Any exception from the property lookup or the POST becomes WEIXIN_ORDER_ADD_ERROR2.
			content = hUtil.sendPost(url, reqData, UnifiedOrderRequestEntity.class);

		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_ERROR2,AppErrorCode.WEIXIN_ORDER_ADD_ERROR2.getErrMsg());
		}
		
		// The XML reply is unmarshalled into the unified-order response entity.
		Object obj =WXConstant.getObjFromXml(content, UnifiedOrderResponeEntity.class);
		UnifiedOrderResponeEntity resultEntity = (UnifiedOrderResponeEntity)obj;
		
		/*=============发送统一下单请求及解析结束============*/
		if(!StringUtils.equals(resultEntity.getReturn_code(), "SUCCESS")
				||!StringUtils.equals(resultEntity.getResult_code(), "SUCCESS")){
			throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_ERROR,AppErrorCode.WEIXIN_ORDER_ADD_ERROR.getErrMsg()
					+resultEntity.getReturn_msg()+resultEntity.getErr_code_des());//通讯失败或统一下单失败
		}
		// Even with both codes SUCCESS, a blank prepay_id is treated as a failed order.
		if(resultEntity==null|| !StringUtils.isNotBlank(resultEntity.getPrepay_id())){
			throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_ERROR1,AppErrorCode.WEIXIN_ORDER_ADD_ERROR1.getErrMsg());
		}
		WeixinOrderResponseParam data = new WeixinOrderResponseParam();
	
		data.setNonceStr(noncestr);
		data.setPrepayId(resultEntity.getPrepay_id());
		// The client parameters are signed separately, with the same merchant id, key and nonce
		// used for the order.
		data.setParam(getPaySign(resultEntity.getPrepay_id(),mid,mkey,noncestr));
		response.setData(data);
		
	}
	
	
	/**
	 * Builds the parameter set the app SDK needs to start payment: the app id, nonce, the fixed
	 * package "Sign=WXPay", the merchant id as partnerid, the prepay id and a timestamp, all
	 * signed over toMap with the merchant key.
	 */
	public PayOrderResponseParam getPaySign(String preId,String mid,String mkey,String noncestr){
		PayOrderResponseParam temp = new PayOrderResponseParam();
		temp.setAppid("YOUR_APP_APPID");
		temp.setNoncestr(noncestr);
		temp.setPackageStr("Sign=WXPay");
		temp.setPartnerid(mid);
		temp.setPrepayid(preId);
		// Epoch seconds as a string; for example, 1700000000000 ms becomes "1700000000".
		temp.setTimestamp(((int)(System.currentTimeMillis()/1000))+"");
		// The sign is computed after every other field is set, so it covers all of them.
		temp.setSign(WeixinHelper.getSign(temp.toMap(),mkey));
		return temp;
	}
	/**
	 * The request must have non-blank type, trade type and order id, a type from "0" to "5", and
	 * non-empty user id, device number, platform and version. The trade type is not restricted to
	 * APP or JSAPI here.
	 */
	@Override
	protected boolean isAppRequestValid(WeixinOrderAddRequestObject request) throws ServiceException {
		return request != null && request.getParam() !=null && 
				!StringUtils.isBlank(request.getParam().getType())&&
				!StringUtils.isBlank(request.getParam().getTradeType())&&
				!StringUtils.isBlank(request.getParam().getOrderId())&&
				(StringUtils.equals(request.getParam().getType(), "0")|| 
				StringUtils.equals(request.getParam().getType(), "1")||
				StringUtils.equals(request.getParam().getType(), "2")
				||StringUtils.equals(request.getParam().getType(), "3")
				||StringUtils.equals(request.getParam().getType(), "5")
				||StringUtils.equals(request.getParam().getType(), "4"))
				&&!StringUtils.isEmpty(request.getUserId())
				&&!StringUtils.isEmpty(request.getAppDeviceNumber())
				&&!StringUtils.isEmpty(request.getPlatform())
				&&!StringUtils.isEmpty(request.getVersion());
	}

	/**
	 * Tells the base action which request class to use for this call.
	 */
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return WeixinOrderAddRequestObject.class;
	}

	/**
	 * A new response object is created for each call and is later cast in doBusiness.
	 */
	@Override
	protected ResponseBaseObject getResponseObject() {
		return new WeixinOrderAddResponseObject();
	}

}
