/*
 * Creates a payment order at the payment platform for an unpaid legwork or food order and returns
 * the platform's payment link. doBusiness checks the user and token, loads the order and picks the
 * merchant order number and amount, then builds a request whose amounts are in cents and signs it.
 * It posts the request as JSON and copies the link from the reply's data into the response record.
 * isAppRequestValid rejects requests without an order id, user id, token or client fields, and the
 * two getters give the request and response types.
 */
package com.evlavik.action.pay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.pingan.common.SignUtil;
import com.evlavik.common.pingan.common.comUtil;
import com.evlavik.common.pingan.request.PAOrderAddRequestParam;
import com.evlavik.dao.foodOrder.FoodOrdersDao;
import com.evlavik.dao.legwork.LegworkOrderDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.MemberLegworkOrderModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.pay.PayRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.pay.PayResponseObject;
import com.evlavik.model.response.pay.PayResponseParam;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * 付款（1165）：向平安银行开放平台统一下单（comUtil.APP_ORDER_ADD，微信WeixinOL），返回支付页链接（trade_qrcode），
 * 由 PayWebActivity 打开、商家中心以二维码展示。
 * 订单号以 LEG 开头为跑腿订单（商户订单号即订单号），否则为商品订单（商户订单号 FOOD_+订单号），与 1168 的约定相同。
 */
public class PayAction extends BaseAction<PayRequestObject> {

	/**
	 * Success codes are set first, and every failed check below leaves by throwing a
	 * ServiceException with its own code, so the success code stays only when every step passes.
	 */
	@Override
	protected void doBusiness(PayRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		PayResponseObject response = (PayResponseObject) responseBase;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		UserModel user = UserInfoDao.queryByUserId(request.getUserId());
		if (user == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// StringUtils.equals is null-safe: a stored null token matches only a null request token,
		// and isAppRequestValid rejects a blank request token.
		if (!StringUtils.equals(user.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		String orderId = request.getParam().getOrderId();
		String outNo;
		float price;
		// The order id prefix alone decides which table is read: "LEG..." goes to legwork orders
		// and any other id goes to food orders.
		if (orderId.startsWith("LEG")) {
			MemberLegworkOrderModel order = LegworkOrderDao.queryById(orderId);
			if (order == null) {
				throw new ServiceException(AppErrorCode.THIRDPAY_ORDER_ADD_NOT_EXIST, AppErrorCode.THIRDPAY_ORDER_ADD_NOT_EXIST.getErrMsg());
			}
			// An order already marked paid here is refused before any request reaches the
			// platform.
			if (StringUtils.equals(order.getPaystate(), "1")) {
				throw new ServiceException(AppErrorCode.THIRDPAY_ORDER_ADD_PAY_DONE, AppErrorCode.THIRDPAY_ORDER_ADD_PAY_DONE.getErrMsg());
			}
			outNo = order.getId();
			// A null pay amount is treated as 0, so the platform is asked for 0 cents.
			price = Constant.formatFloat2Num(order.getPaymoney() == null ? 0f : order.getPaymoney().floatValue());
		} else {
			FoodOrdersModel order = FoodOrdersDao.queryById(orderId);
			if (order == null) {
				throw new ServiceException(AppErrorCode.THIRDPAY_ORDER_ADD_NOT_EXIST, AppErrorCode.THIRDPAY_ORDER_ADD_NOT_EXIST.getErrMsg());
			}
			if (StringUtils.equals(order.getPaystate(), FoodOrdersModel.PAY_STATE_YES)) {
				throw new ServiceException(AppErrorCode.THIRDPAY_ORDER_ADD_PAY_DONE, AppErrorCode.THIRDPAY_ORDER_ADD_PAY_DONE.getErrMsg());
			}
			// The FOOD_ prefix keeps food out_no values apart from legwork ids, which start with
			// LEG, so the two kinds of order never send the same out_no.
			outNo = "FOOD_" + order.getId();
			price = Constant.formatFloat2Num(order.getPay_money());
		}
		// 平安统一支付下单（金额以分为单位）
		PAOrderAddRequestParam param = new PAOrderAddRequestParam();
		param.setOpen_id(comUtil.open_Id);
		// The timestamp is epoch milliseconds as a decimal string.
		param.setTimestamp(new Date().getTime() + "");
		param.setOut_no(outNo);
		param.setPmt_tag("WeixinOL");
		// Rounding instead of casting keeps a float product just below a whole cent from losing
		// one, e.g. price 12.34 gives 1234 cents.
		param.setOriginal_amount(Math.round(price * 100));
		param.setTrade_amount(Math.round(price * 100));
		// The sign is computed from toMap only after every field is set, so any field changed
		// after this line would no longer match the sign.
		param.setSign(SignUtil.getSign(param.toMap()));
		JSONObject result;
		// Both the client and the response are closed by try-with-resources, and any failure while
		// connecting, reading or parsing becomes WEIXIN_ORDER_ADD_ERROR2.
		try (CloseableHttpClient client = HttpClients.createDefault()) {
			HttpPost post = new HttpPost(comUtil.APP_ORDER_ADD);
			post.setEntity(new StringEntity(param.toJson(), ContentType.APPLICATION_JSON));
			try (CloseableHttpResponse answer = client.execute(post)) {
				result = JSON.parseObject(EntityUtils.toString(answer.getEntity(), "UTF-8"));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_ERROR2, AppErrorCode.WEIXIN_ORDER_ADD_ERROR2.getErrMsg());
		}
		// fastjson's getIntValue gives 0 for a missing errcode, so a reply without errcode is
		// accepted as long as it has data.
		if (result == null || result.getIntValue("errcode") != 0 || result.getJSONObject("data") == null) {
			// The platform's msg, when present, is appended to the error text to show why the
			// order was refused.
			throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_ERROR, AppErrorCode.WEIXIN_ORDER_ADD_ERROR.getErrMsg()
					+ (result == null ? "" : StringUtils.defaultString(result.getString("msg"))));
		}
		// 平台订单状态：1已支付 2待支付
		if (StringUtils.equals(result.getJSONObject("data").getString("status"), "1")) {
			throw new ServiceException(AppErrorCode.THIRDPAY_ORDER_ADD_PAY_DONE, AppErrorCode.THIRDPAY_ORDER_ADD_PAY_DONE.getErrMsg());
		}
		PayResponseParam record = new PayResponseParam();
		// The link is passed on as-is, and a missing trade_qrcode gives a null link.
		record.setLink(result.getJSONObject("data").getString("trade_qrcode"));
		response.setRecord(record);
	}

	/**
	 * Order id, user id and token must not be blank, but device number, platform and version only
	 * must not be empty, so values made only of whitespace pass.
	 */
	@Override
	protected boolean isAppRequestValid(PayRequestObject request) throws ServiceException {
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getOrderId())
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getVersion());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return PayRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new PayResponseObject();
	}
}
