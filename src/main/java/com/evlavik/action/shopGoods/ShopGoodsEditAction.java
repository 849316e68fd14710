/*
 * Updates the editable fields of an existing goods record for the owner of the shop that holds it.
 * doBusiness confirms the user exists and the token matches, loads the goods by id, and checks
 * that the goods' stored shop belongs to the user; each failure throws. buildInsertParam copies
 * the request fields onto a model keyed by the goods id, and ShopGoodsDao.updateInfo writes it.
 * validDbResult switches the response to an edit error when the returned count is below one.
 */
package com.evlavik.action.shopGoods;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.shopGoods.ShopGoodsDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.ShoppingShopGoodsModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.product.ProductEditRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * @Desc 更新商品
 *
 */
public class ShopGoodsEditAction extends BaseAction<ProductEditRequestObject> {

	@Override
	protected void doBusiness(ProductEditRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		// 请求开始时间
		long beginTime = System.currentTimeMillis();		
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
		// 判断商品是否存在
		ShoppingShopGoodsModel isExsist = ShopGoodsDao.queryById(request.getParam().getGoodsid());
		// Unlike in the delete action, goods in state "0" are still found here and can be edited.
		if(isExsist == null){
			throw new ServiceException(AppErrorCode.SHOPGOODS_IS_NOT_EXSISTS,AppErrorCode.SHOPGOODS_IS_NOT_EXSISTS.getErrMsg());
			
		}
		// The shop comes from the stored goods record, and the request carries no shop id, so this
		// action cannot move goods to another shop.
		FoodShopModel shop = FoodShopDao.queryById(isExsist.getShop_id());
		if(shop == null || !StringUtils.equals(shop.getMember_id(), request.getUserId())){
			throw new ServiceException(AppErrorCode.USER_IS_NOT_SHOP,AppErrorCode.USER_IS_NOT_SHOP.getErrMsg());
		}
		// 业务处理
		ShoppingShopGoodsModel queryConditionModel = buildInsertParam(request);				
		int flag = ShopGoodsDao.updateInfo(queryConditionModel);
		// 业务处理完毕时间
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		validDbResult(responseBase, flag);
		
	}
	
	private void validDbResult(ResponseBaseObject responseObject,int num) throws ServiceException{
		// Failure is only recorded on the response, and the call still returns normally.
		if(num<1){
			responseObject.setErrorCode(AppErrorCode.SHOPGOODS_EDIT_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.SHOPGOODS_EDIT_ERROR.getErrMsg());
			
		}
	}
	
	/**
	 * Builds the update model rather than an insert. Shop id, type and creation date are not set,
	 * and state is copied from the request as is, with no check of its value here.
	 */
	private ShoppingShopGoodsModel buildInsertParam(ProductEditRequestObject request)throws ServiceException
	{
		ShoppingShopGoodsModel model = new ShoppingShopGoodsModel();
		model.setId(request.getParam().getGoodsid());
		model.setName(request.getParam().getName());
		model.setGoods_num(request.getParam().getGoodsnum());
		model.setState(request.getParam().getState());
		model.setImg(request.getParam().getImg());
		model.setPrice(request.getParam().getPrice());
		model.setSor_tnum(request.getParam().getSortnum());
		model.setInfo(request.getParam().getInfo());
		model.setImgList(request.getParam().getImgList());
		model.setSys_goods_type( request.getParam().getCateid());
		return model;
	}

	@Override
	protected boolean isAppRequestValid(ProductEditRequestObject request)
			throws ServiceException {
		// Only goods id, name, user id and token must be non-blank, so state, price, stock, images
		// and category may be absent.
		return request != null && request.getParam()!=null&&!StringUtils.isBlank(request.getUserId())
				&&!StringUtils.isBlank(request.getParam().getGoodsid())
				&&!StringUtils.isBlank(request.getParam().getName())
				&&!StringUtils.isBlank(request.getToken())
				&&!StringUtils.isEmpty(request.getVersion())
				&&!StringUtils.isEmpty(request.getPlatform())
				&&!StringUtils.isEmpty(request.getAppDeviceNumber());

	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ProductEditRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
