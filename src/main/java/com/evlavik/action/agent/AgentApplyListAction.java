/*
 * Lists the calling member's agent applications one page at a time. doBusiness stamps a
 * first-query time on page 1, then runs a count query and a page query through AgentDao with the
 * same model. buildSuccessResponse maps each record and sets the total. Requests must carry a user
 * id and a pagination object.
 */
package com.evlavik.action.agent;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.agent.AgentDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AgentApplyModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.agent.AgentApplyListRequestObject;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.agent.AgentApplyListResponseObject;
import com.evlavik.model.response.agent.AgentApplyListResponseParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.client.utils.DateUtils;

public class AgentApplyListAction extends BaseAction<AgentApplyListRequestObject> {

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return AgentApplyListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new AgentApplyListResponseObject();
	}

	@Override
	protected void doBusiness(AgentApplyListRequestObject request,
			ResponseBaseObject response) throws ServiceException {
		// 返回对象转型
		AgentApplyListResponseObject res = (AgentApplyListResponseObject) response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
        res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		Date nowDate=new Date();
		// The stamp is set on the request's pagination before that object is attached to the query
		// below, so the query carries it; any exception from DateUtil becomes a DATE_FORMMATE_FAIL
		// ServiceException.
		try {
			// 首次请求
			if (request.getPagination().getPage() == 1) {
				request.getPagination().setFirstQueryTime(
						DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,
					AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}

		// 查询
		AgentApplyModel query =new AgentApplyModel();
		query.setMemberid(request.getUserId());
		query.setPagination(request.getPagination());
		
		// Count and list run on the same filter, so totalCount reflects all of the member's
		// records while the list holds only the requested page.
		int count=AgentDao.queryByCount(query);
		List<AgentApplyModel> list=AgentDao.queryByList(query);

		

		// 首次刷新时间
		if (request.getPagination().getPage() >= 0) {
			res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		} else {
			res.setFirstQueryTime("");
		}
		
		this.buildSuccessResponse(res, list, count);
	}

	private void buildSuccessResponse(AgentApplyListResponseObject res,
			List<AgentApplyModel> list, int count) {
		List<AgentApplyListResponseParam> recordList = new ArrayList<AgentApplyListResponseParam>();
		for(AgentApplyModel applyModel: list){
			AgentApplyListResponseParam p=new AgentApplyListResponseParam();
			p.setCity(applyModel.getCity());
			p.setInfo(applyModel.getInfo());
			p.setName(applyModel.getName());
			p.setReason(applyModel.getReason());
			p.setRecordId(applyModel.getId());
			p.setStatus(applyModel.getStatus());
			p.setPhone(applyModel.getPhone());
			// Creation dates are formatted with HttpClient's DateUtils as yyyy-MM-dd HH:mm:ss.
			p.setCreateDate(DateUtils.formatDate(applyModel.getCreatedate(), "yyyy-MM-dd HH:mm:ss"));
			recordList.add(p);
		}
		res.setRecordList(recordList);
		res.setTotalCount(count);
	}

	@Override
	protected boolean isAppRequestValid(AgentApplyListRequestObject request)
			throws ServiceException {
		return !( request.getUserId() == null || request.getUserId().isEmpty()
				|| request.getPagination() == null);
	}

}
