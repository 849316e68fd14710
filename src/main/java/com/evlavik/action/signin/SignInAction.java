/*
 * Handles a member's daily check-in. It first confirms that the user exists and that the stored
 * token equals the one sent. It then refuses a second check-in on the same calendar day and
 * records a new one, worth a points amount drawn between two dictionary bounds. doBusiness drives
 * the flow: getSignInIntegral supplies the points, buildInsertParam shapes the insert row, and
 * validDbResult turns the map returned by SignInDao.addSignIn into the response. The response
 * starts as success and switches to a sign-in error only when the insert's flag is below 1, while
 * lookup failures throw ServiceException instead.
 */
package com.evlavik.action.signin;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.signIn.SignInDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberSignModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.sign.SignInResponseObject;

import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 签到Action
 *
 */
public class SignInAction extends BaseAction<RequestBaseObject> {

	@Override
	protected void doBusiness(RequestBaseObject request, ResponseBaseObject response) throws ServiceException {
		SignInResponseObject res =(SignInResponseObject)response;
		// Taken before the user lookup, so the dbTimeUsed logged later covers the user query, the
		// duplicate check, both dictionary reads and the insert, not just the insert.
		long beginTime=System.currentTimeMillis(); 
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
 		
		//查询用户是否注册、token是否一致
		UserModel queryModel=UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel ==null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// StringUtils.equals treats two nulls as equal and a null against a value as unequal, so
		// only an exact match of the stored token passes.
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		
		MemberSignModel querySignModel=new MemberSignModel();
		querySignModel.setCreate_date(DateUtil.DateToStr(new Date(),"yyyy-MM-dd"));
		querySignModel.setMember_id(request.getUserId());
		// Any existing row for this member under today's date string counts as already checked in;
		// the yyyy-MM-dd format makes the check day-granular, ignoring the time of day.
		if(SignInDao.querySignModel(querySignModel) >0){
			throw new ServiceException(AppErrorCode.SIGN_IN_COUNT_ERROR,AppErrorCode.SIGN_IN_COUNT_ERROR.getErrMsg());
		}
		//得到签到积分数据
		float integral=getSignInIntegral();
		MemberSignModel queryConditionModel=buildInsertParam(request,queryModel,integral);
		//签到
		Map<String, Object>	map=SignInDao.addSignIn(queryConditionModel);
		//统计数据库耗时
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
		//验证是否成功
		validDbResult(res,map,queryModel,integral);
		
	}

	/**
	 * The map must carry flag and signNum as Integer and totalInteger as Float, or the casts fail.
	 * A flag below 1, such as 0, marks the response as SIGN_IN_ERROR, but today's points and the
	 * totals are still copied in either way.
	 */
	private void validDbResult(SignInResponseObject response,Map<String, Object> map,UserModel userModel,Float integral) throws ServiceException {
		Integer flag=(Integer)map.get("flag");
		if(flag<1){
			//设置失败 
			response.setErrorCode(AppErrorCode.SIGN_IN_ERROR.getCode());
			response.setErrorMsg(AppErrorCode.SIGN_IN_ERROR.getErrMsg());
		}
		response.setToDayIntegral(integral);
		Integer signNum=(Integer)map.get("signNum");
		response.setAllSignNum(signNum);
		Float totalInteger=(Float)map.get("totalInteger");  
		response.setTotalIntegral(totalInteger);
	}

	private MemberSignModel buildInsertParam(RequestBaseObject request,UserModel queryModel,float integral)
			throws ServiceException {
		MemberSignModel model=new MemberSignModel();
		model.setCreate_date(DateUtil.DateToStr(new Date(),"yyyy-MM-dd"));
		model.setMember_id(request.getUserId());
		//生成id
		model.setId(UUID.randomUUID().toString());
		//签到积分数据
		model.setSign_integral(integral);
		//描述
		model.setInfo("签到成功"); 
		return model;
	}
	
	/**
	 * 得到签到的积分数据
	 * @return
	 */
	public int getSignInIntegral(){ 
		// Each bound falls back to 0 when its dictionary entry is absent, has no value or does not
		// parse as a float; with both entries absent, min and max are both 0.
		float max=0,min=0,integral=0;
		try{
			max=Constant.formatFloat2Num(Float.parseFloat(DictionaryDao.queryByCode("SIGN_IN_MAX").getVal()));
		}catch(Exception e){
			max=0;
		}
		try{
			min=Constant.formatFloat2Num(Float.parseFloat(DictionaryDao.queryByCode("SIGN_IN_MIN").getVal())); 
		}catch(Exception e){ 
			min=0;
		}
		integral=Constant.getRandomBetween2Num(min,max); 
		// The cast truncates toward zero, so a drawn value of 7.8 yields 7 points; doBusiness then
		// widens this int back to a float.
		return (int)integral;
	}

	@Override
	protected boolean isAppRequestValid(RequestBaseObject request) throws ServiceException {
		// User id and token must be non-blank, so whitespace alone fails. Version, platform and
		// device number need only be non-empty, so a whitespace-only version still passes.
		return request !=null
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return RequestBaseObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		// Supplies the concrete type that doBusiness casts the response to.
		return new SignInResponseObject();
	}
}
