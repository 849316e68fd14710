/*
 * Lists a member's cooperation applications of one type, page by page, after checking the member
 * and token. The query model holds the type, isdeleted "0", the member id and the request's
 * pagination. The same model feeds both CooperationApplyDao.queryByList and queryByCount, so the
 * page and the total share one filter. Paging is anchored on firstQueryTime, which is stamped on
 * page 1 and echoed in the response for later pages. Each row becomes a response entry with its
 * dates written as yyyy-MM-dd HH:mm:ss.
 */
package com.evlavik.action.cooperationApply;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.cooperationApply.CooperationApplyDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CooperationApplyModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cooperationApply.CooperationApplyListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cooperationApply.CooperationApplyListResponseObject;
import com.evlavik.model.response.cooperationApply.CooperationApplyListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.http.client.utils.DateUtils;

public class CooperationListApplyAction
        extends BaseAction<CooperationApplyListRequestObject> {

    @Override
    protected void doBusiness(CooperationApplyListRequestObject request,
    		ResponseBaseObject responseBase) throws ServiceException {
        CooperationApplyListResponseObject applyobject = (CooperationApplyListResponseObject) responseBase;
        applyobject.setErrorCode(AppErrorCode.SUCCESS.getCode());
        applyobject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        
        // Timing starts before the member lookup, so the logged DB time covers the member query,
        // the list and the count.
        long beginTime=System.currentTimeMillis();
        UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
        if (queryModel == null) {
        	throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
        	AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }
        // The blank check stops an empty request token from matching a member whose stored token
        // is also empty or null.
        if (StringUtils.isBlank(request.getToken())
        		|| !StringUtils.equals(queryModel.getToken(), request.getToken())) {
        	throw new ServiceException(AppErrorCode.TOKEN_INVALID,
        		AppErrorCode.TOKEN_INVALID.getErrMsg());
        }
        CooperationApplyModel model=new CooperationApplyModel();
        // These model fields set the filter: the requested type, records with isdeleted "0", and
        // the requesting member.
        model.setType(request.getParam().getType());
        model.setIsdeleted("0");
        model.setMemberid(request.getUserId());
        model.setPagination(request.getPagination());
        Date nowDate = new Date();
		try {
			// Page 1 gets a fresh anchor from DateUtil.getPlusTime, and a failure there becomes
			// DATE_FORMMATE_FAIL; this happens before queryByList runs.
			if(request.getPagination().getPage() ==1) {//第一页
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,
					AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
        List<CooperationApplyModel> list=CooperationApplyDao.queryByList(model);
        if(request.getPagination().getPage() >=0) {
        	// The anchor is echoed so the client can send it with later pages, which
        	// isAppRequestValid requires.
        	applyobject.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		}else {
			applyobject.setFirstQueryTime("");
		}
        
        List<CooperationApplyListResponseParam> reslist=new ArrayList<>();
        for(CooperationApplyModel lists:list){
        	CooperationApplyListResponseParam param=new CooperationApplyListResponseParam();
        	param.setName(lists.getName());
        	param.setPhone(lists.getPhone());
        	param.setAreaCode(lists.getAreaid());
        	param.setCityname(lists.getCityname());
        	param.setInfo(lists.getInfo());
        	param.setType(lists.getType());
        	param.setRecordId(lists.getId());
        	param.setAuditStatus(lists.getAuditstatus());
        	// A null audit date is sent as an empty string, while the creation date is formatted
        	// without such a check.
        	param.setAuditDate(lists.getAuditdate()==null?"":DateUtils.formatDate(lists.getAuditdate(), "yyyy-MM-dd HH:mm:ss"));
        	param.setCreateDate(DateUtils.formatDate(lists.getCreatedate(), "yyyy-MM-dd HH:mm:ss"));
        	reslist.add(param);
        }
        applyobject.setData(reslist);
        // The total is counted with the same model used for the page query.
        applyobject.setTotalCount(CooperationApplyDao.queryByCount(model));
        log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
    }

    @Override
    protected boolean isAppRequestValid(CooperationApplyListRequestObject request)
            throws ServiceException {
        // type must be non-blank, page 1 must come without firstQueryTime and later pages with it,
        // and page and rows must both be positive.
        return request != null && request.getPagination() != null
                && request.getParam() != null
                && !StringUtils.isBlank(request.getParam().getType())
                && (request.getPagination().getPage() != 1
                        || (!StringUtils.isNotBlank(
                                request.getPagination().getFirstQueryTime())))
                && (request.getPagination().getPage() <= 1
                        || !StringUtils.isBlank(
                                request.getPagination().getFirstQueryTime()))
                && request.getPagination().getPage() > 0
                && request.getPagination().getRows() > 0
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber())
                ;
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return CooperationApplyListRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new CooperationApplyListResponseObject();
    }

}
