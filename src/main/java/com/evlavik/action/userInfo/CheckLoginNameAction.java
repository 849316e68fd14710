/*
 * Checks whether a value the client wants to register is already held by a member, after
 * confirming that the caller's userId exists. doBusiness first sets a SUCCESS reply and then
 * reports every failure by throwing ServiceException with an AppErrorCode, so a normal return
 * means the value is free. isVersionValidate compares the client version against the newest stored
 * version for its platform, which getMaxVersionByPlat picks, and writes its result into a
 * LoginResponseObject, as isLoginValid does.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.appVersion.AppVersionDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AppVersionModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.userInfo.CheckLoginNameRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.CheckLoginNameResponseObject;
import com.evlavik.model.response.userinfo.LoginResponseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 主动检查用户名重复
 *
 */
public class CheckLoginNameAction extends BaseAction<CheckLoginNameRequestObject>
{

	@Override
	protected Class<CheckLoginNameRequestObject> getRequestObject()
	{

		return CheckLoginNameRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject()
	{
		return new CheckLoginNameResponseObject();

	}

	@Override
	protected void doBusiness(CheckLoginNameRequestObject request, ResponseBaseObject response)
			throws ServiceException
	{
		CheckLoginNameResponseObject loginResponseObject = (CheckLoginNameResponseObject) response;
		loginResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		loginResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime = System.currentTimeMillis();
		// The caller must map to an existing user; an unknown userId is reported as NO_LOGIN
		// rather than as a lookup error.
		UserModel queryByUserId = UserInfoDao.queryByUserId(request.getUserId());
		if(queryByUserId ==null){
			throw new ServiceException(AppErrorCode.NO_LOGIN, AppErrorCode.NO_LOGIN.getErrMsg());
		}
		String chaeckObj = request.getParam().getCheckObj();
		UserModel queryConditionMode = new UserModel();
		//查询帐号是否存在，存在则报错
		if(StringUtils.equals(request.getParam().getType(), "0")){
			if(UserInfoDao.findMemberByPhone(chaeckObj) !=null ){
				throw new ServiceException(AppErrorCode.LOGINNAME_IS_EXIST, AppErrorCode.LOGINNAME_IS_EXIST.getErrMsg());
			}
		}else if(StringUtils.equals(request.getParam().getType(), "1")){
			if(UserInfoDao.findMemberByPhone(chaeckObj) !=null ){
				throw new ServiceException(AppErrorCode.PHONE_IS_EXIST, AppErrorCode.PHONE_IS_EXIST.getErrMsg());
			}
		}else{
			throw new ServiceException(AppErrorCode.INVALID_REQUEST_PARAM, AppErrorCode.INVALID_REQUEST_PARAM.getErrMsg());
		}

		// This line runs only when nothing was thrown, and the time it records covers both DAO
		// lookups.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
	}
	private boolean isLoginValid(LoginResponseObject loginResponseObject, UserModel userModel)
	{
		// When no user was found it sets UNKNOWN_USERNAME on the reply and returns false;
		// otherwise it leaves the reply untouched and returns true.
		if (userModel == null)
		{
			loginResponseObject.setErrorCode(AppErrorCode.UNKNOWN_USERNAME.getCode());
			loginResponseObject.setErrorMsg(AppErrorCode.UNKNOWN_USERNAME.getErrMsg());
			return false;
		}
		return true;
	}
	
	private boolean isVersionValidate(CheckLoginNameRequestObject request,LoginResponseObject loginResponseObject, UserModel userModel) throws ServiceException
	{
		List<AppVersionModel> lstVersionModel = AppVersionDao.selectLatestVersion();
		// With no stored versions there is nothing to compare against, so the client counts as
		// current.
		if(lstVersionModel==null||lstVersionModel.size()==0){
			return true;
		}
		String version = request.getVersion();
		// Everything up to and including the first V is cut off and the rest trimmed, so "V2.1"
		// becomes "2.1"; a version without a V must already parse as a number or Double.valueOf
		// throws NumberFormatException.
		if (request.getVersion().contains("V") )
		{
			version = request.getVersion().substring(version.indexOf("V") + 1).trim();
		}
		AppVersionModel maxVersionByPlat = getMaxVersionByPlat(request.getPlatform(), lstVersionModel);
		// Versions compare as doubles, so a stored "3.5" beats a client "3.2"; an older client
		// gets SUCCESS, an empty member object and false, while a current one gets true and an
		// unchanged reply.
		if(Double.valueOf(maxVersionByPlat.getVersionnum()) > Double.valueOf(version)){
			loginResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
			loginResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
			UserInfoResponseParam userInfo = new UserInfoResponseParam();
			loginResponseObject.setMember(userInfo);
			return false;
		}
		
		return true;
	}
	
	private AppVersionModel getMaxVersionByPlat(String platform, List<AppVersionModel> lstVersionModel)
	{
		// Because the maximum starts at 0, a row whose version parses to zero or less is never
		// picked, and with no matching platform index 0 stays, returning the first row whatever
		// its platform; rows (ios 2.0, android 3.1, android 3.5) with "android" give index 2.
		Double maxVersion = 0d;
		int maxVersionIndex = 0;
		for (int i = 0; i < lstVersionModel.size(); i++)
		{
			if (StringUtils.equals(lstVersionModel.get(i).getPlat(), platform))
			{
				Double vesion = Double.valueOf(lstVersionModel.get(i).getVersionnum());
				if (vesion > maxVersion)
				{
					maxVersion = vesion;
					maxVersionIndex = i;
				}
			}
		}
		return lstVersionModel.get(maxVersionIndex);
	}

	@Override
	protected boolean isAppRequestValid(CheckLoginNameRequestObject request) throws ServiceException
	{

		// Type and checkObj must be non-blank, while version, platform and device number only need
		// to be non-empty, so whitespace passes for those three.
		return request != null && request.getParam() != null && !StringUtils.isBlank(request.getParam().getType())
				&& !StringUtils.isBlank(request.getParam().getCheckObj())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform()) && !StringUtils.isEmpty(request.getAppDeviceNumber()) ;
	}

}
