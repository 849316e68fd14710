/*
 * Creates a service page record for a signed-in member and prepares the payment part of the
 * response. doBusiness checks the member and token and, when the pay type is "2", verifies the pay
 * password. It then builds the row with buildInsertParam, which takes price and days from a stored
 * service parameter record, and inserts it with ServicepageDao.add. validDbResult either sets an
 * error code or fills a record with order id, formatted price and a pay-done flag. For an unpaid
 * row with pay type "1", it also attaches an Alipay parameter string.
 */
package com.evlavik.action.servicePage;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.EncryptUtil;
import com.evlavik.common.alipay.AlipayUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.servicePage.ServicepageDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ServicePageModel;
import com.evlavik.model.db.ServiceParamModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.servicePage.ServicepageAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.servicePage.ServicepageAddResponseObject;
import com.evlavik.model.response.servicePage.ServicepageAddResponseParam;
import com.evlavik.model.response.userinfo.AlipayResponseParam;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * 新增服务页面
 *
 */
public class ServicepageAddAction extends BaseAction<ServicepageAddRequestObject> {

	@Override
	protected void doBusiness(ServicepageAddRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		long beginTime = System.currentTimeMillis();
		ServicepageAddResponseObject response = (ServicepageAddResponseObject) responseBase;

		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// 验证会员是否存在
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		} else {
			// 验证token
			if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
				throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
			}
		}
		// Only pay type "2" requires the password; every other value, including null, skips this
		// check.
		if(StringUtils.equals(request.getParam().getPayType(), "2"))
		{
		   //余额支付时，先验证支付密码是否正确
			try {
				checkPayPwd(request.getParam().getPayPwd(), queryModel);
			} catch (ServiceException e) {
			  // The exception is rethrown unchanged, so checkPayPwd's error code reaches the
			  // caller as it is.
			  throw e;
			}
		}
		// 创建新增参数
		ServicePageModel queryConditionModel = buildInsertParam(request);
		// buildInsertParam sets no id, yet validDbResult reads model.getId() after this insert as
		// the order id and as part of the Alipay order number.
		int flag = ServicepageDao.add(queryConditionModel);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		validDbResult(response, flag, queryConditionModel);

	}

	private void validDbResult(ServicepageAddResponseObject response, int num, ServicePageModel model) throws ServiceException {
		
		if (num < 1) {
			response.setErrorCode(AppErrorCode.SERVICE_PAGE_ERROR.getCode());
			response.setErrorMsg(AppErrorCode.SERVICE_PAGE_ERROR.getErrMsg());
		}else
		{
			ServicepageAddResponseParam param = new ServicepageAddResponseParam();
			// buildInsertParam sets paystatus to "0", so rows created here take the else branch
			// and report isPayDone "0".
			if(StringUtils.equals(model.getPaystatus(), "1"))
			{
				param.setIsPayDone("1");
			}else
			{
				param.setIsPayDone("0");
				  if(StringUtils.equals(model.getPaytype(), "1"))
					{
						response.setParam(new AlipayResponseParam());
					// The Alipay order number is "SERVICEADD" followed by the row id, so id 42
					// gives SERVICEADD42. The amount is totalmoney formatted by
					// Constant.formatFloat4Num, and the notify URL comes from the
					// ALIPAY_NOTIFY_URL dictionary entry.
					response.getParam().setParamStr(	AlipayUtil.getAlipayParam("SERVICEADD"+model.getId(), Constant.formatFloat4Num(model.getTotalmoney()), "小找在线支付", "小找在线支付",
							 DictionaryDao.queryByCode("ALIPAY_NOTIFY_URL").getVal()));
					}
			}
			// Concatenating with "" turns the id into text; a null id becomes "null".
			param.setOrderId(""+model.getId());
			param.setPrice(Constant.formatFloat4Num(model.getTotalmoney()));
			response.setRecord(param);
		}

	}
	/**
	 * The stored pay password is compared with the MD5 of the user id followed by the plain
	 * password, ignoring case. For example, id "u1" with password "123" hashes the string "u1123".
	 * A blank password gets the same error as a wrong one.
	 */
	private void checkPayPwd(String payPwd, UserModel queryModel) throws ServiceException {
		if (StringUtils.isBlank(payPwd) || StringUtils.isBlank(payPwd)) {
			throw new ServiceException(AppErrorCode.ORDER_ADD_PWD_ERROR, AppErrorCode.ORDER_ADD_PWD_ERROR.getErrMsg());
		}
		String encryptPwd;
		try {
			// 校验密码
			encryptPwd = EncryptUtil.Md5(queryModel.getId() + payPwd);
		} catch (NoSuchAlgorithmException e) {
			// Failures while setting up the hash are reported as NO_SUCH_ALGORITHM, with the full
			// stack trace as the message.
			throw new ServiceException(AppErrorCode.NO_SUCH_ALGORITHM, ExceptionUtils.getFullStackTrace(e));
		} catch (UnsupportedEncodingException e) {
			throw new ServiceException(AppErrorCode.NO_SUCH_ALGORITHM, ExceptionUtils.getFullStackTrace(e));
		}
		if (!encryptPwd.equalsIgnoreCase(queryModel.getPayPwd())) {
			throw new ServiceException(AppErrorCode.ORDER_ADD_PWD_ERROR, AppErrorCode.ORDER_ADD_PWD_ERROR.getErrMsg());
		}
	}
	/**
	 * Pay status and audit status both start at "0", and the owner is the requesting user.
	 */
	private ServicePageModel buildInsertParam(ServicepageAddRequestObject request) throws ServiceException {
		ServicePageModel model = new ServicePageModel();
		model.setName(request.getParam().getName());
		model.setType(request.getParam().getType());
		model.setIsdeleted("0");
		model.setDistrictsid(request.getParam().getDistrictsid());
		model.setAreaid(request.getParam().getAreaCode());
		model.setImgurl(request.getParam().getImgurl());
		model.setPhone(request.getParam().getPhone());
		model.setInfo(request.getParam().getInfo());	
		model.setPaytype(request.getParam().getPayType());
		model.setPaystatus("0");
		model.setServiceparamid(request.getParam().getServicesParamId());
		model.setCreatedate(DateUtil.getCurrentDate());
		model.setAuditstatus("0");
		model.setCateid(request.getParam().getCateid());
		model.setMemberid(request.getUserId());
		
		// Without a service parameter id, totalmoney and servicetime stay unset. An id that
		// matches no record fails the request with SERVICE_PAGE_ERROR before anything is inserted.
		if(StringUtils.isNotBlank(request.getParam().getServicesParamId()))
		{
			ServiceParamModel param =  ServicepageDao.queryParamById(request.getParam().getServicesParamId());
			if(param==null)
			{
				throw new ServiceException(AppErrorCode.SERVICE_PAGE_ERROR, AppErrorCode.SERVICE_PAGE_ERROR.getErrMsg());
			}
			// The price comes from the stored parameter record, not from the request.
			model.setTotalmoney(param.getPrice());
			model.setServicetime(param.getDaynum());
		}
	
		return model;
	}

	@Override
	protected boolean isAppRequestValid(ServicepageAddRequestObject request) throws ServiceException {
		// payType is not required, so a request without it creates an unpaid row and skips both
		// the password check and the Alipay step.
		return (request != null && !StringUtils.isBlank(request.getUserId()) && request.getParam() != null && !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion()) && !StringUtils.isEmpty(request.getPlatform()) && !StringUtils.isEmpty(request
					.getAppDeviceNumber()));
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ServicepageAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ServicepageAddResponseObject();
	}
}
