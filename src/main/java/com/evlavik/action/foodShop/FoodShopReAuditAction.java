/*
 * Handles a merchant's resubmission of shop details for audit. It checks the user and token, loads
 * the member's shop with state "1", rejects the call when there is none or its audit state is
 * already "1", and requires any recommender phone to belong to a user. buildInsertParam turns the
 * request into an update reset to audit state "0", FoodShopDao.reAudit writes it, and
 * validDbResult builds the response from the affected-row count and pay status, adding an Alipay
 * string when payment is still due.
 */
package com.evlavik.action.foodShop;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.alipay.AlipayUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.common.DictionaryModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.foodShop.FoodShopReAuditRequestObject;
import com.evlavik.model.request.foodShop.FoodShopReAuditRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.foodShop.FoodShopAddResponseObject;
import com.evlavik.model.response.foodShop.FoodShopAddResponseParam;
import com.evlavik.model.response.userinfo.AlipayResponseParam;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 类描述 ：商家资料编辑  <br>
 */
public class FoodShopReAuditAction extends BaseAction<FoodShopReAuditRequestObject> {

	@Override
	protected void doBusiness(FoodShopReAuditRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		long beginTime = System.currentTimeMillis();
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		FoodShopAddResponseObject response = (FoodShopAddResponseObject)responseBase;
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(
					AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// StringUtils.equals treats two nulls as equal, so a user with no stored token could only
		// pass with a null request token, which isAppRequestValid already rules out.
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(
					AppErrorCode.TOKEN_INVALID,
					AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		FoodShopModel shop = new FoodShopModel();
		shop.setMember_id(request.getUserId());
		shop.setState("1");
		shop = FoodShopDao.queryModel(shop);
		if (shop == null ) {
			throw new ServiceException(
					AppErrorCode.FOODSHOP_REAUDIT_NOT_EXISTS,
					AppErrorCode.FOODSHOP_REAUDIT_NOT_EXISTS.getErrMsg());
		}
		// A shop already in audit state "1" cannot be resubmitted.
		if (shop != null && StringUtils.equals(shop.getAuditstate(), "1") ) {
			throw new ServiceException(
					AppErrorCode.FOODSHOP_REAUDIT_IS_EXISTS,
					AppErrorCode.FOODSHOP_REAUDIT_IS_EXISTS.getErrMsg());
		}
		// The recommender is given as a phone number; blank means none, otherwise it must match an
		// existing user.
		if(StringUtils.isNotBlank(request.getParam().getRecommend()) ){
			UserModel checkUser = UserInfoDao.queryByPhone(request.getParam().getRecommend());
			if(checkUser == null){
				throw new ServiceException(
						AppErrorCode.FOODSHOP_REAUDIT_REC_ERROR,
						AppErrorCode.FOODSHOP_REAUDIT_REC_ERROR.getErrMsg());
			}
		}
		//初始化请求参数
		FoodShopModel queryConditionModel = buildInsertParam(request,shop);
		int flag = FoodShopDao.reAudit(queryConditionModel);
		// The stored pay status, not the one buildInsertParam may have set, decides the response:
		// a shop at "0" with a zero fee and pay type "0" is written as "2" but still answers
		// isPayDone "0".
		queryConditionModel.setPay_status(shop.getPay_status());
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		
		//验证数据库操作结果，封装返回值
		validDbResult(response,flag,queryConditionModel,request.getParam().getPayType());
	}

	/**
	 * A row count below 1 only sets the error code and message and adds no record. Otherwise pay
	 * status "1" or "2" is echoed as isPayDone, and any other value gives "0". With pay type "1"
	 * it also gives an Alipay string for order "SHOPADD" plus the shop id, the fee and the
	 * dictionary notify URL.
	 */
	private void validDbResult(FoodShopAddResponseObject response, int num,FoodShopModel model,String payType)
			throws ServiceException {
		if (num<1) {
			response.setErrorCode(AppErrorCode.FOODSHOP_ADD_ERROR.getCode());
			response.setErrorMsg(AppErrorCode.FOODSHOP_ADD_ERROR.getErrMsg());
		}else{
			FoodShopAddResponseParam param = new FoodShopAddResponseParam();
			if (StringUtils.equals(model.getPay_status(),"1") ) {
				param.setIsPayDone("1");
			}else if (StringUtils.equals(model.getPay_status(),"2") ) {
				param.setIsPayDone("2");
			}else{
				param.setIsPayDone("0");
				if (StringUtils.equals(payType,"1") ) {
					response.setParam(new AlipayResponseParam());
					response.getParam().setParamStr(AlipayUtil.getAlipayParam("SHOPADD"+model.getId(),
							Constant.formatFloat2Num(model.getIn_money()),
							"示例平台在线支付",
							"示例平台在线支付",
							DictionaryDao.queryByCode("ALIPAY_NOTIFY_URL").getVal()
							));
				}
			}
			param.setOrderId(model.getId()+"");
			param.setPrcie(Constant.formatFloat2Num(model.getIn_money()));
			response.setRecord(param);
		}		
	}

	/**
	 * Copies the request fields onto a new model keyed by the existing shop id, resetting audit
	 * state to "0", state to "1" and ishome to "0" with a fresh create date.
	 */
	private FoodShopModel buildInsertParam(
			FoodShopReAuditRequestObject request,FoodShopModel shop) throws ServiceException {
		FoodShopModel model = new FoodShopModel();
		FoodShopReAuditRequestParam param = request.getParam();
		model.setId(shop.getId());
		model.setName(param.getShopName());
		model.setAddress(param.getShopAddress());
		model.setLon(param.getLon());
		model.setLat(param.getLat());
		model.setMember_id(request.getUserId());
		model.setCity_code(param.getCityId());
		model.setArea(param.getTownId());
		model.setTel(param.getShopTel());
		model.setPost_money(param.getPostMoney());
		model.setStart_money(param.getStartMoney());
		model.setFreeSendFee(param.getFreeMoney());
		model.setLicense_code(request.getParam().getShopCode());
		model.setLicense_img(param.getShopCodeImg());
		model.setReturnrate(param.getOrderRatio());
		model.setRecommend(param.getRecommend());
		model.setStart_time(param.getBeginTime());
		model.setEnd_time(param.getEndTime());
		model.setCode_img(param.getXkzImg());
		model.setCreate_date(new Date());
		model.setAuditstate("0");
		model.setState("1");
		model.setIshome("0");
		model.setImg(param.getImg());
		model.setType(param.getShopSaleType());
		model.setSendtype(param.getSendType());
		// Fee fields are filled only when the shop's pay status is "0"; otherwise pay status, pay
		// type and amount stay unset on the model.
		if (StringUtils.equals(shop.getPay_status(),"0") ) {
			model.setPay_status("0");
			model.setPay_type(param.getPayType());
			DictionaryModel dic =  DictionaryDao.queryByCode("SHOP_ADD_FEE");
			// The fee comes from dictionary entry SHOP_ADD_FEE, whose value must parse as a float.
			model.setIn_money(Float.valueOf(dic.getVal()));
			// A fee that rounds to zero together with pay type "0" marks the shop as needing no
			// payment.
			if (Constant.formatFloat2Num(model.getIn_money()) == (Constant.formatDouble2Num(0.0)) 
					&& StringUtils.equals(param.getPayType(), "0") ) {
				model.setPay_type("0");
				model.setPay_status("2");//无需支付 ，已完成
			}
		}
		return model;
		
	}

	@Override
	protected boolean isAppRequestValid(FoodShopReAuditRequestObject request)
			throws ServiceException {

		// userId, param, shop name and token must be non-blank, while version, platform and device
		// number need only be non-empty, so whitespace passes for those three.
		return request != null
				&& !StringUtils.isBlank(request.getUserId())
				&& request.getParam() != null
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getParam().getShopName())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return FoodShopReAuditRequestObject.class;
	}

	@Override
	protected FoodShopAddResponseObject getResponseObject() {
		return new FoodShopAddResponseObject();
	}



}
