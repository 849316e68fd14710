/*
 * Checks a phone and captcha pair against stored message records. MessageDao.queryMessageIsTrue
 * returns a count, and a count below 1 turns the preset success into CAPTCHA_IN_ERROR. Validation
 * first requires captcha, phone and the client fields to be non-blank.
 */
package com.evlavik.action.message;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.message.MessageDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.message.CheckMessageRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 验证消息接口
 */
public class CheckMessageCodeAction extends BaseAction<CheckMessageRequestObject> {
    @Override
    protected void doBusiness(CheckMessageRequestObject request,
                              ResponseBaseObject response) throws ServiceException {
        // Success is set first so that a matching count leaves it in place.
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        long begin = System.currentTimeMillis();
        int result = MessageDao.queryMessageIsTrue(request);
        // The logged time covers only the captcha query.
        log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - begin));
        // A result of 0 or less means no stored record matched; the reply stays an error code,
        // with no exception.
        if(result < 1){
            response.setErrorCode(AppErrorCode.CAPTCHA_IN_ERROR.getCode());
            response.setErrorMsg(AppErrorCode.CAPTCHA_IN_ERROR.getErrMsg());
        }
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return CheckMessageRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        // A plain base response is enough, because only the error code and message are returned.
        return new ResponseBaseObject();
    }

    @Override
    protected boolean isAppRequestValid(CheckMessageRequestObject request)
            throws ServiceException {
        return request != null
                && request.getParam()!= null
                && !StringUtils.isBlank(request.getParam().getCaptcha())
                && !StringUtils.isBlank(request.getParam().getPhone())
                && !StringUtils.isBlank(request.getAppDeviceNumber())
                && !StringUtils.isBlank(request.getPlatform())
                && !StringUtils.isBlank(request.getVersion());
    }

}
