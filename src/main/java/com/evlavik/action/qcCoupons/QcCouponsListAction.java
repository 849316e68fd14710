/*
 * Returns one page of a shop's coupon records, each with formatted numbers, trimmed dates, an
 * expiry flag and image paths. doBusiness checks the user only when a userId is given, requires
 * the shop to exist, stamps a first-query time on page 1, and passes one filter model to
 * QccouponsDao for both the list and the count. buildSuccessResponse maps each record, loading the
 * dictionary paths and the type "5" images once per call. initImg then picks out the images that
 * belong to each coupon.
 */
package com.evlavik.action.qcCoupons;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.qcCoupons.QccouponsDao;
import com.evlavik.dao.shopImg.ShopImgDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.QcCouponsModel;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.qcCoupons.QcCouponsListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.qcCoupons.QcCouponsListResponseObject;
import com.evlavik.model.response.qcCoupons.QcCouponsListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 水单列表查询
 */
public class QcCouponsListAction extends
		BaseAction<QcCouponsListRequestObject> {

 
	@Override
	protected void doBusiness(QcCouponsListRequestObject request,ResponseBaseObject response) throws ServiceException {
		// The cast holds because getResponseObject below creates a QcCouponsListResponseObject.
		QcCouponsListResponseObject res = (QcCouponsListResponseObject)response;
		//1.1 初始化返回默认值
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		//1.2 验证用户信息
		//1.2.1 判断用户是否存在
		if(StringUtils.isNotBlank(request.getUserId())){
			// The user and token checks run only when userId is non-blank, so anonymous callers
			// skip both. When a userId is given, a blank or mismatched token is rejected.
			UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId()) ;
			if( queryModel == null ){
				throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
			}
			//1.2.2 判断用户token是否过期
			if(StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())){
				throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
			}
		}
		
		// getParam() is non-null here because isAppRequestValid requires it.
		FoodShopModel shop = FoodShopDao.queryById(request.getParam().getShopid());
		if (shop == null) {
			throw new ServiceException(AppErrorCode.COUPONS_LIST_SHOP_ERROR,
					AppErrorCode.COUPONS_LIST_SHOP_ERROR.getErrMsg());
		}
		Date nowDate = new Date() ;
 
		try {
			// Only page 1 stamps a fresh firstQueryTime from the current time. Any other page
			// keeps the value already carried in the request's pagination.
			if (request.getPagination().getPage() == 1 ) {
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			// Any exception thrown while formatting the time is reported as DATE_FORMMATE_FAIL.
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,
					AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		// The same pagination object is shared by the request param and, through buildInsertParam,
		// by the query model.
		request.getParam().setPagination(request.getPagination());
		QcCouponsModel model = buildInsertParam(request);
		List<QcCouponsModel> list =  QccouponsDao.queryByList(model);
		// Any page of zero or more echoes firstQueryTime back to the client. A negative page
		// returns an empty string.
		if (request.getPagination().getPage() >= 0) {
			res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		}else{
			 
			res.setFirstQueryTime("");
		}
		// The total comes from a separate count query on the same filter model, so it does not
		// depend on how many rows the list returned.
		buildSuccessResponse(res, list, QccouponsDao.queryByCount(model)) ;
		
	}
	
	/**
	 * @method 封装DB查询条件
	 * 
	 * @param request
	 * @return
	 */
	private QcCouponsModel buildInsertParam( QcCouponsListRequestObject request){
		// This builds the query filter, not an insert: shopid and isOut are taken from the param,
		// and memberId is passed as curLoginId.
		QcCouponsModel model = new QcCouponsModel() ;
		model.setPagination(request.getPagination());
		model.setShopid(request.getParam().getShopid());
		model.setIsOut(request.getParam().getIsOut());
		model.setCurLoginId(request.getParam().getMemberId());
		return model;
	}
	/**
	 * @method 成功封装返回值
	 * 
	 * @param response
	 * @param list
	 * @param total
	 * @throws ServiceException
	 */
	private void buildSuccessResponse(QcCouponsListResponseObject response,List<QcCouponsModel> list,int total) throws ServiceException{
		// If the DAO returns null, recordList stays empty, but totalCount is still set.
		List<QcCouponsListResponseParam> recordList = new ArrayList<QcCouponsListResponseParam>();
		if( list != null){
			String base = DictionaryDao.queryByCode(
					"RESOURCE_PATH").getVal();
			// The image prefix is the RESOURCE_PATH value followed by the SYSIMG_IMG value.
			String sdic = base
					+ DictionaryDao.queryByCode("SYSIMG_IMG").getVal();
			SysImg img = new SysImg();
			img.setType("5");
			List<SysImg> imgList = ShopImgDao.queryList(img);
			for(QcCouponsModel model : list){
				QcCouponsListResponseParam param = new QcCouponsListResponseParam();
				param.setRecordId(model.getId());
				param.setShopid(model.getShopid());
				param.setTitle(StringUtils.defaultIfEmpty(model.getTitle(), "")) ;
				param.setTotalNum(Constant.formatIntegerNum(model.getTotalnum()));
				param.setLastNum(Constant.formatIntegerNum(model.getNum()));
				param.setMoney(Constant.formatFloat2Num(model.getMoney()));
				param.setFullMoney(Constant.formatFloat2Num(model.getFullmoney()));
				param.setCreateDate(DateUtil.getPlusTime2(model.getCreatedate()));
				if(StringUtils.isNotBlank(model.getStartdate())){
					// The first ten characters are kept, so a "yyyy-MM-dd HH:mm:ss" value becomes
					// "yyyy-MM-dd". The stored value needs at least ten characters.
					param.setStartdate(model.getStartdate().substring(0, 10));
				}
				if(StringUtils.isNotBlank(model.getEnddate())){
					param.setEnddate(model.getEnddate().substring(0, 10));
				}
				param.setUseNum(model.getUseNum());
				param.setShopName(StringUtils.defaultIfEmpty(model.getShopName(),""));
				// The record's isOut is computed here per record, regardless of the isOut filter
				// sent in the request: "1" when compareDate of now against enddate is positive,
				// otherwise "0".
				param.setIsOut(DateUtil.compareDate(DateUtil.getCurrDateTime(), model.getEnddate(), "yyyy-MM-dd")>0?"1":"0");
				param.setImgList(initImg(imgList, model.getId(), sdic));
				param.setHaveNum(model.getHaveNum());
				recordList.add(param);
			 }
		}
		response.setTotalCount(total);
		response.setRecordList(recordList);
	}
	
	/**
	 * Returns an empty list when there are no images or the coupon id is blank. Otherwise it keeps
	 * each non-blank image whose object_id equals the coupon id, prefixed by Constant.initImg.
	 * Every record scans the whole image list.
	 */
	private List<String> initImg(List<SysImg> list, String couponid, String dic){
		List<String> imgList = new ArrayList<String>();
		if (list == null || list.size() <= 0 || StringUtils.isBlank(couponid)) {
			return imgList;
		}
		for (SysImg s : list) {
			if (StringUtils.isNotBlank(s.getImg())) {
				if (StringUtils.equals(s.getObject_id(), couponid)) {
					imgList.add(Constant.initImg(s.getImg(), dic));
				}
			}
		}
		return imgList ;

	}
 
	@Override
	protected Class<? extends QcCouponsListRequestObject> getRequestObject() {
		return QcCouponsListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new QcCouponsListResponseObject();
	}

	@Override
	protected boolean isAppRequestValid(QcCouponsListRequestObject request)
			throws ServiceException {
		// A blank memberId passes. A non-blank memberId must equal userId, so memberId "a" with
		// userId "b" fails.
		return request != null  && request.getParam() != null 
				&& !StringUtils.isEmpty(request.getAppDeviceNumber())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())&&(!StringUtils.isNotBlank(request.getParam().getMemberId()) || StringUtils.equals(request.getUserId(),request.getParam().getMemberId()));
	}

}
