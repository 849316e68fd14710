/*
 * Publishes a new city-circle post for a logged-in member. doBusiness checks that the member
 * exists and that the request token equals the stored token, then builds an unpaid post with
 * buildInsertParam. It saves the post through CityCircleDao.addNew and lets validDbResult turn the
 * affected-row count into either an error code or a record with payment status, order id and
 * price. Both checks throw before anything is written.
 */
package com.evlavik.action.cityCircle;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.dao.cityCircle.CityCircleDao;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * @ClassName CityCircleNewAddAction
 * 
 */
public class CityCircleNewAddAction extends BaseAction<CityCircleAddRequestObject> {

	/**
	 * 发布同城贴
	 */
	@Override
	protected void doBusiness(CityCircleAddRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		long beginTime = System.currentTimeMillis(); //开始时间
		CityCircleAddResponseObject response=(CityCircleAddResponseObject)responseBase;
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		//1:会员是否存在校验

		UserModel queryModel=UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel==null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		//2:校验token
		if(!StringUtils.equals(queryModel.getToken(),request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		//3:保存同城贴
		final CityCircleModel queryConditionModel=buildInsertParam(request);
		int flag=CityCircleDao.addNew(queryConditionModel);
		// The recorded time covers the member lookup and the insert.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		//4:根据保存结果返回
		validDbResult(response,flag,queryConditionModel);
	}
	/**
	 * 处理数据保存结果的回先
	 * @param response
	 * @param num
	 * @param model
	 * @throws ServiceException 
	 */
	private void validDbResult(CityCircleAddResponseObject response,
			int num,CityCircleModel model) throws ServiceException {
		// Zero affected rows sets no record and only replaces the success code.
		if(num < 1){//表示保存失败
			response.setErrorCode(AppErrorCode.CITYCIRCLE_ADD_ERROR.getCode());
			response.setErrorMsg(AppErrorCode.CITYCIRCLE_ADD_ERROR.getErrMsg());
		} else {
			CityCircleAddResponseParam param=new CityCircleAddResponseParam();
			// isPayDone is "1" only for paystatus "1". Otherwise it is "0", and pay type "1" also
			// attaches an empty AlipayResponseParam to the response.
			if(StringUtils.equals(model.getPaystatus(),"1")){
				param.setIsPayDone("1");
			}else{
				param.setIsPayDone("0");
				if(StringUtils.equals(model.getPaytype(),"1")){
					response.setParam(new AlipayResponseParam());
				}
			}

			// The order id is the model's orderid prefixed with CIRCLEADD; the price is money
			// passed through Constant.formatFloat4Num.
			param.setOrderId("CIRCLEADD"+ model.getOrderid());
			param.setPrice(Constant.formatFloat4Num(model.getMoney()));
			response.setRecord(param);
		}
	}

	private CityCircleModel buildInsertParam(CityCircleAddRequestObject request) throws ServiceException {
		CityCircleModel model = new CityCircleModel();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Every post gets a fresh UUID, state "1", a creation time formatted yyyy-MM-dd HH:mm:ss
		// and paystatus "0"; a blank red type is stored as "0".
		model.setId(UUID.randomUUID().toString());
		model.setTitle(request.getParam().getTitle());
		model.setType(request.getParam().getType());
		model.setState("1");
		model.setContent(request.getParam().getContent());
		model.setCreate_date(df.format(new Date()));
		model.setMember_id(request.getUserId());
		model.setCity_code(request.getParam().getCitycode());
		model.setImgList(request.getParam().getImgList());
		model.setPaytype(request.getParam().getPaytype());
		model.setRedtype(StringUtils.defaultIfBlank(request.getParam().getRedType(),"0"));
		model.setPaystatus("0");//未支付
		model.setMoney(request.getParam().getMoney());
		return  model;
	}

	@Override
	protected boolean isAppRequestValid(CityCircleAddRequestObject request)
			throws ServiceException {
		// A red-type "1" post with money exactly 0 is rejected, while red type "0" or blank with
		// money 0 passes. User id, token, title and content must all be non-blank.
		return request != null
				&& !StringUtils.isBlank(request.getUserId())
				&& request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getContent())
				&& !StringUtils.isBlank(request.getParam().getTitle())
				&& !StringUtils.isBlank(request.getToken())
              && !(StringUtils.equals(request.getParam().getRedType(),"1")  && request.getParam().getMoney()==0f)
				&&!StringUtils.isEmpty(request.getVersion())
				&&!StringUtils.isEmpty(request.getPlatform())
				&&!StringUtils.isEmpty(request.getAppDeviceNumber());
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
