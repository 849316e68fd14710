/*
 * Serves a paged queue ranking list from OrderBackQueueDao. isAppRequestValid only checks fields,
 * so doBusiness creates an empty param when none was sent before it attaches the pagination. After
 * the user and token check and the page-1 first query time stamp, it runs a list query and a count
 * query with the same param, and buildSuccessResponse maps each row to a response item.
 */
package com.evlavik.action.consume;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.orderBackQueue.OrderBackQueueDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.OrderBackQueueModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.consume.QueueListRequestObject;
import com.evlavik.model.request.consume.QueueListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.consume.QueueListResponseObject;
import com.evlavik.model.response.consume.QueueListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 排行榜列表 接口
 * 
 */
public class QueueListAction extends BaseAction<QueueListRequestObject> {
	@Override
	protected void doBusiness(QueueListRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		QueueListResponseObject  response =(QueueListResponseObject)responseBase;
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
			// Page 1 is stamped with a new first query time; later pages keep the time the client
			// sends back.
			if(request.getPagination().getPage() ==1){
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		//分页
		if(request.getParam()==null){
			request.setParam(new QueueListRequestParam());
		}
		request.getParam().setPagination(request.getPagination());
		// No member id is set on the param here, so this code does not narrow the query to the
		// caller.
		List<OrderBackQueueModel>  list=OrderBackQueueDao.queryByList(request.getParam());
		if(request.getPagination().getPage()>=0){
			response.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		}else{
			response.setFirstQueryTime("");
		}
		// total comes from a separate count query over the same param, so it can exceed the number
		// of rows on this page.
		buildSuccessResponse(response, list, OrderBackQueueDao.queryByCount(request.getParam()));
		
	}
	
	/**拼接成功响应实体
	 * @throws ServiceException */
	private void buildSuccessResponse(QueueListResponseObject  response, 
			List<OrderBackQueueModel>  orderList, int total) throws ServiceException{
		
		List<QueueListResponseParam> list = new ArrayList<QueueListResponseParam>();//排队记录列表
		QueueListResponseParam param ;
		if(orderList!=null && orderList.size()>0){
			
			// The member image prefix joins two dictionary values and is looked up only when rows
			// exist.
			String imgFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("MEMBER_IMG").getVal();
			//封装排队记录
			for(OrderBackQueueModel m :orderList){
				param = new QueueListResponseParam();
				param.setBackMoney(Constant.formatDouble2Num(m.getBack_money()));
				param.setOrderNo(m.getOrder_no());
				param.setOrderTime(m.getCreate_date());
				param.setNickName(StringUtils.defaultIfEmpty(m.getMemberName(), ""));
				// The rank is the stored order_num rather than the row's position within this
				// page.
				param.setRankNum(m.getOrder_num());
				// A blank member image yields an empty string instead of a bare folder path.
				param.setUserImg(StringUtils.isBlank(m.getMemberImg())?"":imgFolder+ m.getMemberImg());
				list.add(param);
			}
		}
		// With no rows, the response still gets an empty list and the counted total.
		response.setRecordList(list);
		response.setTotalCount(total);
		
	}
	
	
	/**校验报文必要字段
	 * @throws ServiceException */
	@Override
	protected boolean isAppRequestValid(QueueListRequestObject request) throws ServiceException {
		// Page 1 must arrive without a first query time, and later pages must bring one back; for
		// example, page 3 with a blank time returns false. Page, rows and the client identity
		// fields must also be set.
		return request != null && request.getPagination()!=null 
			&& !StringUtils.isBlank(request.getToken())
			&& !(request.getPagination().getPage() ==1 && StringUtils.isNotBlank(request.getPagination().getFirstQueryTime()))
			&& !(request.getPagination().getPage() >1 && StringUtils.isBlank(request.getPagination().getFirstQueryTime()))
			&& request.getPagination().getPage() >0 && request.getPagination().getRows() >0
					&& !StringUtils.isEmpty(request.getUserId())
					&& !StringUtils.isEmpty(request.getAppDeviceNumber())
					&& !StringUtils.isEmpty(request.getPlatform())
					&& !StringUtils.isEmpty(request.getVersion());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return QueueListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new QueueListResponseObject();
	}

}
