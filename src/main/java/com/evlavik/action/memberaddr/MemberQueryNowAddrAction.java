/*
 * Records the caller's position and returns a page of member positions with their distance.
 * doBusiness checks the user and token, and stamps a first query time on page 1. It copies
 * pagination and user id into the param, inserts the caller's position, then reads the page list
 * and the total count from MemberNowAddrDao with that same param. buildSuccessResponse maps each
 * row to a response entry, building the image path from two dictionary entries.
 */
package com.evlavik.action.memberaddr;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.memberaddr.MemberNowAddrDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberNowAddrModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.memberaddr.MemberQueryNowAddrRequestObject;
import com.evlavik.model.request.memberaddr.MemberQueryNowAddrRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.memberaddr.MemberQueryNowAddrResponseObject;
import com.evlavik.model.response.memberaddr.MemberQueryNowAddrResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 查询绑定用户的地球当前位置
 *
 */
public class MemberQueryNowAddrAction extends BaseAction<MemberQueryNowAddrRequestObject> {


	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return MemberQueryNowAddrRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new MemberQueryNowAddrResponseObject();
	}

	@Override
	protected void doBusiness(MemberQueryNowAddrRequestObject request, ResponseBaseObject responseBase)throws ServiceException {
		// The cast holds because getResponseObject creates a MemberQueryNowAddrResponseObject.
		MemberQueryNowAddrResponseObject res = (MemberQueryNowAddrResponseObject) responseBase;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//判断用户是否存在
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel == null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if(StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		Date nowDate = new Date();
		try {
			
			// Only page 1 sets the first query time from the current time; other pages use
			// whatever the pagination already holds.
			if(request.getPagination().getPage()==1){
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			// Any exception while computing the time, not only a format error, is reported as
			// DATE_FORMMATE_FAIL.
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		// The param carries pagination and member id into both the list and the count query, so
		// both must be set before those calls.
		request.getParam().setPagination(request.getPagination());
		request.getParam().setMemberid(request.getUserId());
		//添加当前查询位置
		MemberNowAddrModel model = buildInsert(request);
		// The caller's position is stored before the list and count queries run.
		MemberNowAddrDao.add(model);
		List<MemberNowAddrModel> list = MemberNowAddrDao.queryByList(request.getParam());
		// For any page number of 0 or more the first query time is echoed back; a negative page
		// gets "".
		if(request.getPagination().getPage()>=0){	
			res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		}else{
			res.setFirstQueryTime("");
		} 
		buildSuccessResponse(res, list, MemberNowAddrDao.queryByCount(request.getParam()));
	}
	private MemberNowAddrModel buildInsert(MemberQueryNowAddrRequestObject obj){
		MemberNowAddrModel model = new MemberNowAddrModel();
		model.setId(obj.getUserId());
		model.setAreaid(obj.getParam().getAreaid());
		model.setCreatedate(new Date());
		model.setLat(obj.getParam().getLat());
		model.setLng(obj.getParam().getLng());
		model.setMemberid(obj.getUserId());
		return model;
	}
	private void buildSuccessResponse(MemberQueryNowAddrResponseObject res,List<MemberNowAddrModel> list,int queryByCount) throws ServiceException {
		List<MemberQueryNowAddrResponseParam> recordList = new ArrayList<MemberQueryNowAddrResponseParam>();
		// Both dictionary values are looked up once per response and joined with no separator, so
		// values "R" and "M" give the prefix "RM".
		String memberImg=DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("MEMBER_IMG").getVal();
		for (MemberNowAddrModel addr : list) {
			MemberQueryNowAddrResponseParam p = new MemberQueryNowAddrResponseParam();
			p.setMemberId(addr.getMemberid());
			p.setMemberImg(StringUtils.defaultIfBlank(addr.getMemberImg(),""));
			// A blank image stays "" instead of becoming the bare prefix; an image "a.jpg" becomes
			// the prefix followed by "a.jpg".
			p.setMemberImg(p.getMemberImg().equals("")?"":(memberImg+p.getMemberImg()));
			p.setMemberName(StringUtils.defaultIfBlank(addr.getMemberName(),""));
			p.setDistance(addr.getDistance());
			// A blank sex value is sent as "2".
			p.setMemberSex(StringUtils.defaultIfBlank(addr.getMemberSex(),"2"));//性别判断
			recordList.add(p);
		}
		res.setRecordList(recordList);
		res.setTotalCount(queryByCount);
	}

	@Override
	protected boolean isAppRequestValid(MemberQueryNowAddrRequestObject request)throws ServiceException {
		// Only the area id is required here; the token is checked later in doBusiness against the
		// stored user.
		MemberQueryNowAddrRequestParam param = request.getParam();
		return param!=null && param.getAreaid()!=null && !param.getAreaid().isEmpty();
	}
	
	
	
	
}
