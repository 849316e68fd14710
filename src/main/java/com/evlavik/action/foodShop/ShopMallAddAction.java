/*
 * Lets a merchant apply to join the shop mall. After the user and token check, it requires a shop
 * with state "1" and audit state "1". It refuses when a non-deleted application for that member
 * and shop is approved ("1") or pending ("0"), and otherwise inserts a new pending application.
 * The insert's row count decides whether the response keeps its success code or gets
 * SHOP_MALL_ADD_ERROR.
 */
package com.evlavik.action.foodShop;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.ShopmallApplyModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.foodShop.ShopMallAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 类描述 ：商家加入店铺街  <br>
 */
public class ShopMallAddAction extends BaseAction<ShopMallAddRequestObject> {

	@Override
	protected void doBusiness(ShopMallAddRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		// Timing covers the lookups and the insert and is logged as database time.
		long beginTime = System.currentTimeMillis();
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		ResponseBaseObject response = responseBase;
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(
					AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(
					AppErrorCode.TOKEN_INVALID,
					AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		//验证商家是否已成功开店
		FoodShopModel shop = new FoodShopModel();
		shop.setMember_id(request.getUserId() );
		shop.setState("1");
		shop = FoodShopDao.queryModel(shop);
		// Only a shop whose audit has passed, audit state "1", may apply; a missing shop gives the
		// same error.
		if (shop == null || !StringUtils.equals(shop.getAuditstate(), "1")) {
			throw new ServiceException(AppErrorCode.SHOP_MALL_ADD_SHOP_ERROR, AppErrorCode.SHOP_MALL_ADD_SHOP_ERROR.getErrMsg());
		}
		//验证商家是否已加入或正在加入
		ShopmallApplyModel apply = new ShopmallApplyModel();
		apply.setIsdeleted("0");
		apply.setMemberid(request.getUserId() );
		apply.setShopid(shop.getId());
		apply = FoodShopDao.queryShopmallApplyModel(apply);
		// An earlier application with any audit status other than "0" or "1" does not block a new
		// one, so a further row is inserted beside it.
		if (apply != null) {
			if (StringUtils.equals(apply.getAuditstatus(), "1")  ) {
				throw new ServiceException(AppErrorCode.SHOP_MALL_EXIST_ERROR, AppErrorCode.SHOP_MALL_EXIST_ERROR.getErrMsg());
			}
			if (StringUtils.equals(apply.getAuditstatus(), "0") ) {
				throw new ServiceException(AppErrorCode.SHOP_MALL_ADD_WAITING, AppErrorCode.SHOP_MALL_ADD_WAITING.getErrMsg());
			}
		}
		//初始化请求参数
		apply = initRequestParam(request);
		// The shop id is set here because initRequestParam builds the model from the request
		// alone.
		apply.setShopid(shop.getId());
		int flag = FoodShopDao.addShopMallApply(apply);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		//验证数据库操作结果，封装返回值
		validDbResult(response,flag);
	}
	/**
	 * Builds a new application with a random UUID id, the current date and the contact and license
	 * fields from the request, marked not deleted and in audit status "0".
	 */
	private ShopmallApplyModel initRequestParam(
			ShopMallAddRequestObject request) {
		ShopmallApplyModel m  = new ShopmallApplyModel();
		m.setId(UUID.randomUUID().toString());
		m.setIsdeleted("0");
		m.setCreatedate(DateUtil.getCurrentDate());
		m.setLicense_code(request.getParam().getLicenseCode());//营业执照
		m.setLicense_img(request.getParam().getLicenseImg());//营业执照图片
		m.setPhone(request.getParam().getPhone());//联系电话
		m.setName(request.getParam().getName());//姓名
		m.setInfo(request.getParam().getInfo());//推荐信息
		m.setMemberid(request.getUserId());//用户ID

		m.setAuditstatus("0");
		return m;
	}
	/**
	 * A failed insert does not throw; it only replaces the success code and message set at the
	 * start of doBusiness.
	 */
	private void validDbResult(ResponseBaseObject response, int num)
			throws ServiceException {
		if (num<1) {
			response.setErrorCode(AppErrorCode.SHOP_MALL_ADD_ERROR.getCode());
			response.setErrorMsg(AppErrorCode.SHOP_MALL_ADD_ERROR.getErrMsg());
		}		
	}
	@Override
	protected boolean isAppRequestValid(ShopMallAddRequestObject request)
			throws ServiceException {

		// Name, phone, license code and license image must be non-blank, while version, platform
		// and device number need only be non-empty.
		return request != null
				&& !StringUtils.isBlank(request.getUserId())
				&& request.getParam() != null
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isBlank(request.getParam().getName()) 
				&& !StringUtils.isBlank(request.getParam().getPhone()) 
				&& !StringUtils.isBlank(request.getParam().getLicenseCode()) 
				&& !StringUtils.isBlank(request.getParam().getLicenseImg()) 
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ShopMallAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}



}
