/*
 * Handles a member login in one of three modes chosen by the param type: phone plus password
 * ("1"), phone plus captcha ("0"), which also registers a new member when the phone is unknown,
 * and openid lookup for any other type. doBusiness finds or creates the UserModel and rejects
 * state "2". It then writes a fresh token, bumps the login count, reads the OrderBackDao money and
 * the red-packet total, and passes them to buildSuccessResponse. That method fills the member,
 * shop and driver sections of the response. Captcha and password checks run before any token is
 * written, so a rejected login leaves no new token.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.EncryptUtil;
import com.evlavik.dao.appVersion.AppVersionDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.driverInfo.DriverInfoDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.memberDriverInfo.MemberDriverInfoDao;
import com.evlavik.dao.message.MessageDao;
import com.evlavik.dao.orderBack.OrderBackDao;
import com.evlavik.dao.redPacketNew.RedPacketUserDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AppVersionModel;
import com.evlavik.model.db.DriverInfoModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.MemberDriverInfoModel;
import com.evlavik.model.db.MemberTokenModel;
import com.evlavik.model.db.RedPacketUserModel;
import com.evlavik.model.db.SysMessageModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.userInfo.LoginRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.LoginResponseObject;
import com.evlavik.model.response.userinfo.ShopSimpleInfo;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * Login handler typed on LoginRequestObject; the overridden hooks at the end supply request
 * validation, the request class and the response instance.
 */
public class LoginAction extends BaseAction<LoginRequestObject> {
	@Override
	protected void doBusiness(LoginRequestObject request,
			ResponseBaseObject response) throws ServiceException {
		// The cast depends on the response being a LoginResponseObject, which is what
		// getResponseObject builds.
		LoginResponseObject loginResponseObject = (LoginResponseObject) response;
		// Response is preset to success; rejections below are signalled by throwing
		// ServiceException, not by changing these fields.
		loginResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		loginResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime = System.currentTimeMillis();
		
		String loginName = request.getParam().getLoginName();
		// Only for platform "1" is the login name URL-decoded as UTF-8 before lookup, e.g. "a%40b"
		// becomes "a@b"; other platforms use the name as sent.
		if(StringUtils.isNotBlank(loginName) && "1".equals(request.getPlatform())) {
			try {
				loginName = URLDecoder.decode(loginName,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ServiceException(AppErrorCode.INVALID_REQUEST_PARAM,
						ExceptionUtils.getFullStackTrace(e));
			}
		}
		UserModel userModel = new UserModel();
		// 通过手机号查询是否有该用户
		Boolean weixinFirst = false;
		String type = request.getParam().getType();
		// Password mode: an unknown phone and a wrong password both raise UNKNOWN_USERNAME, so the
		// caller cannot tell which check failed.
		if (StringUtils.equals(type, "1")) {// 通过登录密码登录
			userModel = UserInfoDao.findMemberByPhone(loginName);
			if (userModel == null) {
				throw new ServiceException(AppErrorCode.UNKNOWN_USERNAME,
						AppErrorCode.UNKNOWN_USERNAME.getErrMsg());
			}else if("2".equals(userModel.getState())){
				throw new ServiceException(AppErrorCode.FORBIDDEN_USERNAME,
						AppErrorCode.FORBIDDEN_USERNAME.getErrMsg());
			} else if (!isPwdValid(request, loginResponseObject, userModel)) {
				throw new ServiceException(AppErrorCode.UNKNOWN_USERNAME,
						AppErrorCode.UNKNOWN_USERNAME.getErrMsg());
			}
		} else if (StringUtils.equals(type, "0")) {// 通过验证码登录
			// The lookup runs first, but isCaptcheValid throws before any insert, so an account is
			// only created after a captcha that passes.
			userModel = UserInfoDao.findMemberByPhone(loginName);
			/* 判断验证码是否有效 */
			isCaptcheValid(request);
			if (userModel == null) {
				// 插入数据库
				try {
					// Unknown phone with a valid captcha: a new member row is built and inserted,
					// and an insert count below 1 is treated as failure.
					userModel = buildInsertParam(request);
					if (UserInfoDao.insertUser(userModel) < 1) {
						throw new ServiceException(
								AppErrorCode.ACCOUNT_INSERT_FAILED,
								AppErrorCode.ACCOUNT_INSERT_FAILED
										.getErrMsg());
					}
				} catch (ServiceException e) {
					// ServiceException from the insert check is rethrown unchanged; any other
					// failure becomes ACCOUNT_INSERT_FAILED carrying the full stack trace as
					// message.
					throw e;
				} catch (NoSuchAlgorithmException e) {
					throw new ServiceException(AppErrorCode.ACCOUNT_INSERT_FAILED,
							ExceptionUtils.getFullStackTrace(e));
				} catch (UnsupportedEncodingException e) {
					throw new ServiceException(AppErrorCode.ACCOUNT_INSERT_FAILED,
							ExceptionUtils.getFullStackTrace(e));
				} catch (Exception e) {
					throw new ServiceException(AppErrorCode.ACCOUNT_INSERT_FAILED,
							ExceptionUtils.getFullStackTrace(e));
				}
			}
		} else {//第三方登录
			/* 通过openid 获取用户信息 */
				userModel.setOpenid(request.getParam().getOpenid());
				// Any type other than "0" or "1" looks the member up by openid alone; the query
				// result replaces the probe model, and null means no account is bound to that
				// openid.
				userModel = UserInfoDao.queryByUserModel(userModel);
				if(userModel==null){
					throw new ServiceException(AppErrorCode.WEIXIN_NOT_EXIST,
							AppErrorCode.WEIXIN_NOT_EXIST.getErrMsg());
				}

		}
		// Repeated here because the captcha and openid paths skip the state check done in password
		// mode; state "2" blocks login on every path.
		if( StringUtils.equals("2",userModel.getState())){
			throw new ServiceException(AppErrorCode.FORBIDDEN_USERNAME,
					AppErrorCode.FORBIDDEN_USERNAME.getErrMsg());
		}

		String tokenStr = "";
		try {/* 插入token */
			// Each login builds a new token row for the member; tokenStr stays "" unless building
			// and storing succeed.
			MemberTokenModel token = buildTokenParam(userModel.getId());
			tokenStr = token.getToken();
			UserInfoDao.updateToken(token);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Login count is updated only after the member passed every check above.
		UserInfoDao.updateUserLoginTimesByUserId(userModel.getId()); // 更新登陆次数字段
		double totalMoneyForUsable = OrderBackDao.queryWindrayMoney(userModel
				.getId());
		RedPacketUserModel redMoney = RedPacketUserDao.queryMoney(userModel
				.getId());
		// Overwrites the timing that isCaptcheValid recorded, so the log holds milliseconds since
		// doBusiness began.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		buildSuccessResponse(loginResponseObject, userModel, tokenStr,
				weixinFirst, totalMoneyForUsable, redMoney.getTotalMoney()); // 构造响应消息体
	}

	/**
	 * 构建新的token
	 * 
	 **/

	private MemberTokenModel buildTokenParam(String memberid) throws Exception {
		MemberTokenModel model = new MemberTokenModel();
		// One UUID serves as the row id and as the token suffix; the token is
		// DateUtil.getNowLongTime() followed by that UUID.
		String tempId = UUID.randomUUID().toString();
		model.setId(tempId);
		model.setToken(DateUtil.getNowLongTime() + tempId);
		model.setMember_id(memberid);
		model.setCreate_time(DateUtil.getCurrDateTime());
		return model;
	}

	/**
	 * 插入新的用户
	 * */
	private UserModel buildInsertParam(LoginRequestObject request)
			throws Exception {
		UserModel userModel = new UserModel();
		String tempId = UUID.randomUUID().toString();
		userModel.setId(tempId);
		if (!StringUtils.isBlank(request.getParam().getLoginName())) {
			// Password is set from the phone plus a second, separate UUID that is not kept or
			// returned, so the caller receives no password for the new account.
			userModel.setPasswd(EncryptUtil.Md5(request.getParam().getLoginName()
					+ UUID.randomUUID().toString()));
			userModel.setPhone(request.getParam().getLoginName());
		}
		userModel.setReg_date(new Date());
		// Default sex "2", the same fallback buildSuccessResponse uses when sex is empty.
		userModel.setSex("2"); // 添加默认性别未选择
		userModel.setToken(DateUtil.getNowLongTime() + tempId);
		// Openid is copied as given; in captcha mode it may be null.
		userModel.setOpenid(request.getParam().getOpenid());
		return userModel;
	}

	/**
	 * 判断当前登录的用户是否存在。
	 * 
	 * 
	 * */
	private boolean isLoginValid(LoginResponseObject loginResponseObject,
			UserModel userModel) {
		// Reports a missing member by setting UNKNOWN_USERNAME on the response and returning
		// false; it does not throw.
		boolean isValid = true;

		if (userModel == null) { // 用户不存在
			loginResponseObject.setErrorCode(AppErrorCode.UNKNOWN_USERNAME
					.getCode());
			loginResponseObject.setErrorMsg(AppErrorCode.UNKNOWN_USERNAME
					.getErrMsg());
			isValid = false;
		}
		return isValid;
	}

	/**
	 * 判断验证是否有效
	 * 
	 * **/
	public void isCaptcheValid(LoginRequestObject request)
			throws ServiceException {
		long beginTime = System.currentTimeMillis();
		// Send time is fetched by captcha and phone in a separate query from the message record
		// checked below.
		String sendDate = MessageDao.getSendDateByCaptcha(request.getParam()
				.getCaptch(), request.getParam().getLoginName());
		SysMessageModel m = new SysMessageModel();
		m.setPhone(request.getParam().getLoginName());
		m.setCaptcha(request.getParam().getCaptch());
		SysMessageModel messageModel = MessageDao.queryMessage(m);
		// No message matching this phone and captcha means the code is wrong.
		if (messageModel == null) {
			throw new ServiceException(AppErrorCode.REG_CAPTCHA_IN_ERROR,
					AppErrorCode.REG_CAPTCHA_IN_ERROR.getErrMsg());
		} else if (messageModel.getStatus().equals("1")) {
			throw new ServiceException(AppErrorCode.REG_CAPTCHA_IN_VOID,
					AppErrorCode.REG_CAPTCHA_IN_VOID.getErrMsg());
		} else {
			try {
				// Whole minutes from send time to now; above 3 the captcha is expired, e.g. sent
				// 10:00:00 and checked 10:03:59 gives 3 and passes, checked 10:04:00 gives 4 and
				// fails.
				Long result = twoDaysBetween(sendDate, DateUtil
						.getNowPlusTime().toString());
				if (result > 3) {
					// Expired captcha has its message status updated before the rejection is
					// thrown.
					MessageDao.updateStatus(m);
					throw new ServiceException(
							AppErrorCode.REG_CAPTCHA_IN_ERROR,
							AppErrorCode.REG_CAPTCHA_IN_ERROR.getErrMsg());
				}
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

		}

		// Records elapsed milliseconds of the captcha queries; doBusiness later overwrites this
		// value.
		log
				.setDbTimeUsed(String
						.valueOf(System.currentTimeMillis() - beginTime));
	}

	protected Long twoDaysBetween(String sendDate, String nowDate)
			throws ParseException {
		// Both strings must match yyyy-MM-dd HH:mm:ss or parse throws ParseException.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date beginDate = format.parse(sendDate);
		Date endDate = format.parse(nowDate);
		// Integer division truncates, so 239 seconds gives 3; a sendDate later than nowDate gives
		// a negative count.
		long minute = (endDate.getTime() - beginDate.getTime()) / (1000 * 60);
		return minute;
	}

	/**
	 * 判断密码是否正确
	 * 
	 * 
	 * */
	private boolean isPwdValid(LoginRequestObject request,
			LoginResponseObject loginResponseObject, UserModel userModel)
			throws ServiceException {
		boolean isValid = true;
		String loginName = request.getParam().getLoginName();
		String originalPwd = request.getParam().getUserPwd();
		// For platform "1" both name and password are decoded from the raw request values,
		// independently of the decoding already done in doBusiness.
		if("1".equals(request.getPlatform())) {
			try {
				loginName = URLDecoder.decode(request.getParam().getLoginName(),"UTF-8");
				originalPwd = URLDecoder.decode(request.getParam().getUserPwd(),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ServiceException(AppErrorCode.INVALID_REQUEST_PARAM,
						ExceptionUtils.getFullStackTrace(e));
			}		
		}
		// Hash input is the name directly followed by the password, e.g. "138" and "pw" give
		// "138pw".
		String s = loginName + originalPwd;
		String encryptPwd = null;
		try {
			encryptPwd = EncryptUtil.Md5(s);
		} catch (NoSuchAlgorithmException e) {
			throw new ServiceException(AppErrorCode.NO_SUCH_ALGORITHM,
					ExceptionUtils.getFullStackTrace(e));
		} catch (UnsupportedEncodingException e) {
			throw new ServiceException(AppErrorCode.NO_SUCH_ALGORITHM,
					ExceptionUtils.getFullStackTrace(e));
		}
		// Comparison ignores letter case; on mismatch only the error code is set and the caller
		// throws.
		if (!encryptPwd.equalsIgnoreCase(userModel.getPasswd())) {
			loginResponseObject
					.setErrorCode(AppErrorCode.UNKNOWN_USERNAME.getCode()); // 密码不正确用户名不存在也是未知的用户
			isValid = false;
		}
		return isValid;
	}

	/**
	 * 登录成功后版本判断,返回值为bool型，若返回错误代码，直接返回.
	 * 
	 * */
	private boolean isVersionValidate(LoginRequestObject request,
			LoginResponseObject loginResponseObject, UserModel userModel)
			throws ServiceException {
		boolean isValid = true;
		List<AppVersionModel> lstVersionModel = AppVersionDao
				.selectLatestVersion();// 查询所有的版本记录
		// No version rows means no check is made and the client passes.
		if (lstVersionModel == null || lstVersionModel.size() == 0) { // 未找到版本信息，暂不判断版本号，直接返回.(该状态应该不存在）
			return isValid;
		}

		String version = request.getVersion();
		// Text up to and including the first "V" is dropped and the rest trimmed, e.g. "V2.1"
		// gives "2.1" and "App V 3.0" gives "3.0"; a non-numeric remainder makes Double.valueOf
		// throw NumberFormatException.
		if (request.getVersion().contains("V")) {
			version = request.getVersion()
					.substring(version.indexOf("V") + 1).trim();
		}
		AppVersionModel maxVersionByPlat = getMaxVersionByPlat(request
				.getPlatform(), lstVersionModel);
		// Client older than the newest version for its platform: the response keeps the success
		// code but carries an empty member, and false is returned.
		if (Double.valueOf(maxVersionByPlat.getVersionnum()) > Double
				.valueOf(version)) {
			loginResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
			loginResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
			UserInfoResponseParam userInfo = new UserInfoResponseParam();
			loginResponseObject.setMember(userInfo);
			isValid = false;
		}

		return isValid;
	}

	/**
	 * 获取当前平台下最大的版本号
	 * 
	 * */
	private AppVersionModel getMaxVersionByPlat(String platform,
			List<AppVersionModel> lstVersionModel) {
		// Starting at 0 means only versions above 0 count; with no match for the platform, the
		// element at index 0 is returned whatever its platform.
		Double maxVersion = 0d;
		int maxVersionIndex = 0;
		// Example: [("2","3.0"), ("1","1.5"), ("1","2.0")] for platform "1" skips index 0, takes
		// 1.5, then 2.0, and returns index 2.
		for (int i = 0; i < lstVersionModel.size(); i++) {
			if (StringUtils.equals(lstVersionModel.get(i).getPlat(), platform)) {
				Double vesion = Double.valueOf(lstVersionModel.get(i)
						.getVersionnum());
				if (vesion > maxVersion) {
					maxVersion = vesion;
					maxVersionIndex = i;
				}
			}
		}
		return lstVersionModel.get(maxVersionIndex);
	}

	/**
	 * 构建登录响应体
	 * 
	 * */
	private void buildSuccessResponse(LoginResponseObject loginResponseObject,
			UserModel model, String token, boolean weixinFirst,
			double totalMoneyForUsable, Integer redMoney)
			throws ServiceException {
		// Image URLs are built as RESOURCE_PATH followed by the per-kind folder from the
		// dictionary, then the stored file name.
		String colunmFolder = DictionaryDao.queryByCode("RESOURCE_PATH")
				.getVal()
				+ DictionaryDao.queryByCode("MEMBER_IMG").getVal(); // 先得到photo的服务器文件夹

		String foodimgFolder = DictionaryDao.queryByCode("RESOURCE_PATH")
				.getVal()
				+ DictionaryDao.queryByCode("FoodShop_img").getVal(); // 先得到photo的服务器文件夹

		UserInfoResponseParam userInfoObject = new UserInfoResponseParam();
		userInfoObject.setMemberId(StringUtils.defaultIfEmpty(model.getId(),
				""));
		// A blank face yields "" instead of a bare folder path.
		userInfoObject.setFace(StringUtils.isBlank(model.getFace()) ? "" : colunmFolder
				+ model.getFace());
		userInfoObject.setIntegral(Constant.formatFloat2Num(model
				.getIntegral()));
		userInfoObject.setPhone(StringUtils.defaultIfEmpty(model.getPhone()
				, ""));
		userInfoObject.setRecommendename(StringUtils.defaultIfEmpty(model
				.getRecommende_name(), ""));
		userInfoObject.setRecommendephone(StringUtils.defaultIfEmpty(model
				.getRecommende_phone(), ""));
		userInfoObject.setSex(StringUtils.defaultIfEmpty(model.getSex(), "2"));
		userInfoObject.setSignnum(model.getSign_num() == null ? 0 : model
				.getSign_num());
		userInfoObject.setNickname(StringUtils.defaultIfEmpty(model
				.getNick_name(), ""));
		userInfoObject.setRegdate(DateUtil.getPlusTime2(model.getReg_date()));
		// Consume money comes from the red-packet total passed in, not from the member row.
		userInfoObject.setConsumeMoney(Constant.formatIntToFloat2Num(redMoney));
		userInfoObject.setRewardMoney(Constant.formatFloat2Num(model
				.getRewardMoney()));
		userInfoObject.setOpenid(model.getOpenid());
		userInfoObject.setWeixin(model.getWeixin());
		userInfoObject.setHasPaypwd(StringUtils.isBlank(model.getPayPwd()) ? "0": "1");
		userInfoObject.setPromotersid(StringUtils.defaultIfEmpty(model
				.getPromotersid(), ""));

		// Promoter and sales flags default to "0" and become "1" only when the matching status is
		// exactly "1".
		userInfoObject.setIspromoters("0");
		userInfoObject.setPromoterStatus(model.getPromoterStatus()); // 0未申请
		// 1已申请、2驳回
		userInfoObject
				.setPromoterAuditStatus(model.getPromoterAuditStatus());

		if (StringUtils.equals("1", model.getPromoterStatus())) { // 推广员
			userInfoObject.setIspromoters("1"); // 是推广员
		}
		userInfoObject.setIsSales("0");
		userInfoObject.setSaleStatus(model.getSaleStatus());
		if (StringUtils.equals("1", model.getSaleStatus())) { // 销售员
			userInfoObject.setIsSales("1"); // 是销售员
		}
		// Push token is read with queryByCodeNotUseCache on every login.
		String ali = DictionaryDao.queryByCodeNotUseCache("ALI_PUSH_TOKEN").getVal();
		userInfoObject.setAliToken(ali);

		MemberDriverInfoModel driver = MemberDriverInfoDao.queryByModel(model
				.getId());
		// No member driver record maps to legwork status "3" with an empty id; otherwise the
		// record's own status and id are sent.
		if (driver == null) {
			userInfoObject.setIsLegwork("3"); // 未申请
			userInfoObject.setLegworkId("");

		} else {
			userInfoObject.setIsLegwork(driver.getStatus());
			userInfoObject.setLegworkId(driver.getId());
			/**
			 * 0-齐送的 1-待审核 2-已认证 3-未申请 4-申请被驳回（标记理由） 5-封号一段时间 6-永久封号
			 */
		}

		// isShop is 1 when the member owns a food shop row and 0 otherwise; shop details are
		// filled only in the first case.
		int isshop_yes = 1;
		int isshop_no = 0;
		FoodShopModel foodm = new FoodShopModel();
		foodm.setMember_id(model.getId());
		FoodShopModel foodShopmodel = FoodShopDao.queryModelByMemberId(foodm); // 当前用户是否有店铺的标志
		ShopSimpleInfo foodshop = new ShopSimpleInfo();
		if (foodShopmodel == null) {
			foodshop.setIsShop(isshop_no);
		} else if (foodShopmodel != null) {
			foodshop.setIsShop(isshop_yes);
			foodshop.setCreateDate(DateUtil.getDateLong(foodShopmodel
					.getCreate_date()));
			foodshop.setShopName(foodShopmodel.getName());
			foodshop.setShopid(foodShopmodel.getId());
			foodshop.setImg(StringUtils.isBlank(foodShopmodel.getImg()) ? "" : foodimgFolder
					+ foodShopmodel.getImg());
			foodshop.setAuditstate(foodShopmodel.getAuditstate());
			foodshop.setPayStatus(foodShopmodel.getPay_status());
			foodshop.setIsIntegral(foodShopmodel.getIsintegral());
			foodshop.setIntegralStatus(foodShopmodel.getIntegralstatus());
			
			
			/**
			 * 是否销售员
			 xzstatus 销售员状态 0 待审核，1 被驳回，2 通过
			 **/
			foodshop.setIsXiaozhao("0");
			// XzAuditStatus "1" marks the shop as Xiaozhao and passes its xzstatus through; "0"
			// sends xzStatus "2" and "2" sends "3"; any other value leaves xzStatus unset.
			if(StringUtils.equals(foodShopmodel.getXzAuditStatus(),"1")){
				foodshop.setIsXiaozhao("1");
				foodshop.setXzStatus(foodShopmodel.getXzstatus());
			}else if(StringUtils.equals(foodShopmodel.getXzAuditStatus(),"0")){
				foodshop.setXzStatus("2");// 待审核取销售员新版状态
			}else if(StringUtils.equals(foodShopmodel.getXzAuditStatus(),"2")){
				foodshop.setXzStatus("3");// 被驳回取销售员新版状态
			}
		}
		
		userInfoObject.setShop(foodshop);
		userInfoObject.setToken(token);
		userInfoObject.setMyMoney(Constant.formatFloat2Num(model.getMoney()));

		userInfoObject.setRedpacket(Constant.formatFloat2Num(model
				.getRed_packet()));

		DriverInfoModel driverModel = new DriverInfoModel();
		driverModel.setMemberid(model.getId());
		driverModel = DriverInfoDao.queryByModel(driverModel);
		// Driver id and state default to "" when the member has no driver record.
		userInfoObject.setDriverId("");
		userInfoObject.setDriverState("");
		if (driverModel != null) {
			userInfoObject.setDriverId(driverModel.getId());
			// State "1" is the fallback for any driver state not matched below.
			userInfoObject.setDriverState("1");
			if (StringUtils.equals(driverModel.getState(), "1")) {
				userInfoObject.setDriverState("1");// 已认证
			} else if (StringUtils.equals(driverModel.getState(), "2")) {
				// State "2" maps audit states "0", "1" and "2" to "2", "3" and "4", and any other
				// audit state to "2".
				if (StringUtils.equals(driverModel.getAuditstate(), "0")) {
					userInfoObject.setDriverState("2");// 待审核
				} else if (StringUtils
						.equals(driverModel.getAuditstate(), "1")) {
					userInfoObject.setDriverState("3");// 通过
				} else if (StringUtils
						.equals(driverModel.getAuditstate(), "2")) {
					userInfoObject.setDriverState("4");// 驳回
				} else {
					userInfoObject.setDriverState("2");// 怪异状况按审核中处理
				}
			} else if (StringUtils.equals(driverModel.getState(), "3")) {
				userInfoObject.setDriverState("6");// 永久封号
			} else if (StringUtils.equals(driverModel.getState(), "4")) {
				userInfoObject.setDriverState("5");// 在某一段时间内封号
			}
		}
		loginResponseObject.setMember(userInfoObject);
	}

	/**
	 * 基本请求参数合法性验证
	 * 
	 * **/
	@Override
	protected boolean isAppRequestValid(LoginRequestObject request)
			throws ServiceException {
		/*
		 * 必填项 1.type 2.loginName（type为0或1时） 3.openid（type为2时）
		 */
		return !(request == null
				|| request.getParam() == null
				|| StringUtils.isBlank(request.getParam().getType())
				/* 用户名密码登录 */
				|| (StringUtils.equals(request.getParam().getType(), "1")
						&& StringUtils.isBlank(request.getParam()
								.getLoginName()))
				|| (StringUtils.equals(request.getParam().getType(), "0")
						&& StringUtils.isBlank(request.getParam()
								.getLoginName()))
				|| (!StringUtils.equals(request.getParam().getType(), "1")
						&& !StringUtils.equals(request.getParam().getType(), "0")
						&& !(StringUtils.equals(request.getParam().getType(), "2")
								&& !StringUtils.isBlank(request.getParam()
										.getOpenid())))
				|| StringUtils.isEmpty(request.getVersion())
				|| StringUtils.isEmpty(request.getPlatform())
				|| StringUtils.isEmpty(request.getAppDeviceNumber()));
	}

	@Override
	protected Class<LoginRequestObject> getRequestObject() {
		// Class used to bind incoming request data for this handler.
		return LoginRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		// A new response per call; doBusiness casts the response it receives to this type.
		return new LoginResponseObject();
	}
}
