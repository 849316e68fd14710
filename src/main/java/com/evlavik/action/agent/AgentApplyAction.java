/*
 * Records an agent application for the calling member. isAppRequestValid requires a user id and a
 * non-blank city, name and phone. doBusiness then saves a new AgentApplyModel through AgentDao and
 * answers with a plain success response.
 */
package com.evlavik.action.agent;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.agent.AgentDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AgentApplyModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.agent.AgentApplyRequestObject;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

public class AgentApplyAction extends BaseAction<AgentApplyRequestObject> {

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return AgentApplyRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}

	@Override
	protected void doBusiness(AgentApplyRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		// save
		AgentApplyModel model=new AgentApplyModel();
		model.setCity(request.getParam().getCity());
		model.setCreatedate(new Date());
		// Each application gets a fresh random UUID as its id, and it starts with status "0" and
		// isdeleted "0".
		model.setId(UUID.randomUUID().toString());
		model.setInfo(request.getParam().getInfo());
		model.setIsdeleted("0");
		// The member id comes from the request's user id, not from the param block, which ties the
		// record to the caller.
		model.setMemberid(request.getUserId());
		model.setName(request.getParam().getName());
		model.setPhone(request.getParam().getPhone());
		model.setStatus("0");
		AgentDao.save(model);
	}

	@Override
	protected boolean isAppRequestValid(AgentApplyRequestObject request)
			throws ServiceException {
		// Info is the only param field left unchecked, so it may be empty.
		return !(request.getUserId()==null || request.getUserId().isEmpty()
				||StringUtils.isBlank(request.getParam().getCity())
				||StringUtils.isBlank(request.getParam().getName())
				||StringUtils.isBlank(request.getParam().getPhone())
				);
	}

}
