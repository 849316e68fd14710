package com.evlavik.action.notices;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.notices.NoticesDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.NoticesModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.notices.NoticesListRequestObject;
import com.evlavik.model.request.notices.NoticesListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.notices.NoticesListResponseObject;
import com.evlavik.model.response.notices.NoticesListResponseParam;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 描述：消息列表
 */
public class NoticesListAction extends BaseAction<NoticesListRequestObject>{

	/**
	 * Paged notice list. Every notice returned is marked read as a side effect.
	 */
	@Override
	protected void doBusiness(NoticesListRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		NoticesListResponseObject res=(NoticesListResponseObject)responseBase;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//0. 判断用户是否存在以及token是否一致（输入userId 时 该校验有效）
		if(StringUtils.isNotBlank(request.getUserId())) {
			UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
			if (queryModel == null) {
				throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
			}
			if (StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())) {
				throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
			}
		}

		//1.设置分页参数信息
		Date nowDate=new Date();
		try{
			// Page 1 stamps a new first-query time. Later pages reuse the client's value, which
			// validation requires to be present.
			if(request.getPagination().getPage()==1){
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		request.getParam().setPagination(request.getPagination());
		//2.查询消息列表
		NoticesModel model=this.buildInsertParam(request);
		// The member filter is applied only when a user ID is given. Without one, the list and
		// count are not limited to a member.
		if(StringUtils.isNotBlank(request.getUserId()))
            model.setMemberid(request.getUserId());
		List<NoticesModel> list=NoticesDao.queryByList(model);
		if(request.getPagination().getPage()>=0){
			res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		}else{
			res.setFirstQueryTime("");
		}
		// The count uses the same model as the list, so the total matches the filter.
		this.buildSuccessResponse(res,list,NoticesDao.queryByCount(model));
	}
	private NoticesModel buildInsertParam(NoticesListRequestObject request){
		NoticesModel model=new NoticesModel();
		model.setPagination(request.getPagination());
		model.setType(request.getParam().getType());
		return model;
	}
	private void buildSuccessResponse(NoticesListResponseObject res, List<NoticesModel> list,int total) throws ServiceException {
		List<NoticesListResponseParam> recordList=new ArrayList<NoticesListResponseParam>();		
		if(list!=null&&list.size()>0){
			
			//3.修改所有消息状态
			NoticesDao.updateReadBatch(list);
			for(NoticesModel model:list){
				NoticesListResponseParam param=new NoticesListResponseParam();
				param.setRecordId(model.getId());
				param.setCreateDate(DateUtil.getPlusTime2(model.getCreatedate()));
				param.setContent(StringUtils.defaultIfEmpty(model.getContent(),""));
				param.setTitle(StringUtils.defaultIfEmpty(model.getTitle(),""));
				try {
					// Takes the title's first character. An encoding failure leaves it unset, and
					// the record is still returned.
					param.setFirstWord(Constant.subStr(model.getTitle(),1));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				param.setObjId(model.getObjid());
				param.setType(model.getType());
				recordList.add(param);
			}
		}
		res.setTotalCount(total);
		res.setRecordList(recordList);
	}
	@Override
	protected boolean isAppRequestValid(NoticesListRequestObject request) throws ServiceException {
		boolean valid=false;
		if(request!=null){
			// A missing param is replaced with an empty one, so the later pagination and type
			// access do not fail.
			if(request.getParam()==null){
				request.setParam(new NoticesListRequestParam());
			}
			// Page 1 must not carry a first-query time, and any page after 1 must carry one.
			// Version, platform and device number are also required.
			if(!(request.getPagination().getPage()==1 && StringUtils.isNotBlank(request.getPagination().getFirstQueryTime()))
					&& !(request.getPagination().getPage()>1 && StringUtils.isBlank(request.getPagination().getFirstQueryTime()))
					&& !StringUtils.isEmpty(request.getVersion())
					&& !StringUtils.isEmpty(request.getPlatform())
					&& !StringUtils.isEmpty(request.getAppDeviceNumber())){
				valid=true;
			}
		}
		return valid;
	}
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return NoticesListRequestObject.class;
	}
	@Override
	protected ResponseBaseObject getResponseObject() {
		return new NoticesListResponseObject();
	}


}
