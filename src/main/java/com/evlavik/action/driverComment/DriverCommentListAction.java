/*
 * Returns one page of comments for an object of a given type, with the total count for the same
 * filter. On page 1 the server stamps a first-query time into the pagination. That pagination
 * travels with the query model into DriverCommentDao, and the time is echoed back in the response.
 * buildSuccessResponse turns each row into a display record with a date, a name, an image and a
 * score.
 */
package com.evlavik.action.driverComment;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.driverComment.DriverCommentDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.DriverCommentModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.driverComment.DriverCommentListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.driverComment.DriverCommentListResponseObject;
import com.evlavik.model.response.driverComment.DriverCommentListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DriverCommentListAction extends BaseAction<DriverCommentListRequestObject>{


	@Override
	protected void doBusiness(DriverCommentListRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {

		DriverCommentListResponseObject res = (DriverCommentListResponseObject)responseBase;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		// Only page 1 sets firstQueryTime, from DateUtil.getPlusTime on the current time. For any
		// other page, the value already in the request's pagination is kept. Any exception in this
		// block becomes DATE_FORMMATE_FAIL, including one from a null pagination.
		Date nowDate = new Date();
		try{
			if(request.getPagination().getPage()==1){ //第一页
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		}
		catch(Exception e){
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,
					AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		// The pagination is placed on the param as well as on the query model built next.
		request.getParam().setPagination(request.getPagination());

		DriverCommentModel model = buildInsertParam(request);
		// queryByList and queryByCount receive the same model, so the total is counted under the
		// same type and object filter as the page.
		List<DriverCommentModel> list = DriverCommentDao.queryByList(model);
		// A negative page number returns an empty firstQueryTime. Page 0 and above echo the
		// pagination's value.
		if (request.getPagination().getPage()>=0){
			res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		}else{
			res.setFirstQueryTime("");
		}
		buildSuccessResponse(res, list, DriverCommentDao.queryByCount(model));
	}

	/**
	 * Despite its name, this builds the query filter: only pagination, type and object id are set.
	 */
	private DriverCommentModel buildInsertParam(DriverCommentListRequestObject request){
		DriverCommentModel  model = new DriverCommentModel();
		model.setPagination(request.getPagination());
		model.setType(request.getParam().getType());
		model.setObjectid(request.getParam().getObjectId());

		return model;
	}

	private void buildSuccessResponse(DriverCommentListResponseObject response
			,List<DriverCommentModel> list,int total) throws ServiceException{
		List<DriverCommentListResponseParam> recordList = new ArrayList<DriverCommentListResponseParam>();
		// The image prefix is the RESOURCE_PATH value followed by the MEMBER_IMG value. It is
		// looked up once per call, not once per row.
		String dic=DictionaryDao.queryByCode(
				"RESOURCE_PATH").getVal()+
				DictionaryDao.queryByCode("MEMBER_IMG").getVal();
		// A null list yields an empty recordList, and the total from the count query is still set.
		if (list!=null) {
			for(DriverCommentModel model : list) {
				DriverCommentListResponseParam param = new DriverCommentListResponseParam();
				// Keeps the first ten characters, so a value shaped yyyy-MM-dd HH:mm:ss becomes
				// yyyy-MM-dd. A createtime that is null or shorter than ten characters throws
				// here.
				param.setCreatedate(StringUtils.defaultIfEmpty(model.getCreatetime().substring(0,10),""));
				param.setContent(StringUtils.defaultIfEmpty(model.getContent(),"")); //评论内容
				// Shows the nick name when it is non-empty. Otherwise it shows the phone value
				// after Constant.conventPhone.
				param.setMembername(StringUtils.defaultIfEmpty(model.getNick_name(),Constant.conventPhone(model.getPhone()))); //会员名字
				param.setMemberimg(Constant.conventImg(dic,model.getMemberImg())); //头像
				param.setScore(Constant.formatFloat2Num(model.getScore())); //评论分数
				recordList.add(param);
			}
		}
		response.setTotalCount(total); //评论总数
		response.setRecordList(recordList);
	}

	@Override
	protected boolean isAppRequestValid(DriverCommentListRequestObject request)
			throws ServiceException {
		return request != null
				&& request.getParam()!=null
				&& !StringUtils.isBlank(request.getParam().getType())  // 评论类型
				&& !StringUtils.isBlank(request.getParam().getObjectId()) //对象Id
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber()); //设备号
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return DriverCommentListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new DriverCommentListResponseObject();
	}


}
