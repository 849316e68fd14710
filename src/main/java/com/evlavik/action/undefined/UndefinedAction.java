/*
 * Fallback action that accepts a bare base request and answers with only the UNDEFIND_COMMAND
 * error code and message.
 */
package com.evlavik.action.undefined;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.base.ResponseBaseObject;

public class UndefinedAction extends BaseAction {

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return RequestBaseObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}

	/**
	 * Overridden with an empty body, so no response validation runs for this action.
	 */
	@Override
	protected void validateResponse(ResponseBaseObject responseBase) {
	}

	@Override
	protected void doBusiness(RequestBaseObject request, ResponseBaseObject responseBase) {
		responseBase.setErrorCode(AppErrorCode.UNDEFIND_COMMAND.getCode());
		responseBase.setErrorMsg(AppErrorCode.UNDEFIND_COMMAND.getErrMsg());
	}
}
