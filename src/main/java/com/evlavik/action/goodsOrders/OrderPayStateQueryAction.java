/*
 * Reports the payment state of an order named by a prefixed id string. The prefix decides which
 * table is read and how much of the id is kept. The state defaults to "0" when no prefix matches
 * or the row is not found.
 */
package com.evlavik.action.goodsOrders;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.cityCircle.CityCircleDao;
import com.evlavik.dao.driverOrder.DriverOrderDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.foodOrder.FoodOrdersDao;
import com.evlavik.dao.legwork.LegworkOrderDao;
import com.evlavik.dao.servicePage.ServicepageDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleModel;
import com.evlavik.model.db.DriverOrderModel;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.MemberLegworkOrderModel;
import com.evlavik.model.db.ServicePageModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.goodsorder.OrderPayStateQueryRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.goodsOrders.OrderPayStateQueryResponseObject;
import com.evlavik.model.response.goodsOrders.OrderPayStateQueryResponseParam;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class OrderPayStateQueryAction extends BaseAction<OrderPayStateQueryRequestObject>{

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return OrderPayStateQueryRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new OrderPayStateQueryResponseObject();
	}

	@Override
	protected void doBusiness(OrderPayStateQueryRequestObject appRequestObject,
			ResponseBaseObject responseBaseObject) throws ServiceException {
		OrderPayStateQueryResponseObject commonResponseObject = (OrderPayStateQueryResponseObject) responseBaseObject;
		commonResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		commonResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		String orderId = appRequestObject.getParam().getOrderId();
		// "0" is returned unchanged when no branch finds a row.
		String state = "0";
		// The "FOOD_" test runs first, so an id such as "FOOD_SHOP9" is handled here and never
		// reaches the "SHOPADD" test below.
		if(StringUtils.startsWith(orderId, "FOOD_")){//food
			orderId = orderId.substring("FOOD_".length());
			// After stripping, an id starting with "SHOP" is looked up by payorderid and the first
			// matching row's pay state is used. Example: "FOOD_SHOP9" searches payorderid "SHOP9",
			// while "FOOD_123" reads order 123 by id.
			if(orderId.startsWith("SHOP")) {//合并支付
				FoodOrdersModel model = new FoodOrdersModel();
				model.setPayorderid(orderId);
				List<FoodOrdersModel> li = FoodOrdersDao.queryList(model);
				if(li!= null && !li.isEmpty()) {
					state= li.get(0).getPaystate();
				}
			}else {
				FoodOrdersModel order = FoodOrdersDao.queryById(orderId);
				if(order != null){
					state = order.getPaystate();
				}
			}
		}else if(StringUtils.startsWith(orderId, "SHOPADD")){//食品商家入驻订单
			// parseLong throws NumberFormatException on a non-numeric suffix; the round trip also
			// drops leading zeros, so "SHOPADD007" looks up shop "7".
			Long shopid = Long.parseLong(orderId.substring("SHOPADD".length()));
			FoodShopModel shop = FoodShopDao.queryById(shopid.toString());
			if(shop!= null) {
				state  = shop.getPay_status();
			}
		}else if(StringUtils.startsWith(orderId, "CIRCLEADD")){//本地到家入驻订单
			// Same numeric round trip as the shop case: "CIRCLEADD0012" queries order "12".
			Long circleOrderId = Long.parseLong(orderId.substring("CIRCLEADD".length()));
			CityCircleModel circle =  CityCircleDao.queryByOrderId(circleOrderId+"");
			if(circle!= null) {
				state = circle.getPaystatus();
			}
		}else if(StringUtils.startsWith(orderId, "LEG")){
			// Legwork orders are looked up by the full id, prefix included.
			MemberLegworkOrderModel order = LegworkOrderDao.queryById(orderId);
			if(order != null){
				state = order.getPaystate();
			}
		}else if(StringUtils.startsWith(orderId, "OFF")){//商家
			FoodOrdersModel t = new FoodOrdersModel();
			// The full "OFF" id is matched as payorderid, and a state is read only when exactly
			// one row matches; zero or several rows leave "0".
			t.setPayorderid(orderId);
			List<FoodOrdersModel> list = FoodOrdersDao.queryList(t);
			if(list!= null && list.size() == 1) {
				state = list.get(0).getPaystate();
			}
		}else if(StringUtils.startsWith(orderId, "DRIVER_")){//专车订单
			// Driver orders report their order state rather than a separate pay state.
			DriverOrderModel order = DriverOrderDao.queryById(orderId.substring("DRIVER_".length()));
			if(order != null){
				state = order.getState();
			}
		}else if(StringUtils.startsWith(orderId, "SERVICEADD")){//服务页面订单
			ServicePageModel page = ServicepageDao.queryById(orderId.substring("SERVICEADD".length()));
			if(page != null){
				state = page.getPaystatus();
			}
		}
		OrderPayStateQueryResponseParam record = new OrderPayStateQueryResponseParam();
		record.setIsPay(state);
		commonResponseObject.setRecord(record);
	}

	@Override
	protected boolean isAppRequestValid(
			OrderPayStateQueryRequestObject appRequestObject)
			throws ServiceException {
		// Only the user id and order id are checked; there is no token comparison in this action.
		return  appRequestObject.getUserId() != null &&
				!appRequestObject.getUserId().isEmpty()
				&& !StringUtils.isBlank(appRequestObject.getParam().getOrderId());
				
	}

}
