/*
 * Saves a comment on a food order for the user who placed it. doBusiness first checks that the
 * user exists and that the token matches, then loads the order and checks that it belongs to that
 * user. buildInsertParam then builds the row and OrderCommentDao.add inserts it. validDbResult
 * turns a zero row count into an error code on the response rather than an exception.
 */
package com.evlavik.action.orderComment;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.foodOrder.FoodOrdersDao;
import com.evlavik.dao.orderComment.OrderCommentDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.OrderCommentModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.ordercomment.OrderCommentAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 评论添加
 *
 */
public class OrderCommentAddAction extends BaseAction<OrderCommentAddRequestObject> {

	@Override
	protected void doBusiness(OrderCommentAddRequestObject request,
			ResponseBaseObject responseBase ) throws ServiceException {
		long beginTime = System.currentTimeMillis();
		// Success is set first; a later ServiceException or validDbResult replaces it.
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());


		if (queryModel == null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// The blank check rejects an empty request token even when the stored token is also null,
		// because StringUtils.equals treats two nulls as equal.
		if (StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}

		FoodOrdersModel foodOrder = FoodOrdersDao.queryById(request.getParam().getOrderid());
		if(foodOrder == null)
		{
			throw new ServiceException(AppErrorCode.ORDERCOM_NOT_EXISTS,AppErrorCode.ORDERCOM_NOT_EXISTS.getErrMsg());
		}
		// Only the member recorded on the order may comment; any other user gets ORDERCOM_IS_SELF.
		if(!StringUtils.equals(request.getUserId(),foodOrder.getMember_id()))
		{
			throw new ServiceException(AppErrorCode.ORDERCOM_IS_SELF,AppErrorCode.ORDERCOM_IS_SELF.getErrMsg());
		}
		
		
		OrderCommentModel queryConditionModel = buildInsertParam(request);
		int flag = OrderCommentDao.add(queryConditionModel);
		// The measured time covers both lookups and the insert, not just the insert.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		validDbResult(responseBase, flag);
	}

 
	/**
	 * num is the count returned by OrderCommentDao.add; below 1 the success code is replaced with
	 * ORDERCOM_ADD_ERROR, and no exception is thrown.
	 */
	private void validDbResult(ResponseBaseObject responseObject, int num) throws ServiceException {
		if(num < 1) {//添加
			responseObject.setErrorCode(AppErrorCode.ORDERCOM_ADD_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.ORDERCOM_ADD_ERROR.getErrMsg());
		}

    }
 
	/**
	 * The id is a fresh random UUID and the creation time is the current time. The member id comes
	 * from the request user, which doBusiness has already matched to the order's member.
	 */
	private OrderCommentModel buildInsertParam(OrderCommentAddRequestObject request) throws ServiceException {
		OrderCommentModel model = new OrderCommentModel();
		model.setId(UUID.randomUUID().toString());
		model.setContent(request.getParam().getContent());
		model.setCreate_date(DateUtil.getCurrDateTime());
		model.setMember_id(request.getUserId());
		model.setScore(request.getParam().getScore());
		model.setOrder_id(request.getParam().getOrderid());
		model.setType(request.getParam().getType());
		return model;
	}	
	
	@Override
	protected boolean isAppRequestValid(OrderCommentAddRequestObject request) throws ServiceException {
		// The token is not required here; doBusiness rejects a blank token. Score and type only
		// need to be non-null, with no range check.
		return request != null && StringUtils.isNotBlank(request.getUserId()) && request.getParam() != null && StringUtils.isNotBlank(request.getParam().getContent()) && StringUtils.isNotBlank(request.getParam().getOrderid())
				&& request.getParam().getScore() != null
				&& request.getParam().getType() != null
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber())
				;
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return OrderCommentAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
	
}
