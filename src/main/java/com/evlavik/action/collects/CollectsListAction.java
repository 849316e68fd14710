/*
 * Returns one page of the calling user's favourites, filtered by the requested type. doBusiness
 * checks the user and token, and on page 1 stamps a first-query time that the client sends back on
 * later pages. It queries the page and the total count through CollectsDao with member id, type
 * and pagination, and echoes the first-query time to the client. buildSuccessResponse picks an
 * image prefix from dictionary entries by type and maps each row, with defaults for null numbers
 * and strings. isAppRequestValid enforces the paging rules that keep the first-query time
 * consistent.
 */
package com.evlavik.action.collects;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.collects.CollectsDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CollectsModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.collects.CollectsListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.collects.CollectsListResponseObject;
import com.evlavik.model.response.collects.CollectsListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 收藏列表
 * 
 * 
 */
public class CollectsListAction extends
		BaseAction<CollectsListRequestObject> {

	@Override
	protected void doBusiness(CollectsListRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		CollectsListResponseObject response = (CollectsListResponseObject) responseBase;
		 // 设置接口默认值
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,
					AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		Date nowDate = new Date();
		try {
			// Page 1 gets a fresh first-query time from DateUtil.getPlusTime. Later pages keep the
			// value the client sent, which isAppRequestValid requires to be non-blank.
			if (request.getPagination().getPage() == 1) {
				request.getPagination().setFirstQueryTime(
						DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			// Any exception from the date step is reported as DATE_FORMMATE_FAIL.
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,
					AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		request.getParam().setPagination(request.getPagination());
		CollectsModel colModel = new CollectsModel();
		// The same pagination object, including the first-query time, goes into the filter used by
		// both queryList and queryCount.
		colModel.setPagination(request.getPagination());
		colModel.setMember_id(request.getUserId());
		colModel.setType(request.getParam().getType());
		List<CollectsModel> list = CollectsDao.queryList(colModel);
		if (request.getPagination().getPage() >= 0) {
			// The client receives the first-query time, which it must send with page 2 and later.
			response.setFirstQueryTime(request.getPagination()
					.getFirstQueryTime());
		} else {
			response.setFirstQueryTime("");
		}
		// The count uses the same filter model as the list query.
		buildSuccessResponse(response, list, CollectsDao.queryCount(colModel),request.getParam().getType());
	}
	/**
	 * @方法名称 ：buildSuccessResponse()
	 * @功能描述 ：构造返回前台数据
	 * @返回值类型 void
	 */
	private void buildSuccessResponse(CollectsListResponseObject response,List<CollectsModel> list,int totle,String type)
			throws ServiceException {
		List<CollectsListResponseParam> recordList = new ArrayList<CollectsListResponseParam>();
		String sourceUrl = DictionaryDao.queryByCode("RESOURCE_PATH").getVal();
		String img = "";
		// The prefix depends on the requested type, not on each row's type. For "4", null or any
		// other value it stays "", so the image is returned as stored. For example, type "0" with
		// RESOURCE_PATH "res/" and PRODUCT_IMG "goods/" turns "p.png" into "res/goods/p.png".
		if(StringUtils.equals(type, "0")){
			img = sourceUrl+DictionaryDao.queryByCode("PRODUCT_IMG").getVal();
		}else if(StringUtils.equals(type, "1")){
			img = sourceUrl+DictionaryDao.queryByCode("FoodShop_img").getVal();
		}else if(StringUtils.equals(type, "2") || StringUtils.equals(type, "3")){
			img = sourceUrl+DictionaryDao.queryByCode("MEMBER_IMG").getVal();
		}
		
		if(null!=list&&list.size()>0){
			for(CollectsModel model : list){
				CollectsListResponseParam param = new CollectsListResponseParam();
				param.setCollectionId(model.getId());
				// Null numeric fields become 0 or 0.0F, so these fields never reach the client as
				// null.
				param.setCommentNum(model.getCommentNum()==null?0:model.getCommentNum().intValue());
				param.setImgurl(StringUtils.isBlank(model.getImg())?"":(img+model.getImg()));
				param.setObjId(model.getObject_id());
				param.setObjName(model.getName());
				param.setSaleNum(model.getSaleNum()==null?0:model.getSaleNum().intValue());
				// When the nickname is null or empty, the name falls back to Constant.conventPhone
				// of the phone.
				param.setMemberName(StringUtils.defaultIfEmpty(model.getNick_name(), Constant.conventPhone(model.getPhone())));
				param.setScore(model.getScore()==null?0.0F:model.getScore().floatValue());
				param.setPostmoney(model.getPost_money()==null?0.0F:model.getPost_money().floatValue());
				param.setStartmoney(model.getStart_money()==null?0.0F:model.getStart_money().floatValue());
				param.setPrice(model.getPrice()==null?0.0F:model.getPrice().floatValue());
				param.setBrowseNum(model.getBrowseNum()==null?0:model.getBrowseNum().intValue());
				param.setCreatdate(StringUtils.defaultIfEmpty(model.getCreatdate(), ""));
				param.setServiceCateName(StringUtils.defaultIfEmpty(model.getServiceCateName(), ""));
				param.setInfo(StringUtils.defaultIfEmpty(model.getInfo(), ""));
				// A blank or null pattern defaults to "0", while the other strings default to "".
				param.setPattern(StringUtils.defaultIfBlank(model.getPattern(), "0"));
				// shopSendType and type are copied without defaults.
				param.setShopSendType(model.getShopSendType());
				param.setType(model.getType());
				recordList.add(param);
			}
		}
		response.setTotalCount(totle);
		response.setRecordList(recordList);
	}

	/**
	 * @方法名称 ：isAppRequestValid()
	 * @功能描述 ：服务层校验
	 * @返回值类型 boolean
	 */
	@Override
	protected boolean isAppRequestValid(CollectsListRequestObject request) throws ServiceException {
		// Page 1 must not carry a first-query time, later pages must carry one, and page and rows
		// must both be positive. For example, page 2 with an empty first-query time fails, and so
		// does page 1 with one set.
		return (null != request && request.getPagination() != null
				&& !StringUtils.isBlank(request.getToken())
				&& !(request.getPagination().getPage() == 1 &&  StringUtils
						.isNotBlank(request.getPagination().getFirstQueryTime()))
				&& !(request.getPagination().getPage() > 1 &&  StringUtils
						.isBlank(request.getPagination().getFirstQueryTime()))
				&& request.getPagination().getPage() > 0
				&& request.getPagination().getRows() > 0
				&& !StringUtils.isEmpty(request.getUserId())  && !StringUtils.isEmpty(request.getAppDeviceNumber())
				&& !StringUtils.isEmpty(request.getPlatform())    && !StringUtils.isEmpty(request.getVersion()));
	}

	/**
	 * @方法名称 ：getRequestObject()
	 * @功能描述 ：映射类实例绑定
	 * @返回值类型 Class<? extends RequestBaseObject>
	 */
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CollectsListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new CollectsListResponseObject();
	}

}
