/*
 * Returns one driver's profile to a member who exists, withholding ID card, bank and earnings data
 * unless the caller proves to be that driver. doBusiness checks the user and loads the driver by
 * id. Unless ownership and token both match, it clears the sensitive fields on the loaded model.
 * buildSuccessResponse then maps the model to the response record, so the cleared string fields
 * reach the response as empty strings through the mapper's defaults.
 */
package com.evlavik.action.driverInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.driverInfo.DriverInfoDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.DriverInfoModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.driverInfo.DriverInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.driverInfo.DriverInfoResponseObject;
import com.evlavik.model.response.driverInfo.DriverInfoResponseParam;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * <p>Title:司机详情接口_DriverInfoAction</p>  
 */
public class DriverInfoAction extends BaseAction<DriverInfoRequestObject>{

	@Override
	protected Class<DriverInfoRequestObject> getRequestObject() {
		return DriverInfoRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new DriverInfoResponseObject();
	}

	@Override
	protected void doBusiness(DriverInfoRequestObject request,
			ResponseBaseObject response) throws ServiceException {
		DriverInfoResponseObject res = (DriverInfoResponseObject) response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// The timer starts after the success code is set and covers both the user lookup and the
		// driver lookup.
		long beginTime = System.currentTimeMillis();

		//查询用户是否存在
		UserModel queryModel=UserInfoDao.queryByUserId(request.getUserId());
		// isAppRequestValid does not require userId, yet this lookup uses it. The user found for
		// that id must be non-null, or the call stops with MEMBER_ISNOT_EXIST.
		if(queryModel==null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		
		//判断司机是否存在
		DriverInfoModel isExsist = DriverInfoDao.queryById(request.getParam().getDriverId());

		if (isExsist == null) {
			throw new ServiceException(AppErrorCode.DRIVER_NOT_EXISTS,
					AppErrorCode.DRIVER_NOT_EXISTS.getErrMsg());
		}
		//身份证、银行卡与收入只给登录的司机本人
		if (!StringUtils.equals(isExsist.getMemberid(), queryModel.getId()) || StringUtils.isBlank(request.getToken())
				|| !StringUtils.equals(queryModel.getToken(), request.getToken())) {
			// The data is kept only when all three conditions hold: the driver's memberid equals
			// the user's id, the request token is non-blank, and that token equals the token
			// stored on the user. For example, the right member with a different token still gets
			// these seven fields cleared.
			isExsist.setDriveridcard(null);
			isExsist.setIdcardimg(null);
			isExsist.setBankcode(null);
			isExsist.setBankname(null);
			isExsist.setBankusername(null);
			isExsist.setIncome(null);
			isExsist.setTotalWithdraw(null);
		}

		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
		buildSuccessResponse(res, isExsist);

	}

	/**
	 * Raw image fields go through Constant.conventImg with an empty prefix. The *Url fields use
	 * dic, which is the RESOURCE_PATH value followed by the DRIVERINFO_IMG value, and both are
	 * built from the same stored image value.
	 */
	private void buildSuccessResponse(DriverInfoResponseObject response,DriverInfoModel model) throws ServiceException{

			DriverInfoResponseParam param = new DriverInfoResponseParam();
			String dic =  DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("DRIVERINFO_IMG").getVal();
			param.setDriverId(StringUtils.defaultIfEmpty(model.getId(),""));//司机ID
			param.setAuditState(StringUtils.defaultIfEmpty(model.getAuditstate(),"0"));  // 表示正在审核中，1：审核成功，2：审核失败
			param.setCarCode(StringUtils.defaultIfEmpty(model.getCarcode(),"")); //车辆牌号
			param.setCarImg(Constant.conventImg("",model.getCarimg())); //车辆图片
			param.setCarModel(StringUtils.defaultIfEmpty(model.getCarmodel(),"")); //车辆型号
			param.setColor(StringUtils.defaultIfEmpty(model.getColor(),"")); //车辆颜色
			param.setDriverIdcard(StringUtils.defaultIfEmpty(model.getDriveridcard(),"")); ////司机身份证
			param.setDriverLicense(Constant.conventImg("",model.getDriverlicense())); //司机证照 
			param.setDriverName(StringUtils.defaultIfEmpty(model.getDrivername(),"")); //司机名字
			param.setDrivingLicense(Constant.conventImg("",model.getDrivinglicense()));//行驶证图片
			param.setIdcardImg(Constant.conventImg("",model.getIdcardimg()));  //司机身份证的照片
			param.setLat(Constant.formatDouble6Num(model.getLat())); //纬度
			param.setLon(Constant.formatDouble6Num(model.getLon())); //经度
			param.setDriverImg(Constant.conventImg("",model.getDriverimg())); //司机照片
			param.setNotes(StringUtils.defaultIfEmpty(model.getNotes(),"")); //司机介绍
			param.setPhone(StringUtils.defaultIfEmpty(model.getPhone(),"")); //手机号码
			param.setScore(Constant.formatFloat2Num(model.getScore())); //评分
			// The seat count is passed through Constant.formatIntegerNum, and concatenating it
			// with an empty string turns it into text.
			param.setSeatNum(Constant.formatIntegerNum(model.getSeatnum())+""); //座位数
			param.setState(StringUtils.defaultIfEmpty(model.getState(),"2")); //1:在线 (已开工) 2:离线（未开工）3：接单（出车中）4：已锁定账户 5:已注销账户
			param.setPrice(Constant.formatFloat2Num(model.getPrice())); //送货单价
			param.setCarImgUrl(Constant.conventImg(dic,model.getCarimg())); //车辆图片
			param.setDriverLicenseUrl(Constant.conventImg(dic,model.getDriverlicense())); //司机证照
			param.setDrivingLicenseUrl(Constant.conventImg(dic,model.getDrivinglicense())); //行驶证图片
			param.setIdcardImgUrl(Constant.conventImg(dic,model.getIdcardimg())); //司机身份证照片
			param.setDriverImgUrl(Constant.conventImg(dic,model.getDriverimg())); //司机照片
			param.setBankCode(StringUtils.defaultIfEmpty(model.getBankcode(),"")); //bankcode
			param.setBankName(StringUtils.defaultIfEmpty(model.getBankname(),"")); //银行名称
			param.setBankUserName(StringUtils.defaultIfEmpty(model.getBankusername(),"")); //持卡人姓名
			// unWithdraw is income minus totalWithdraw, each first passed through formatFloat2Num,
			// with the difference formatted again. For example, 120.5 and 20.25 give 100.25.
			float income=Constant.formatFloat2Num(model.getIncome());  //司机总收入
			float totalWithdraw = Constant.formatFloat2Num(model.getTotalWithdraw());
			param.setIncome(income);
			param.setTotalWithdraw(totalWithdraw);
			param.setUnWithdraw(Constant.formatFloat2Num(income-totalWithdraw));  //可以提现金额
			param.setIsOrders(StringUtils.defaultIfEmpty(model.getIsorders(),"0")); //0：不允许接单，1：允许接单（未开工状态）
			param.setIsOpencar(StringUtils.defaultIfEmpty(model.getIsopencar(),"0")); //0：未出车，1：出于出车状态
			response.setRecord(param);
	}

	@Override
	protected boolean isAppRequestValid(DriverInfoRequestObject request)
			throws ServiceException {
		// Only the driver id and the client fields are required. The token is optional and only
		// decides whether the sensitive fields are kept.
		return request != null && request.getParam()!=null
				&& !StringUtils.isBlank(request.getParam().getDriverId()) //司机ID
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber()); //设备号
	}

}
