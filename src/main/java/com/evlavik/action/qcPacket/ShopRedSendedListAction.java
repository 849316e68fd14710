/*
 * Lists the shops returned by FoodShopDao.queryTopThree, which no request field influences. Login
 * is optional: when a user id is given, the user must exist and its token must match, otherwise a
 * ServiceException is thrown. The request type is shared with the shop red-packet list, but
 * isAppRequestValid checks only the client fields and fills in an empty param; page and
 * first-query time are not checked here. Each shop becomes an entry with its name, image URL and
 * formatted total money.
 */
package com.evlavik.action.qcPacket;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.qcPackect.ShopRedListRequestObject;
import com.evlavik.model.request.qcPackect.ShopRedListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.qcPacket.ShopRedSendedListResponseObject;
import com.evlavik.model.response.qcPacket.ShopRedSendedListResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 查询发红包前三的商家
 */
public class ShopRedSendedListAction extends BaseAction<ShopRedListRequestObject>{
	@Override
	protected void doBusiness(ShopRedListRequestObject request, ResponseBaseObject response)
			throws ServiceException {
		ShopRedSendedListResponseObject res = (ShopRedSendedListResponseObject) response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		// A blank user id skips the check. Otherwise a missing user, a blank token or a token
		// mismatch is thrown.
		if(StringUtils.isNotBlank(request.getUserId())){
			UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
			if(queryModel == null){
				throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
			}
			
			if(StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(),request.getToken())){
				throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
			}
		}
		List<FoodShopModel> list =	FoodShopDao.queryTopThree();
		this.buildSuccessResponse(res, list,request.getUserId());
	}
	private void buildSuccessResponse(ShopRedSendedListResponseObject response,
			List<FoodShopModel> list,String userid) throws ServiceException {
		List<ShopRedSendedListResponseParam> recordList = new ArrayList<ShopRedSendedListResponseParam>();
		// The dictionary is read only when at least one shop is returned. Otherwise the response
		// carries an empty recordList.
		if(list!= null && list.size()>0){
			// The shop image base path is the RESOURCE_PATH value followed by the FoodShop_img
			// value, built once for all entries.
			String mdic = new StringBuilder(String.valueOf(DictionaryDao.queryByCode("RESOURCE_PATH").getVal())).append(DictionaryDao.queryByCode("FoodShop_img").getVal()).toString();
			for (FoodShopModel model : list) {
				ShopRedSendedListResponseParam param = new ShopRedSendedListResponseParam();
				param.setShopName(StringUtils.defaultIfEmpty(model.getName(), ""));
				param.setImgurl(Constant.initImg(model.getImg(), mdic));
				// The amount shown is the shop's total money after Constant.formatFloat2Num.
				param.setMoney(Constant.formatFloat2Num(model.getTotalMoney()));
				recordList.add(param);
			}
		}
		response.setRecordList(recordList);
		
	}

	@Override
	protected Class<? extends ShopRedListRequestObject> getRequestObject() {
		return ShopRedListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ShopRedSendedListResponseObject();
	}

	@Override
	protected boolean isAppRequestValid(ShopRedListRequestObject request) throws ServiceException {
		// Starts as invalid and becomes true only for a non-null request with a device number,
		// version and platform. A null param is replaced so getParam is non-null after validation.
		boolean valid = false;
		if (request != null) {
			if (request.getParam() == null) {
				request.setParam(new ShopRedListRequestParam());
			}
				if (StringUtils.isEmpty(request.getAppDeviceNumber()) 
						|| StringUtils.isEmpty(request.getVersion()) 
						|| StringUtils.isEmpty(request.getPlatform())
						){
					
				}else{
					valid  = true;
				}
		}
		return valid;
	}
}
