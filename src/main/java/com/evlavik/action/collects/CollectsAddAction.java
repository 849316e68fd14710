/*
 * Adds a favourite for a user after checking the caller and the target. doBusiness loads the user
 * and compares its stored token with the request token. It then picks a lookup by the param type:
 * "0" goods, "1" food shop, "2" or "4" city circle, "3" city service. Unknown types, missing
 * targets and targets the caller owns are rejected. Next it builds a CollectsModel from member,
 * object, type and row id, refuses duplicates, gives the new row a random UUID and inserts it.
 * validDbResult reports a failed insert through the response codes.
 */
package com.evlavik.action.collects;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.cityCircle.CityCircleDao;
import com.evlavik.dao.cityService.CityServiceDao;
import com.evlavik.dao.collects.CollectsDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.shopGoods.ShopGoodsDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleModel;
import com.evlavik.model.db.CollectsModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.ShoppingShopGoodsModel;
import com.evlavik.model.db.TemplateKeyComValModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.collects.CollectsAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 添加收藏
 * 
 */
public class CollectsAddAction extends
		BaseAction<CollectsAddRequestObject> {

	@Override
	protected void doBusiness(CollectsAddRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		// 设置接口默认值
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		// Success is preset here. Later failures either throw ServiceException or overwrite these
		// codes in validDbResult.
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// 初始化业务模块Model
		
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		
		// StringUtils.equals is null-safe. A user with no stored token fails here, because
		// isAppRequestValid already rejects a blank request token.
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,
					AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		//用户自己的数据不能收藏
		String type = request.getParam().getType();
		String objectId = request.getParam().getObjectid();
		if(StringUtils.equals(type, "0")){
			//商品收藏
			ShoppingShopGoodsModel isExsist = ShopGoodsDao.queryById(objectId);
			if(isExsist == null){
				throw new ServiceException(AppErrorCode.COLLECTS_OBJECT_ERROR,
						AppErrorCode.COLLECTS_OBJECT_ERROR.getErrMsg());
			}
			// If the owner's member id equals the caller's user id, the caller is collecting their
			// own goods and the request is rejected.
			if(StringUtils.equals(isExsist.getMember_id(), request.getUserId())){
				throw new ServiceException(AppErrorCode.COLLECTS_SELF_PRO_ERROR,
						AppErrorCode.COLLECTS_SELF_PRO_ERROR.getErrMsg());
			}
			
		}else if(StringUtils.equals(request.getParam().getType(), "1")){
			//美食商家
			FoodShopModel model = FoodShopDao.queryById(objectId);
			if(model == null){
				throw new ServiceException(AppErrorCode.COLLECTS_OBJECT_ERROR,
						AppErrorCode.COLLECTS_OBJECT_ERROR.getErrMsg());
			}
			if(StringUtils.equals(model.getMember_id(), request.getUserId())){
				throw new ServiceException(AppErrorCode.COLLECTS_SELF_SHOP_ERROR,
						AppErrorCode.COLLECTS_SELF_SHOP_ERROR.getErrMsg());
			}
			
		}else if(StringUtils.equals(request.getParam().getType(), "2") || StringUtils.equals(request.getParam().getType(), "4")){
			//同城圈
			CityCircleModel isExsist = CityCircleDao.queryById(objectId);
			if(isExsist == null){
				throw new ServiceException(AppErrorCode.COLLECTS_OBJECT_ERROR,
						AppErrorCode.COLLECTS_OBJECT_ERROR.getErrMsg());
			}
			if(StringUtils.equals(isExsist.getMember_id(), request.getUserId())){
				throw new ServiceException(AppErrorCode.COLLECTS_SELF_CIRCLE_ERROR,
						AppErrorCode.COLLECTS_SELF_CIRCLE_ERROR.getErrMsg());
			}
			
		}else if(StringUtils.equals(request.getParam().getType(), "3")){
			//同城服务
			TemplateKeyComValModel isExsist = CityServiceDao.queryTemplateByRowId(request.getParam().getObjectid());
			if(isExsist == null){
				throw new ServiceException(AppErrorCode.COLLECTS_OBJECT_ERROR,
						AppErrorCode.COLLECTS_OBJECT_ERROR.getErrMsg());
			}
			if(StringUtils.equals(isExsist.getMemberid(), request.getUserId())){
				throw new ServiceException(AppErrorCode.COLLECTS_SELF_CIRCLE_ERROR,
						AppErrorCode.COLLECTS_SELF_CIRCLE_ERROR.getErrMsg());
			}
			
		}else{
			throw new ServiceException(AppErrorCode.COLLECTOR_TYPE_ERROR,
					AppErrorCode.COLLECTOR_TYPE_ERROR.getErrMsg());
		}
		
		// The timer starts after validation, so the logged db time covers only the duplicate check
		// and the insert.
		long beginTime = System.currentTimeMillis();
		// 构造insert入参
		CollectsModel queryConditionModel = buildInsertParam(request);
		// The same model serves as the duplicate filter and as the inserted row, so the check and
		// the insert agree on member, object, type and row id. Its id is still unset at this
		// point.
		int isExisted = CollectsDao.queryByModel(queryConditionModel);
		
		if (isExisted > 0) {
			throw new ServiceException(AppErrorCode.COLLECTS_IS_EXISTED,
					AppErrorCode.COLLECTS_IS_EXISTED.getErrMsg());
		}
		// The id is assigned only after the duplicate check, so it is never part of the filter.
		UUID uuid = UUID.randomUUID();
		queryConditionModel.setId(uuid.toString());
		int flag = CollectsDao.addCollects(queryConditionModel);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()
				- beginTime));
		// 处理db返回结果
		validDbResult(responseBase, flag);
	}
	/**
	 * @方法名称 ：validDbResult()
	 * @功能描述 ：校验db返回结果
	 * @返回值类型 void
	 */
	private void validDbResult(
			ResponseBaseObject registerResponseObject,int num)
			throws ServiceException {
		// A count of 0 sets the error code and message but does not throw.
		if (num<1) {
			registerResponseObject.setErrorCode(AppErrorCode.COLLECTS_OBJECT_ERROR.getCode());
			registerResponseObject.setErrorMsg(AppErrorCode.COLLECTS_OBJECT_ERROR.getErrMsg());
		}
		
	}

	/**
	 * @方法名称 ：buildInsertParam()
	 * @功能描述 ：构造insert入参
	 * @返回值类型 CollectsModel
	 */
	private CollectsModel buildInsertParam(CollectsAddRequestObject request) throws ServiceException {
		CollectsModel model = new CollectsModel();
		model.setMember_id(request.getUserId());
		model.setObject_id(request.getParam().getObjectid());
		model.setType(request.getParam().getType());
		// isAppRequestValid does not check rowid, so it may be null and is passed on as it is.
		model.setRow_id(request.getParam().getRowid());
		
		return model;
	}

	/**
	 * @方法名称 ：isAppRequestValid()
	 * @功能描述 ：服务层校验
	 * @返回值类型 boolean
	 */
	@Override
	protected boolean isAppRequestValid(CollectsAddRequestObject request) throws ServiceException {
		// Token, user id, type and objectid must be non-blank, so whitespace-only values fail.
		// Version, platform and device number only need to be non-empty.
		return (null != request && !StringUtils.isBlank(request.getUserId())
				&& request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getType()) 
				&& !StringUtils.isBlank(request.getParam().getObjectid())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion()) && !StringUtils
				.isEmpty(request.getPlatform()) && !StringUtils
				.isEmpty(request.getAppDeviceNumber()));
	}

	/**
	 * @方法名称 ：getRequestObject()
	 * @功能描述 ：映射类实例绑定
	 * @返回值类型 Class<? extends RequestBaseObject>
	 */
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CollectsAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		// A plain base response is enough, because success or failure is carried only by the error
		// code and message.
		return new ResponseBaseObject();
	}

}
