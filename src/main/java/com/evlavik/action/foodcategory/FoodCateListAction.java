/*
 * Lists the food categories of one shop for display. doBusiness casts the response to
 * FoodCategoryListResponseObject, which getResponseObject provides. It queries the categories by
 * shop id and maps each row to a response item. Null sort and goods counts become 0, and a stored
 * image name is prefixed with a resource root read from the dictionary. A null or empty query
 * result still gives an empty record list, never a null one.
 */
package com.evlavik.action.foodcategory;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.food.FoodCategoryDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodCategoryModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.foodCategory.FoodCategoryListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.foodCategory.FoodCategoryListResponseObject;
import com.evlavik.model.response.foodCategory.FoodCategoryListResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FoodCateListAction extends BaseAction<FoodCategoryListRequestObject> {
	@Override
	protected void doBusiness(FoodCategoryListRequestObject request, ResponseBaseObject response) throws ServiceException {
		// The cast holds because getResponseObject in this class returns a
		// FoodCategoryListResponseObject.
		FoodCategoryListResponseObject adResponseObject = (FoodCategoryListResponseObject) response;
		adResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		adResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// Unlike the write actions, the timer starts after the response codes are set, and it
		// covers only queryList.
		long beginTime = System.currentTimeMillis();
		FoodCategoryModel cate = new FoodCategoryModel();
		cate.setShop_id(request.getParam().getShopid());
		List<FoodCategoryModel> catelist = FoodCategoryDao.queryList(cate);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		// Both dictionary values are read once per request, before the loop. With RESOURCE_PATH
		// "R/" and SHOP_GOODS_TYPE_IMG "T/", root is "R/T/".
		String root = new StringBuilder(String.valueOf(DictionaryDao.queryByCode("RESOURCE_PATH").getVal())).append(DictionaryDao.queryByCode("SHOP_GOODS_TYPE_IMG").getVal()).toString();//获取菜品分类资源路径
		List<FoodCategoryListResponseParam> list = new  ArrayList<FoodCategoryListResponseParam>();
		if(catelist !=null && catelist.size()>0){
			for (FoodCategoryModel e : catelist) {
				FoodCategoryListResponseParam p = new FoodCategoryListResponseParam();
				p.setCateName(e.getName());
				p.setCateId(e.getId());
				p.setSortnum(e.getSortnum()==null?0:e.getSortnum());
				p.setGoodsnum(e.getGoodsnum()==null?0:e.getGoodsnum());
				// A blank image becomes "" rather than the bare root. Otherwise, with root "R/T/"
				// and img "a.png", the item gets "R/T/a.png".
				if(StringUtils.isBlank(e.getImg())){
					p.setImg("");
				} else{
					p.setImg(new StringBuilder(root).append(e.getImg()).toString());
				}
				list.add(p);
			}
			
		}
		// The list is set even when empty.
		adResponseObject.setRecordList(list);
		
	}
	@Override
	protected Class<? extends FoodCategoryListRequestObject> getRequestObject() {
		return FoodCategoryListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new FoodCategoryListResponseObject();
	}
	@Override
	protected boolean isAppRequestValid(FoodCategoryListRequestObject request) throws ServiceException {
		// No user id or token is required to list categories, and shopid is not checked, so a null
		// shop id can reach queryList.
		return request!=null && request.getParam()!=null
				&& !StringUtils.isEmpty(request.getAppDeviceNumber())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform());
	}

}
