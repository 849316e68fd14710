/*
 * Returns one page of ShoppingShopGoodsModel rows from ShopGoodsDao.queryByList and the total from
 * queryByCount. Rows are filtered by shop, state, sort type, category, city, name, recommend flag
 * and type. doBusiness sets a first-query time on page 1, builds the filter in buildInsertParam,
 * and runs the list and count queries with that same model. buildSuccessResponse maps each row to
 * a ProductListResponseParam, prefixing image paths with a dictionary folder and filling defaults
 * for missing numbers and text. The queryType field chooses between limiting rows to the caller's
 * member id and limiting them to audit state "1".
 */
package com.evlavik.action.shopGoods;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.shopGoods.ShopGoodsDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ShoppingShopGoodsModel;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.product.ProductListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.product.ProductListResponseObject;
import com.evlavik.model.response.product.ProductListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/** 
 * 商品列表
 * @ClassName: ShopGoodsListAction 
 */
public class ShopGoodsListAction  extends BaseAction<ProductListRequestObject>{


	@Override
	protected void doBusiness(ProductListRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		ProductListResponseObject res = (ProductListResponseObject)responseBase;
        res.setErrorCode(AppErrorCode.SUCCESS.getCode());
        res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());


        Date nowDate  = new Date();
        try {
			// Only page 1 stamps a new first-query time. Later pages reuse the one the request
			// brings. Any exception here, a null pagination included, becomes DATE_FORMMATE_FAIL.
			if(request.getPagination().getPage() == 1){
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
	    } catch (Exception e) {
	        //如果时间格式转换异常
	        throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
	    }
	    request.getParam().setPagination(request.getPagination());
	    ShoppingShopGoodsModel model = buildInsertParam(request);
        List<ShoppingShopGoodsModel> list =  ShopGoodsDao.queryByList(model);
        // Pages of zero or more return the first-query time for the client to resend. A negative
        // page gets an empty string.
        if(request.getPagination().getPage()>=0){
	    	res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
	    }else{
	    	res.setFirstQueryTime("");
	    }
        buildSuccessResponse(res,list,ShopGoodsDao.queryByCount(model));
		
	}
	/**
	 * Request param fields map one to one onto the query model, except that the category id goes
	 * into sys_goods_type.
	 */
	private ShoppingShopGoodsModel buildInsertParam(ProductListRequestObject request) {
		ShoppingShopGoodsModel model = new ShoppingShopGoodsModel();
		model.setPagination(request.getPagination());
		model.setShop_id(request.getParam().getShopid());
		model.setState(request.getParam().getState());
		model.setSorttype(request.getParam().getSorttype());
		model.setSys_goods_type(request.getParam().getShopCateid());
		model.setCity_code(request.getParam().getCitycode());
		model.setName(request.getParam().getName());
		model.setRecommend(request.getParam().getRecommend());
		model.setType(request.getParam().getType());
		// A queryType of "1" filters by the caller's own user id and leaves audit state unset. Any
		// other value, null included since StringUtils.equals is null-safe, sets auditstate "1"
		// and applies no member filter.
		if(StringUtils.equals(request.getParam().getQueryType(),"1")){
            model.setMember_id(request.getUserId());
        }else{
            model.setAuditstate("1");
        }
		return model;
	}


	/**
	 * @Title: buildSuccessResponse
	 */
	private void buildSuccessResponse(ProductListResponseObject response,
			List<ShoppingShopGoodsModel> list,int total) throws ServiceException {
		List<ProductListResponseParam> recordList = new ArrayList<ProductListResponseParam>();
		// The folder prefix is RESOURCE_PATH followed by PRODUCT_IMG from the dictionary, looked
		// up once per call.
		String imgFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("PRODUCT_IMG").getVal();
		if(list != null){
			for (ShoppingShopGoodsModel model : list) {
				ProductListResponseParam param = new ProductListResponseParam();
				param.setGoodsid(model.getId());
				param.setName(StringUtils.defaultIfEmpty(model.getName(),""));
				param.setShopid(model.getShop_id());
				param.setImg(StringUtils.isBlank(model.getImg())?"":imgFolder+model.getImg());
				// Null sale count, price and stock each default to 0 in the response.
				param.setSalenum(model.getSalenum()==null?0:model.getSalenum());
				param.setPrice(model.getPrice()==null?0:model.getPrice());
				param.setGoodsnum(model.getGoods_num()==null?0:model.getGoods_num());
				// The SysImg entries are rewritten in place to carry the full path before the list
				// is set on the param.
				List<SysImg> imgList = model.getImgList();
				if(imgList!=null&&imgList.size()>0){
					for(SysImg s:imgList){
						// A blank image path becomes an empty string instead of the bare folder.
						s.setImg(StringUtils.isBlank(s.getImg())?"":imgFolder+s.getImg());
					}
				}
				param.setImgList(imgList);
				param.setInfo(model.getInfo()==null?"":model.getInfo());
				// A null or empty audit state is reported as "0".
				param.setAuditstate(StringUtils.defaultIfEmpty(model.getAuditstate(),"0"));
				// State and category pass through unchanged, null included.
				param.setState(model.getState());
				param.setCateid(model.getSys_goods_type());
				param.setAreaName(StringUtils.defaultIfEmpty(model.getAreaName(),""));
				param.setCityName(StringUtils.defaultIfEmpty(model.getCityName(),""));
				recordList.add(param);
			}
		}
		response.setTotalCount(total);
		response.setRecordList(recordList);
	}

	/**
	 *
	 * @see com.evlavik.action.baseAction.BaseAction#getRequestObject()
	 */
	@Override
	protected Class<? extends ProductListRequestObject> getRequestObject() {
		return ProductListRequestObject.class;
	}

	/**
	 *
	 * @see com.evlavik.action.baseAction.BaseAction#getResponseObject()
	 */
	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ProductListResponseObject();
	}

	/*
	 * @Title: isAppRequestValid
	 * @see com.evlavik.action.baseAction.BaseAction#isAppRequestValid(com.evlavik.model.request.base.RequestBaseObject)
	 */
	@Override
	protected boolean isAppRequestValid(ProductListRequestObject request)
			throws ServiceException {

		// Requires a param object and non-empty device number, version and platform. No user id is
		// required, although queryType "1" reads it.
		return request !=null && request.getParam() !=null &&!StringUtils.isEmpty(request.getAppDeviceNumber()) &&
				!StringUtils.isEmpty(request.getVersion()) &&
				!StringUtils.isEmpty(request.getPlatform()) ;
	}

}
