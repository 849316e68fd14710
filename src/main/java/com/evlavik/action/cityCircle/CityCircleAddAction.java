/*
 * Publishes a city circle post: the user must exist and present the stored token, and when paytype
 * is "2" the pay password is checked against an MD5 hash of user id plus password. A new model
 * with a random UUID, state "1" and paystatus "0" is inserted through CityCircleDao.add, and the
 * result is turned into a response record with order id and price. When the post is not paid and
 * paytype is "1", the response also carries an Alipay parameter string for the order. Any
 * ServiceException thrown here propagates out of BaseAction.businessHandler instead of being
 * written into the response.
 */
package com.evlavik.action.cityCircle;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.EncryptUtil;
import com.evlavik.common.alipay.AlipayUtil;
import com.evlavik.dao.cityCircle.CityCircleDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityCircle.CityCircleAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityCircle.CityCircleAddResponseObject;
import com.evlavik.model.response.cityCircle.CityCircleAddResponseParam;
import com.evlavik.model.response.userinfo.AlipayResponseParam;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

public class CityCircleAddAction extends BaseAction<CityCircleAddRequestObject> {

	@Override
	protected void doBusiness(CityCircleAddRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		long beginTime = System.currentTimeMillis();
		CityCircleAddResponseObject response = (CityCircleAddResponseObject) responseBase;
		// Success is preset; only a failed insert in validDbResult replaces it.
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		// 1. 获取并判断会员是否存在
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		// An unknown user id is reported as MEMBER_ISNOT_EXIST, and a token differing from the
		// stored one as TOKEN_INVALID.
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		// The pay password is required only for paytype "2"; the catch rethrows the same exception
		// unchanged.
		if (StringUtils.equals(request.getParam().getPaytype(), "2")) {
			try {
				checkPayPwd(request.getParam().getPayPwd(), queryModel);
			} catch (ServiceException e) {
				throw e;
			}
		}
		// 2. 构建数据库对象
		CityCircleModel queryConditionModel = buildInsertParam(request);
		// 3. 添加圈子
		int flag = CityCircleDao.add(queryConditionModel);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		// 4. 返回响应值
		validDbResult(response, flag, queryConditionModel);
	}

	/**
	 * 对数据库操作结果进行判断响应
	 * @param response 响应模型
	 * @param num 数据库操作结果
	 * @param model 圈子数据库对象
	 * @throws ServiceException
	 */
	private void validDbResult(CityCircleAddResponseObject response, int num, CityCircleModel model) throws ServiceException {
		// Fewer than one affected row means nothing was inserted: the error code is set and no
		// record is attached.
		if (num < 1) {
			response.setErrorCode(AppErrorCode.CITYCIRCLE_ADD_ERROR.getCode());
			response.setErrorMsg(AppErrorCode.CITYCIRCLE_ADD_ERROR.getErrMsg());
		} else {
			CityCircleAddResponseParam param = new CityCircleAddResponseParam();
			// buildInsertParam sets paystatus to "0", so this branch is reached only if
			// CityCircleDao.add changes it on the model.
			if (StringUtils.equals(model.getPaystatus(), "1")) {
				param.setIsPayDone("1");
			} else {
				param.setIsPayDone("0");
				// 4.1 判断支付方式
				if (StringUtils.equals(model.getPaytype(), "1")) {
					AlipayResponseParam alipayResponseParam = new AlipayResponseParam();
					// The out-trade id is the order id prefixed with "CIRCLEADD", and the notify
					// URL comes from the ALIPAY_NOTIFY_URL dictionary entry.
					alipayResponseParam.setParamStr(AlipayUtil.getAlipayParam(
							"CIRCLEADD" + model.getOrderid(), 
							Constant.formatFloat4Num(model.getMoney()), "乐寻在线支付", "乐寻在线支付", 
							DictionaryDao.queryByCode("ALIPAY_NOTIFY_URL").getVal()));
					response.setParam(alipayResponseParam);
				}
			}
			// 5.返回响应结果
			param.setOrderId(model.getOrderid() + "");
			param.setPrice(Constant.formatFloat4Num(model.getMoney()));
			// orderid is not set by buildInsertParam; the record takes whatever value the model
			// holds after CityCircleDao.add, converted to text.
			response.setRecord(param);
		}
	}
	
	/**
	 * 构建数据库插入的参数对象
	 * @param request 圈子发布请求对象
	 * @return 数据库对象
	 * @throws ServiceException
	 */
	private CityCircleModel buildInsertParam(CityCircleAddRequestObject request) throws ServiceException {
		CityCircleModel model = new CityCircleModel();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Each post gets a new random UUID as its primary id.
		model.setId(UUID.randomUUID().toString());
		model.setTitle(request.getParam().getTitle());
		model.setType(request.getParam().getType());
		model.setState("1");
		model.setContent(request.getParam().getContent());
		model.setCreate_date(df.format(new Date()));
		model.setMember_id(request.getUserId());
		model.setCity_code(request.getParam().getCitycode());
		model.setImgList(request.getParam().getImgList());
		// Stores the image count as a long, e.g. 3 images give 3 and a null list gives 0.
		model.setImgs(request.getParam().getImgList() != null ? (0l + request.getParam().getImgList().size()) : 0);
		model.setPaytype(request.getParam().getPaytype());
		// A blank red type is stored as "0".
		model.setRedtype(StringUtils.defaultIfBlank(request.getParam().getRedType(), "0"));
		model.setPaystatus("0");
		model.setMoney(request.getParam().getMoney());
		model.setDistrictsid(request.getParam().getDistrictsid());
		model.setCircleType(request.getParam().getCircleType());
		model.setTopicid(request.getParam().getTopicsid());
		return model;
	}
	
	/**
	 * 验证支付密码是否正确
	 * @param payPwd 支付密码
	 * @param queryModel 用户对象
	 * @throws ServiceException
	 */
	private void checkPayPwd(String payPwd, UserModel queryModel) throws ServiceException {
		// A blank password is rejected with ORDER_ADD_PWD_ERROR before hashing.
		if (StringUtils.isBlank(payPwd) || StringUtils.isBlank(payPwd)) {
			throw new ServiceException(AppErrorCode.ORDER_ADD_PWD_ERROR, AppErrorCode.ORDER_ADD_PWD_ERROR.getErrMsg());
		}
		String encryptPwd = null;
		try {
			// The hash input is the user id followed by the plain password, e.g. id "u1" and
			// password "123" hash "u1123"; the comparison ignores case, so upper- or lower-case
			// hex digests both match.
			encryptPwd = EncryptUtil.Md5(queryModel.getId() + payPwd);
		} catch (NoSuchAlgorithmException e) {
			// Both hashing failures map to NO_SUCH_ALGORITHM with the full stack trace as message.
			throw new ServiceException(AppErrorCode.NO_SUCH_ALGORITHM, ExceptionUtils.getFullStackTrace(e));
		} catch (UnsupportedEncodingException e) {
			throw new ServiceException(AppErrorCode.NO_SUCH_ALGORITHM, ExceptionUtils.getFullStackTrace(e));
		}
		if (!encryptPwd.equalsIgnoreCase(queryModel.getPayPwd())) {
			throw new ServiceException(AppErrorCode.ORDER_ADD_PWD_ERROR, AppErrorCode.ORDER_ADD_PWD_ERROR.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(CityCircleAddRequestObject request) throws ServiceException {
		// Besides required ids, token and client fields: red type "1" needs a non-zero amount,
		// circle type "0" needs a district id, the post needs text or at least one image, and at
		// most 9 images are allowed, so 10 images or empty text with no images fail.
		return request != null
				// 判断请求用户参数是否为空
				&& !StringUtils.isBlank(request.getUserId())
				// 判断请求参数是否为空
				&& request.getParam() != null
				// 判断token是否为空
				&& !StringUtils.isBlank(request.getToken())
				// 红包类型时金额不能为0
				&& !(StringUtils.equals(request.getParam().getRedType(), "1")
						&& request.getParam().getMoney() == 0f)
				// 圈子类型为0时区域编号不能为空
				&& !(StringUtils.equals(request.getParam().getCircleType(), "0")
						&& StringUtils.isBlank(request.getParam().getDistrictsid()))
				// 判断版本号、平台、设备编号是否为空
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber())
				&& (!StringUtils.isBlank(request.getParam().getContent())
						|| (request.getParam().getImgList() != null && request.getParam().getImgList().size() != 0))
				&& (request.getParam().getImgList() == null|| request.getParam().getImgList().size() <= 9);
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CityCircleAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new CityCircleAddResponseObject();
	}

}
