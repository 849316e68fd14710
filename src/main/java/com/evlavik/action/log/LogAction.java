/*
 * Stores one app log entry for a user. isAppRequestValid accepts the request only if it has a
 * non-empty user id and a param object. doBusiness copies the action, module, content and user id,
 * plus the current time, into a LogModel and inserts it through LogDao. It then turns the insert
 * count into either a success code or the INSERT_APP_LOG code on the response. The time spent on
 * the database call is recorded on the inherited log field.
 */
package com.evlavik.action.log;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.log.LogDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.LogModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.appLog.AppLogRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 日志操作接口 实现action类
 */
public class LogAction extends BaseAction<AppLogRequestObject> {

    @Override
    protected Class<AppLogRequestObject> getRequestObject() {
        return AppLogRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new ResponseBaseObject();
    }

    /**
     * 处理具体的业务逻辑
     *
     * @param request  request object
     * @param response response object
     * @throws ServiceException 业务处理类抛出的异常信息
     */
    @Override
    protected void doBusiness(AppLogRequestObject request, final ResponseBaseObject response) throws ServiceException {

        // 初始化返回结果信息
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

        // 创建日志插入参数Model
        LogModel logModel = buildSqlPara(request);
        // 执行日志信息插入并设置数据库耗时
        long beginDbTime = System.currentTimeMillis();
        int flag = LogDao.insertLogInfo(logModel);
        // Timing wraps only the insert, so building the model is not counted; the elapsed
        // milliseconds are stored as a string.
        log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginDbTime));

        // 验证数据库执行结果并设置返回error code和message
        validDbResult(response, flag);
    }

    /**
     * 验证数据库执行结果并设置返回error code和message
     **/
    private void validDbResult(ResponseBaseObject response, int flag) {
        // Only a count of exactly 1 is success; 0 or any other count sets INSERT_APP_LOG,
        // replacing the success code preset in doBusiness.
        if (flag == 1) {
            response.setErrorCode(AppErrorCode.SUCCESS.getCode());
            response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        } else {
            response.setErrorCode(AppErrorCode.INSERT_APP_LOG.getCode());
            response.setErrorMsg(AppErrorCode.INSERT_APP_LOG.getErrMsg());
        }
    }

    /**
     * 创建日志插入参数Model
     *
     * @param request object
     * @return model
     */
    private LogModel buildSqlPara(AppLogRequestObject request) {
        LogModel logModel = new LogModel();
        logModel.setAction(request.getParam().getAction());
        logModel.setModule(request.getParam().getModule());
        logModel.setUserId(request.getUserId());
        logModel.setContent(request.getParam().getContent());
        // The action time comes from the server clock, not from the request.
        logModel.setActionTime(DateUtil.getCurrDateTime());
        return logModel;
    }

    @Override
    protected boolean isAppRequestValid(AppLogRequestObject appRequestObject) throws ServiceException {
        // isEmpty treats null and "" as empty, but a whitespace user id passes. A non-null param
        // is required because buildSqlPara reads three fields from it.
        return !StringUtils.isEmpty(appRequestObject.getUserId()) && appRequestObject.getParam() != null;
    }
}
