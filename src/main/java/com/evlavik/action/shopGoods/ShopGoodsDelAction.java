/*
 * Changes the state of a goods record on behalf of its shop's owner, which is how removal and
 * similar status changes are done. doBusiness checks, in order, that the user exists and the token
 * matches, that the goods exist and are not in state "0", and that the goods' shop belongs to the
 * user. For states "1" and "2" it also checks that the requested state differs from the current
 * one. It then sends a model holding only the id and state to ShopGoodsDao.edit, and validDbResult
 * marks a count below one as a delete error.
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
import com.evlavik.model.request.product.ProductDelRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * @Desc 删除商品
 *
 */
public class ShopGoodsDelAction extends BaseAction<ProductDelRequestObject> {

	@Override
	protected void doBusiness(ProductDelRequestObject request,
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
		// State "0" is handled as already removed, so a second removal of the same goods reports
		// not-existing rather than succeeding again.
		if(isExsist == null||StringUtils.equals(isExsist.getState(),"0")){
			throw new ServiceException(AppErrorCode.SHOPGOODSDEL_IS_NOT_EXSISTS,AppErrorCode.SHOPGOODSDEL_IS_NOT_EXSISTS.getErrMsg());
		}
		// Ownership is checked through the shop stored on the goods, not a shop id from the
		// request, so the request cannot point the check at a different shop.
		FoodShopModel shop = FoodShopDao.queryById(isExsist.getShop_id());
		if(shop == null || !StringUtils.equals(shop.getMember_id(), request.getUserId())){
			throw new ServiceException(AppErrorCode.USER_IS_NOT_SHOP,AppErrorCode.USER_IS_NOT_SHOP.getErrMsg());
		}
		// Repeating the current state is rejected only for "1" and "2", and any other requested
		// value, including "0", goes on to the update. Example: stored "1" with requested "2"
		// passes, while stored "2" with requested "2" throws.
		if(StringUtils.equals(request.getParam().getState(),"1")&&StringUtils.equals(isExsist.getState(),"1")){
			throw new ServiceException(AppErrorCode.SHOPGOODS_DEL_ERROR,AppErrorCode.SHOPGOODS_DEL_ERROR.getErrMsg());
		}
		if(StringUtils.equals(request.getParam().getState(),"2")&&StringUtils.equals(isExsist.getState(),"2")){
			throw new ServiceException(AppErrorCode.SHOPGOODS_DEL_ERROR,AppErrorCode.SHOPGOODS_DEL_ERROR.getErrMsg());
		}
		// 业务处理				
		ShoppingShopGoodsModel model = new ShoppingShopGoodsModel();
		model.setId(request.getParam().getGoodsid());
		model.setState(request.getParam().getState());
		int flag = ShopGoodsDao.edit(model);
		// 业务处理完毕时间
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		validDbResult(responseBase, flag);
		
	}
	
	private void validDbResult(ResponseBaseObject responseObject,int num) throws ServiceException{
		// A count below one replaces the earlier success code with the delete error instead of
		// throwing.
		if(num<1){
			responseObject.setErrorCode(AppErrorCode.SHOPGOODS_DEL_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.SHOPGOODS_DEL_ERROR.getErrMsg());
			
		}
	}
	@Override
	protected boolean isAppRequestValid(ProductDelRequestObject request)
			throws ServiceException {
		// Goods id, state and token must be non-blank, while version, platform and device number
		// only need to be non-empty.
		return request != null && !StringUtils.isBlank(request.getUserId())
				&&request.getParam()!=null&&!StringUtils.isBlank(request.getUserId())&&!StringUtils.isBlank(request.getParam().getGoodsid())
				&&!StringUtils.isBlank(request.getParam().getState())&&!StringUtils.isBlank(request.getToken())
				&&!StringUtils.isEmpty(request.getVersion())
				&&!StringUtils.isEmpty(request.getPlatform())
				&&!StringUtils.isEmpty(request.getAppDeviceNumber());

	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ProductDelRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
