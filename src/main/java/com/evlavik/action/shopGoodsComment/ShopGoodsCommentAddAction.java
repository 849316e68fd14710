/*
 * Adds a comment on a goods item for a signed-in member. doBusiness first loads the user by id and
 * compares the stored token with the request token. It then checks that the goods id exists, and
 * only after that inserts a comment built by buildInsertParam through ShopGoodsCommentDao.add.
 * validDbResult turns an insert count below 1 into PRODUCTCOM_ADD_ERROR on the response rather
 * than an exception. The response is a plain ResponseBaseObject with no payload.
 */
package com.evlavik.action.shopGoodsComment;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.shopGoods.ShopGoodsCommentDao;
import com.evlavik.dao.shopGoods.ShopGoodsDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ShoppingShopGoodsCommentModel;
import com.evlavik.model.db.ShoppingShopGoodsModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.productComment.ProductCommentAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/** 
 * 商品评论添加
 * @ClassName: ShopGoodsCommentAddAction 
 */
public class ShopGoodsCommentAddAction extends BaseAction<ProductCommentAddRequestObject>{

	@Override   
	protected void doBusiness(ProductCommentAddRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		// The db-time log entry measures from here, so it covers the user lookup, the goods lookup
		// and the insert.
		long beginTime = System.currentTimeMillis();
        // Success is set up front. Later failures either throw or have these codes overwritten in
        // validDbResult.
        responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
        responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());



        UserModel queryModel =  UserInfoDao.queryByUserId(request.getUserId());
        if(queryModel ==null){
        	throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }
        // StringUtils.equals is null-safe. A stored null token can never match here, because
        // isAppRequestValid already requires a non-blank request token.
        if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
        	throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
        }

        // A goods id with no matching row stops the call with PRODUCTCOM_NOT_EXISTS before
        // anything is inserted.
        ShoppingShopGoodsModel shop = ShopGoodsDao.queryById(request.getParam().getGoodsid());
        if(shop ==null){
        	throw new ServiceException(AppErrorCode.PRODUCTCOM_NOT_EXISTS,AppErrorCode.PRODUCTCOM_NOT_EXISTS.getErrMsg());
        }
       ShoppingShopGoodsCommentModel queryConditionModel = buildInsertParam(request);
        int flag = ShopGoodsCommentDao.add(queryConditionModel);
        log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
        
        validDbResult(responseBase, flag);
	}

	/**
	 * @Title: validDbResult 
	 */
	private void validDbResult(ResponseBaseObject responseObject, int num) throws ServiceException {
		// Zero or negative affected rows mean nothing was inserted. The error code replaces
		// success, but no exception is thrown, so the call returns normally.
		if(num<1){
			responseObject.setErrorCode(AppErrorCode.PRODUCTCOM_ADD_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.PRODUCTCOM_ADD_ERROR.getErrMsg());
		} 
	}

	/**
	 * @Title: buildInsertParam 
	 */
	private ShoppingShopGoodsCommentModel buildInsertParam(ProductCommentAddRequestObject request) throws ServiceException {
		ShoppingShopGoodsCommentModel model = new ShoppingShopGoodsCommentModel();
        // The comment id is a random UUID string created here, not by the database.
        model.setId(UUID.randomUUID().toString());
        model.setContent(request.getParam().getContent());
        // A fresh SimpleDateFormat is made per call because that class is not thread-safe when
        // shared. The time is formatted in the server's default time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        model.setCreate_date(df.format(new Date()));
        model.setMember_id(request.getUserId());
        model.setScore(request.getParam().getScore());
        model.setGoods_id(request.getParam().getGoodsid());
		return model;
	}

	
	@Override
	protected boolean isAppRequestValid( ProductCommentAddRequestObject request) throws ServiceException {
		 // Requires user id, token, content, goods id, a non-null score and the three client
		 // fields. Whitespace-only values fail the first string checks, while version, platform
		 // and device number only need to be non-empty.
		 return    request !=null   && !StringUtils.isBlank(request.getUserId())  && request.getParam() !=null   && !StringUtils.isBlank(request.getParam().getContent()) &&  !StringUtils.isBlank(request.getParam().getGoodsid()) &&  request.getParam().getScore() !=null &&  (!StringUtils.isBlank(request.getToken()))
				  && !StringUtils.isEmpty(request.getVersion()) &&
				  !StringUtils.isEmpty(request.getPlatform()) &&
				  !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	/**
	 *
	 * @see com.evlavik.action.baseAction.BaseAction#getRequestObject()
	 */
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ProductCommentAddRequestObject.class;
	}

	/**
	 *
	 * @see com.evlavik.action.baseAction.BaseAction#getResponseObject()
	 */
	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
	

}
