/*
 * Serves a member's consumption history as a paged list with overall totals. isAppRequestValid
 * rejects requests whose page and first query time disagree, and it fills in an empty param
 * object, which doBusiness later uses without a null check. doBusiness checks that the user exists
 * and that the token matches, stamps the first query time on page 1, and queries one page of
 * orders and the total count through FoodOrdersDao. buildSuccessResponse then turns the rows into
 * response items plus the summary totals.
 */
package com.evlavik.action.consume;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.foodOrder.FoodOrdersDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.consume.ConsumeListRequestObject;
import com.evlavik.model.request.consume.ConsumeListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.consume.ConsumeListResponseObject;
import com.evlavik.model.response.consume.ConsumeListResponseParam;
import com.evlavik.model.response.consume.ConsumeResponseParam;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 消费记录列表 接口
 * 
 */
public class ConsumeListAction extends BaseAction<ConsumeListRequestObject> {
	@Override
	protected void doBusiness(ConsumeListRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		// The cast holds as long as the response object passed in is the one getResponseObject
		// creates.
		ConsumeListResponseObject  response =(ConsumeListResponseObject)responseBase;
		//设置返回默认值
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//验证用户信息
	    UserModel queryModel= UserInfoDao.queryByUserId(request.getUserId());
	    if(queryModel ==null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
	    }else if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
	    }

		//开始时间
		Date nowDate = new Date();
		try {
			// Only page 1 gets a fresh first query time; later pages keep the time the client
			// sends back, which validation requires, so every page of one listing carries the same
			// time.
			if(request.getPagination().getPage() ==1){
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			// Any exception while building the time is reported as DATE_FORMMATE_FAIL, not only a
			// formatting error.
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		//分页
		request.getParam().setPagination(request.getPagination());
		request.getParam().setMemberId(request.getUserId());
		List<FoodOrdersModel>  list=FoodOrdersDao.queryConsumeList(request.getParam());
			
		// On page 1 the echoed value is the one just stamped; on page 2 or later it is the value
		// the client sent.
		if(request.getPagination().getPage()>=0){
			response.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		}else{
			response.setFirstQueryTime("");
		}
		// The count comes from a separate query over the same param, so total can exceed the
		// number of rows on this page.
		buildSuccessResponse(response, list,  FoodOrdersDao.queryConsumeCount(request.getParam()));
		
	}
	
	/**拼接成功响应实体
	 * @throws ServiceException */
	private void buildSuccessResponse(ConsumeListResponseObject  response, 
			List<FoodOrdersModel>  orderList, int total) throws ServiceException{
		
		// The record and its list are always set on the response, so an empty result still yields
		// a record with an empty list and no totals set.
		ConsumeListResponseParam  record = new ConsumeListResponseParam();
		List<ConsumeResponseParam> list = new ArrayList<ConsumeResponseParam>();//订单列表
		ConsumeResponseParam param ;
		if(orderList!=null && orderList.size()>0){
			
			// The image prefix joins two dictionary values and is looked up only when there is at
			// least one row.
			String imgFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("FoodShop_img").getVal();
			FoodOrdersModel firstModel = orderList.get(0);
			// The totals are read from the first row's aggregate fields rather than summed over
			// the page, so they do not depend on the page size.
			int foodTotalNum = Constant.formatIntegerNum(firstModel.getFoodTotalNum());
			Double foodTotalMoney = Constant.formatDouble2Num(firstModel.getFoodTotalPrice());
			record.setOrderTotalNum(Constant.formatIntegerNum(foodTotalNum));//总数量
			record.setOrderTotalMoney(Constant.formatDouble2Num(foodTotalMoney));//总金额
			
			//封装消费记录
			for(FoodOrdersModel m :orderList){
				param = new ConsumeResponseParam();
				param.setShopId(m.getShop_id());
				param.setLastTime(StringUtils.defaultIfEmpty(m.getCreate_date(), ""));
				param.setOrderMoney(Constant.formatFloat2Num(m.getTotalPrice()));
				param.setOrderNum(Constant.formatIntegerNum(m.getOrderNum()));
				param.setShopName(StringUtils.defaultIfEmpty(m.getShopname(), ""));
				// A blank image name yields an empty string instead of a bare folder path.
				param.setShopImg(StringUtils.isBlank(m.getShopImg())?"":imgFolder+ m.getShopImg());
				param.setRedCount(Constant.formatIntegerNum(m.getRedCount()));
				// The stored red money is divided by 100, so a stored value of 1250 comes out as
				// 12.5.
				param.setRedMoney(new BigDecimal(m.getRedMoney()).floatValue()/100);
				list.add(param);
			}
		}
		record.setList(list);
		response.setRecord(record);
		response.setTotalCount(total);
		
	}
	
	
	/**校验报文必要字段
	 * @throws ServiceException */
	@Override
	protected boolean isAppRequestValid(ConsumeListRequestObject request) throws ServiceException {
		// A missing or inconsistent field makes this return false rather than throw.
		boolean flag = false;
		if(request != null && request.getPagination()!=null
				&& !StringUtils.isBlank(request.getToken())
				){
			//初始化参数
			if(request.getParam() ==null){
				// Filling in an empty param here lets doBusiness call getParam() without a null
				// check.
				request.setParam(new ConsumeListRequestParam());
			}
			// The first two branches leave flag false: page 1 must arrive without a first query
			// time, and any later page must bring one back. For example, page 2 with a blank time
			// fails, while page 1 with a blank time goes on to the field checks.
			if(request.getPagination().getPage() ==1 && StringUtils.isNotBlank(request.getPagination().getFirstQueryTime())){
				
			}else if(request.getPagination().getPage() >1 && StringUtils.isBlank(request.getPagination().getFirstQueryTime())){
				
			}else if(request.getPagination().getPage() >0 && request.getPagination().getRows() >0 
					&& !StringUtils.isEmpty(request.getUserId())
					&& !StringUtils.isEmpty(request.getAppDeviceNumber())
					&& !StringUtils.isEmpty(request.getPlatform())
					&& !StringUtils.isEmpty(request.getVersion())
					){
				flag =true;
			}
		}
		return flag;
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ConsumeListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ConsumeListResponseObject();
	}

}
