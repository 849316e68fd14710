/*
 * Lists goods categories for a request. doBusiness requires a shop id when the type is "3" or "4",
 * then passes the whole request param to ShopGoodsTypeDao.queryList. buildSuccessResponse turns
 * each returned model, and each of its direct children, into a response param. Image paths are
 * built from the RESOURCE_PATH and CATEGORY_IMG dictionary values. isAppRequestValid rejects a
 * request that lacks the param, its type, the version, the platform or the device number.
 */
package com.evlavik.action.shopGoodsType;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.shopGoods.ShopGoodsTypeDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ShopGoodsTypeModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.shopGoodsType.ShopGoodsTypeRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.shopGoodsType.ShopGoodsTYpeListResponseObject;
import com.evlavik.model.response.shopGoodsType.ShopGoodsTypeListResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 获取商品分类list
 */
public class ShopGoodsTypeListAction extends BaseAction<ShopGoodsTypeRequestObject> {

	@Override
	protected void doBusiness(ShopGoodsTypeRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		// The cast expects the object built by getResponseObject; any other response type would
		// fail here with a ClassCastException.
		ShopGoodsTYpeListResponseObject res = (ShopGoodsTYpeListResponseObject) responseBase;
		@SuppressWarnings("unused")
		long beginTime = System.currentTimeMillis();
		// Success is set before any checks; a failure below leaves by throwing, not by rewriting
		// these fields.
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		String type = request.getParam().getType();
		// StringUtils.equals is null-safe, so a null type skips this check. For type "3" or "4", a
		// blank or whitespace-only shopid raises SHOPID_NOT_NULL before any query runs.
		if(StringUtils.equals(type,"3")||StringUtils.equals(type,"4")){
			if(StringUtils.isBlank(request.getParam().getShopid())){
				throw new ServiceException(AppErrorCode.SHOPID_NOT_NULL,AppErrorCode.SHOPID_NOT_NULL.getErrMsg());
			}
		}
		// The full param is the query filter, so both type and shopid can shape the result.
		List<ShopGoodsTypeModel> list = ShopGoodsTypeDao.queryList(request.getParam());
		buildSuccessResponse(res , list);
	}

	/**
	 * 构造成功的返回参数
	 */
	private void buildSuccessResponse(
			ShopGoodsTYpeListResponseObject response, List<ShopGoodsTypeModel> list) throws ServiceException {
		List<ShopGoodsTypeListResponseParam> recordList = new ArrayList<ShopGoodsTypeListResponseParam>(); 
		// getVal is called directly on each lookup, so both dictionary entries must exist. The
		// lookups run once per call, even for an empty list. For example, "a/" plus "b/" and an
		// img of "x.png" give "a/b/x.png".
		String imgFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+
				DictionaryDao.queryByCode("CATEGORY_IMG").getVal();
		// A null list still yields an empty record list, never a null one.
		if(list != null){
			for (ShopGoodsTypeModel model : list) {
				ShopGoodsTypeListResponseParam param = new ShopGoodsTypeListResponseParam();
				param.setCateid(model.getId());
				param.setName(model.getName());
				// A blank image name maps to "" rather than to the bare folder path.
				param.setImg(StringUtils.isBlank(model.getImg())?"": imgFolder+model.getImg());
				param.setChildCount(model.getChildCount());
				// Only one level of children is copied. Child params get no childList or parentid
				// of their own, and childCount is passed on as the model reports it.
				List<ShopGoodsTypeListResponseParam> childList = new ArrayList<>();
				List<ShopGoodsTypeModel> modelChildList = model.getChildList();
				if(modelChildList.size()>0) {
					for (ShopGoodsTypeModel child : modelChildList) {
						ShopGoodsTypeListResponseParam cparam = new ShopGoodsTypeListResponseParam();
						cparam.setCateid(child.getId());
						cparam.setName(child.getName());
						cparam.setImg(StringUtils.isBlank(child.getImg())?"": imgFolder+child.getImg());
						cparam.setChildCount(child.getChildCount());
						childList.add(cparam);
					}
				}
				param.setChildList(childList);
				param.setParentid(model.getParent_id());
				recordList.add(param);
			}
		}
		response.setRecordList(recordList);
		
	}
	

	@Override
	protected boolean isAppRequestValid(ShopGoodsTypeRequestObject request)
			throws ServiceException {
		
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getType())&& !StringUtils.isEmpty(request.getVersion()) 
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ShopGoodsTypeRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ShopGoodsTYpeListResponseObject();
	}

}
