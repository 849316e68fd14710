/*
 * Creates a third-party payment order. doBusiness checks the user and token. For order type "0" it
 * also loads the city-circle order, requires pay status "0", and takes its id and money.
 * generateOrder fills a pkg8583 message, signs it with an MD5 over toSignStr plus Payconstant.key,
 * and posts it as JSON through sendJsonMessage. The raw reply text is stored on the response
 * record unchanged.
 */
package com.evlavik.action.pay;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.thirdpay.model.Payconstant;
import com.evlavik.common.thirdpay.model.pkg8583;
import com.evlavik.common.thirdpay.util.Util;
import com.evlavik.dao.cityCircle.CityCircleDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.pay.ThirdPayRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.pay.ThirdPayResponseObject;
import com.evlavik.model.response.pay.ThirdPayResponseParam;
import com.evlavik.servlet.Do;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.commons.lang.StringUtils;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * 第三方支付下单
 */
public class ThirdPayAction extends BaseAction<ThirdPayRequestObject> {

	@Override
	protected void doBusiness(ThirdPayRequestObject request,
			ResponseBaseObject response) throws ServiceException {
		ThirdPayResponseObject adResponseObject = (ThirdPayResponseObject) response;
 		adResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		adResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());			
		long beginTime = System.currentTimeMillis();
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());	
		if(queryModel == null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// Unlike the comment actions, there is no blank check, so a null request token matches a
		// null stored token.
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		// For any type other than "0" these defaults are kept: an empty order id and price 0.
		String orderId ="";
		float price = 0;
		String orderType = request.getParam().getType();
		if(StringUtils.equals(orderType,"0")){
			CityCircleModel model =  CityCircleDao.queryByOrderId(request.getParam().getOrderId());
			if(model==null)
			{
				throw new ServiceException(AppErrorCode.THIRDPAY_ORDER_ADD_NOT_EXIST,AppErrorCode.THIRDPAY_ORDER_ADD_NOT_EXIST.getErrMsg());
			}
			if(!StringUtils.equals(model.getPaystatus(),"0"))
			{
				throw new ServiceException(AppErrorCode.THIRDPAY_ORDER_ADD_PAY_DONE,AppErrorCode.THIRDPAY_ORDER_ADD_PAY_DONE.getErrMsg());
			}
			orderId = model.getOrderid()+"";
			// The price is formatted through Constant.formatFloat2Num before generateOrder
			// converts it to an integer amount.
			price = Constant.formatFloat2Num(model.getMoney());
		}

		// A failure inside generateOrder is rethrown as an unchecked RuntimeException, not a
		// ServiceException with an app error code.
		try {
			// The client IP comes from Do.requstIp and is sent in field035.
			generateOrder(orderId,orderType,price,request,adResponseObject, Do.requstIp.get());
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
	}

	/**
	 * The first eight characters of the timestamp go to txdate and the rest to txtime. The amount
	 * is Math.round(price*100), so 12.34 becomes 1234. The notify URL comes from the
	 * THIRDPAY_NOTIFY_URL dictionary entry, and field125 is a 30-character value from
	 * Constant.getCharAndNumr.
	 */
	public  void generateOrder(String orderid,String orderType,float price, ThirdPayRequestObject request,ThirdPayResponseObject response,String ip) throws Exception {
		String dateTime = DateUtil.getNowLongTime();
		pkg8583 requestParam = new pkg8583();
		requestParam.setTxcode("F60002");
		requestParam.setTxdate(dateTime.substring(0,8));
		requestParam.setTxtime(dateTime.substring(8));
		requestParam.setVersion("2.0.0");
		requestParam.setField003(Payconstant.getPayTypeStr(request.getParam().getPaytype()));
		// 金额以分为单位
		requestParam.setField004(Math.round(price*100)+"");
		requestParam.setField011(Payconstant.getAppType(request.getParam().getApp_type()));
		requestParam.setField031(Payconstant.getPayCate(request.getParam().getPaytype()));
		requestParam.setField035(ip);
		requestParam.setField036("");
		requestParam.setField041(Payconstant.customerId);
		requestParam.setField042(Payconstant.merchantId);
		requestParam.setField048(orderid);
		requestParam.setField057("测试");
		requestParam.setField124("哈哈哈");
		requestParam.setField039("00");
		String notifyUrl =  DictionaryDao.queryByCode("THIRDPAY_NOTIFY_URL").getVal();
		requestParam.setField060(notifyUrl);
		requestParam.setField125(Constant.getCharAndNumr(30));
		// The signature is the GBK MD5 of the sign string plus the key, upper-cased. All fields it
		// covers must be set before this line.
		String md5 = Util.stringToMD5(requestParam.toSignStr()+Payconstant.key,"GBK").toUpperCase();
		System.out.printf("签名结果:  "+md5+"\n");
		// Only the first 16 characters of the upper-cased digest are sent in field128.
		requestParam.setField128(md5.substring(0,16));
	    String str = sendJsonMessage(requestParam.toJson(),Payconstant.requestURL);
		System.out.printf("返回结果:  "+str+"\n");
		ThirdPayResponseParam re = new ThirdPayResponseParam();
		re.setStr(str);
		response.setRecord(re);

	}
	/**
	 * Posts the JSON with a UTF-8 body and an application/json header, then reads the reply as
	 * UTF-8 line by line. Each line is followed by the platform line separator, so a non-empty
	 * result ends with one. The result stays null when there is no response entity.
	 */
	private static String  sendJsonMessage(String jsonStr,String reqUrl) {
		CloseableHttpResponse response = null;
		CloseableHttpClient client = null;
		String resultStr = null;

		try {

			HttpPost httpPost = new HttpPost(reqUrl);
			StringEntity entityParams = new StringEntity(jsonStr,"utf-8");
			httpPost.setEntity(entityParams);
			httpPost.setHeader("Content-Type", "application/json");
			client = HttpClients.createDefault();
			response = client.execute(httpPost);
			if (response != null && response.getEntity() != null) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
				StringBuilder result = new StringBuilder();
				String message;

				while ((message = reader.readLine()) != null) {
					result.append(message).append(System.getProperty("line.separator"));
				}
				resultStr = result.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any send or read failure becomes a RuntimeException; the finally block still runs.
			throw new RuntimeException(e);
		} finally {
			// The response is closed before the client, and close errors are printed, not thrown.
			if (response != null) {
				try {
					response.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (client != null) {
				try {
					client.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return resultStr;
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ThirdPayRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ThirdPayResponseObject();
	}

	@Override
	protected boolean isAppRequestValid(ThirdPayRequestObject request)
			throws ServiceException {
		// Only request, param, version and platform are checked; orderId, type and paytype may
		// still be missing when doBusiness reads them.
		return request != null
				&& request.getParam() != null
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform());
	}

}
