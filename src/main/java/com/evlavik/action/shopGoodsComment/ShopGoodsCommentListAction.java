/*
 * Returns one page of comments for a goods id together with the total count. doBusiness sets a
 * first-query time on page 1 and builds a filter holding only the pagination and goods id. It runs
 * ShopGoodsCommentDao.queryByList and queryByCount with that same model, and buildSuccessResponse
 * maps each row. No user identity or token is checked.
 */
package com.evlavik.action.shopGoodsComment;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.shopGoods.ShopGoodsCommentDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ShoppingShopGoodsCommentModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.productComment.ProductCommentListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.productComment.ProductCommentListResponseObject;
import com.evlavik.model.response.productComment.ProductCommentListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/** 
 * 商品评论列表
 * @ClassName: ShopGoodsCommentListAction 
 */
public class ShopGoodsCommentListAction extends BaseAction<ProductCommentListRequestObject>{

	@Override
	protected void doBusiness( ProductCommentListRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		ProductCommentListResponseObject res = (ProductCommentListResponseObject)responseBase;
        long beginTime = System.currentTimeMillis();
        res.setErrorCode(AppErrorCode.SUCCESS.getCode());
        res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        
        Date nowDate  = new Date();
        try {
			// Only page 1 gets a new first-query time. Later pages keep the value sent by the
			// client. Any exception in this block, a null pagination included, is reported as
			// DATE_FORMMATE_FAIL.
			if(request.getPagination().getPage() == 1){
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
	    } catch (Exception e) {
	        //如果时间格式转换异常
	        throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
	    }
	    // Pagination is also copied onto the param. The filter model takes it from the request
	    // directly.
	    request.getParam().setPagination(request.getPagination());
	    ShoppingShopGoodsCommentModel model = buildInsertParam(request);
	    
	    
       List<ShoppingShopGoodsCommentModel> list =  ShopGoodsCommentDao.queryByList(model);
       // Pages of zero or more echo the first-query time back for the next request. A negative
       // page returns an empty string.
       if(request.getPagination().getPage()>=0){
	    	res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
	    }else{
	    	res.setFirstQueryTime("");
	    }
       buildSuccessResponse(res,list,ShopGoodsCommentDao.queryByCount(model));
		
	}

	/**
	 * @Title: buildInsertParam 
	 */
	private ShoppingShopGoodsCommentModel buildInsertParam(ProductCommentListRequestObject request) {
		// Only pagination and goods id go into the filter, so list and count both select comments
		// for that one goods item.
		ShoppingShopGoodsCommentModel model = new ShoppingShopGoodsCommentModel();
		model.setPagination(request.getPagination());
		model.setGoods_id(request.getParam().getGoodsid());
		return model;
	}

	/**
	 * @Title: buildSuccessResponse 
	 */
	private void buildSuccessResponse(ProductCommentListResponseObject response,
			List<ShoppingShopGoodsCommentModel> list,int total) throws ServiceException {
		List<ProductCommentListResponseParam> recordList = new ArrayList<ProductCommentListResponseParam>();
		if(list != null){
			for (ShoppingShopGoodsCommentModel model : list) {
				ProductCommentListResponseParam param = new ProductCommentListResponseParam();
				// Creation date, ids and member name pass through as stored, null included. Only
				// content and score get defaults.
				param.setCreatedate(model.getCreate_date());
				param.setCommentId(model.getId());
				param.setContent(StringUtils.defaultIfEmpty(model.getContent(), ""));
				param.setMemberid(model.getMember_id());
				param.setMembername(model.getMember_name());
				param.setGoodsid(model.getGoods_id());
				// A null score is sent as 0.
				param.setScore(model.getScore()==null?0:model.getScore());
				recordList.add(param);
			}
		}
		// A null list still yields an empty recordList with the total.
		response.setTotalCount(total);
		response.setRecordList(recordList);
	}

	
	@Override
	protected boolean isAppRequestValid(ProductCommentListRequestObject request) throws ServiceException {
		 // Requires a param with a non-blank goods id and non-empty version, platform and device
		 // number. A missing user id is accepted.
		 return    request !=null && request.getParam() !=null   && !StringUtils.isBlank(request.getParam().getGoodsid()) 
				 &&  !StringUtils.isEmpty(request.getVersion()) &&
                 !StringUtils.isEmpty(request.getPlatform()) &&
                 !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	/**
	 *
	 * @see com.evlavik.action.baseAction.BaseAction#getRequestObject()
	 */
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ProductCommentListRequestObject.class;
	}

	/**
	 *
	 * @see com.evlavik.action.baseAction.BaseAction#getResponseObject()
	 */
	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ProductCommentListResponseObject();
	}

}
