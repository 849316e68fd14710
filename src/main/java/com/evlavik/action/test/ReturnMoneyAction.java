/*
 * Confirms a caller's orders by id, after checking that the caller exists and that their token
 * matches. The base action drives the flow: isAppRequestValid gates the request, getRequestObject
 * and getResponseObject supply the types, and doBusiness fills the response. Each listed order is
 * checked for ownership and then passed to TestDao.confrimOrder. The class also holds a static
 * helper that gives the great-circle distance in metres between two longitude/latitude points.
 */
package com.evlavik.action.test;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.shopOrder.ShopOrdersDao;
import com.evlavik.dao.test.TestDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ShopOrderModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.test.TestRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderAddResponseObject;

import org.apache.commons.lang.StringUtils;

@SuppressWarnings("unchecked")
public class ReturnMoneyAction
		extends BaseAction<TestRequestObject> {
	
	
	
	@Override
	protected void doBusiness(TestRequestObject req, ResponseBaseObject responseBase) throws ServiceException {
		// The cast holds because getResponseObject creates a GoodsOrderAddResponseObject. The
		// response is marked as success first, so only a thrown ServiceException changes the
		// outcome.
		GoodsOrderAddResponseObject response = (GoodsOrderAddResponseObject) responseBase;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//业务判断 用户是否存在
		UserModel queryModel1 = UserInfoDao.queryByUserId(req.getUserId());
		if(queryModel1 == null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// The blank check comes first because StringUtils.equals treats two nulls as equal, so a
		// missing request token would otherwise match a missing stored token.
		if (StringUtils.isBlank(req.getToken()) || !StringUtils.equals(queryModel1.getToken(), req.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		
		// A null or empty list skips the loop entirely, and the response stays at success.
		if(req.getParam().getList()!=null&& req.getParam().getList().size()>0){
			for (String orderid : req.getParam().getList()) {
				ShopOrderModel order = ShopOrdersDao.queryById(orderid);
				// An order that is not found skips the ownership check, and its id is still passed
				// on. An order owned by someone else throws mid-loop, but orders earlier in the
				// list have already been confirmed.
				if (order != null && !StringUtils.equals(order.getMember_id(), req.getUserId())) {
					throw new ServiceException(AppErrorCode.ORDER_EDIT_NOT_OWNER, AppErrorCode.ORDER_EDIT_NOT_OWNER.getErrMsg());
				}
				//退款下单！
				TestDao.confrimOrder(orderid);
			}
			
		}
		
	}
	

	//返回值：米
	public static double distance(double long1, double lat1, double long2,  double lat2) {  
	    double a, b, R;  
	    R = 6378137; // 地球半径  
	    // This is the haversine formula with R in metres. Example: two points one degree of
	    // latitude apart at the same longitude give a ≈ 0.017453 and b = 0, so d =
	    // 2·6378137·asin(sin(0.0087266)) ≈ 111319 m.
	    lat1 = lat1 * Math.PI / 180.0;  
	    lat2 = lat2 * Math.PI / 180.0;  
	    a = lat1 - lat2;  
	    b = (long1 - long2) * Math.PI / 180.0;  
	    double d;  
	    double sa2, sb2;  
	    sa2 = Math.sin(a / 2.0);  
	    sb2 = Math.sin(b / 2.0);  
	    d = 2 * R * Math.asin(Math.sqrt(sa2 * sa2 + Math.cos(lat1)  
	            * Math.cos(lat2) * sb2 * sb2));  
	    return d;  
	}  
	@Override
	protected boolean isAppRequestValid(TestRequestObject request)
			throws ServiceException {
		// The user id, device number, platform and version must be non-empty. The token is not
		// checked here; doBusiness checks it.
		return request != null && request.getParam() != null && !StringUtils.isEmpty(request.getUserId())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber()) && !StringUtils.isEmpty(request.getPlatform()) && !StringUtils.isEmpty(request.getVersion());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return TestRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new GoodsOrderAddResponseObject();
	}
	

}
