/*
 * Tells the app whether its platform has a newer build. doBusiness loads the version list, strips
 * a 'V' label from the client's version and picks the platform's highest entry with
 * getMaxVersionByPlat. It then compares that entry against the client's version with
 * compareVersion, the same routine getMaxVersionByPlat ranks with. A null list or a chosen entry
 * without an address ends in a ServiceException; otherwise the response carries the update flag,
 * URL, type, info and server version number.
 */
package com.evlavik.action.appVersion;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.appVersion.AppVersionDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AppVersionModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.appVersion.AppVersionRequestObject;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.appversion.AppVersionObject;
import com.evlavik.model.response.appversion.AppVersionResponseObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CheckUpdateAction extends BaseAction<AppVersionRequestObject> {
	
	@Override
	protected boolean isAppRequestValid(AppVersionRequestObject request) throws ServiceException {
		// Unlike isBlank, isEmpty lets a whitespace-only version, platform or device number
		// through.
		if(request==null||StringUtils.isEmpty(request.getVersion())||
				StringUtils.isEmpty(request.getPlatform())||
				StringUtils.isEmpty(request.getAppDeviceNumber()))
			return false;
		return true;
	}

	
	@Override
	protected void doBusiness(AppVersionRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		AppVersionResponseObject appVersionResponseObject=(AppVersionResponseObject) responseBase;
		appVersionResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		appVersionResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime = System.currentTimeMillis();
		List<AppVersionModel> lstVersionModel=AppVersionDao.selectLatestVersion();
		// A null list is reported as a lookup failure. An empty list instead reaches
		// getMaxVersionByPlat and yields a new AppVersionModel.
		if(lstVersionModel==null){
			throw new ServiceException(AppErrorCode.GET_LATEST_VERSION_FAIL, AppErrorCode.GET_LATEST_VERSION_FAIL.getErrMsg());
		}
		log.setDbTimeUsed((System.currentTimeMillis() - beginTime) + "");
		// A version containing 'V' keeps only the text after its first 'V', trimmed, so 'V 2.1.0'
		// becomes '2.1.0'. The check is case-sensitive, so 'v2.1.0' passes through unchanged.
		String Version=request.getVersion();
		if(request.getVersion().contains("V")){
			
			Version=request.getVersion().substring(Version.indexOf("V")+1).trim();
		}
		//根据app的哪个平台，比较最大值，获取最大值的版本号和URL
		AppVersionModel maxVersionByPlat = getMaxVersionByPlat(request.getPlatform(), lstVersionModel);
		// Both branches below send addr as updateUrl, so a blank address is refused here rather
		// than sent to the client.
		if(StringUtils.isBlank(maxVersionByPlat.getAddr())){
			throw new ServiceException(AppErrorCode.CHECK_UPDATE_NO_PEI_ZHI, AppErrorCode.CHECK_UPDATE_NO_PEI_ZHI.getErrMsg());
		}
		//服务器上该平台最大的版本号比请求的版本号大，则需要更新，否则返回无需更新
		AppVersionObject userInfo = new AppVersionObject();
		// True only when the server's highest version beats the client's. Equal versions, an older
		// server version or a blank value on either side give '0'.
		boolean isNeedUpdate=compareVersion(maxVersionByPlat.getVersionnum(),Version);
		if(isNeedUpdate){
			appVersionResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
			appVersionResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
			// Type defaults to '0', and info and version number default to empty strings. The else
			// branch fills the same fields and differs only in the flag.
			userInfo.setIsNeedUpdate("1");
			userInfo.setUpdateUrl(maxVersionByPlat.getAddr());
			userInfo.setType(StringUtils.defaultIfEmpty(maxVersionByPlat.getType(), "0"));
			userInfo.setInfo(StringUtils.defaultIfEmpty(maxVersionByPlat.getInfo(), ""));
			userInfo.setVersionNum(StringUtils.defaultIfEmpty(maxVersionByPlat.getVersionnum(), ""));
		}else{
			appVersionResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
			appVersionResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
			userInfo.setIsNeedUpdate("0");
			userInfo.setUpdateUrl(maxVersionByPlat.getAddr());
			userInfo.setType(StringUtils.defaultIfEmpty(maxVersionByPlat.getType(), "0"));
			userInfo.setInfo(StringUtils.defaultIfEmpty(maxVersionByPlat.getInfo(), ""));
			userInfo.setVersionNum(StringUtils.defaultIfEmpty(maxVersionByPlat.getVersionnum(), ""));
			
		}
		appVersionResponseObject.setData(userInfo);
	}
	
	/**
	 * 版本比较，targetVersion 比 beTargetVersion 大时返回 true
	 */
	private static boolean compareVersion(String targetVersion,String beTargetVersion){ 
		// A blank value on either side gives no ordering, so it is never reported as newer.
		if(StringUtils.isBlank(targetVersion)||StringUtils.isBlank(beTargetVersion))
			return false;
		String[] list1 = targetVersion.split("\\.");  
		String[] list2 = beTargetVersion.split("\\."); 
        if(list1.length>0 && list2.length>0){  
            // Only the target's segments drive the loop, so extra segments on the other side are
            // never examined: '1.0' vs '1.0.5' returns false.
            for(int i=0; i<list1.length; i++){  
                // When the target has more segments, any non-zero extra segment counts as newer:
                // '1.0.1' vs '1.0' is true, while '1.0.0' vs '1.0' is false.
                if(list2.length < i+1 ){
                	if(!list1[i].trim().matches("0+")) return true;
                	continue;
                }
                try{  
                    // Segments are compared as integers, so '1.10' beats '1.9' at i==1 (10 > 9
                    // with 1 >= 1).
                    if(i==0){  
                        int num1 = Integer.valueOf(list1[0]);  
                        int num2 = Integer.valueOf(list2[0]);  
                        if(num1>num2) return true;  
                    }  
                    if(i==1){  
                        int num1 = Integer.valueOf(list1[0]);  
                        int num2 = Integer.valueOf(list2[0]);  
                        int num3 = Integer.valueOf(list1[1]);  
                        int num4 = Integer.valueOf(list2[1]);  
                        if((num3>num4) && num1>=num2) return true;  
                    }  
                    // The third segment wins only if the first two are not smaller: '1.2.3' vs
                    // '1.2.2' is true, '1.1.9' vs '1.2.0' is false. Fourth and later segments
                    // present on both sides are never compared.
                    if(i==2){  
                        int num1 = Integer.valueOf(list1[0]);  
                        int num2 = Integer.valueOf(list2[0]);  
                        int num3 = Integer.valueOf(list1[1]);  
                        int num4 = Integer.valueOf(list2[1]);  
                        int num5 = Integer.valueOf(list1[2]);  
                        int num6 = Integer.valueOf(list2[2]);  
                        if(num3>=num4 && num1>=num2 && num5>num6) return true;  
                    }  
                }   
                catch(Exception e){  
                    //非数字的段忽略，继续比较下一段
                }  
            }   
        }  
        return false;
	}
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return AppVersionRequestObject.class;
	}
	@Override
	protected ResponseBaseObject getResponseObject() {
		return new AppVersionResponseObject();
	}
	
	/**
	 * 获取某个平台最大的版本号
	 * @param platform 平台
	 * @param lstVersionModel 所有的版本列表
	 */
	private AppVersionModel getMaxVersionByPlat(String platform,List<AppVersionModel> lstVersionModel){
		String maxVersion="0.0";
		int maxVersionIndex=-1;
		// Ranking starts from '0.0', and an entry replaces the current best only when strictly
		// newer. So the earliest of equal versions is kept, and an entry of '0.0' or '0.0.0' is
		// never chosen.
		for (int i=0;i < lstVersionModel.size(); i++) {
			// StringUtils.equals is null-safe, so the platform must match exactly and
			// case-sensitively; entries with blank version numbers are skipped.
			if(StringUtils.equals(lstVersionModel.get(i).getPlat(), platform)&&StringUtils.isNotBlank(lstVersionModel.get(i).getVersionnum())){
				//比当前最大值大，则记录版本号和下标
				if(compareVersion(lstVersionModel.get(i).getVersionnum(),maxVersion)){
					maxVersion=lstVersionModel.get(i).getVersionnum();
					maxVersionIndex=i;
				}
			}
		}
		// -1 means no entry qualified; a new AppVersionModel is returned instead of null so
		// doBusiness can read its fields.
		return maxVersionIndex==-1?new AppVersionModel():lstVersionModel.get(maxVersionIndex);
	}

}
