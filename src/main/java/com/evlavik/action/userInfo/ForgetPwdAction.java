/*
 * Resets a forgotten password for the member found by phone after checking an SMS captcha, which
 * must exist for that phone, must not have status "1" and must be at most three minutes old.
 * Outcomes are set on a plain ResponseBaseObject as error code and message rather than thrown.
 * twoDaysBetween supplies the captcha's age in whole minutes.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.common.EncryptUtil;
import com.evlavik.dao.message.MessageDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.SysMessageModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.userInfo.ForgetPasswordRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * 忘记密码修改密码action
 *
 */
public class ForgetPwdAction  extends BaseAction<ForgetPasswordRequestObject> {

    @Override
    protected void doBusiness(ForgetPasswordRequestObject request, ResponseBaseObject response)
            throws ServiceException
    {
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        UserModel userModel = UserInfoDao.findMemberByPhone(request.getParam().getPhone());
        // An unknown phone sets FORGET_PWD_MEMBER_EXIST and skips all further steps.
        if(userModel==null){
            response.setErrorCode(AppErrorCode.FORGET_PWD_MEMBER_EXIST.getCode());
            response.setErrorMsg(AppErrorCode.FORGET_PWD_MEMBER_EXIST.getErrMsg());
        }else {
            String password = "";
            //通过手机号及验证码查询最新的验证码的发送时间
            String sendDate = MessageDao.getSendDateByCaptcha(request.getParam().getCaptcha(),request.getParam().getPhone());
            try {
                SysMessageModel m =new SysMessageModel();
                m.setPhone(userModel.getPhone());
                m.setCaptcha(request.getParam().getCaptcha());
                // The captcha row is looked up by the member's stored phone and the given captcha,
                // while the send date above comes from a separate query by captcha and request
                // phone.
                SysMessageModel messageModel =MessageDao.queryMessage(m);
                if(messageModel==null){   //验证码不存在
                    response.setErrorCode(AppErrorCode.CAPTCHA_IN_ERROR.getCode());
                    response.setErrorMsg(AppErrorCode.CAPTCHA_IN_ERROR.getErrMsg());
                }else {//验证码存在
                    if(StringUtils.equals(messageModel.getStatus(), "1")){//验证码已使用过
                        response.setErrorCode(AppErrorCode.CAPTCHA_IN_VOID.getCode());
                        response.setErrorMsg(AppErrorCode.CAPTCHA_IN_VOID.getErrMsg());
                    }else {
                        // Age is counted in whole minutes between the send date and the value of
                        // DateUtil.getNowPlusTime, both parsed as yyyy-MM-dd HH:mm:ss; 3 minutes
                        // 59 seconds truncates to 3 and passes, while 4 minutes fails.
                        Long result = twoDaysBetween(sendDate, DateUtil.getNowPlusTime().toString());
                        if(result>3){ //发送验证码超过三分钟
                            response.setErrorCode(AppErrorCode.CAPTCHA_IN_VOID.getCode());
                            response.setErrorMsg(AppErrorCode.CAPTCHA_IN_VOID.getErrMsg());
                            MessageDao.updateStatus(m);
                        }else { //验证码有效
                            String pwd = request.getParam().getUserPwd();
                            // For platform "1" the password is URL-decoded as UTF-8 first, so
                            // "a%2Bb" becomes "a+b"; other platforms use the text as received.
                            if ("1".equals(request.getPlatform())) {
                                pwd = java.net.URLDecoder.decode(pwd, "UTF-8");
                            }
                            // The stored value is Md5 of the phone followed by the password, so
                            // one password gives different values for different phones.
                            password = EncryptUtil.Md5(userModel.getPhone()+pwd);
                            userModel.setPasswd(password);
                            int result1 = UserInfoDao.updatePwdByLoginName(userModel);
                            // An update touching no rows throws FORGET_PWD_ERROR, but the catch
                            // below also takes this exception, so the client sees CONNECT_DB_FAIL.
                            if (result1 <= 0) {
                                throw new ServiceException(AppErrorCode.FORGET_PWD_ERROR, AppErrorCode.FORGET_PWD_ERROR.getErrMsg());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Every exception raised in the try is reported as CONNECT_DB_FAIL, including a
                // send date that is missing or does not parse, a decoding failure and the update's
                // ServiceException.
                response.setErrorCode(AppErrorCode.CONNECT_DB_FAIL.getCode());
                    response.setErrorMsg(AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                    e.printStackTrace();
                }
        }
    }

    @Override
    protected boolean isAppRequestValid(ForgetPasswordRequestObject appRequestObject) throws ServiceException
    {
        // Phone, captcha and password must be non-blank, while device number, platform and version
        // only need to be non-empty.
        return appRequestObject.getParam()!=null
            && !StringUtils.isBlank(appRequestObject.getParam().getPhone())
            && !StringUtils.isBlank(appRequestObject.getParam().getCaptcha())
            && !StringUtils.isBlank(appRequestObject.getParam().getUserPwd())
                && !StringUtils.isEmpty(appRequestObject.getAppDeviceNumber())
                && !StringUtils.isEmpty(appRequestObject.getPlatform())
                && !StringUtils.isEmpty(appRequestObject.getVersion());
    }

    @Override
    protected Class<ForgetPasswordRequestObject> getRequestObject() {
        return ForgetPasswordRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject()
    {
        return new ResponseBaseObject();
    }

    //分钟值计算
    protected Long twoDaysBetween(String sendDate, String nowDate) throws ParseException {
        // A new SimpleDateFormat is made on each call, so no instance is shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date beginDate = format.parse(sendDate);
        Date endDate = format.parse(nowDate);
        long minute = (endDate.getTime() - beginDate.getTime())
                / (60 * 1000);
        return minute;
    }
}
