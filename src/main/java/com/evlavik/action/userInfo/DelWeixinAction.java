/*
 * Removes a member's WeChat one-click login binding: doBusiness loads the member by userId, checks
 * that the request token equals the stored one and that an openid is bound, then writes empty
 * openid and weixin values through UserInfoDao.updateUser. doBusiness never returns normally after
 * the update: validDbResult throws ServiceException carrying SUCCESS when rows changed and
 * DELWEIXIN_ERROR when none did, so both outcomes travel through the exception path.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.userInfo.BindWeixinRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.LoginResponseObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * 解除微信一键登录操作
 */
public class DelWeixinAction  extends BaseAction<BindWeixinRequestObject> {
    @Override
    protected void doBusiness(BindWeixinRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
        responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
        responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

        long beginTime = System.currentTimeMillis();
        UserModel userModel = UserInfoDao.queryById(request.getUserId());
        if (userModel == null) {
            throw new ServiceException(AppErrorCode.MEMBER_NOT_EXISTED, AppErrorCode.MEMBER_NOT_EXISTED.getErrMsg());
        }
        // isAppRequestValid rejects a blank request token, so this equality can only hold when the
        // stored token is non-null and identical.
        if(!StringUtils.equals(userModel.getToken(), request.getToken())) {
            throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
        }
        // A blank openid (null, empty or only spaces) means nothing is bound, and this is reported
        // as DELWEIXIN_NOT_EXSITED before any write.
        if(StringUtils.isBlank(userModel.getOpenid())) {
            throw new ServiceException(AppErrorCode.DELWEIXIN_NOT_EXSITED, AppErrorCode.DELWEIXIN_NOT_EXSITED.getErrMsg());
        }
        // The update model gets only id, openid and weixin; all other fields keep their defaults.
        UserModel queryConditionModel = buildUpdateParam(userModel);
        int num = UserInfoDao.updateUser(queryConditionModel);
        log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
        validDbResult(responseBase, num, request);
    }
    private void validDbResult(ResponseBaseObject responseBase,
                               int num, BindWeixinRequestObject request) throws ServiceException
    {
        // Any positive row count counts as success; zero or a negative count becomes
        // DELWEIXIN_ERROR.
        if(num > 0)
        {
            throw new ServiceException(AppErrorCode.SUCCESS, AppErrorCode.SUCCESS.getErrMsg());
        }
        else
        {
            throw new ServiceException(AppErrorCode.DELWEIXIN_ERROR, AppErrorCode.DELWEIXIN_ERROR.getErrMsg());
        }
    }
    private UserModel buildUpdateParam(UserModel user) throws ServiceException {
        UserModel userModel = new UserModel();
        userModel.setId(user.getId());
        // Empty strings, not null, are written to clear the binding.
        userModel.setOpenid("");
        userModel.setWeixin("");
        return userModel;
    }
    protected Long twoDaysBetween(String sendDate, String nowDate) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date beginDate = format.parse(sendDate);
        Date endDate = format.parse(nowDate);
        // Returns whole minutes between two yyyy-MM-dd HH:mm:ss strings, truncated toward zero, so
        // a 10:00:00 start and a 10:03:59 end give 3; text that does not parse throws
        // ParseException.
        long minute = (endDate.getTime() - beginDate.getTime()) / (60 * 1000);
        return minute;
    }
    @Override
    protected boolean isAppRequestValid(BindWeixinRequestObject request) throws ServiceException
    {
        // param must be present even though doBusiness reads only userId and token from the base
        // request.
        return request != null
                && request.getParam() != null
                && !StringUtils.isBlank(request.getUserId())
                && !StringUtils.isBlank(request.getToken())
                && !StringUtils.isEmpty(request.getVersion())
                && !StringUtils.isEmpty(request.getPlatform())
                && !StringUtils.isEmpty(request.getAppDeviceNumber());
    }

    /**
     * 返回具体的请求对象类
     *
     * @return java.lang.Class<? extends com.evlavik.model.request.base.RequestBaseObject>
     */
    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return BindWeixinRequestObject.class;
    }

    /**
     * 返回具体的响应对象类
     *
     * @return com.evlavik.model.response.base.ResponseBaseObject
     */
    @Override
    protected ResponseBaseObject getResponseObject() {
        // The reply type is LoginResponseObject, although only its error code and message are set.
        return new LoginResponseObject();
    }
}
