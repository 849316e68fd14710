/*
 * Builds a shop's queue ranking from the whole queue that ShopOrderQueue returns for the shop id,
 * instead of from a paged query. doBusiness checks the user and token and stamps the first query
 * time on page 1. It then passes the full queue, a row limit of page times rows and the caller's
 * stored id to buildSuccessResponse. That method ranks entries by their position in the queue,
 * keeps the first rowCount of them, and separately picks out the caller's first entry as the last
 * record.
 */
package com.evlavik.action.consume;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.test.ShopOrderQueue;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.OrderBackQueueModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.consume.QueueListRequestObject;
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
@SuppressWarnings("unused")
@Deprecated
public class MyQueueListAction extends BaseAction<QueueListRequestObject> {
	@Override
	protected void doBusiness(QueueListRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		QueueListResponseObject  response =(QueueListResponseObject)responseBase;
		//设置返回默认值
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//验证用户信息
	    UserModel queryModel= UserInfoDao.queryByUserId(request.getUserId());
	    // An unknown user and a token mismatch each end the request with their own error code
	    // before any queue is read.
	    if(queryModel ==null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
	    }else if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
	    }

		//开始时间
		Date nowDate = new Date();
		try {
			// As in the other list actions, only page 1 gets a freshly stamped first query time.
			if(request.getPagination().getPage() ==1){
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		//分页
		OrderBackQueueModel model = new OrderBackQueueModel();
		model.setShop_id(request.getParam().getShopId());
		List<OrderBackQueueModel>  list=new ArrayList<OrderBackQueueModel>();
		
		// The shop's entire queue is fetched here; paging is applied only while the response is
		// built.
		list=ShopOrderQueue.newInstance().getOrderQueue(request.getParam().getShopId());
		// rowCount is cumulative, so page 2 with 10 rows gives 20, and the response holds ranks 1
		// to 20 rather than only ranks 11 to 20.
		int rowCount = request.getPagination().getPage()*request.getPagination().getRows();
			
		if(request.getPagination().getPage()>=0){
			response.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		}else{
			response.setFirstQueryTime("");
		}
		// Queue entries are matched against the caller's stored id, not against the request's
		// userId string.
		buildSuccessResponse(response, list, rowCount,queryModel.getId());
		
	}
	
	/**拼接成功响应实体
	 * @throws ServiceException */
	private void buildSuccessResponse(QueueListResponseObject  response, 
			List<OrderBackQueueModel>  orderList, int rowCount,String userid) throws ServiceException{
		
		List<QueueListResponseParam> list = new ArrayList<QueueListResponseParam>();//排队记录列表
		QueueListResponseParam param ;
		// total stays 0 when the queue is null or empty.
		int total =0;
		// lastSale stays true until the caller's first entry is found.
		Boolean lastSale = true;
		QueueListResponseParam lastSaleModel=null;
		if(orderList!=null && orderList.size()>0){
			
			String imgFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("MEMBER_IMG").getVal();
			//封装排队记录
			int i =1;
			for(OrderBackQueueModel m :orderList){
				// The loop runs past rowCount only while the caller's entry is still missing; with
				// rowCount 20 and the caller at position 35, it builds items for entries 1 to 20,
				// checks entries up to 35, and stops on entry 36.
				if(i > rowCount&& !lastSale){
					break;
				}
				param = new QueueListResponseParam();
				if(i <= rowCount){//记录
					param.setBackMoney(Constant.formatDouble2Num(m.getBack_money()));
					param.setOrderNo(m.getOrder_no());
					param.setOrderTime(m.getCreate_date());
					param.setNickName(StringUtils.defaultIfEmpty(m.getMemberName(), ""));
					param.setRankNum(i);
					param.setUserImg(StringUtils.isBlank(m.getMemberImg())?"":imgFolder+ m.getMemberImg());
					param.setMemberId(m.getMember_id());
					list.add(param);
				}
				//判断是否为自己
				if(lastSale &&	StringUtils.equals(m.getMember_id(), userid)){//自己
					param = new QueueListResponseParam();
					param.setBackMoney(Constant.formatDouble2Num(m.getBack_money()));
					param.setOrderNo(m.getOrder_no());
					param.setOrderTime(m.getCreate_date());
					param.setNickName(StringUtils.defaultIfEmpty(m.getMemberName(), ""));
					param.setRankNum(i);
					param.setUserImg(StringUtils.isBlank(m.getMemberImg())?"":imgFolder+ m.getMemberImg());
					param.setMemberId(m.getMember_id());
					lastSaleModel= param;
					lastSale =false;
				}
				i++;
			}
			// total is the size of the whole queue, not the number of items returned.
			total = orderList.size();
		}
		// lastRecord is null when the caller has no entry in the queue.
		response.setLastRecord(lastSaleModel);
		response.setRecordList(list);
		response.setTotalCount(total);
		
	}
	
	
	/**校验报文必要字段
	 * @throws ServiceException */
	@Override
	protected boolean isAppRequestValid(QueueListRequestObject request) throws ServiceException {
		// Unlike the validators that fill in param, this one reads the shop id straight from param
		// and fails on a blank one. The same page rules apply: page 1 must not carry a first query
		// time, and later pages must carry one.
		return request != null &&
			!StringUtils.isBlank(request.getToken())
			&& request.getPagination()!=null
			&& !StringUtils.isBlank(request.getParam().getShopId())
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
