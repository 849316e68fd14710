/*
 * Returns a shop's profile together with figures for the current month. doBusiness puts the shop
 * id and this month's date range on a query model, then loads it with ShopDao.queryInfoModel and
 * throws SHOP_INFO_NOT_EXIST if nothing comes back. It then asks WithdrawDao for a total money
 * value for the shop. buildSuccessResponse copies the model into ShopInfoResponseParam, replacing
 * nulls with "" or 0 and prefixing image names with a folder read from DictionaryDao.
 * getResponseObject creates a ShopInfoResponseObject, which is the type doBusiness casts its
 * response to.
 */
package com.evlavik.action.shop;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.shop.ShopDao;
import com.evlavik.dao.withdraw.WithdrawDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ShopOrderModel;
import com.evlavik.model.db.ShoppingShopInfoModel;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.shop.ShopInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.shop.ShopInfoResponseObject;
import com.evlavik.model.response.shop.ShopInfoResponseParam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 商店基础信息
 * 
 */

public class ShopInfoAction extends BaseAction<ShopInfoRequestObject> {
	
	@Override
	protected void doBusiness(ShopInfoRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		// The cast matches the type created in getResponseObject; if one changes, the other must
		// change with it.
		ShopInfoResponseObject response = (ShopInfoResponseObject) responseBase;

		long beginTime = System.currentTimeMillis();
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		ShoppingShopInfoModel queryShopModel = new ShoppingShopInfoModel();
		queryShopModel.setId(request.getParam().getShopid());

		// Adds the month range, so the query runs on the id plus start and end dates.
		ShoppingShopInfoModel model = buildQueryModel(queryShopModel);
		model = ShopDao.queryInfoModel(model);
		
		if (model == null) {
			throw new ServiceException(AppErrorCode.SHOP_INFO_NOT_EXIST,AppErrorCode.SHOP_INFO_NOT_EXIST.getErrMsg());
		}


		if(StringUtils.equals(model.getState(), "2")){
			
		}
		ShopOrderModel shoporder = new ShopOrderModel();
		// Only shop_id is set on the order model; it is the sole condition for the withdraw total.
		shoporder.setShop_id(model.getId());
		float withdrawMoney = WithdrawDao.queryShopTotalMoney(shoporder);
		
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));

		buildSuccessResponse(response, model,withdrawMoney);
	}
	
	private ShoppingShopInfoModel buildQueryModel(ShoppingShopInfoModel model){
		
		// The pattern parses to midnight of each day. If the DateUtil strings do not parse, the
		// stack trace is printed, the dates stay unset, and the query still runs.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String startdate = DateUtil.getNowMonFirstDay();
		String enddate = DateUtil.getNowMonLastDay();
		try {
			model.setStartDate(sdf.parse(startdate));
			model.setEndDate(sdf.parse(enddate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * @功能描述 构建成功的响应
	 * 
	 * @param responseObject
	 * @throws ServiceException
	 */
	private void buildSuccessResponse(ShopInfoResponseObject responseObject,
			ShoppingShopInfoModel model,float withdrawMoney) throws ServiceException {
		// The folder is RESOURCE_PATH followed by SHOP_IMG, read from two dictionary lookups on
		// every call. For example "/res/" plus "shop/" with image "a.png" gives "/res/shop/a.png".
		String imgFolder = DictionaryDao.queryByCode(
				"RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("SHOP_IMG").getVal();
		ShopInfoResponseParam param = new ShopInfoResponseParam();
		// Text fields turn blank values, including whitespace-only ones, into "" so the client
		// never receives null.
		param.setShopId(StringUtils.isBlank(model.getId())?"":model.getId());
		param.setName(StringUtils.isBlank(model.getName())?"":model.getName());
		param.setAddress(StringUtils.isBlank(model.getAddress())?"":model.getAddress());
		param.setCitycode(StringUtils.isBlank(model.getCity_code())?"":model.getCity_code());
		// Numbers that are null are returned as 0.
		param.setLat(model.getLat()==null?0:model.getLat());
		param.setLicensecode(StringUtils.isBlank(model.getLicense_code())?"":model.getLicense_code());
		// The folder prefix is added only when a name exists, so a missing image is returned as ""
		// and not as the bare folder.
		param.setLicenseimg((StringUtils.isBlank(model.getLicense_img())?"":(imgFolder+model.getLicense_img())));
		param.setLocaddress(StringUtils.isBlank(model.getLoc_address())?"":model.getLoc_address());
		param.setLon(model.getLon()!=null?model.getLon():0);
		param.setPostmoney(model.getPost_money()==null?0:model.getPost_money());
		param.setFreemoney(model.getFree_money()!=null?model.getFree_money():0);

		param.setTel(StringUtils.isBlank(model.getTel())?"":model.getTel());
		param.setImg((StringUtils.isBlank(model.getImg())?"":(imgFolder+model.getImg())));
		param.setLegalname(StringUtils.isBlank(model.getLegalname())?"":model.getLegalname());
		param.setLegalimg((StringUtils.isBlank(model.getLegalimg())?"":(imgFolder+model.getLegalimg())));
		param.setSalenum(model.getSalenum()==null?0:model.getSalenum());
		param.setSummoney(Constant.formatFloat2Num(model.getSummoney()));//累计收益
		param.setMonthmoney(Constant.formatFloat2Num(model.getMonthmoney()));//本月收益
		// The *Data fields carry the raw stored name without the folder, e.g. imgData "a.png" next
		// to img "/res/shop/a.png".
		param.setLicenseImgData(StringUtils.isBlank(model.getLicense_img())?"":model.getLicense_img());
		param.setImgData(StringUtils.isBlank(model.getImg())?"":model.getImg());
		param.setLegalimgData(StringUtils.isBlank(model.getLegalimg())?"":model.getLegalimg());
		param.setScore(Constant.formatFloat2Num(model.getScore()));//评分

		// Each SysImg is changed in place to hold the prefixed path, and the same list, possibly
		// null, goes into the response.
		List<SysImg> imgList = model.getImgList();
		if(imgList!=null&&imgList.size()>0){
			for (SysImg s : imgList) {
				s.setImg(StringUtils.isBlank(s.getImg())?"":(imgFolder+s.getImg()));
			}
		}
		param.setImgList(imgList);
		// defaultIfEmpty replaces only null or "", so whitespace is kept here, unlike the isBlank
		// checks above.
		param.setAreaName(StringUtils.defaultIfEmpty(model.getAreaName(), ""));
		param.setCityName(StringUtils.defaultIfEmpty(model.getCityName(), ""));
		param.setProvinceName(StringUtils.defaultIfEmpty(model.getProvinceName(), ""));
		param.setArea(StringUtils.defaultIfEmpty(model.getArea(), ""));
		param.setWithdrawMoney(Constant.formatFloat2Num(withdrawMoney));
		// A missing audit state is reported as "0".
		param.setAuditstate(StringUtils.defaultIfEmpty(model.getAuditstate(), "0"));
		// The SHARE_SHOP value is a template whose "${CODE}" is replaced by the shop id. If the
		// replacement throws, for example on a null id, the link becomes "".
		String shareLink = DictionaryDao.queryByCode("SHARE_SHOP").getVal();
		try {
			if(StringUtils.isNotBlank(shareLink)) {
				shareLink = shareLink.replace("${CODE}",model.getId());
			}
		}catch (Exception e) {
			shareLink ="";
		}
		param.setShareLink(shareLink);
		responseObject.setParam(param);
	}

	@Override
	protected boolean isAppRequestValid(ShopInfoRequestObject request)
			throws ServiceException {
		// Only version, platform and device number are required; the shop id in the param is not
		// checked here.
		return !(request == null || StringUtils.isEmpty(request.getVersion())
				|| StringUtils.isEmpty(request.getPlatform()) || StringUtils
					.isEmpty(request.getAppDeviceNumber()));
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ShopInfoRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ShopInfoResponseObject();
	}

}
