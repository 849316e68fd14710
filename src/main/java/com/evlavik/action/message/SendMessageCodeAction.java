/*
 * Sends a verification code to the phone in the request, after a check that depends on actionType.
 * Type "0" needs the phone to be unregistered. Type "1" needs it to be registered. Type "3" sets
 * isExist to say whether an account without a bound openid exists, and throws if the account
 * already has one. Any other type skips these checks. After that the code is generated, stored and
 * sent as voice or text.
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
import com.evlavik.model.request.message.SendMessageCodeRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.message.SendMessageCodeResponseParamObject;

import java.security.SecureRandom;

import org.apache.commons.lang.StringUtils;

public class SendMessageCodeAction extends BaseAction<SendMessageCodeRequestObject>{

    @Override
    protected void doBusiness(SendMessageCodeRequestObject request,
                              ResponseBaseObject responseBase) throws ServiceException {
        // This cast holds because getResponseObject creates a SendMessageCodeResponseParamObject.
        SendMessageCodeResponseParamObject response = (SendMessageCodeResponseParamObject)responseBase;
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

        String type = request.getParam().getActionType();
        // The member lookup by phone is done once, before branching, and every action-type check
        // uses it.
        UserModel user = UserInfoDao.findMemberByPhone(request.getParam().getPhone());
        // For type "0", an existing member stops the request here with an error, before any code
        // is made or stored.
        if(StringUtils.equals(type, "0")){
            if(user != null){
                response.setErrorCode(AppErrorCode.SEND_MSG_PHONE_EXSITED.getCode());
                response.setErrorMsg(AppErrorCode.SEND_MSG_PHONE_EXSITED.getErrMsg());
                return;
            }
        }
        else if(StringUtils.equals(type, "1")){

            // For type "1", the phone must belong to a member, or the request returns with an
            // error.
            if(user == null){

                response.setErrorCode(AppErrorCode.SEND_MSG_PHONE_NOT_EXSIT.getCode());
                response.setErrorMsg(AppErrorCode.SEND_MSG_PHONE_NOT_EXSIT.getErrMsg());
                return;
            }
        }else if(StringUtils.equals(type, "3")){
            /**
             *   通过微信登录时使用  没有关联过账号的就传0
             *                     有账号没绑定过微信的传1
             *                     不允许有绑定微信号传错的然后提示
             *
             */
            response.setIsExist("0"); // 默认值没有
            // A member with a non-blank openid throws; a member without one gets isExist "1"; no
            // member keeps "0". Only in the first case is nothing sent.
            if(user != null){
                if(StringUtils.isNotBlank(user.getOpenid())){
                    throw new ServiceException(AppErrorCode.SEND_MSG_PHONE_WEIXIN_EXSITED,AppErrorCode.SEND_MSG_PHONE_WEIXIN_EXSITED.getErrMsg());
                }else{
                    response.setIsExist("1");
                }
            }
        }
        // As in the memberId variant, the code falls between 1000 and 9998, so it is always four
        // digits.
        String code = String.valueOf(new SecureRandom().nextInt(8999) +1000);
        String mobile = request.getParam().getPhone();

        String content = "【小找】您的验证码为："+code+"，有效期为3分钟，请尽快验证。";

        SysMessageModel sysMessageModel = new SysMessageModel();
        sysMessageModel.setPhone(mobile);
        sysMessageModel.setCaptcha(code);
        sysMessageModel.setContent(content);
        sysMessageModel.setStatus("0");
        sysMessageModel.setIdentitystatus("0");


        // The code is stored before sending, under the phone number taken from the request.
        MessageDao.insertMessage(sysMessageModel);


        // Type "1" sends the bare code by voice; any other value sends the text content.
        if(StringUtils.equals(request.getParam().getType(),"1")){
            EmaySendsmsClient.sendVoiceSMS(new String[] {mobile},code);
        }else{
            EmaySendsmsClient.sendTextSMS(new String[] {mobile},content);
        }
    }

    @Override
    protected boolean isAppRequestValid(SendMessageCodeRequestObject request)
            throws ServiceException {
        // actionType must be non-blank but may hold any value; values other than "0", "1" and "3"
        // reach the sending step without a member check.
        return request != null
                && request.getParam()!= null
                && !StringUtils.isBlank(request.getParam().getPhone())
                && !StringUtils.isBlank(request.getParam().getActionType())
                &&!StringUtils.isEmpty(request.getVersion())
                && !StringUtils.isEmpty(request.getPlatform())
                && !StringUtils.isEmpty(request.getAppDeviceNumber());
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return SendMessageCodeRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new SendMessageCodeResponseParamObject();
    }

}
