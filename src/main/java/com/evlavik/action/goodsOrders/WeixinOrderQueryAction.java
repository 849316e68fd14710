/*
 * Asks WeChat Pay whether a stored order of one of six kinds has been paid, and reports the
 * outcome through the response or a ServiceException. doBusiness checks the user, loads the order
 * from the DAO that matches the request type, and stops early when the local record already shows
 * payment or an expired or closed state. Otherwise it builds the merchant trade number by
 * prefixing the order id and passes it to checkPayResult. checkPayResult signs an orderquery
 * request with credentials chosen by trade type, posts it, parses the XML reply and turns each
 * failed trade state into its own error code. isAppRequestValid accepts only type codes 0 to 5
 * with non-empty order id, user id, device number, platform and version.
 */
package com.evlavik.action.goodsOrders;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.PropertyUtil;
import com.evlavik.common.weixin.HttpUtil;
import com.evlavik.common.weixin.WeixinHelper;
import com.evlavik.common.weixin.entity.WXConstant;
import com.evlavik.common.weixin.entity.request.OrderQueryRequestEntity;
import com.evlavik.common.weixin.entity.response.OrderQueryResponseEntity;
import com.evlavik.dao.cityCircle.CityCircleDao;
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
import com.evlavik.model.request.goodsorder.WeixinOrderQueryRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 *
 * 微信支付定单查询
 */
public class WeixinOrderQueryAction extends BaseAction<WeixinOrderQueryRequestObject> {
	@Override
	protected void doBusiness(WeixinOrderQueryRequestObject request, ResponseBaseObject response) throws ServiceException {
		// The response starts as SUCCESS because every other outcome leaves by exception, so
		// returning normally from checkPayResult keeps this code.
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// 验证用户是否存在
		UserModel user = UserInfoDao.queryByUserId(request.getUserId());
		// An unknown user stops the call before any order table is read.
		if (user == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// 从 request 里面获取订单号
		String requestOrderId = request.getParam().getOrderId();
		// If no type branch below matches, this empty value is what gets sent to WeChat as
		// out_trade_no.
		String orderId = "";
		// 判断定单是那个类型
		if (StringUtils.equals(request.getParam().getType(), "0")) { // 外卖订单
			// Type 0 ids starting with "SHOP" are read as union orders and all others as food
			// orders, yet both are sent with the "FOOD_" prefix; a union record whose uninorderid
			// is "U7" is queried as "FOOD_U7", which is not necessarily the id the client sent.
			if (requestOrderId.startsWith("SHOP")) {// 联合跑腿单
				UninOrderModel uninOrderModel = UnionOrderDao.queryById(requestOrderId);
				// 判断订单是否存在
				if(uninOrderModel == null){
					throw new ServiceException(AppErrorCode.WEIXIN_ORDER_QUERY_NOT_EXIST,AppErrorCode.WEIXIN_ORDER_QUERY_NOT_EXIST.getErrMsg());
				}
				// 判断订单是否已经支付
				if (StringUtils.equals(uninOrderModel.getState(), "1")) {
					// A locally paid order is answered without asking WeChat; the SUCCESS code
					// travels inside the exception.
					throw new ServiceException(AppErrorCode.SUCCESS, AppErrorCode.SUCCESS.getErrMsg());
				}
				// 过期订单
				if (StringUtils.equals(uninOrderModel.getState(), "2")) {
					// An expired union order (state "2") is reported with the same code as a
					// missing one.
					throw new ServiceException(AppErrorCode.WEIXIN_ORDER_QUERY_NOT_EXIST,AppErrorCode.WEIXIN_ORDER_QUERY_NOT_EXIST.getErrMsg());
				}
				//未删除没支付 状态的订单
				 orderId = "FOOD_" + uninOrderModel.getUninorderid();
			}else{ //外卖订单
				FoodOrdersModel order = FoodOrdersDao.queryById(requestOrderId);
				// 判断订单是否存在
				if (order == null) {
					throw new ServiceException(AppErrorCode.WEIXIN_ORDER_QUERY_NOT_EXIST,AppErrorCode.WEIXIN_ORDER_QUERY_NOT_EXIST.getErrMsg());
				}
				// 判断订单是否已经支付
				if (StringUtils.equals(order.getState(), "1")) {
					throw new ServiceException(AppErrorCode.SUCCESS, AppErrorCode.SUCCESS.getErrMsg());
				}
				// 判断订单是否已经关闭
				if (StringUtils.equals(order.getState(), "5")) {
					// A food order in state "5" is reported as not existing rather than as closed,
					// so WeChat is never asked about it.
					throw new ServiceException(AppErrorCode.WEIXIN_ORDER_QUERY_NOT_EXIST,AppErrorCode.WEIXIN_ORDER_QUERY_NOT_EXIST.getErrMsg());
				}
				orderId = "FOOD_" + order.getId();
			}
		} else {
			if (StringUtils.equals(request.getParam().getType(), "1")) { // 商城购物
				FoodShopModel order = FoodShopDao.queryById(request.getParam().getOrderId());
				// 判断订单是否存在
				if (order == null) {
					throw new ServiceException(AppErrorCode.WEIXIN_ORDER_QUERY_NOT_EXIST,AppErrorCode.WEIXIN_ORDER_QUERY_NOT_EXIST.getErrMsg());
				}
				// 判断订单是否已经支付
				if (StringUtils.equals(order.getPay_status(), "1")) {
					throw new ServiceException(AppErrorCode.SUCCESS, AppErrorCode.SUCCESS.getErrMsg());
				}
				// Mall orders only check pay_status and have no closed-state test; an id of 12 is
				// queried as "SHOPADD12".
				orderId = "SHOPADD" + order.getId();
			}else if (StringUtils.equals(request.getParam().getType(), "2")) { // 同城圈
				CityCircleModel order = CityCircleDao.queryByOrderId(request.getParam().getOrderId());
				// 判断订单是否存在
				if (order == null) {
					throw new ServiceException(AppErrorCode.WEIXIN_ORDER_QUERY_NOT_EXIST,AppErrorCode.WEIXIN_ORDER_QUERY_NOT_EXIST.getErrMsg());
				}
				// 判断订单是否已经支付
				if (StringUtils.equals(order.getPaystatus(), "1")) {
					throw new ServiceException(AppErrorCode.SUCCESS, AppErrorCode.SUCCESS.getErrMsg());
				}
				// City-circle orders use the "CIRCLEADD" prefix, so an id of 40 is queried as
				// "CIRCLEADD40".
				orderId = "CIRCLEADD" + order.getId();
			} else if (StringUtils.equals(request.getParam().getType(), "3")) {// 跑腿支付
				// 根据 订单号查询订单
				MemberLegworkOrderModel order = LegworkOrderDao.queryById(request.getParam().getOrderId());
				// 判断订单是否存在
				if (order == null) {
					// Errand orders report lookup problems with the ADD error codes instead of the
					// QUERY codes used by types 0 to 2.
					throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_NOT_EXIST,AppErrorCode.WEIXIN_ORDER_ADD_NOT_EXIST.getErrMsg());
				}
				// 判断订单是否已经支付
				if (order.getPaystate().equals("1")) {
					// A paid errand order is reported as WEIXIN_ORDER_ADD_PAY_DONE instead of the
					// SUCCESS code the other types use.
					throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_PAY_DONE,	AppErrorCode.WEIXIN_ORDER_ADD_PAY_DONE.getErrMsg());
				}
				// The errand order id is sent to WeChat as it is, with no prefix.
				orderId = order.getId();
			}else if (StringUtils.equals(request.getParam().getType(), "4")) { // 代驾下单
				DriverOrderModel serviceOrder = DriverOrderDao.queryById(request.getParam().getOrderId());
				// 判断订单是否存在
				if (serviceOrder == null) {
					throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_NOT_EXIST,AppErrorCode.WEIXIN_ORDER_ADD_NOT_EXIST.getErrMsg());
				}
				// 判断订单是否已经支付
				if (StringUtils.equals(serviceOrder.getState(), "1")) {
					throw new ServiceException(AppErrorCode.SUCCESS, AppErrorCode.SUCCESS.getErrMsg());
				}
				// 过期订单
				if (StringUtils.equals(serviceOrder.getState(), "2")) {
					// Driver orders in state "2" are treated like missing ones, matching the
					// union-order branch.
					throw new ServiceException(AppErrorCode.WEIXIN_ORDER_QUERY_NOT_EXIST,AppErrorCode.WEIXIN_ORDER_QUERY_NOT_EXIST.getErrMsg());
				}
				//未删除没支付 状态的订单
				orderId = "DRIVER_" + serviceOrder.getId();
			}else if (StringUtils.equals(request.getParam().getType(), "5")) { // 汽车服务
				ServicePageModel servicePageModel = ServicepageDao.queryById(request.getParam().getOrderId());
				// 判断订单是否存在
				if (servicePageModel == null) {
					throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_NOT_EXIST, AppErrorCode.WEIXIN_ORDER_ADD_NOT_EXIST.getErrMsg());
				}
				// 判断订单是否已经支付
				if (StringUtils.equals(servicePageModel.getPaystatus(), "1")) {
					throw new ServiceException(AppErrorCode.SUCCESS, AppErrorCode.SUCCESS.getErrMsg());
				}
				//未删除没支付 状态的订单
				orderId = "DRIVER_" + servicePageModel.getId();
			}

			
		}
		// Only branches that throw nothing reach this point, so the remote query runs just for
		// orders that are stored and unpaid locally.
		checkPayResult(orderId, request, response);
	}

	/**
	 *
	 * 去微信从服务期查询支付结果
	 */
	public void checkPayResult(String orderId, WeixinOrderQueryRequestObject request, ResponseBaseObject response)
			throws ServiceException {
		// 去微信 查询支付结果
		String url = "https://api.mch.weixin.qq.com/pay/orderquery";

		// Fields are set on reqData first and the signature is computed last, because the sign
		// must cover every field that gets sent.
		OrderQueryRequestEntity reqData = new OrderQueryRequestEntity();
		String KEY;
		String MCH_ID;
		// Only the exact trade type "JSAPI" selects the first credential set; any other value,
		// null included, falls to the app set.
		if (StringUtils.equals(request.getParam().getTradeType(), "JSAPI")) {
			KEY = "YOUR_JSAPI_API_KEY";
			MCH_ID = "YOUR_JSAPI_MCH_ID";
			reqData.setAppid("YOUR_JSAPI_APP_ID");
		} else {
			reqData.setAppid("YOUR_APP_APP_ID");
			MCH_ID = "YOUR_APP_MCH_ID";
			KEY = "YOUR_APP_API_KEY";
		}
		reqData.setMch_id(MCH_ID);
		// A fresh 30-character nonce on each query gives each signed request a different
		// signature.
		reqData.setNonce_str(Constant.getCharAndNumr(30));
		reqData.setOut_trade_no(orderId);
		// The signature covers only the fields set so far, so a field set after this line would
		// not be signed and the request would not match its sign.
		String sign = WeixinHelper.getSign(reqData.toMap(), KEY);

		reqData.setSign(sign);

		HttpUtil httpUtil = new HttpUtil();
		String result;
		try {
			// The address actually posted to is read from the weixin.orderQueryUrl property, which
			// replaces the literal assigned above.
			url = PropertyUtil.getPropertyByKey("weixin.orderQueryUrl");//接口地址取自Business.config
			result = httpUtil.sendPost(url, reqData, OrderQueryRequestEntity.class);
		} catch (Exception e) {
			// Any failure while reading the property or posting is reported as
			// WEIXIN_ORDER_QUERY_ERROR, and the cause is dropped.
			throw new ServiceException(AppErrorCode.WEIXIN_ORDER_QUERY_ERROR,AppErrorCode.WEIXIN_ORDER_QUERY_ERROR.getErrMsg());
		}
		// The raw XML reply is mapped onto OrderQueryResponseEntity before its codes are read.
		OrderQueryResponseEntity queryResponse = (OrderQueryResponseEntity) WXConstant.getObjFromXml(result,OrderQueryResponseEntity.class);
		// 判断 请求是否正确
		if (!StringUtils.equals(queryResponse.getReturn_code(), "SUCCESS")
				|| !StringUtils.equals(queryResponse.getResult_code(), "SUCCESS")) {
			// Both the call-level return_code and the business-level result_code must be SUCCESS;
			// otherwise the message joins return_msg and err_code_des.
			throw new ServiceException(AppErrorCode.WEIXIN_ORDER_QUERY_ERROR,queryResponse.getReturn_msg() + queryResponse.getErr_code_des());
		}
		// A trade_state of SUCCESS returns normally. Five other states map to their own error
		// codes, while REVOKED and any unlisted state fall through with no exception and keep the
		// SUCCESS response.
		if (!StringUtils.equals(queryResponse.getTrade_state(), "SUCCESS")) {
			// SUCCESS—支付成功
			// REFUND—转入退款
			// NOTPAY—未支付
			// CLOSED—已关闭
			// REVOKED—已撤销（刷卡支付）
			// USERPAYING--用户支付中
			// PAYERROR--支付失败(其他原因，如银行返回失败)
			if (StringUtils.equals(queryResponse.getTrade_state(), "CLOSED")) {
				throw new ServiceException(AppErrorCode.WEIXIN_ORDER_QUERY_ORDER_CLOSED,AppErrorCode.WEIXIN_ORDER_QUERY_ORDER_CLOSED.getErrMsg());
			} else if (StringUtils.equals(queryResponse.getTrade_state(), "REFUND")) {
				throw new ServiceException(AppErrorCode.WEIXIN_ORDER_QUERY_ORDER_REFUND,AppErrorCode.WEIXIN_ORDER_QUERY_ORDER_REFUND.getErrMsg());
			} else if (StringUtils.equals(queryResponse.getTrade_state(), "NOTPAY")) {
				throw new ServiceException(AppErrorCode.WEIXIN_ORDER_QUERY_ORDER_NOPAY,AppErrorCode.WEIXIN_ORDER_QUERY_ORDER_NOPAY.getErrMsg());
			} else if (StringUtils.equals(queryResponse.getTrade_state(), "PAYERROR")) {
				throw new ServiceException(AppErrorCode.WEIXIN_ORDER_QUERY_ORDER_PAYERROR,AppErrorCode.WEIXIN_ORDER_QUERY_ORDER_PAYERROR.getErrMsg());
			} else if (StringUtils.equals(queryResponse.getTrade_state(), "USERPAYING")) {
				throw new ServiceException(AppErrorCode.WEIXIN_ORDER_QUERY_ORDER_USERPAYING,AppErrorCode.WEIXIN_ORDER_QUERY_ORDER_USERPAYING.getErrMsg());
			}
		}

	}

	@Override
	protected boolean isAppRequestValid(WeixinOrderQueryRequestObject request) throws ServiceException {
		// Type "4" is listed after "5" but has the same effect; a type outside 0 to 5 or any blank
		// required field fails validation.
		return request != null && request.getParam() != null && !StringUtils.isBlank(request.getParam().getType())
				&& !StringUtils.isBlank(request.getParam().getOrderId())
				&& (StringUtils.equals(request.getParam().getType(), "0")
						|| StringUtils.equals(request.getParam().getType(), "1")
						|| StringUtils.equals(request.getParam().getType(), "2")
						|| StringUtils.equals(request.getParam().getType(), "3")
						|| StringUtils.equals(request.getParam().getType(), "5")
						|| StringUtils.equals(request.getParam().getType(), "4"))
				&& !StringUtils.isEmpty(request.getUserId())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber()) && !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getVersion());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		// Names the class that incoming request data is bound to for this action.
		return WeixinOrderQueryRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		// Each call gets a new, empty response object, which doBusiness then fills.
		return new ResponseBaseObject();
	}
}
