/*
 * Returns one page of comments for an object id and type. doBusiness sets the first-query time on
 * page 1 and builds a filter from pagination, objectid and type. It runs a list query and a count
 * query with that same filter. buildSuccessResponse maps each row to a response record, adding a
 * date cut to ten characters, a display name, an image path and formatted scores.
 */
package com.evlavik.action.orderComment;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.orderComment.OrderCommentDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.OrderCommentModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.ordercomment.OrderCommentListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.orderComment.OrderCommentListResponseObject;
import com.evlavik.model.response.orderComment.OrderCommentListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 评论列表
 */
public class OrderCommentListAction extends BaseAction<OrderCommentListRequestObject> {

	@Override
	protected void doBusiness(OrderCommentListRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {

		OrderCommentListResponseObject res = (OrderCommentListResponseObject) responseBase;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		Date nowDate = new Date();

		// Any exception in this block, including a null pagination, is reported as
		// DATE_FORMMATE_FAIL.
		try {
			// Only page 1 gets a new first-query time from DateUtil.getPlusTime; later pages keep
			// whatever value the client sent back.
			if(request.getPagination().getPage()==1) {
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		}
		catch (Exception e){
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		// The same pagination object is attached to the param as well; buildInsertParam reads it
		// from the request directly.
		request.getParam().setPagination(request.getPagination());
		OrderCommentModel model = buildInsertParam(request);
		List<OrderCommentModel> list = new ArrayList<OrderCommentModel>();
		list = OrderCommentDao.queryByList(model);
		// The count uses the same filter model as the list, so totalCount matches the filter
		// rather than the size of the page.
		int count = OrderCommentDao.queryByCount(model);
		// Any page of 0 or more echoes the first-query time; only a negative page returns an empty
		// string.
		if(request.getPagination().getPage() >=0){
			res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		}else{
			res.setFirstQueryTime("");
		}
		buildSuccessResponse(res, list , count);
	}

	private OrderCommentModel buildInsertParam(
			OrderCommentListRequestObject request) {
		OrderCommentModel model = new OrderCommentModel();
		model.setPagination(request.getPagination());
		model.setObjectid(request.getParam().getObjectid());
		model.setType(request.getParam().getType());
		return model;
	}
	
	/**
	 * A null list yields an empty recordList, and total is still set.
	 */
	private void buildSuccessResponse(OrderCommentListResponseObject response, List<OrderCommentModel> list, int total) throws ServiceException {
		List<OrderCommentListResponseParam> recordList = new ArrayList<OrderCommentListResponseParam>();
		if(list != null) {
			// The image prefix joins the RESOURCE_PATH and MEMBER_IMG dictionary values. It is
			// looked up once per call, and only when there are rows.
			String imgFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + DictionaryDao.queryByCode("MEMBER_IMG").getVal();	
			for (OrderCommentModel model : list) {
				OrderCommentListResponseParam param = new OrderCommentListResponseParam();
				String date = "";
				// The date is kept only when longer than ten characters: a 19-character timestamp
				// yields its first 10, while an exactly 10-character or blank value yields "".
				if(StringUtils.isNotBlank(model.getCreate_date())&&model.getCreate_date().length()>10){
					date = model.getCreate_date().substring(0, 10);
				}
				param.setCreatedate(date);
				param.setCommentid(model.getId());
				param.setContent(StringUtils.defaultIfEmpty(model.getContent(), ""));
				param.setMemberid(model.getMember_id());
				// An empty nickname falls back to the phone passed through Constant.conventPhone.
				param.setMembername(StringUtils.defaultIfEmpty(model.getNick_name(), Constant.conventPhone(model.getPhone())));
				// A blank image stays "" instead of becoming the bare folder prefix.
				param.setMemberimg(StringUtils.isBlank(model.getMember_img()) ? "" : imgFolder+model.getMember_img());
				param.setOrderid(model.getOrder_id());
				param.setScore(Constant.formatFloat2Num(model.getScore()));
				param.setComIntegral(Constant.formatFloat2Num(model.getComIntegral()));
				recordList.add(param);
			}
		}
		response.setTotalCount(total);
		response.setRecordList(recordList);
	}

	@Override
	protected boolean isAppRequestValid(OrderCommentListRequestObject request)
			throws ServiceException {
		// There is no user or token check, so the list can be read without logging in.
		return request != null && request.getParam() != null
				&& StringUtils.isNotBlank(request.getParam().getObjectid())
				&& StringUtils.isNotBlank(request.getParam().getType())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return OrderCommentListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new OrderCommentListResponseObject();
	}

}
