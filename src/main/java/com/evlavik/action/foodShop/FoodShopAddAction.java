/*
 * Registers a new shop application for a logged-in member. It checks the user id and token,
 * refuses a member who already has an active shop in audit state 0, 1 or 2, and checks that any
 * recommender phone belongs to a known user. For type "1" it links the new row to an existing shop
 * that is being claimed. After the insert it reports the pay status and, when payment by Alipay is
 * still due, a signed parameter string.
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
import com.evlavik.model.request.foodShop.FoodShopAddRequestObject;
import com.evlavik.model.request.foodShop.FoodShopAddRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.foodShop.FoodShopAddResponseObject;
import com.evlavik.model.response.foodShop.FoodShopAddResponseParam;
import com.evlavik.model.response.userinfo.AlipayResponseParam;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class FoodShopAddAction extends BaseAction<FoodShopAddRequestObject> {

	@Override
	protected boolean isAppRequestValid(FoodShopAddRequestObject requestObject)
			throws ServiceException {
		// Passing here checks only presence. Whether the user exists and the token matches is
		// checked against the database in doBusiness.
		return (requestObject!=null
				&& !StringUtils.isBlank(requestObject.getUserId())
				&&requestObject.getParam()!=null
				&& !StringUtils.isBlank(requestObject.getUserId())
				&& !StringUtils.isBlank(requestObject.getParam().getShopName())
				&& !StringUtils.isBlank(requestObject.getToken())
				&&!StringUtils.isEmpty(requestObject.getVersion())
        		&&!StringUtils.isEmpty(requestObject.getPlatform())
        		&&!StringUtils.isEmpty(requestObject.getAppDeviceNumber()));
	}
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return  FoodShopAddRequestObject.class;
	}
	
	@Override
	protected FoodShopAddResponseObject getResponseObject() {
		return new FoodShopAddResponseObject();
	}
	@Override
	protected void doBusiness(FoodShopAddRequestObject appRequestObject,ResponseBaseObject responseBase) throws ServiceException {
		// The DB time logged later covers everything from here to the insert: user lookup, shop
		// checks and the insert itself.
		long beginTime = System.currentTimeMillis();
		//设置默认返回编码和错误信息
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//进行强制转化
		FoodShopAddResponseObject response =(FoodShopAddResponseObject)responseBase;
		//查询用户信息
		UserModel queryModel =	UserInfoDao.queryByUserId(appRequestObject.getUserId());
		if(queryModel==null){  //用户是否存在
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, 
				AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// The stored token must equal the request token exactly. Two nulls count as equal for
		// StringUtils.equals.
		if (!StringUtils.equals(queryModel.getToken(), appRequestObject.getToken())) {   //登录信息
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, 
					AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		// The probe model carries only the member id and state "1", so the query finds this
		// member's active shop.
		FoodShopModel shop=new FoodShopModel();
		shop.setMember_id(appRequestObject.getUserId());
		shop.setState("1");
		//查询店铺详细信息
		shop=FoodShopDao.queryModel(shop);
		// An existing shop with any audit state other than "0", "1" or "2" does not block a new
		// application.
		if(shop!=null){
			if(StringUtils.equals(shop.getAuditstate(),"0")){
				throw new ServiceException(AppErrorCode.FOODSHOP_IS_APPLYING,
						AppErrorCode.FOODSHOP_IS_APPLYING.getErrMsg());
			}
			if(StringUtils.equals(shop.getAuditstate(),"1")){
				throw new ServiceException(AppErrorCode.FOODSHOP_IS_EXISTS,
						AppErrorCode.FOODSHOP_IS_EXISTS.getErrMsg());
			}
			//审核失败的店铺，直接抛出失败信息
			if(StringUtils.equals(shop.getAuditstate(),"2")){
				throw new ServiceException(AppErrorCode.FOODSHOP_ADD_AUDIT_FAIL,
						AppErrorCode.FOODSHOP_ADD_AUDIT_FAIL.getErrMsg());
			}
		}

		//若推荐人手机号不为空，则进行合法性校验
		if(StringUtils.isNotBlank(appRequestObject.getParam().getRecommend())){
			UserModel checkUser=UserInfoDao.queryByPhone(appRequestObject.getParam().getRecommend());
			if(checkUser==null){
				throw new ServiceException(AppErrorCode.FOODSHOP_ADD_REC_ERROR,
						AppErrorCode.FOODSHOP_ADD_REC_ERROR.getErrMsg());
			}
		}
		//构建条件对象
		FoodShopModel queryConditionModel=buildInsertParam(appRequestObject);
		// Type "1" means claiming an existing shop. Claiming is refused only when the target is
		// both approved (audit "1") and already claimed (isclaim "1"). Any other combination lets
		// the claim go ahead.
		if(StringUtils.equals(appRequestObject.getParam().getType(),"1")){
			FoodShopModel checkModel=FoodShopDao.queryById(appRequestObject.getParam().getShopid());
			if(checkModel==null){
				throw new ServiceException(AppErrorCode.FOODSHOP_APPLY_NOT_EXIST,
						AppErrorCode.FOODSHOP_APPLY_NOT_EXIST.getErrMsg());
			}
			//申请的店铺已审核通过且已被认领时不可再申请
			if(StringUtils.equals(checkModel.getAuditstate(),"1")
					&&StringUtils.equals(checkModel.getIsclaim(),"1")){
				throw new ServiceException(AppErrorCode.FOODSHOP_APPLY_EXIST,
						AppErrorCode.FOODSHOP_APPLY_EXIST.getErrMsg());
			}
			queryConditionModel.setClaimshopid(appRequestObject.getParam().getShopid());
			queryConditionModel.setIsclaim("1");
		}
		//执行插入
		int flag=FoodShopDao.add(queryConditionModel);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		validDbResult(response,flag,queryConditionModel,appRequestObject.getParam().getPayType());
	}

	private void validDbResult(FoodShopAddResponseObject response, int num,FoodShopModel model,String payType) throws ServiceException {
		// No record is set on failure, so the client gets only FOODSHOP_ADD_ERROR.
		if(num<1){
			response.setErrorCode(AppErrorCode.FOODSHOP_ADD_ERROR.getCode());
			response.setErrorMsg(AppErrorCode.FOODSHOP_ADD_ERROR.getErrMsg());
		}else{
			FoodShopAddResponseParam param=new FoodShopAddResponseParam();
			// Pay status "1" and "2" are passed straight through. Anything else, including the "0"
			// set by buildInsertParam, means payment is still due.
			if(StringUtils.equals(model.getPay_status(),"1")){
				param.setIsPayDone("1");
			}else if(StringUtils.equals(model.getPay_status(),"2")){
				param.setIsPayDone("2");
			}else{
				param.setIsPayDone("0");
				//构建返回签名数据
				if(StringUtils.equals(payType,"1")){
					//构建返回的支付宝参数
					response.setParam(new AlipayResponseParam());
					response.getParam().setParamStr(
							AlipayUtil.getAlipayParam("SHOPADD"+model.getId(),
									com.evlavik.common.Constant.formatFloat2Num(model.getIn_money()),
									"示例在线支付","示例在线支付", DictionaryDao.queryByCode("ALIPAY_NOTIFY_URL").getVal()));
				}
			}
			//返回店铺ID和申请成功的订单号
			param.setShopId(model.getId());
			// The order id is the shop id as text.
			param.setOrderId(model.getId()+"");
			param.setPrcie( com.evlavik.common.Constant.formatFloat2Num(model.getIn_money()));
			response.setRecord(param);
		}
	}

	/**
	 * Copies the application fields from the request and fixes the defaults of a new application.
	 * It starts pending audit and unpaid, is active, and has the home, platform, xiaozhao and
	 * integral flags off.
	 */
	private FoodShopModel buildInsertParam(FoodShopAddRequestObject appRequestObject) throws ServiceException{
		FoodShopModel model = new FoodShopModel();
		FoodShopAddRequestParam param=appRequestObject.getParam();
		//设置店铺基础信息
		model.setName(param.getShopName());
		model.setAddress(param.getShopAddress());
		model.setLon(param.getLon());
		model.setLat(param.getLat());
		model.setMember_id(appRequestObject.getUserId());
		model.setCity_code(param.getCityId());
		model.setArea(param.getTownId());
		model.setTel(param.getShopTel());
		//设置店铺送餐信息
		model.setPost_money(param.getPostMoney());
		model.setStart_money(param.getStartMoney());
		model.setFreeSendFee(param.getFreeMoney());
		//设置店铺认证信息
		model.setLicense_code(appRequestObject.getParam().getShopCode());
		model.setLicense_img(param.getShopCodeImg());
		//设置店铺其他信息
		model.setReturnrate(param.getOrderRatio());
		model.setRecommend(param.getRecommend());
		model.setPay_type(param.getPayType());
		model.setStart_time(param.getBeginTime());
		model.setEnd_time(param.getEndTime());
		model.setCode_img(param.getXkzImg());
		//设置店铺申请入驻的默认信息
		model.setCreate_date(new Date());
		model.setPay_status("0");
		model.setAuditstate("0");
		model.setState("1");
		model.setIshome("0");
		model.setIsplat("0");
		model.setIsxiaozhao("0");
		model.setIsintegral("0");
		model.setImg(param.getImg());
		model.setType(param.getShopSaleType());

		//设置入驻费用
		//获取入驻费用
		DictionaryModel dic=DictionaryDao.queryByCode("SHOP_ADD_FEE");
		// SHOP_ADD_FEE must hold a number. A non-numeric value makes Float.valueOf throw
		// NumberFormatException, and a missing entry fails before that.
		model.setIn_money(Float.valueOf(dic.getVal()));
		//判断入驻费用若为0，则默认为成功
		if(com.evlavik.common.Constant.formatFloat2Num( model.getIn_money()) ==com.evlavik.common.Constant.formatDouble2Num(0D)
				&&StringUtils.equals(param.getPayType(),"0")){
			model.setPay_type("0");
			model.setPay_status("2");
		}
		//承运类型
		model.setSendtype(param.getSendType());
		return model;
	}
}
