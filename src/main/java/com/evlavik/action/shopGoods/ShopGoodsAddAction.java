/*
 * Creates a goods record for a logged-in shop owner. doBusiness first marks the response as
 * successful. It then confirms the user exists, that the request token equals the stored token,
 * and that the target shop belongs to that user; any failed check throws a ServiceException.
 * buildInsertParam turns the request parameters into a new model, which ShopGoodsDao.add inserts.
 * validDbResult switches the response to an add-error code when the returned count is below one,
 * and isAppRequestValid lists the fields that must be present.
 */
package com.evlavik.action.shopGoods;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.shopGoods.ShopGoodsDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.ShoppingShopGoodsModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.product.ProductAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * @Desc 新增商品
 *
 */
public class ShopGoodsAddAction extends BaseAction<ProductAddRequestObject> {

	@Override
	protected void doBusiness(ProductAddRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		// 请求开始时间
		long beginTime = System.currentTimeMillis();		
		// Success is written up front, and later steps either throw or overwrite these two fields,
		// so a request that reaches the end untouched reports success.
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// 请求数据准备		
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel == null)
		{
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if(!StringUtils.equals(queryModel.getToken(), request.getToken()))
		{
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		// 判断商品所属店铺是否存在，且是本人的店铺
		FoodShopModel shop = FoodShopDao.queryById(request.getParam().getShopid());
		// A missing shop and a shop owned by another member both yield the same error, so the
		// caller cannot tell which case happened.
		if(shop == null || !StringUtils.equals(shop.getMember_id(), request.getUserId()))
		{
			throw new ServiceException(AppErrorCode.SHOPGOODS_IS_NOT_SHOP,AppErrorCode.SHOPGOODS_IS_NOT_SHOP.getErrMsg());
		}
		// 业务处理
		ShoppingShopGoodsModel queryConditionModel = buildInsertParam(request);				
		int flag = ShopGoodsDao.add(queryConditionModel);
		// 业务处理完毕时间
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		validDbResult(responseBase, flag);
		
	}
	
	private void validDbResult(ResponseBaseObject responseObject,int num) throws ServiceException{
		// Only a count below one counts as failure, and the error is recorded on the response
		// rather than thrown.
		if(num<1){
			responseObject.setErrorCode(AppErrorCode.SHOPGOODS_ADD_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.SHOPGOODS_ADD_ERROR.getErrMsg());
			
		}
	}
	
	private ShoppingShopGoodsModel buildInsertParam(ProductAddRequestObject request)throws ServiceException
	{
		ShoppingShopGoodsModel model = new ShoppingShopGoodsModel();
		// The id is a fresh random UUID, so each call inserts a new record even when the same
		// request is sent again.
		model.setId(UUID.randomUUID().toString());
		model.setName(request.getParam().getName());
		model.setGoods_num(request.getParam().getGoodsnum());
		// New goods always start in state "1". The delete action treats "0" as gone and refuses to
		// set "1" or "2" when the goods already hold that state.
		model.setState("1");
		model.setImg(request.getParam().getImg());
		model.setPrice(request.getParam().getPrice());
		model.setShop_id(request.getParam().getShopid());
		model.setSor_tnum(request.getParam().getSortnum());
		model.setInfo(request.getParam().getInfo());
		model.setImgList(request.getParam().getImgList());
		model.setType(request.getParam().getType());
		model.setSys_goods_type(request.getParam().getCateid());
		model.setCreateDate(DateUtil.getCurrentDate());
		return model;
	}

	@Override
	protected boolean isAppRequestValid(ProductAddRequestObject request)
			throws ServiceException {
		// Shop id, name and type must be non-blank, while price, stock, images and category may be
		// null and are copied as given. Version, platform and device number use isEmpty, so
		// whitespace-only values pass.
		return request != null && !StringUtils.isBlank(request.getUserId())
				&&request.getParam()!=null&&!StringUtils.isBlank(request.getParam().getShopid())&&!StringUtils.isBlank(request.getParam().getName())
				&&!StringUtils.isBlank(request.getToken())
				&&!StringUtils.isBlank(request.getParam().getType())
				&&!StringUtils.isEmpty(request.getVersion())
				&&!StringUtils.isEmpty(request.getPlatform())
				&&!StringUtils.isEmpty(request.getAppDeviceNumber());

	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ProductAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
