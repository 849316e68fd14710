/*
 * Binds a phone number to a WeChat identity and returns the resulting member, in the same shape as
 * a login. The captcha sent to the new phone is checked first. The phone is then looked up: an
 * account already linked to WeChat is refused, an unlinked account is updated with the WeChat
 * fields, and an unknown phone gets a new account inserted. After the write, the user is re-read
 * by phone and turned into a member payload that includes shop details.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.EncryptUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.message.MessageDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.SysMessageModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.userInfo.BindPhoneParamObject;
import com.evlavik.model.request.userInfo.BindPhoneRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.LoginResponseObject;
import com.evlavik.model.response.userinfo.ShopSimpleInfo;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

public class BindPhoneAction extends BaseAction<BindPhoneRequestObject> {

	@Override
	protected void doBusiness(BindPhoneRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		LoginResponseObject registerResponseObject=(LoginResponseObject) responseBase;
		registerResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		registerResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// The captcha is checked first. An unknown, reused or expired code throws before any user
		// lookup or write.
		isCaptcheValid(request.getParam().getNewPhone(),request.getParam().getCaptcha());
		//绑定手机号的时候需要先看这个的号对应的账号是否绑定了微信.
		//如果已绑定就抛出异常
		//如果没绑定就先检查号码是否存在.是则直接更新，不是就重新创建
		UserModel objUser=UserInfoDao.queryByPhone(request.getParam().getNewPhone());
		boolean phoneExist=false;
		
		// A phone whose account already has an openid is refused. A phone without one is updated
		// in place, not inserted again.
		if(objUser != null){
			if( StringUtils.isNotBlank(objUser.getOpenid())){
				throw new ServiceException(AppErrorCode.BINDPHONE_WEIXIN_EXSITED, AppErrorCode.BINDPHONE_WEIXIN_EXSITED.getErrMsg());
			}
			phoneExist=true;
		}	
		
		long beginTime = System.currentTimeMillis();
		int num=0;	
		//更新
		if(phoneExist){
			num = UserInfoDao.updateUser(this.buildUpdateParam(request,objUser));
		}else{
			num = UserInfoDao.insertUser(this.buildAddParam(request,objUser));
		}
		//判断返回值
		if (num < 1) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
		}
		//返回成功后从新查询用户信息
	
		UserModel queryConditionModel = UserInfoDao.findMemberByPhone(request.getParam().getNewPhone());
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		buildSuccessResponse(registerResponseObject, queryConditionModel);
	}
	


	/**
	 * @Description: 构造登录成功参数
	 * @param responseObject
	 * @param model
	 * @throws ServiceException 
	 */
	private void buildSuccessResponse(LoginResponseObject responseObject, UserModel model) throws ServiceException {
		// Member face images and shop images are each prefixed with RESOURCE_PATH followed by
		// their own dictionary folder. A blank file name stays an empty string.
		String colunmFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + DictionaryDao.queryByCode("MEMBER_IMG").getVal()  ;
		String foodimgFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + DictionaryDao.queryByCode("FoodShop_img").getVal()  ;
		UserInfoResponseParam userInfoObject = new UserInfoResponseParam();
		// Missing text fields become empty strings, a missing sex becomes "2", and a null sign
		// count becomes 0.
		userInfoObject.setMemberId(StringUtils.defaultIfEmpty(model.getId(),""));
		userInfoObject.setFace(StringUtils.isBlank(model.getFace())?"":(colunmFolder + model.getFace()));
		userInfoObject.setIntegral(Constant.formatFloat2Num(model.getIntegral()));
		userInfoObject.setPhone(StringUtils.defaultIfEmpty(model.getPhone(),""));
		userInfoObject.setRecommendename(StringUtils.defaultIfEmpty(model.getRecommende_name(),""));
		userInfoObject.setRecommendephone(StringUtils.defaultIfEmpty(model.getRecommende_phone(),""));
		userInfoObject.setSex(StringUtils.defaultIfEmpty(model.getSex(),"2"));
		userInfoObject.setSignnum(model.getSign_num()==null?0:model.getSign_num());
		userInfoObject.setNickname(StringUtils.defaultIfEmpty(model.getNick_name(),""));
		userInfoObject.setRegdate(DateUtil.getPlusTime2(model.getReg_date()));
		userInfoObject.setConsumeMoney(Constant.formatFloat2Num(model.getConsumeMoney()));
		userInfoObject.setRewardMoney(Constant.formatFloat2Num(model.getRewardMoney()));
		//向response添加微信相关信息
		userInfoObject.setOpenid(model.getOpenid());
		userInfoObject.setWeixin(model.getWeixin());

		int isshop_yes = 1;
		int isshop_no = 0;
		FoodShopModel foodm = new FoodShopModel();
		foodm.setMember_id(model.getId());
		// The shop is looked up by member id alone. No match gives isShop 0 with nothing else set.
		// A match gives isShop 1 plus the shop's create date, name, id, image, audit state and pay
		// status.
		FoodShopModel foodShopmodel = FoodShopDao.queryModelByMemberId(foodm);
		ShopSimpleInfo foodshop = new ShopSimpleInfo();
		if(foodShopmodel == null){
			foodshop.setIsShop(isshop_no);
		}else if(foodShopmodel != null){
			foodshop.setIsShop(isshop_yes);
			foodshop.setCreateDate(DateUtil.getDateLong(foodShopmodel.getCreate_date()));
			foodshop.setShopName(foodShopmodel.getName());
			foodshop.setShopid(foodShopmodel.getId());
			foodshop.setImg(StringUtils.isBlank(foodShopmodel.getImg())?"":(foodimgFolder + foodShopmodel.getImg()));
			foodshop.setAuditstate(foodShopmodel.getAuditstate());
			foodshop.setPayStatus(foodShopmodel.getPay_status());
		}

		userInfoObject.setShop(foodshop);
		userInfoObject.setToken(model.getToken());
		responseObject.setMember(userInfoObject);
	}

	private UserModel buildUpdateParam(BindPhoneRequestObject request, UserModel user) throws ServiceException {
		// Only the id and WeChat fields are set. The phone needs no change, because the row was
		// found by that phone.
		UserModel userModel = new UserModel();
		userModel.setId(user.getId());
		//传入微信相关信息
		userModel.setOpenid(request.getParam().getOpenid());
		userModel.setNick_name(request.getParam().getNickname());
		userModel.setWeixin(request.getParam().getWeixin());
		userModel.setFace(request.getParam().getImg());
		return userModel;
	}
	private UserModel buildAddParam(BindPhoneRequestObject request, UserModel user) throws ServiceException {
		BindPhoneParamObject param = request.getParam();
		UserModel userModel = new UserModel();
		// A new user gets a random UUID id, the current time as registration date and default sex
		// "2".
		userModel.setId(UUID.randomUUID().toString());
		userModel.setPhone(param.getNewPhone());
		//传入微信相关信息
		userModel.setOpenid(request.getParam().getOpenid());
		userModel.setNick_name(request.getParam().getNickname());
		userModel.setWeixin(request.getParam().getWeixin());
		userModel.setFace(request.getParam().getImg());

		userModel.setReg_date(new Date());
		userModel.setSex("2");
		try {
			// The token is the current time value followed by the new id. If building it throws,
			// the error is printed and the token stays unset.
			userModel.setToken(DateUtil.getNowLongTime()+userModel.getId());
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			// The password is an MD5 of the phone plus a fresh random UUID, so it cannot be
			// recomputed from the request. If hashing fails, the error is printed and the password
			// stays unset.
			userModel.setPasswd(EncryptUtil.Md5(param.getNewPhone()+UUID.randomUUID().toString()));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return userModel;
	}
	/**
	 * @Description: 判断密码是否合法
	 * @param loginName
	 * @param originalPwd
	 * @param realPwd
	 * @throws ServiceException 
	 */
	private boolean isPwdValid(String loginName, String originalPwd,String realPwd) throws ServiceException {
		// Hashes the login name joined with the given password and compares the result to the
		// stored value ignoring case. Hashing failures become NO_SUCH_ALGORITHM carrying the full
		// stack trace.
		String requestPwd = loginName + originalPwd;
		try {
			originalPwd =EncryptUtil.Md5(requestPwd);
		} catch (NoSuchAlgorithmException e) {
			throw new ServiceException(AppErrorCode.NO_SUCH_ALGORITHM, ExceptionUtils.getFullStackTrace(e));
		} catch (UnsupportedEncodingException e) {
			throw new ServiceException(AppErrorCode.NO_SUCH_ALGORITHM, ExceptionUtils.getFullStackTrace(e));
		}
		return originalPwd.equalsIgnoreCase(realPwd);
	}
	
	/**
	 * 验证验证码是否过期
	 * @param phone
	 * @param captcha
	 * @throws ServiceException
	 */
	public void isCaptcheValid(String phone,String captcha)  throws ServiceException {
		long beginTime = System.currentTimeMillis();
		// The send time is read before the message record is checked.
		String sendDate =  MessageDao.getSendDateByCaptcha(captcha, phone);
		SysMessageModel m = new SysMessageModel();
		m.setPhone(phone);
		m.setCaptcha(captcha);
		SysMessageModel messageModel = MessageDao.queryMessage(m);
		// A missing phone and captcha record and one with status "1" both fail with the same
		// UPDATE_BANK_CAPTCHA_ERROR.
		if(messageModel==null){
			throw new ServiceException(AppErrorCode.UPDATE_BANK_CAPTCHA_ERROR, AppErrorCode.UPDATE_BANK_CAPTCHA_ERROR.getErrMsg());
		}else if(messageModel.getStatus().equals("1")){
			//已处理，不能重用
			throw new ServiceException(AppErrorCode.UPDATE_BANK_CAPTCHA_ERROR, AppErrorCode.UPDATE_BANK_CAPTCHA_ERROR.getErrMsg());
		}
		try {
			// Age is counted in whole minutes, truncated, and more than 3 counts as expired.
			// Example: sent at 10:00:00 and checked at 10:04:30 gives 270000 ms, which is 4
			// minutes. The status update then runs before the throw, so the code cannot be
			// retried. Checked at 10:03:59, it gives 3 and passes.
			Long result = twoDaysBetween(sendDate, DateUtil.getNowPlusTime().toString());
			if(result>Long.valueOf(3)){
				MessageDao.updateStatus(m);
				throw new ServiceException(AppErrorCode.UPDATE_BANK_CAPTCHA_ERROR, AppErrorCode.UPDATE_BANK_CAPTCHA_ERROR.getErrMsg());
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
	} 

	/** 
	 * 两个时间之间相差分钟数，精确到时分秒 
	 * @param sendDate 开始时间 
	 * @param nowDate 结束时间 
	 * @return 
	 * @throws ParseException 
	*/
	protected Long twoDaysBetween(String sendDate, String nowDate) throws ParseException  
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date beginDate = format.parse(sendDate);
		Date endDate = format.parse(nowDate);
		// Both strings must match yyyy-MM-dd HH:mm:ss. Integer division truncates toward zero, so
		// 119 seconds gives 1, and an end earlier than the start gives a negative value.
		long minute = (endDate.getTime() - beginDate.getTime())/60000;
		return minute;
	}
	
	@Override
	protected boolean isAppRequestValid(BindPhoneRequestObject request)  throws ServiceException {
		// Phone, openid and captcha are required. Nickname, weixin and image are optional and may
		// be stored as null.
		if (request == null || request.getParam() == null
				|| StringUtils.isBlank(request.getParam().getNewPhone())
				|| StringUtils.isBlank(request.getParam().getOpenid())
				|| StringUtils.isBlank(request.getParam().getCaptcha())
				|| StringUtils.isEmpty(request.getVersion())
				|| StringUtils.isEmpty(request.getPlatform())
				|| StringUtils.isEmpty(request.getAppDeviceNumber()) ) {
			return false;
		}
		return true;
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return BindPhoneRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new LoginResponseObject();
	}

}
