/*
 * Lists the images of one shop, with no user or token check. doBusiness confirms through
 * FoodShopDao that the shop exists. It then queries ShopImgDao with a SysImg filter made of the
 * shop id and type "1". buildSuccessResponse maps each row to a response param and prefixes image
 * names with the RESOURCE_PATH and SYSIMG_IMG dictionary values.
 */
package com.evlavik.action.shopImg;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.shopImg.ShopImgDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.shopImg.ShopImgListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.shopImg.ShopImgListResponseObject;
import com.evlavik.model.response.shopImg.ShopImgListResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 获取SHOP图片列表
 */
public class ShopImgListAction extends BaseAction<ShopImgListRequestObject> {

	@Override
	protected void doBusiness(ShopImgListRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		// The cast expects the ShopImgListResponseObject that getResponseObject creates.
		ShopImgListResponseObject response = (ShopImgListResponseObject) responseBase;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		String objectId = request.getParam().getObjectid();
		FoodShopModel model = FoodShopDao.queryById(objectId) ;
		// An unknown shop throws IS_NOT_SHOP_ERROR, so callers can tell a missing shop from a shop
		// with no images.
		if(model==null) {
			throw new ServiceException(AppErrorCode.IS_NOT_SHOP_ERROR,AppErrorCode.IS_NOT_SHOP_ERROR.getErrMsg());
		}
		// The filter uses the same object_id and type "1" that ShopImgAddAction writes, so images
		// added there are found here.
		SysImg img = new SysImg(); 
		img.setObject_id(request.getParam().getObjectid());
		img.setType("1");//对象类型
		List<SysImg> list = ShopImgDao.queryList(img);
		buildSuccessResponse(response , list);
	}

	/**
	 * 构造成功的返回参数
	 */
	private void buildSuccessResponse(
			ShopImgListResponseObject response, List<SysImg> list) throws ServiceException {
		List<ShopImgListResponseParam> recordList = new ArrayList<ShopImgListResponseParam>(); 
		// Both dictionary entries must exist, because getVal is called on each result directly.
		// For example, "a/" plus "s/" and an img of "p.jpg" give "a/s/p.jpg".
		String  dic= DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+
				DictionaryDao.queryByCode("SYSIMG_IMG").getVal();
		
		// A null list still gives an empty record list, and a blank image name maps to "".
		if(list != null){
			for (SysImg model : list) {
				ShopImgListResponseParam param = new ShopImgListResponseParam();
				param.setImgid(model.getId());
				param.setImg(StringUtils.isBlank(model.getImg())?"":dic+model.getImg());
				param.setObjectid(model.getObject_id());
				param.setType(model.getType());
				recordList.add(param);
			}
		}
		response.setRecordList(recordList);
	}
	@Override
	protected boolean isAppRequestValid(ShopImgListRequestObject request)
			throws ServiceException {
		// Unlike add and delete, this check needs no userId or token, only objectid, device
		// number, platform and version.
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getObjectid())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getVersion());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ShopImgListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ShopImgListResponseObject();
	}

}
