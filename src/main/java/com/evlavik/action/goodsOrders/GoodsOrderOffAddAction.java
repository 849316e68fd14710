/*
 * Creates one local-pattern food order for an authenticated member and then builds the payment
 * reply. doBusiness checks the member and token, builds the model with buildInsertModel, and
 * inserts it through FoodOrdersDao.addOrder. It then passes the inserted row count to
 * validDbResult. If the stored state is "4", the order is reported as paid and both member and
 * shop get a push message. Otherwise, pay type "1" returns an Alipay parameter string.
 */
package com.evlavik.action.goodsOrders;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.EncryptUtil;
import com.evlavik.common.alipay.AlipayUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.foodOrder.FoodOrdersDao;
import com.evlavik.dao.notices.NoticesDao;
import com.evlavik.dao.push.PushDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.NoticesModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.goodsorder.GoodsorderOffAddRequestObject;
import com.evlavik.model.request.goodsorder.GoodsorderOffAddRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderAddResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderAddResponseParam;
import com.evlavik.model.response.userinfo.AlipayResponseParam;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

public class GoodsOrderOffAddAction extends BaseAction<GoodsorderOffAddRequestObject>{

	@Override
	protected void doBusiness(GoodsorderOffAddRequestObject appRequestObject,
			ResponseBaseObject responseBaseObject) throws ServiceException {
		// The cast holds because getResponseObject creates a GoodsOrderAddResponseObject; the
		// success code is set first and is only overwritten when the insert fails.
		GoodsOrderAddResponseObject commonResponseObject = (GoodsOrderAddResponseObject) responseBaseObject;
		commonResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		commonResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		UserModel queryModel = UserInfoDao.queryByUserId(appRequestObject.getUserId());
		if(queryModel == null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// StringUtils.equals is null-safe, and isAppRequestValid already requires a non-blank
		// request token, so a member with no stored token always fails here.
		if(!StringUtils.equals(queryModel.getToken(), appRequestObject.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		FoodOrdersModel insertModel = buildInsertModel(appRequestObject);
		// num is the row count from addOrder; validDbResult treats anything below 1 as a failed
		// insert, and the id read later is taken from insertModel after this call.
		int num = FoodOrdersDao.addOrder(insertModel);
		// The display name is set after the insert and is only used in the push text; an empty or
		// null nick name falls back to the phone number.
		insertModel.setMembername(StringUtils.defaultIfEmpty(queryModel.getNick_name(), queryModel.getPhone()));
		validDbResult(commonResponseObject,insertModel,num,appRequestObject.getParam().getPayType(),queryModel);
		
	}

	private void validDbResult(GoodsOrderAddResponseObject commonResponseObject, FoodOrdersModel insertModel,
			int num,String method,UserModel queryModel) throws ServiceException {
		// A failed insert sets an error code and no record; no exception is thrown, so the caller
		// still gets a normal response.
		if(num<1){
			commonResponseObject.setErrorCode(AppErrorCode.GOODSORDEROFF_ADD_ERROR.getCode());
			commonResponseObject.setErrorMsg(AppErrorCode.GOODSORDEROFF_ADD_ERROR.getErrMsg());
		}else{
			GoodsOrderAddResponseParam param = new GoodsOrderAddResponseParam();
			if(StringUtils.equals(insertModel.getState(), "4")){
				param.setIsPayDone("1");
				List<NoticesModel> noticeList = new LinkedList<NoticesModel>();
				NoticesModel.TYEPEObject type = NoticesModel.TYEPEObject.ORDER_PAY_DONE_MEMBER;
				NoticesModel.TYEPEObject typeShop = NoticesModel.TYEPEObject.ORDER_PAYDONE_SHOP;
				// Placeholders are filled by plain string replacement: ${param1} becomes the
				// member name (or phone if empty) and ${param2} becomes the shop name (or shop
				// phone); the shop text puts them the other way round and adds the current time as
				// ${param3}.
				String note = type.getInfo().replace("${param1}", StringUtils.defaultIfEmpty(insertModel.getMembername(), insertModel.getMphone())).replace("${param2}", StringUtils.defaultIfEmpty(insertModel.getShopname(), insertModel.getShopphone()));
				String noteShop = typeShop.getInfo().replace("${param1}", StringUtils.defaultIfEmpty(insertModel.getShopname(), insertModel.getShopphone())).replace("${param2}",StringUtils.defaultIfEmpty(insertModel.getMembername(), insertModel.getMphone())).replace("${param3}", DateUtil.getNowPlusTime());
				PushDao.alipush(insertModel.getMember_id(), note,0);
				PushDao.alipush(insertModel.getShopmemberId(), noteShop,0);
				if(noticeList!= null && noticeList.size()>0){
					NoticesDao.addBatch(noticeList);
				}
			}else{
				param.setIsPayDone("0");
				// Only pay type "1" gets an Alipay parameter string; any other unpaid type returns
				// isPayDone "0" with no payment parameters.
				if(StringUtils.equals(method, "1")){
					commonResponseObject.setParam(new AlipayResponseParam());//alipay
					// The trade number is "FOOD_" plus the order id, the prefix that
					// OrderPayStateQueryAction strips to find this order; the notify address is
					// read from the dictionary entry ALIPAY_NOTIFY_URL.
					commonResponseObject.getParam().setParamStr(AlipayUtil.getAlipayParam("FOOD_"+insertModel.getId(),
					Constant.formatFloat2Num(insertModel.getPay_money()),"示例在线支付", "示例在线支付", DictionaryDao.queryByCode("ALIPAY_NOTIFY_URL").getVal()));
				}
			}
			// Order id and formatted pay amount are returned in both the paid and unpaid branches.
			param.setOrderId(insertModel.getId()+"");
			param.setPrice(Constant.formatFloat2Num(insertModel.getPay_money()));
			commonResponseObject.setRecord(param);
		}
	}
	/**
	 * 密码验证
	 * @param pwd
	 * @param s_pwd
	 * @return 
	 */
	private boolean isPwdValid(String pwd, String s_pwd) throws ServiceException {
		// A blank input or blank stored value counts as a mismatch; otherwise the MD5 of pwd is
		// compared with s_pwd ignoring case, and either encoding or algorithm errors become a
		// ServiceException carrying the stack trace.
		if(StringUtils.isBlank(pwd)|| StringUtils.isBlank(s_pwd)){
			return false;
		}
		String temp;
		try {
			temp = EncryptUtil.Md5(pwd);
		} catch (NoSuchAlgorithmException e) {
			throw new ServiceException(AppErrorCode.NO_SUCH_ALGORITHM, ExceptionUtils.getFullStackTrace(e));
		} catch (UnsupportedEncodingException e) {
			throw new ServiceException(AppErrorCode.NO_SUCH_ALGORITHM, ExceptionUtils.getFullStackTrace(e));
		}	
		return temp.equalsIgnoreCase(s_pwd);
	}
	
	/**
	 * Haversine great-circle distance in metres on a sphere of radius 6378137; arguments are in
	 * degrees, longitude first. Example: (0,0) to (1,0) gives b≈0.017453 rad and
	 * d≈2·6378137·0.0087266≈111319 m.
	 */
	public  static double distance(double long1, double lat1, double long2,  
	        double lat2) {  
	    double a, b, R;  
	    R = 6378137; // 地球半径  
	    lat1 = lat1 * Math.PI / 180.0;  
	    lat2 = lat2 * Math.PI / 180.0;  
	    a = lat1 - lat2;  
	    b = (long1 - long2) * Math.PI / 180.0;  
	    double d;  
	    double sa2, sb2;  
	    sa2 = Math.sin(a / 2.0);  
	    sb2 = Math.sin(b / 2.0);  
	    d = 2  
	            * R  
	            * Math.asin(Math.sqrt(sa2 * sa2 + Math.cos(lat1) * Math.cos(lat2)  
	                    * sb2 * sb2));  
	    return d;  
	}  
	
	/**
	 * Maps the request into a new, unpaid order row: state "0", pay state PAY_STATE_NO and pattern
	 * PATTERN_LOCAL; total_price keeps the raw money while pay_money goes through formatFloat2Num;
	 * no goods lines are attached.
	 */
	public FoodOrdersModel buildInsertModel(GoodsorderOffAddRequestObject appRequestObject) throws ServiceException {
		GoodsorderOffAddRequestParam reqparam = appRequestObject.getParam();
		FoodOrdersModel foodOrdermodel = new FoodOrdersModel();
		foodOrdermodel.setMember_id(appRequestObject.getUserId());
		foodOrdermodel.setCreate_date( DateUtil.getNowPlusTime());
		foodOrdermodel.setInfo(reqparam.getNotes());
		foodOrdermodel.setTotal_price(reqparam.getMoney());
		foodOrdermodel.setPaystate(FoodOrdersModel.PAY_STATE_NO);
		foodOrdermodel.setState("0");//订单状态
		foodOrdermodel.setPay_type(reqparam.getPayType());
		foodOrdermodel.setPay_money(Constant.formatFloat2Num(reqparam.getMoney()));
		foodOrdermodel.setShop_id(reqparam.getShopId());
		foodOrdermodel.setCouponid(reqparam.getCouponid());
		foodOrdermodel.setPattern(FoodOrdersModel.PATTERN_LOCAL);
		return foodOrdermodel;
	}
	@Override
	protected boolean isAppRequestValid(
			GoodsorderOffAddRequestObject appRequestObject)
			throws ServiceException {
		// The && chain short-circuits, so getParam is known non-null before its fields are read;
		// money must not be negative after formatting, so zero passes.
		return appRequestObject != null
				&& appRequestObject.getParam() != null
				&&  !StringUtils.isBlank(appRequestObject.getParam().getShopId())
				&&  !(Constant.formatFloat2Num(appRequestObject.getParam().getMoney())<0)
				&&  !StringUtils.isBlank(appRequestObject.getToken())
				&&  !StringUtils.isEmpty(appRequestObject.getUserId())
				&&  !StringUtils.isEmpty(appRequestObject.getAppDeviceNumber())
				&&  !StringUtils.isEmpty(appRequestObject.getPlatform())
				&&  !StringUtils.isEmpty(appRequestObject.getVersion());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return GoodsorderOffAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new GoodsOrderAddResponseObject();
	}

}
