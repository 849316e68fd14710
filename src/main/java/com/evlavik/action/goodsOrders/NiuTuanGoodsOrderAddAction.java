/*
 * Creates a batch of food orders from a multi-shop request and returns one combined order id.
 * buildInsertModel turns each orderList entry into an unpaid FoodOrdersModel with its goods lines.
 * FoodOrdersDao.add stores the list together with the user and pay type and returns a
 * UninOrderModel. The reply carries "FOOD_" plus its combined id and a paid flag taken from its
 * price.
 */
package com.evlavik.action.goodsOrders;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.foodOrder.FoodOrdersDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodOrdersInfo;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.UninOrderModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.goodsorder.GoodsDetailsRequestParam;
import com.evlavik.model.request.goodsorder.NiuTuanGoodsOrderAddRequestObject;
import com.evlavik.model.request.goodsorder.NiuTuanGoodsOrderAddRequestParam;
import com.evlavik.model.request.goodsorder.OrdersDetailsRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.goodsOrders.NiuTuanGoodsOrderAddResponseObject;
import com.evlavik.model.response.goodsOrders.NiuTuanGoodsOrderAddResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class NiuTuanGoodsOrderAddAction extends BaseAction<NiuTuanGoodsOrderAddRequestObject>{
	
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return NiuTuanGoodsOrderAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new NiuTuanGoodsOrderAddResponseObject();
	}

	@Override
	protected void doBusiness(NiuTuanGoodsOrderAddRequestObject appRequestObject,
			ResponseBaseObject responseBaseObject) throws ServiceException {
		// The cast holds because getResponseObject creates a NiuTuanGoodsOrderAddResponseObject.
		NiuTuanGoodsOrderAddResponseObject commonResponseObject = (NiuTuanGoodsOrderAddResponseObject) responseBaseObject;
		commonResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		commonResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//查询用户信息
		UserModel queryModel = UserInfoDao.queryByUserId(appRequestObject.getUserId());
		if(queryModel == null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// A null stored token never matches, because isAppRequestValid requires a non-blank
		// request token.
		if(!StringUtils.equals(queryModel.getToken(), appRequestObject.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		// All orders built from the request go to the DAO in one call, and the single
		// UninOrderModel it returns drives the whole response.
		UninOrderModel order = FoodOrdersDao.add(buildInsertModel(appRequestObject), appRequestObject.getUserId(), appRequestObject.getParam().getPaytype(), null);
		NiuTuanGoodsOrderAddResponseParam p = new NiuTuanGoodsOrderAddResponseParam();
		// The "FOOD_" prefix is what OrderPayStateQueryAction uses to route a pay-state query to
		// the food order tables.
		p.setOrderId("FOOD_"+order.getUninorderid());
		// A positive price means payment is still due ("0"); a zero or negative price is reported
		// as already paid ("1"). Example: price 12.5 gives "0", price 0 gives "1".
		p.setIsPayDone(order.getPrice()>0 ? "0":"1");
		commonResponseObject.setRecord(p);
		
	}

	/**
	 * A null or empty orderList yields an empty list. Type and address id come from the top-level
	 * param and are shared by every order, while info, shop id and coupon come from each entry.
	 */
	public List<FoodOrdersModel> buildInsertModel(NiuTuanGoodsOrderAddRequestObject appRequestObject) throws ServiceException {
		NiuTuanGoodsOrderAddRequestParam param = appRequestObject.getParam();
		List<OrdersDetailsRequestParam> orderList = param.getOrderList();
		List<FoodOrdersModel> insertOrderList = new ArrayList<FoodOrdersModel>();
		if(orderList!=null && orderList.size()>0){
			for(OrdersDetailsRequestParam orderp:orderList){
				FoodOrdersModel model = new FoodOrdersModel();
				model.setType(param.getType());
				model.setAddress_id(param.getAddressid());
				model.setInfo(orderp.getInfo());
				model.setMember_id(appRequestObject.getUserId());
				model.setState("0");
				model.setPaystate(FoodOrdersModel.PAY_STATE_NO);
				// The time is read once per order, so orders in one batch can carry slightly
				// different create dates.
				model.setCreate_date(DateUtil.getNowPlusTime());
				model.setShop_id(orderp.getShopid());
				model.setCouponid(orderp.getCouponid());
				// Each order gets its own goods list; a null proList leaves it empty instead of
				// null.
				model.setFoodOrdersInfo(new ArrayList<FoodOrdersInfo>());
				if(orderp.getProList()!=null){
					for(GoodsDetailsRequestParam t:orderp.getProList()){
						FoodOrdersInfo p = new FoodOrdersInfo();
						p.setPay_num(t.getNum());
						p.setGoods_id(t.getProid());
						p.setShopcartid(t.getShopcartid());
						p.setSkuid(t.getSkuid());
						model.getFoodOrdersInfo().add(p);
					}
				}
				// The red packet flag is true only for the exact string "1", and the same value is
				// applied to every order in the batch.
				model.setUseRedPacket("1".equals(appRequestObject.getParam().getUseRedPacket()));
				insertOrderList.add(model);
			}
		}
		return insertOrderList;
	}
	@Override
	protected boolean isAppRequestValid(
			NiuTuanGoodsOrderAddRequestObject appRequestObject)
			throws ServiceException {
		// orderList must be non-empty and type non-blank; the && chain checks getParam before any
		// of its fields are read.
		return appRequestObject != null
				&&  appRequestObject.getParam() != null
				&&  appRequestObject.getParam().getOrderList()!=null
				&&  appRequestObject.getParam().getOrderList().size()!=0
				&&  !StringUtils.isBlank(appRequestObject.getParam().getType())
				&&  !StringUtils.isEmpty(appRequestObject.getUserId())
				&&  !StringUtils.isEmpty(appRequestObject.getAppDeviceNumber())
				&&  !StringUtils.isEmpty(appRequestObject.getPlatform())
				&&  !StringUtils.isEmpty(appRequestObject.getVersion())
				&&  !StringUtils.isBlank(appRequestObject.getToken());
	}

}
