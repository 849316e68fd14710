/*
 * Changes a user's payment password. It first confirms that the user exists and that the request
 * token matches the stored one. It then checks that the SMS captcha for the user's phone exists,
 * is unused and is fresh, and that the new password has at least six characters. With type "0" the
 * new password is stored directly; any other type first requires the old payment password to
 * match. The stored value is the MD5 of the user id followed by the plain password, the same form
 * isPwdValid rebuilds for comparison.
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
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.userInfo.UpdatePayPwdRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * 更改支付密码
 *
 */
public class UpdatePayPwdAction extends
        BaseAction<UpdatePayPwdRequestObject> {

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return UpdatePayPwdRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new ResponseBaseObject();
    }

    @Override
    protected void doBusiness(UpdatePayPwdRequestObject request,
                              ResponseBaseObject responseBase) throws ServiceException {

        // Success is set up front; the failed checks below report themselves by throwing
        // ServiceException rather than by changing these fields.
        responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
        responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        long beginTime = System.currentTimeMillis();

        // 检查该用户是否存在
        UserModel userModel = UserInfoDao.queryByUserId(request.getUserId());
        if (userModel == null) {
            throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
                    AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }
        // 判断token
        if (!StringUtils.equals(userModel.getToken(), request.getToken())) {
            throw new ServiceException(AppErrorCode.TOKEN_INVALID,
                    AppErrorCode.TOKEN_INVALID.getErrMsg());
        }
        
        // The captcha is checked before the length and old-password checks, so a spent or expired
        // captcha rejects the request even when everything else is valid.
        isCaptcheValid(request,userModel);
        
        // Length is counted in Java chars: "12345" (5) is rejected, "123456" (6) passes.
        if(request.getParam().getPayPwd().length() < 6){
        	throw new ServiceException(AppErrorCode.UPDATE_PAY_PWD_LENGTH_LT_SIX, AppErrorCode.UPDATE_PAY_PWD_LENGTH_LT_SIX.getErrMsg());
        }

        // 类型为0时直接设置支付密码，否则先检验原支付密码
        try {
        	
        	// Compared with equals, so only the exact string "0" skips the old-password check;
        	// "00" or " 0" take the verifying branch.
        	if(request.getParam().getType().equals("0")){
        		// Only id and payPwd are set on the model handed to updateUser.
        		UserModel u = new UserModel();
        		u.setId(userModel.getId());
        		// The digest input is the id followed by the password: id "u1" with password
        		// "123456" hashes "u1123456".
        		u.setPayPwd(com.evlavik.common.EncryptUtil.Md5(userModel.getId() + request.getParam().getPayPwd()));
        		UserInfoDao.updateUser(u);
        	}
        	else{
        		// isPwdValid throws UPDATE_PWD_PERROR itself on a mismatch and otherwise returns
        		// true.
        		if (!isPwdValid(request, responseBase, userModel)) {
                    throw new ServiceException(AppErrorCode.UPDATE_PAY_PWD_PERROR,
                            AppErrorCode.UPDATE_PAY_PWD_PERROR.getErrMsg());
                }
        		
        		UserModel u = new UserModel();
        		u.setId(userModel.getId());
        		u.setPayPwd(com.evlavik.common.EncryptUtil.Md5(userModel.getId() + request.getParam().getPayPwd()));
        		UserInfoDao.updateUser(u);
        	}			
            
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }
    
    public void isCaptcheValid(UpdatePayPwdRequestObject request,UserModel user) throws ServiceException {

        long beginTime = System.currentTimeMillis();

        // The send time is looked up by captcha and phone, and it feeds the age check further
        // down.
        String sendDate = MessageDao.getSendDateByCaptcha(request.getParam().getCaptch(), user.getPhone());
        
        // 检查验证码是否过期或已使用
        SysMessageModel m = new SysMessageModel();
        m.setPhone(user.getPhone());
        m.setCaptcha(request.getParam().getCaptch());
        // The lookup matches both phone and captcha, so a code sent to another phone is not found
        // and gives REG_CAPTCHA_IN_ERROR.
        SysMessageModel messageModel = MessageDao.queryMessage(m);
        if (messageModel == null) {
            throw new ServiceException(AppErrorCode.REG_CAPTCHA_IN_ERROR,
                    AppErrorCode.REG_CAPTCHA_IN_ERROR.getErrMsg());
        }
        if (messageModel.getStatus().equals("1")) {
            throw new ServiceException(AppErrorCode.REG_CAPTCHA_IN_VOID,
                    AppErrorCode.REG_CAPTCHA_IN_VOID.getErrMsg());
        }
        //时间差
        try {
        	// Age in whole minutes from send time to now. Both strings must parse as yyyy-MM-dd
        	// HH:mm:ss; otherwise the ParseException is printed and the age check is skipped.
        	Long result = twoDaysBetween(sendDate,DateUtil.getNowPlusTime().toString());

        	// Sent at 10:00:00 and checked at 10:04:30 gives 270000 ms / 60000 = 4, so it is
        	// expired. Checked at 10:03:59 gives 3, so it is still accepted.
        	if (result >3) {
        		//将验证码状态更新为已使用
        		MessageDao.updateStatus(m);
        		throw new ServiceException(AppErrorCode.REG_CAPTCHA_IN_ERROR,
        				AppErrorCode.REG_CAPTCHA_IN_ERROR.getErrMsg());
        	}
		} catch (ParseException e) {
			e.printStackTrace();
		}

       
        log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()
                - beginTime));
    }

    /** 
     * 计算两个时间之间相差的分钟数 
     * @param smdate 较小的时间 
     * @param bdate  较大的时间 
     * @return 相差分钟数 
     * @throws ParseException  
     */    
     protected Long twoDaysBetween(String smdate,String bdate) throws ParseException{    
         SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");    
         Date beginDate=sdf.parse(smdate);    
         Date endDate= sdf.parse(bdate);    
         // Integer division truncates: 179 seconds gives 2, and a begin time later than the end
         // time gives a negative count.
         long minute = (endDate.getTime()-beginDate.getTime())/(60*1000);    
         return minute;    
     }

    private boolean isPwdValid(UpdatePayPwdRequestObject request,
                               ResponseBaseObject responseBaseObject, UserModel userModel)
            throws ServiceException, NoSuchAlgorithmException,
            UnsupportedEncodingException {
        // The salt is the user id, matching how doBusiness builds payPwd.
        String loginName = userModel.getId();
        String originalPwd = request.getParam().getOldPwd();
        String encryptPwd = EncryptUtil.Md5(loginName + originalPwd);
        // Compared ignoring letter case. A mismatch throws UPDATE_PWD_PERROR, so this method never
        // returns false.
        if (!encryptPwd.equalsIgnoreCase(userModel.getPayPwd())) {
            throw new ServiceException(AppErrorCode.UPDATE_PWD_PERROR,
                    AppErrorCode.UPDATE_PWD_PERROR.getErrMsg());
        }

        return true;
    }

    @Override
    protected boolean isAppRequestValid(UpdatePayPwdRequestObject request)
            throws ServiceException {

        // Requires a non-empty userId and a non-blank type, captcha and new payPwd; oldPwd is not
        // required because type "0" never reads it.
        return 	request.getUserId() != null && !request.getUserId().isEmpty() && !StringUtils.isBlank(request.getParam().getType())
        		&& !StringUtils.isBlank(request.getParam().getCaptch()) && !StringUtils.isBlank(request.getParam().getPayPwd());
    }

}
