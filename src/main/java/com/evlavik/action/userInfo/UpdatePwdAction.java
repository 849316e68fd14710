/*
 * Changes a user's login password. After confirming that the user exists and the token matches, it
 * verifies the old password, then stores the MD5 of the user's phone followed by the new password.
 * For platform "1" the passwords are URL-decoded as UTF-8 before hashing, and isPwdValid decodes
 * the phone the same way. Both the check and the update use the phone-plus-password form, so a
 * password set here is the one verified on the next change.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.EncryptUtil;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.userInfo.UpdatePwdRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * 更改密码
 * 
 */
public class UpdatePwdAction extends BaseAction<UpdatePwdRequestObject> {

	@Override
	protected Class<UpdatePwdRequestObject> getRequestObject() {
		return UpdatePwdRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}

	@Override
	protected void doBusiness(UpdatePwdRequestObject request,
			ResponseBaseObject response) throws ServiceException {
		
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime = System.currentTimeMillis();
		// 检查该用户是否存在
		UserModel userModel = UserInfoDao.queryByUserId(request.getUserId());
		if (userModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// 判断token
		if(!StringUtils.equals(userModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,
					AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		// 检验原密码输入是否正确
		try {
			// isPwdValid throws UPDATE_PWD_PERROR on a mismatch, so execution continues past this
			// point only when the old password matched or hashing raised a caught exception.
			if (!isPwdValid(request, response, userModel)) {
				throw new ServiceException(AppErrorCode.UPDATE_PWD_PERROR,
						AppErrorCode.UPDATE_PWD_PERROR.getErrMsg());
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		UserModel model = new UserModel();
		// The update is keyed by the same request user id the user was looked up by.
		model.setId(request.getUserId());
		// 新密码以手机号加新密码加密
		try {
			String newPwd = request.getParam().getNewPwd();
			// UTF-8解码
			if ("1".equals(request.getPlatform())) {
				// URL decoding turns "a%2Bb" into "a+b" and a bare "+" into a space, so the hashed
				// password can differ from the raw field.
				newPwd = URLDecoder.decode(newPwd, "UTF-8");
			}
			// The salt here is the phone, not the user id used for the payment password.
			model.setPasswd(com.evlavik.common.EncryptUtil.Md5(userModel.getPhone()+newPwd));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// passwd stays null if hashing threw above, so this check turns that case into
		// UPDATE_PWD_ERROR instead of writing no password.
		if (!StringUtils.isNotBlank(model.getPasswd())) {
			throw new ServiceException(AppErrorCode.UPDATE_PWD_ERROR,
					AppErrorCode.UPDATE_PWD_ERROR.getErrMsg());
		} else {
			int num = UserInfoDao.updatePassWord(model);
			// Zero affected rows, for example when no row has this id, is reported as
			// UPDATE_PWD_ERROR.
			if (num < 1) {
				throw new ServiceException(AppErrorCode.UPDATE_PWD_ERROR,
						AppErrorCode.UPDATE_PWD_ERROR.getErrMsg());
			}
		}
		// Reached only when the update succeeded, since every failure above throws first.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
	}
	/**
	 * 判断用户输入的原密码，是否与数据库一致，一致则将数据库的加密的密码与 用参数中的原密码加密的密码进行比较；
	 * @param request
	 * @param responseBaseObject
	 * @param userModel
	 * @return
	 * @throws ServiceException
	 * @throws NoSuchAlgorithmException
	 * @throws UnsupportedEncodingException
	 */
	private boolean isPwdValid(UpdatePwdRequestObject request,
			ResponseBaseObject responseBaseObject, UserModel userModel)
			throws ServiceException, NoSuchAlgorithmException,
			UnsupportedEncodingException {
		String loginName = userModel.getPhone();
		String originalPwd = request.getParam().getOldPwd();
		// UTF-8解码
		if ("1".equals(request.getPlatform())) {
			try {
				// The phone is decoded as well, so the salt matches what was hashed for platform
				// "1".
				loginName = URLDecoder.decode(userModel.getPhone(), "UTF-8");
				originalPwd = URLDecoder.decode(
						request.getParam().getOldPwd(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// The full stack trace becomes the error message.
				throw new ServiceException(AppErrorCode.INVALID_REQUEST_PARAM,
						ExceptionUtils.getFullStackTrace(e));
			}
		}
		String encryptPwd = EncryptUtil.Md5(loginName + originalPwd);
		if (!encryptPwd.equalsIgnoreCase(userModel.getPasswd())) {
			throw new ServiceException(AppErrorCode.UPDATE_PWD_PERROR,
					AppErrorCode.UPDATE_PWD_PERROR.getErrMsg());
		}

		return true;
	}

	@Override
	protected boolean isAppRequestValid(UpdatePwdRequestObject request)
			throws ServiceException {
		// version, platform and device number use isEmpty, so whitespace-only values pass; the
		// passwords and token must be non-blank.
		if (request != null && request.getParam() != null && !StringUtils.isBlank(request.getParam().getNewPwd()) 
				&& !StringUtils.isBlank(request.getParam().getOldPwd()) 
				&& !StringUtils.isBlank(request.getToken()) && !StringUtils.isEmpty(request.getVersion()) 
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber())
					) {
			return true;
		} else {
			return false;
		}
	}
}
