/*
 * Registers a new member by phone number. doBusiness checks the SMS captcha first, then checks
 * that any given recommender phone belongs to an existing member, then checks that the phone is
 * not already registered. Only after these checks does buildInsertParam build the row; referral
 * and promoter links are copied from the recommender, and the row is inserted. Each failed check
 * ends the request with a ServiceException carrying its AppErrorCode. On success the response
 * holds a new, unfilled UserInfoResponseParam, so no token or id is returned here.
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
import com.evlavik.model.request.userInfo.RegisterRequestObject;
import com.evlavik.model.request.userInfo.RegisterRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.RegisterResponseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * 文件名称：RegisterAction.java
 */
public class RegisterAction extends BaseAction<RegisterRequestObject> {

	/**
	 * 处理业务逻辑
	 * 
	 * @param request
	 * @param responseBase
	 * @throws ServiceException
	 */
	@Override
	protected void doBusiness(RegisterRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		RegisterResponseObject registerResponseObject = (RegisterResponseObject) responseBase;
		registerResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		registerResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// beginTime measures the whole registration and is written to log after the insert.
		long beginTime = System.currentTimeMillis();
		// loginName holds the raw phone and is used only in the decode call below.
		String loginName = request.getParam().getPhone();

		// 验证短信验证码是否有效
		isCaptcheValid(request);

		// 检查手机号编码是否有效
		if ("1".equals(request.getPlatform())) {
			try {
				// The decoded value is discarded; the call matters only for whether it throws.
				URLDecoder.decode(loginName, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ServiceException(AppErrorCode.INVALID_REQUEST_PARAM, ExceptionUtils.getFullStackTrace(e));
			}
		}
		
		UserModel recModel = null;
		//查询推荐人是否存在
		if (StringUtils.isNotBlank(request.getParam().getRecommendephone())) {
			// A recommender phone that is given but unknown stops registration. A blank one skips
			// the referral link entirely.
			recModel = UserInfoDao.findMemberByPhone(request.getParam().getRecommendephone());
			if(recModel == null) {
				throw new ServiceException(AppErrorCode.ACCOUNT_INSERT_RECOM_ERROR,AppErrorCode.ACCOUNT_INSERT_RECOM_ERROR.getErrMsg());
			}
		}
		
		// 查询手机号在用户表是否存在
		UserModel checkOnlyUserModel = UserInfoDao.findMemberByPhone(request.getParam().getPhone());

		// Registration is refused if any member already has this phone.
		if (checkOnlyUserModel != null) {
			throw new ServiceException(AppErrorCode.ACCOUNT_EXIST, AppErrorCode.ACCOUNT_EXIST.getErrMsg());
		}
		
		
		
		// 组装插入用户参数
		UserModel userModel = null;

		try {
			userModel = buildInsertParam(request);
		} catch (NoSuchAlgorithmException e) {
			throw new ServiceException(AppErrorCode.ACCOUNT_BUILD_PWD_FAILED,
					AppErrorCode.ACCOUNT_BUILD_PWD_FAILED.getErrMsg());
		} catch (UnsupportedEncodingException e) {
			throw new ServiceException(AppErrorCode.ACCOUNT_BUILD_PWD_FAILED,
					AppErrorCode.ACCOUNT_BUILD_PWD_FAILED.getErrMsg());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		if(recModel != null) {
			// If the recommender is flagged "1", it becomes the new user's promoter. Otherwise the
			// new user inherits the recommender's own promoter, if it has one. The recommender's
			// id is stored as recid in both cases.
			if(StringUtils.equals(recModel.getIspromoters(), "1")) {
				userModel.setPromotersid(recModel.getId());
			}  
			if(!StringUtils.equals(recModel.getIspromoters(), "1") && StringUtils.isNotBlank(recModel.getPromotersid())) {
				userModel.setPromotersid(recModel.getPromotersid());
			}
			userModel.setRecid(recModel.getId());
		}

		
		
		
		// 新增用户
		int flag = UserInfoDao.insertUser(userModel);

		// A result of 0 from insertUser is treated as failure; any other count passes.
		if (flag == 0) {
			throw new ServiceException(AppErrorCode.ACCOUNT_INSERT_FAILED, AppErrorCode.ACCOUNT_INSERT_FAILED.getErrMsg());
		}
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
		UserInfoResponseParam param = new UserInfoResponseParam();
		registerResponseObject.setMember(param);
	}

	private void validDbResult(RegisterResponseObject registerResponseObject, int flag, RegisterRequestObject request,
			Float red) throws ServiceException {
		if (flag > 0) {
			UserInfoResponseParam param = new UserInfoResponseParam();
			param.setRegisterRed(red);
			registerResponseObject.setMember(param);
			throw new ServiceException(AppErrorCode.SUCCESS, AppErrorCode.SUCCESS.getErrMsg());
		} else {
			throw new ServiceException(AppErrorCode.ACCOUNT_INSERT_FAILED, AppErrorCode.ACCOUNT_INSERT_FAILED.getErrMsg());
		}
	}
	
	/**
	 * Returns normally only when the captcha is accepted. A message row must match both phone and
	 * captcha, its status must not be "1", and no more than three minutes may have passed since
	 * sending. An expired captcha is passed to updateStatus before the rejection is thrown.
	 */
	public void isCaptcheValid(RegisterRequestObject request)throws ServiceException{
		long beginTime = System.currentTimeMillis();
		// 查询短信验证码是否有效
		String sendDate = MessageDao.getSendDateByCaptcha(request.getParam().getCaptch(), request.getParam().getPhone());
		
		SysMessageModel m = new SysMessageModel();
		m.setPhone(request.getParam().getPhone());
		m.setCaptcha(request.getParam().getCaptch());
		SysMessageModel messageModel  = MessageDao.queryMessage(m);
		if(messageModel == null){
			throw new ServiceException(AppErrorCode.REG_CAPTCHA_IN_ERROR,AppErrorCode.REG_CAPTCHA_IN_ERROR.getErrMsg());
		}
		if(messageModel.getStatus().equals("1")){//验证码以失效
			throw new ServiceException(AppErrorCode.REG_CAPTCHA_IN_VOID,AppErrorCode.REG_CAPTCHA_IN_VOID.getErrMsg());
		} 
		try {
			Long result = twoDaysBetween(sendDate, DateUtil.getNowPlusTime().toString());
			// Minutes are truncated to whole numbers. Sent at 10:00:00, a check at 10:03:59 gives
			// 3 and passes, while a check at 10:04:00 gives 4 and is rejected.
			if (result > 3) {// 判断当前验证码是否有效
				MessageDao.updateStatus(m);
				throw new ServiceException(AppErrorCode.REG_CAPTCHA_IN_ERROR,AppErrorCode.REG_CAPTCHA_IN_ERROR.getErrMsg());
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
	}

	/**
	 * 组装插入用户参数
	 *
	 * @Title: buildInsertParam
	 * @param @param request
	 * @param @return
	 * @param @throws Exception
	 */
	private UserModel buildInsertParam(RegisterRequestObject request) throws Exception {
		RegisterRequestParam param = request.getParam();
		String pwd = request.getParam().getPasswd();
		UserModel userModel = new UserModel();
		String tempId = UUID.randomUUID().toString();
		userModel.setId(tempId);
		// Without a nickname, each eleven-digit run in the phone has its middle four digits
		// masked, so 13812345678 becomes 138****5678. A phone with no such run is kept unchanged.
		userModel.setNick_name(StringUtils.defaultIfBlank(param.getNickname(),
				param.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")));
		// A blank password is replaced by a random UUID, so the account still gets a stored hash.
		if (StringUtils.isBlank(pwd)) { 
			pwd = UUID.randomUUID().toString();
		}
		if ("1".equals(request.getPlatform())) {
			pwd = URLDecoder.decode(pwd, "UTF-8");
		}
 		// The stored hash is the MD5 of the phone followed by the password, so one password gives
 		// different hashes for different phones.
 		userModel.setPasswd(EncryptUtil.Md5(request.getParam().getPhone()+pwd));
		userModel.setPhone(param.getPhone());
		userModel.setRecommende_phone(param.getRecommendephone());
		userModel.setReg_date(new Date());
		userModel.setSex("2");
		// The token is the current time value from DateUtil followed by the row's UUID.
		userModel.setToken(String.valueOf(DateUtil.getNowLongTime())+tempId);
		return userModel;
	}
	public static void main(String[] args) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		String pwdString =EncryptUtil.Md5("1380000000013800000000");
		System.out.println(pwdString);
	}
	/**
	 * 计算两个时间差（分钟）
	 *
	 * @Title: twoDaysBetween
	 * @param @param sendDate
	 * @param @param nowDate
	 * @param @return
	 * @param @throws ParseException
	 */
	protected Long twoDaysBetween(String sendDate, String nowDate) throws ParseException {  
		
		// Both strings must match this pattern, or parse throws ParseException. The result is
		// whole minutes from begin to end, and it is negative if sendDate is the later time.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date beginDate = format.parse(sendDate);
		Date endDate = format.parse(nowDate);
		//整分钟相差  
		long minute = (endDate.getTime() - beginDate.getTime()) / (60 * 1000);  
		return minute;  
	}  

	/**
	 * 有效性检查
	 *
	 * @Title: isAppRequestValid
	 * @param @param request
	 * @param @return
	 * @param @throws ServiceException
	 */
	@Override
	protected boolean isAppRequestValid(RegisterRequestObject request) throws ServiceException {
		// Phone and captcha need non-whitespace text. Password, nickname and recommender phone are
		// optional.
		return request != null && request.getParam() != null && !StringUtils.isBlank(request.getParam().getPhone())
				&& !StringUtils.isBlank(request.getParam().getCaptch()) && !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform()) && !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return RegisterRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new RegisterResponseObject();
	}
}
