/*
 * Moves an existing order to a requested state on behalf of either the member who owns the order's
 * shop or the member who placed the order. After the user and token check, the stored order is
 * loaded and a partial update model is built from the request. The code then branches on the
 * requested state: "2" and "3" are shop steps, "4" is a shop pick-up for order type "3" or a buyer
 * receipt otherwise, "5" is a buyer cancel, and "1" is a buyer payment guarded by the pay
 * password. Each branch checks the stored state and ownership before its FoodOrdersDao call, and a
 * result below 1 becomes ORDER_EDIT_ERROR.
 */
package com.evlavik.action.goodsOrders;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.common.EncryptUtil;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.foodOrder.FoodOrdersDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.OrderStateModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

public class GoodsOrderEditAction extends BaseAction<GoodsOrderEditRequestObject>{
	@Override
	protected void doBusiness(GoodsOrderEditRequestObject request,ResponseBaseObject response) throws ServiceException{
		
		// Success is preset; every failure path throws instead of overwriting it.
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel==null)
		{
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		
		if(!StringUtils.equals(queryModel.getToken(), request.getToken()))
		{
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		// The "" prefix turns the id into a string whatever its type, and a null id becomes the
		// text "null". An order that cannot be found fails before any state logic runs.
		FoodOrdersModel order = FoodOrdersDao.queryById(""+request.getParam().getOrderId());
		if(order==null)
		{
			throw new ServiceException(AppErrorCode.ORDER_EDIT_NOT_EXIST,AppErrorCode.ORDER_EDIT_NOT_EXIST.getErrMsg());
		}
		// The DAO writes model (id, requested state and courier fields) in branches "3", "4", "5"
		// and "1". Branch "2" writes updateOrder instead, which carries only the id and state "2".
		FoodOrdersModel model = buildInsertModel(request.getParam());
		
		String status = request.getParam().getState();
		
		int flag = 0;
		
		
		// Shop confirmation is allowed only when the stored state is "1". It also requires the
		// requester to be the member recorded on the order's shop.
		if(StringUtils.equals(status, "2"))
		{
			if(!StringUtils.equals(order.getState(), "1")){
				throw new ServiceException(AppErrorCode.ORDER_EDIT_STATUS_ERROR,AppErrorCode.ORDER_EDIT_STATUS_ERROR.getErrMsg());
			
			}
			FoodShopModel shop = FoodShopDao.queryById(order.getShop_id());
			if(shop==null)
			{
				throw new ServiceException(AppErrorCode.ORDER_EDIT_NOT_SHOP,AppErrorCode.ORDER_EDIT_NOT_SHOP.getErrMsg());
			}
			if(!StringUtils.equals(shop.getMember_id(), queryModel.getId()))
			{
				throw new ServiceException(AppErrorCode.ORDER_EDIT_NOT_OWNER,AppErrorCode.ORDER_EDIT_NOT_OWNER.getErrMsg());
			}
			
			FoodOrdersModel updateOrder = new FoodOrdersModel();
			// id
			updateOrder.setId(model.getId());
			// 状态
			updateOrder.setState("2");
			// The history record gets a random UUID as its id, the order id as text, and the
			// current date.
			OrderStateModel state = new OrderStateModel();
			// id
			state.setStateid(UUID.randomUUID().toString());
			// 订单id
			state.setOrdeid(""+updateOrder.getId());
			// 详细状态
			state.setState(updateOrder.getState());
			
			// 状态日期
			state.setStatedate(DateUtil.getCurrentDate());
			// 订单类型
			state.setType(updateOrder.getOrdertype());
			state.setInfo(StringUtils.defaultIfEmpty(shop.getName(), "")+"商家确认订单");
			flag = FoodOrdersDao.shopUpdateOrder(updateOrder, state);
		}
		else if(StringUtils.equals(status, "3"))
		{
			// Shipping or pick-up confirmation is allowed only from stored state "2", and only by
			// the shop's member.
			if(!StringUtils.equals(order.getState(), "2")){
				throw new ServiceException(AppErrorCode.ORDER_EDIT_STATUS_ERROR,AppErrorCode.ORDER_EDIT_STATUS_ERROR.getErrMsg());

			}
			FoodShopModel shop = FoodShopDao.queryById(order.getShop_id());
			if(shop==null)
			{
				throw new ServiceException(AppErrorCode.ORDER_EDIT_NOT_SHOP,AppErrorCode.ORDER_EDIT_NOT_SHOP.getErrMsg());
			}
			if(!StringUtils.equals(shop.getMember_id(), queryModel.getId()))
			{
				throw new ServiceException(AppErrorCode.ORDER_EDIT_NOT_OWNER,AppErrorCode.ORDER_EDIT_NOT_OWNER.getErrMsg());
			}
			
			FoodOrdersModel updateOrder = new FoodOrdersModel();
			// id
			updateOrder.setId(model.getId());
			OrderStateModel state = new OrderStateModel();
			// id
			state.setStateid(UUID.randomUUID().toString());
			// 订单id
			state.setOrdeid(""+updateOrder.getId());
			
			// 状态日期
			state.setStatedate(DateUtil.getCurrentDate());
			// 订单类型
			state.setType(updateOrder.getOrdertype());
			// Order type "0" needs the request's pick-up code to equal the stored one exactly; a
			// mismatch throws before any write.
			if (StringUtils.equals(order.getOrdertype(), "0")) {
				if(!StringUtils.equals(order.getPickCode(), request.getParam().getPickCode()))
				{
					throw new ServiceException(AppErrorCode.ORDER_EDIT_PICKCODE_ERROR,AppErrorCode.ORDER_EDIT_PICKCODE_ERROR.getErrMsg());
				}
				// 状态
				updateOrder.setState("3");
				// 详细状态
				state.setState(updateOrder.getState());
				state.setInfo(StringUtils.defaultIfEmpty(shop.getName(), "")+"商家已确认取货码");
			}
			if (StringUtils.equals(order.getOrdertype(), "1")) {
				// 状态
				updateOrder.setState("3");
				// 详细状态
				state.setState(updateOrder.getState());
				state.setInfo(StringUtils.defaultIfEmpty(shop.getName(), "")+"商家已配送");
			}
			// Type "1" also passes this block, so its history record ends with this block's info
			// text instead of the one set just above.
			if (StringUtils.equals(order.getOrdertype(), "1") || StringUtils.equals(order.getOrdertype(), "2")) {
				// 状态
				updateOrder.setState("3");

				updateOrder.setKdname(request.getParam().getKdName());
				updateOrder.setKdcode(request.getParam().getKdCode());
				updateOrder.setKdphone(request.getParam().getFwPhone());
				
				// 详细状态
				state.setState(updateOrder.getState());
				state.setInfo(StringUtils.defaultIfEmpty(shop.getName(), "")+"商家已发货");
			}
			
			// For an order type outside "0" to "2" none of the blocks above run. The history
			// record is then written without a state or info, and the write still happens.
			flag = FoodOrdersDao.shopUpdateOrder(model, state);
		}
		else if(StringUtils.equals(status, "4"))
		{
			FoodOrdersModel updateOrder = new FoodOrdersModel();
			// id
			updateOrder.setId(model.getId());
			OrderStateModel state = new OrderStateModel();
			// id
			state.setStateid(UUID.randomUUID().toString());
			// 订单id
			state.setOrdeid(""+updateOrder.getId());

			// 状态日期
			state.setStatedate(DateUtil.getCurrentDate());
			// 订单类型
			state.setType(updateOrder.getOrdertype());
			// Order type "3" is completed by its shop from stored state "2" with a matching
			// pick-up code. Every other type completes from stored state "3" through orderDone.
			if (StringUtils.equals(order.getOrdertype(), "3")) {
				if(!StringUtils.equals(order.getState(), "2")){
					throw new ServiceException(AppErrorCode.ORDER_EDIT_STATUS_ERROR,AppErrorCode.ORDER_EDIT_STATUS_ERROR.getErrMsg());

				}

				FoodShopModel shop = FoodShopDao.queryById(order.getShop_id());
				if(shop==null)
				{
					throw new ServiceException(AppErrorCode.ORDER_EDIT_NOT_SHOP,AppErrorCode.ORDER_EDIT_NOT_SHOP.getErrMsg());
				}
				if(!StringUtils.equals(shop.getMember_id(), queryModel.getId()))
				{
					throw new ServiceException(AppErrorCode.ORDER_EDIT_NOT_OWNER,AppErrorCode.ORDER_EDIT_NOT_OWNER.getErrMsg());
				}
				if(!StringUtils.equals(order.getPickCode(), request.getParam().getPickCode()))
				{
					throw new ServiceException(AppErrorCode.ORDER_EDIT_PICKCODE_ERROR,AppErrorCode.ORDER_EDIT_PICKCODE_ERROR.getErrMsg());
				}
				// 状态
				updateOrder.setState("4");
				// 详细状态
				state.setState(updateOrder.getState());
				state.setInfo(StringUtils.defaultIfEmpty(shop.getName(), "")+"商家已核销，用户已取货，订单完成");

				flag = FoodOrdersDao.shopUpdateOrder(model, state);
			}else
			{
				if(!StringUtils.equals(order.getState(), "3")){
					throw new ServiceException(AppErrorCode.ORDER_EDIT_STATUS_ERROR,AppErrorCode.ORDER_EDIT_STATUS_ERROR.getErrMsg());

				}
				// 状态
				updateOrder.setState("4");
				// 详细状态
				state.setState(updateOrder.getState());
				state.setInfo("用户已确认收货，订单完成");
				flag = FoodOrdersDao.orderDone(model, state,request.getUserId());
			}
		}
		else if(StringUtils.equals(status, "5"))
		{
			// Cancelling is refused once the stored state is "5" or ORDER_STATUS_DONE, and only
			// the order's own member may cancel. Any other stored state, including shop-confirmed
			// ones, can still be cancelled.
			if(StringUtils.equals(order.getState(), "5") || StringUtils.equals(order.getState(), FoodOrdersModel.ORDER_STATUS_DONE)){
				throw new ServiceException(AppErrorCode.ORDER_EDIT_STATUS_ERROR,AppErrorCode.ORDER_EDIT_STATUS_ERROR.getErrMsg());
			
			}
			if(!StringUtils.equals(order.getMember_id(), queryModel.getId()))
			{
				throw new ServiceException(AppErrorCode.ORDER_EDIT_NOT_OWNER,AppErrorCode.ORDER_EDIT_NOT_OWNER.getErrMsg());
			}
			flag = FoodOrdersDao.orderCancel(model,request.getUserId());
		}
		else if(StringUtils.equals(status, "1"))
		{
			// Payment reaches myMoneyPayDone only for an order still in state "0", owned by the
			// requester, and with a correct pay password.
			if(!StringUtils.equals(order.getState(), "0")){
				throw new ServiceException(AppErrorCode.ORDER_EDIT_STATUS_ERROR,AppErrorCode.ORDER_EDIT_STATUS_ERROR.getErrMsg());
			
			}
			
			if(!StringUtils.equals(order.getMember_id(), queryModel.getId()))
			{
				throw new ServiceException(AppErrorCode.ORDER_EDIT_NOT_OWNER,AppErrorCode.ORDER_EDIT_NOT_OWNER.getErrMsg());
			}
			try {
				checkPayPwd(request.getParam().getPayPwd(),queryModel);
			} catch (ServiceException e) {
				throw e;
			}
			flag = FoodOrdersDao.myMoneyPayDone(model,request.getUserId());
		}else
		{
			// Any other requested state, such as "0" or "6", is rejected before any write.
			throw new ServiceException(AppErrorCode.ORDER_EDIT_STATUS_ERROR,AppErrorCode.ORDER_EDIT_STATUS_ERROR.getErrMsg());
		
		}
		
		// Every branch assigns flag from its DAO call, so a count of 0 or less means nothing was
		// written.
		if(flag < 1)
		{
			throw new ServiceException(AppErrorCode.ORDER_EDIT_ERROR,AppErrorCode.ORDER_EDIT_ERROR.getErrMsg());
		}
	}
	
	/**
	 * Compares a hash of the user id joined with the plain password against the stored payPwd,
	 * ignoring case. A blank password and a wrong one raise the same error.
	 */
	private void checkPayPwd(String payPwd, UserModel queryModel) throws ServiceException {

		if (StringUtils.isBlank(payPwd) || StringUtils.isBlank(payPwd)
				|| StringUtils.isBlank(payPwd)) {
			throw new ServiceException(AppErrorCode.ORDER_ADD_PWD_ERROR,
					AppErrorCode.ORDER_ADD_PWD_ERROR.getErrMsg());
		}
		
		String encryptPwd = null;
		
		try {
			
			encryptPwd = EncryptUtil.Md5(""+queryModel.getId()+payPwd);
			
		} catch (NoSuchAlgorithmException e) {
			
			// Both hashing exceptions are reported as NO_SUCH_ALGORITHM, with the full stack trace
			// as the message.
			throw new ServiceException(AppErrorCode.NO_SUCH_ALGORITHM,ExceptionUtils.getFullStackTrace(e));
			
		} catch (UnsupportedEncodingException e) {
			
			throw new ServiceException(AppErrorCode.NO_SUCH_ALGORITHM,ExceptionUtils.getFullStackTrace(e));
		}
		
		if (!encryptPwd.equalsIgnoreCase(queryModel.getPayPwd())) {
			
			throw new ServiceException(AppErrorCode.ORDER_ADD_PWD_ERROR,AppErrorCode.ORDER_ADD_PWD_ERROR.getErrMsg());
			
		}
	}

	/**
	 * kdname falls back to deliveryMan and kdphone to deliveryPhone when the courier value is null
	 * or empty. For example, kdName "" with deliveryMan "Z" gives kdname "Z"; kdcode has no
	 * fallback.
	 */
	public FoodOrdersModel buildInsertModel(GoodsOrderEditRequestParam param) throws ServiceException
	{
		
		FoodOrdersModel model = new FoodOrdersModel();
		// id
		model.setId(param.getOrderId());
		// 状态
		model.setState(param.getState());
		
		
		model.setKdname(StringUtils.defaultIfEmpty(param.getKdName(), param.getDeliveryMan()));// 配送员发货时传的是配送员
		
		model.setKdcode(param.getKdCode());
		
		model.setKdphone(StringUtils.defaultIfEmpty(param.getFwPhone(), param.getDeliveryPhone()));
		
		
		return model;
	}
	
	@Override
	protected boolean isAppRequestValid(GoodsOrderEditRequestObject request) throws ServiceException {
		
		// State is the only param field required here, so the order id is first checked when the
		// order lookup in doBusiness fails.
		return request != null 
			   && request.getParam() != null
			   && !StringUtils.isBlank(request.getParam().getState()) 
			   && !StringUtils.isBlank(request.getToken()) 
			   && !StringUtils.isEmpty(request.getUserId()) 
			   && !StringUtils.isEmpty(request.getAppDeviceNumber()) 
			   && !StringUtils.isEmpty(request.getPlatform()) 
			   && !StringUtils.isEmpty(request.getVersion());
	}
	
	

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return GoodsOrderEditRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		// A plain ResponseBaseObject is used because this action returns only an error code and
		// message, with no record.
		return new ResponseBaseObject();
	}
}
