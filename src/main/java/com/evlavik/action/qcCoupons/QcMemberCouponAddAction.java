/*
 * Lets a logged-in user claim one coupon. doBusiness checks the user and token, requires the
 * coupon to exist with a remaining num above zero, and rejects a user who already holds an
 * undeleted claim on it. It then inserts a claim record copied from the coupon's fields and sends
 * a notice on a best-effort basis. Finally it turns the insert's row count into the response's
 * error code.
 */
package com.evlavik.action.qcCoupons;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.notices.NoticesDao;
import com.evlavik.dao.qcCoupons.QccouponsDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.NoticesModel;
import com.evlavik.model.db.QcCouponsModel;
import com.evlavik.model.db.QcMemberCouponsModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.qcCoupons.QcMemberCouponAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 水单领取
 */
public class QcMemberCouponAddAction extends
		BaseAction<QcMemberCouponAddRequestObject> {

 
	@Override
	protected void doBusiness(QcMemberCouponAddRequestObject request,ResponseBaseObject responseBase) throws ServiceException {
		// The elapsed time spans the lookups, the insert and the notice, and is logged as
		// dbTimeUsed.
		long beginTime = System.currentTimeMillis() ;
		//1.1 初始化返回默认值
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		//1.2 验证用户信息
		//1.2.1 判断用户是否存在
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId()) ;
		if( queryModel == null ){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		//1.2.2 判断用户token是否过期
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
			// The token must match exactly. A blank token never gets here because
			// isAppRequestValid rejects it.
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		//1.3 判断水单是否存在
		QcCouponsModel coupons = QccouponsDao.queryById(request.getParam().getCouponId()) ;
		if(coupons == null){
			throw new ServiceException(AppErrorCode.QC_MEMBRE_COUPON_NOT_EXIST, AppErrorCode.QC_MEMBRE_COUPON_NOT_EXIST.getErrMsg());
		}
		// The remaining count is normalised by formatIntegerNum. Zero or less means none are left.
		if(Constant.formatIntegerNum(coupons.getNum()) <= 0){
			throw new ServiceException(AppErrorCode.QC_MEMBRE_COUPON_NOT_ENOUGH, AppErrorCode.QC_MEMBRE_COUPON_NOT_ENOUGH.getErrMsg());
		}
		QcMemberCouponsModel qcm = new QcMemberCouponsModel() ;
		qcm.setMemberid(request.getUserId());
		qcm.setCouponsid(request.getParam().getCouponId());
		qcm.setIsdeleted("0");
		// Only claims with isdeleted "0" for the same member and coupon count as duplicates, so a
		// deleted claim does not block a new one.
		if(QccouponsDao.queryMemberCouponsModel(qcm) !=null){
			throw new ServiceException(AppErrorCode.QC_MEMBRE_COUPON_EXIST, AppErrorCode.QC_MEMBRE_COUPON_EXIST.getErrMsg());
		}
		QcMemberCouponsModel queryConditionModel = buildInsertParam(coupons, request) ;
		int flag = QccouponsDao.addMemberCoupons(queryConditionModel) ;
		// The notice is attempted before validDbResult runs, even when the insert affected no
		// rows.
		sendMsg(queryModel, request, queryConditionModel);
		log.setDbTimeUsed(String.valueOf( System.currentTimeMillis() - beginTime)) ;
		//3.判断条件结果，确定返回值
		validDbResult(responseBase, flag) ;
		
	
	}

	/**
	 * @method    发通知
	 *
	 * @param queryModel
	 * @param request
	 * @param queryConditionModel
	 */
	private void sendMsg(UserModel queryModel,
			QcMemberCouponAddRequestObject request,	QcMemberCouponsModel queryConditionModel) {
		// Any exception is swallowed, so a notice failure never changes the response.
		try{
			 List<NoticesModel> noticeList = new LinkedList<NoticesModel>();
			NoticesModel.TYEPEObject obj =NoticesModel.TYEPEObject.MEMBER_COUPON_ADD;
			String objId  = queryModel.getId();
			// MEMBER_COUPON_ADD is one shared object whose noteinfo is overwritten here. The lock
			// keeps the write and the NoticesModel construction together across concurrent
			// requests. The name falls back to phone when nick_name is empty.
			synchronized (obj) {
			obj.setNoteinfo(obj.getInfo().replace("${param1}", StringUtils.defaultIfEmpty(queryModel.getNick_name(), queryModel.getPhone()))); 
			noticeList.add(new NoticesModel(obj, objId, "0", queryConditionModel.getId(),NoticesModel.TYEPEObject.MEMBER_COUPON_ADD.getKey()+""));
			}
			 if(noticeList != null && noticeList.size() > 0){
				 NoticesDao.addBatch(noticeList) ;
			 }
		} catch(Exception e){
			
		}
		
	}

	/**
	 * @method 验证数据返回结果
	 * 
	 * @param responseObject返回
	 * @param num影响行
	 * @throws ServiceException
	 */
	private void validDbResult(ResponseBaseObject responseObject, int num)
			throws ServiceException {
		// With fewer than one affected row the response reports COUPONS_ADD_ERROR. Otherwise the
		// SUCCESS set at the start stays.
		if(num < 1 ){
			responseObject.setErrorCode(AppErrorCode.COUPONS_ADD_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.COUPONS_ADD_ERROR.getErrMsg());
		}
	}
	
	/**
	 * @method 封装新增领取记录数据
	 * 
	 * @param coupons水单
	 * @param request请求数据
	 * @return
	 * @throws ServiceException
	 */
	private QcMemberCouponsModel buildInsertParam(QcCouponsModel coupons, QcMemberCouponAddRequestObject request) throws ServiceException {
		QcMemberCouponsModel model = new QcMemberCouponsModel() ;
		// The random id also becomes the notice's object id in sendMsg.
		model.setId(UUID.randomUUID().toString());
		model.setIsdeleted("0");
		model.setCreatedate( DateUtil.getCurrentDate());
		model.setMemberid(request.getUserId());
		model.setCouponsid(coupons.getId());
		// A new claim starts with status "0". The money, dates and title are copied from the
		// coupon at claim time.
		model.setStatus("0");
		model.setShopid(coupons.getShopid());
		model.setMoney(coupons.getMoney());
		model.setStartdate(coupons.getStartdate());
		model.setEnddate(coupons.getEnddate());
		model.setFullmoney(coupons.getFullmoney());
		model.setTitle(coupons.getTitle());
		return model;
	}

	/**
	 * 验证请求参数是否有效
	 */
	@Override
	protected boolean isAppRequestValid(QcMemberCouponAddRequestObject request)
			throws ServiceException {
		// Every field listed must be present, and the token must be non-blank before doBusiness
		// compares it.
		return request != null && !StringUtils.isBlank(request.getUserId())  && request.getParam() != null && !StringUtils.isBlank(request.getParam().getCouponId())  
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber()) ;
	}

	/**
	 * 获取请求对象类型
	 */
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return QcMemberCouponAddRequestObject.class;
	}

	/**
	 * 获取响应对象实例
	 */
	@Override
	protected ResponseBaseObject getResponseObject() {
		// A plain ResponseBaseObject is enough because only the error code and message are
		// returned.
		return new ResponseBaseObject();
	}

}
