/*
 * Lists one shop's orders in state "4" for the shop's owner, one page at a time, with a total
 * count. doBusiness checks that the user exists and the token matches, then that the shop exists
 * and belongs to that user. It fixes the first-query time on page 1, builds a FoodOrdersModel
 * filter, and runs a list query and a count query on that same filter. buildSuccessResult turns
 * each order into a date, a payment label, a net amount and an order id.
 */
package com.evlavik.action.income;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.foodOrder.FoodOrdersDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.income.ShopIncomeListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.income.ShopIncomeListResponseObject;
import com.evlavik.model.response.income.ShopIncomeListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 食堂商铺收益列表
 *
 */
public class ShopIncomeListAction  extends BaseAction<ShopIncomeListRequestObject>{

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ShopIncomeListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ShopIncomeListResponseObject();
	}

	@Override
	protected void doBusiness(ShopIncomeListRequestObject request,ResponseBaseObject responseBase) throws ServiceException {
		ShopIncomeListResponseObject response = (ShopIncomeListResponseObject)responseBase;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//用户token紧验证
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel==null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if(StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}	
		// A missing shop and a shop whose member_id differs from the caller both raise
		// USER_IS_NOT_SHOP, so a user can only list a shop they own.
		FoodShopModel shop = FoodShopDao.queryById(request.getParam().getShopId());
		if(shop == null || !StringUtils.equals(shop.getMember_id(), request.getUserId())){
			throw new ServiceException(AppErrorCode.USER_IS_NOT_SHOP, AppErrorCode.USER_IS_NOT_SHOP.getErrMsg());
		}
		Date nowDate = new Date();
		try {
			// Page 1 stamps a fresh first-query time from DateUtil.getPlusTime, while later pages
			// keep the time the client sent. The value reaches both queries through the pagination
			// object. Any failure while producing it becomes DATE_FORMMATE_FAIL.
			if(request.getPagination().getPage() == 1){
				request.getPagination().setFirstQueryTime(
						DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,
					AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		FoodOrdersModel model = new FoodOrdersModel();
		model.setShop_id(request.getParam().getShopId());
		model.setState("4");
		// Asking for PAY_TYPE_MYMONEY widens the filter to that type and PAY_TYPE_RED_PACKET
		// joined by a comma, so both kinds are listed together; other pay types pass through
		// unchanged. The request param itself is rewritten.
		if(request.getParam().getPayType().equals(FoodOrdersModel.PAY_TYPE_MYMONEY)){
			request.getParam().setPayType(FoodOrdersModel.PAY_TYPE_MYMONEY+","+FoodOrdersModel.PAY_TYPE_RED_PACKET);
		}
		model.setPay_type(request.getParam().getPayType());
		model.setPagination(request.getPagination());
		model.setStartDate(request.getParam().getStartDate());
		model.setEndDate(request.getParam().getEndDate());
		List<FoodOrdersModel> list = FoodOrdersDao.queryByList(model);
		// The count uses the same model as the list, with the same shop, state, pay type and date
		// range.
		int count = FoodOrdersDao.queryByCount(model);
		// Any page number of zero or above echoes the first-query time back so the client can send
		// it with later pages; only a negative page gets an empty string.
		if (request.getPagination().getPage() >= 0) {
			response.setFirstQueryTime(request.getPagination()
					.getFirstQueryTime());
		} else {
			response.setFirstQueryTime("");
		}
		buildSuccessResult(response, list,count);
	}
	
	/**
	 * Maps each order to a response row. The info label depends on pay type: red-packet and
	 * own-money orders share one label, and any unmatched type keeps the empty string.
	 */
	private void buildSuccessResult(ShopIncomeListResponseObject response,List<FoodOrdersModel> list, int count){
		List<ShopIncomeListResponseParam> recordList = new ArrayList<ShopIncomeListResponseParam>();
		for(FoodOrdersModel order : list){
			ShopIncomeListResponseParam p = new ShopIncomeListResponseParam();
			p.setCreatedate(order.getCreate_date());
			p.setInfo("");
			if(order.getPay_type().equals(FoodOrdersModel.PAY_TYPE_ALIPAY)){
				p.setInfo("支付宝支付");
			}else if (order.getPay_type().equals(FoodOrdersModel.PAY_TYPE_WEIXIN)){
				p.setInfo("微信支付");
			}else if (order.getPay_type().equals(FoodOrdersModel.PAY_TYPE_MYMONEY)){
				p.setInfo("小找支付");
			}else if (order.getPay_type().equals(FoodOrdersModel.PAY_TYPE_RED_PACKET)){
				p.setInfo("小找支付");
			}
			// Net income is total price minus returned money, coupon money and postage, each
			// passed through Constant.formatFloat2Num first. For example, 20 − 2 − 3 − 1 gives 14
			// before the final formatDouble2Num.
			double money = Constant.formatFloat2Num(order.getTotal_price())-Constant.formatFloat2Num(order.getReturnmoney())-Constant.formatFloat2Num(order.getCouponmoney())-Constant.formatFloat2Num(order.getPost_fee());
			p.setMoney(Constant.formatDouble2Num(money));
			p.setOrderId(order.getId().toString());
			recordList.add(p);
		}
		response.setRecordList(recordList);
		response.setTotalCount(count);
	}
	@Override
	protected boolean isAppRequestValid(ShopIncomeListRequestObject request)
			throws ServiceException {
		// Only user id, shop id and pay type are checked here; the token is compared later in
		// doBusiness.
		return !StringUtils.isBlank(request.getUserId())// 用户ID
				&&!StringUtils.isBlank(request.getParam().getShopId()) //商铺ID
				&&!StringUtils.isBlank(request.getParam().getPayType()) ;// 支付方式
	}

}
