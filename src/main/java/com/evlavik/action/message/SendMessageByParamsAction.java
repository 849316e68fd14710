/*
 * Sends a verification code to the phone stored for the member given by memberId. It makes a
 * four-digit code, saves it as a message record through MessageDao, and then sends it by voice or
 * by text. An unknown member gets an error code and no message is sent.
 */
package com.evlavik.action.message;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.emay.demo.EmaySendsmsClient;
import com.evlavik.dao.message.MessageDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.SysMessageModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.message.SendMessageByParamsRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.security.SecureRandom;

import org.apache.commons.lang.StringUtils;

public class SendMessageByParamsAction extends BaseAction<SendMessageByParamsRequestObject>{

    @Override
    protected void doBusiness(SendMessageByParamsRequestObject request,
                              ResponseBaseObject response) throws ServiceException {
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

        request.getParam().getActionType();
        UserModel user = UserInfoDao.queryByUserId(request.getParam().getMemberId());
        // A missing member is reported in the response rather than thrown, and nothing is stored
        // or sent.
        if(user == null){
            response.setErrorCode(AppErrorCode.SEND_MSG_PHONE_NOT_EXSIT1.getCode());
            response.setErrorMsg(AppErrorCode.SEND_MSG_PHONE_NOT_EXSIT1.getErrMsg());
        } else {

            // nextInt(8999) gives 0 to 8998, and adding 1000 gives 1000 to 9998; for example 0
            // becomes "1000" and 8998 becomes "9998", so the code is always four digits.
            String code = String.valueOf(new SecureRandom().nextInt(8999) +1000);
            // The phone comes from the stored user, not from the request.
            String mobile = user.getPhone();

            String content = "【小找】您的验证码为："+code+"，有效期为3分钟，请尽快验证。";

            SysMessageModel sysMessageModel = new SysMessageModel();
            sysMessageModel.setPhone(mobile);
            sysMessageModel.setCaptcha(code);
            sysMessageModel.setContent(content);
            sysMessageModel.setStatus("0");
            sysMessageModel.setIdentitystatus("0");
            // The record is written before the SMS call, so it holds the code that will be sent.
            MessageDao.insertMessage(sysMessageModel);

            // Type "1" sends only the code by voice; any other type, including null, sends the
            // full text content.
            if(StringUtils.equals(request.getParam().getType(),"1")){
                EmaySendsmsClient.sendVoiceSMS(new String[] {mobile},code);
            }else{
                EmaySendsmsClient.sendTextSMS(new String[] {mobile},content);
            }
        }
    }
    @Override
    protected boolean isAppRequestValid(SendMessageByParamsRequestObject request)
            throws ServiceException {
        // The send type is not required here; when it is absent, the text branch is used.
        return request != null
                && request.getParam()!= null
                && !StringUtils.isBlank(request.getParam().getMemberId())
                && !StringUtils.isEmpty(request.getVersion())
                && !StringUtils.isEmpty(request.getPlatform())
                && !StringUtils.isEmpty(request.getAppDeviceNumber());
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return SendMessageByParamsRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new ResponseBaseObject();
    }

}
