/*
 * Serves the detail view of one shop. doBusiness looks the shop up by id with state "1" and throws
 * FOODSHOP_INFO_NOT_EXISTS when nothing comes back. It then counts the caller's collect rows and,
 * only when the caller is the shop's owner with a matching token, loads money totals and order
 * groups by payment type. buildSuccessResponse copies all of this into a
 * FoodShopInfoResponseParam: it prefixes image names with dictionary paths, replaces blanks with
 * defaults, sums the payment groups and derives the earnings figures. BaseAction uses
 * isAppRequestValid and the two factory methods to parse the request and to create the response.
 */
package com.evlavik.action.foodShop;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.MathUtil;
import com.evlavik.dao.collects.CollectsDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.foodOrder.FoodOrdersDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.dao.withdraw.WithdrawDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CollectsModel;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.ShopMoneyPoolModel;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.foodShop.FoodShopInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseObject;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

//================================================================================
// 类名: FoodShopInfoAction
// 说明: 周边美食商家详情
//================================================================================
public class FoodShopInfoAction extends BaseAction<FoodShopInfoRequestObject>{

	/**
	 * 商家详情
	 */
	@Override
	protected void doBusiness(FoodShopInfoRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {

		FoodShopInfoResponseObject response = (FoodShopInfoResponseObject)responseBase;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		FoodShopModel queryShopModel = buildQueryModel(request);
		FoodShopModel model = FoodShopDao.queryShopInfo(queryShopModel);
		if(model == null) {
			throw new ServiceException(AppErrorCode.FOODSHOP_INFO_NOT_EXISTS , AppErrorCode.FOODSHOP_INFO_NOT_EXISTS.getErrMsg());
		}
		if(StringUtils.equals(model.getState(), "2")) {
		}
		// Stays 0 for anonymous requests, which later becomes COLLECT_N.
		int collentnum= 0;
		if(StringUtils.isNotBlank(request.getUserId())) {//登陆用户查询是否收藏
			CollectsModel collectmodel = new CollectsModel();
			collectmodel.setMember_id(request.getUserId());
			collectmodel.setObject_id(model.getId());
			// Counts collect rows for this user and shop id; any value above zero later marks the
			// shop as collected.
			collentnum = CollectsDao.queryByModel(collectmodel);
		}
		
		/**
		 * 查询佣金等
		 */
		FoodOrdersModel foodorder = null;
		// Starts empty, so any caller who is not the owner gets zero counts and amounts for every
		// payment type.
		List<Map> payList = new ArrayList<>();
		// The earnings block runs only if all of these hold: the user exists, the request token is
		// non-blank and equals the stored token, and the user id equals the shop's member_id. Any
		// other caller keeps foodorder null and payList empty.
		UserModel caller = StringUtils.isBlank(request.getUserId()) ? null : UserInfoDao.queryByUserId(request.getUserId());
		if(caller != null && StringUtils.isNotBlank(request.getToken()) && StringUtils.equals(caller.getToken(), request.getToken())
				&& StringUtils.equals(request.getUserId(), model.getMember_id())) {
		foodorder = new FoodOrdersModel();
		foodorder.setShop_id(model.getId());
		// The new model is replaced by the DAO result, which may be null; in that case the three
		// money values in the response stay 0.
		foodorder =  WithdrawDao.queryShopMoney(foodorder);
		
		
		FoodOrdersModel foodorder2 = new FoodOrdersModel();
		foodorder2.setShop_id(model.getId());
		// The request's start and end dates bound the grouped order query; only the shop id and
		// these dates are set on this model.
		foodorder2.setStartDate(request.getParam().getStartDate());
		foodorder2.setEndDate(request.getParam().getEndDate());
		payList =  FoodOrdersDao.queryGroupByOrder(foodorder2);
		}
		buildSuccessResponse(response,model,collentnum,foodorder,payList);
		
		
		
	}

	
	/**
	 * 构建请求查询参数
	 * @param request
	 * @return
	 */
	private FoodShopModel buildQueryModel(FoodShopInfoRequestObject request) {
		// The lookup model carries only the shop id and state "1"; queryShopInfo receives it as
		// its filter.
		FoodShopModel model = new FoodShopModel();
		model.setId(request.getParam().getShopid());
		model.setState("1");//有效的商家
		return model;
		
		
	}

	
	/**
	 * 构建成功响应数据
	 * @param responseObject
	 */
	private void buildSuccessResponse(FoodShopInfoResponseObject responseObject,
                                      FoodShopModel model, int collentnum, FoodOrdersModel order, List<Map> payList) throws ServiceException{
		/**
		 * 查询资源路径
		 */
		String imgFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("FoodShop_img").getVal();
		// imgFolder (RESOURCE_PATH plus FoodShop_img) prefixes shop, licence and permit images,
		// and imgDic (RESOURCE_PATH plus SYSIMG_IMG) prefixes gallery images.
		String imgDic = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("SYSIMG_IMG").getVal();
		FoodShopInfoResponseParam param = new FoodShopInfoResponseParam();
		param.setShopId(StringUtils.isBlank(model.getId())?"":model.getId());
		param.setShopName(StringUtils.isBlank(model.getName())?"":model.getName());
		param.setShopAddress(StringUtils.isBlank(model.getAddress())?"":model.getAddress());
		param.setCityCode(StringUtils.isBlank(model.getCity_code())?"":model.getCity_code());
		param.setEndTime(StringUtils.isBlank(model.getEnd_time())?"":model.getEnd_time());
		param.setLat(model.getLat() == null ? 0 : model.getLat());
		param.setShopCode(StringUtils.isBlank(model.getLicense_code())?"":model.getLicense_code());
		// The full path goes in shopCodeImg, while licenseImgData below carries the bare stored
		// name.
		param.setShopCodeImg(StringUtils.isBlank(model.getLicense_img())?"":imgFolder+model.getLicense_img());
		param.setLon(model.getLon()== null ? 0 : model.getLon());
		param.setPostMoney(Constant.formatFloat2Num(model.getPost_money()));
		param.setRecommend(StringUtils.defaultIfEmpty(model.getRecommend(), ""));
		param.setStartMoney(Constant.formatFloat2Num(model.getStart_money()));
		param.setBeginTime(StringUtils.isBlank(model.getStart_time())?"":model.getStart_time());
		param.setShopTel(StringUtils.isBlank(model.getTel())?"":model.getTel());
		param.setImg(StringUtils.isBlank(model.getImg())?"":imgFolder+model.getImg());
		param.setFreeMoney(Constant.formatFloat2Num(model.getFreeSendFee()));
		param.setTypeList(model.getTypeList());

		param.setSalenum(model.getSalenum()==null?0:model.getSalenum());

		param.setShopMemberId(model.getMember_id());
		param.setLicenseImgData(StringUtils.isBlank(model.getLicense_img())? "":model.getLicense_img());
		param.setScore(Constant.formatFloat2Num(model.getScore()));
		param.setTownId(model.getArea());
		// A missing pay status is reported as "0".
		param.setPayStatus(StringUtils.defaultIfEmpty(model.getPay_status(), "0"));
		param.setType(model.getType());
		param.setTypeName(model.getType_name());
		param.setHaveRedPacket(Constant.formatIntegerNum(model.getCountNum())>0?"1":"0");
		param.setSendType(model.getSendtype());
		param.setIsIntegral(model.getIsintegral());
		param.setIntegralStatus(model.getIntegralstatus());
		// Mapping of xzAuditStatus: "1" sets isXiaozhao to "1" and copies xzstatus, "0" gives
		// xzStatus "2", and "2" gives "3". Any other value leaves xzStatus unset and isXiaozhao at
		// "0".
		param.setIsXiaozhao("0");
		if(StringUtils.equals(model.getXzAuditStatus(), "1")) {
			param.setIsXiaozhao("1");
			param.setXzStatus( model.getXzstatus());
		}else if(StringUtils.equals(model.getXzAuditStatus(), "0")){
			param.setXzStatus(  "2");
		}else if(StringUtils.equals(model.getXzAuditStatus(), "2")){
			param.setXzStatus(  "3");
		}
		double wxMoney = 0;
		int    wxPay = 0;
		double zfbMoney= 0;
		int    zfbPay= 0;
		double quchengMoney= 0;
		int    quchengPay= 0;
		// Each row is one payment-type group. Example: a weixin row with money 12.5 and num 2
		// gives wxMoney 12.5 and wxPay 2. A red-packet row (3, 1) and a balance row (4, 1)
		// together give quchengMoney 7.0 and quchengPay 2. Rows whose type matches none of the
		// four constants are skipped.
		for (Map<String,Object> m: payList) {
			String payType ="";
			if(m.get("pay_type")==null){
				payType ="";
			}else{
				payType =  m.get("pay_type").toString();
			}

			// money and num are parsed from their string forms, and money goes through
			// formatDouble2Num before it is added.
			double money =   Constant.formatDouble2Num(Double.valueOf(m.get("money").toString()));
			int num =  Integer.valueOf(m.get("num").toString());
			if(payType.equals(FoodOrdersModel.PAY_TYPE_WEIXIN)){
				wxMoney+=money;
				wxPay+=num;
			}else if(payType.equals(FoodOrdersModel.PAY_TYPE_ALIPAY)){
				zfbMoney+=money;
				zfbPay+=num;
			}else if(payType.equals(FoodOrdersModel.PAY_TYPE_RED_PACKET)){
				quchengMoney+=money;
				quchengPay+=num;
			}else if(payType.equals(FoodOrdersModel.PAY_TYPE_MYMONEY)){
				quchengMoney+=money;
				quchengPay+=num;
			}
		}
		param.setWxMoney(wxMoney);
		param.setWxPay(wxPay);
		param.setZfbMoney(zfbMoney);
		param.setZfbPay(zfbPay);
		param.setQuchengMoney(quchengMoney);
		param.setQuchengPay(quchengPay);
		// 佣金信息
		ShopMoneyPoolModel detail = model.getDetail();
		// orderRatio is set only when the shop model carries a money-pool detail.
		if(detail !=null ){
			param.setOrderRatio(Constant.formatFloat2Num(detail.getBack_radto()));
		}

		List<SysImg> imgList = model.getImgList();
		// Starts with an empty list, so a shop with no gallery returns [] rather than null, and
		// blank image names are skipped.
		param.setImgList(new ArrayList<>());
		if(imgList !=null && imgList.size()>0){
			for (SysImg s:imgList ) {
				if(StringUtils.isNotBlank(s.getImg())) {
					param.getImgList().add(imgDic + s.getImg());
				}
			}
		}
		param.setIscollect(collentnum>0?FoodShopModel.COLLECT_Y:FoodShopModel.COLLECT_N);
		param.setTownName(StringUtils.defaultIfEmpty(model.getAreaName(), ""));
		param.setCityName(StringUtils.defaultIfEmpty(model.getCityName(), ""));
		param.setProvinceName(StringUtils.defaultIfEmpty(model.getProvinceName(), ""));
		param.setAuditstate(StringUtils.defaultIfEmpty(model.getAuditstate(), "0"));
		param.setXkzImg(StringUtils.isBlank(model.getCode_img())? "":imgFolder+model.getCode_img());
		// The SHARE_SHOP template has ${CODE} replaced by the shop id. String.replace throws on a
		// null id, and the catch then turns the link into "".
		String shareLink = DictionaryDao.queryByCode("SHARE_SHOP").getVal();
		try {
			if(StringUtils.isNotBlank(shareLink)){
				shareLink = shareLink.replace("${CODE}",model.getId());
			}
		} catch (Exception e) {
			shareLink= "";
		}
		param.setShareLink(shareLink);


		float sumMoney = 0;
		float monethMoney = 0;
		float withdrawMoney = 0;
		// With no owner data all three stay 0. Otherwise sumMoney runs total_price through
		// subFloat with totalReturn, couponmoney and post_fee; the month figure runs the same
		// chain on the month fields; and withdrawMoney applies subFloat to sumMoney and the
		// withdrawn amount.
		if(order !=null){
			sumMoney = MathUtil.subFloat(MathUtil.subFloat(MathUtil.subFloat(order.getTotal_price(), order.getTotalReturn()),order.getCouponmoney()),order.getPost_fee());
			monethMoney = MathUtil.subFloat(MathUtil.subFloat(MathUtil.subFloat(order.getMonethMoney(),order.getMonethReturn()),order.getMonethCoupon()),order.getMonethPost());
			withdrawMoney = MathUtil.subFloat(sumMoney,order.getWithdrawMoney());
		}
		param.setSummoney(Constant.formatFloat2Num(sumMoney));
		param.setMonthmoney(Constant.formatFloat2Num(monethMoney));
		param.setWithdrawMoney(Constant.formatFloat2Num(withdrawMoney));
		responseObject.setParam(param);
	}
	
	
	/**
	 * 判断请求参数是否合法
	 */
	@Override
	protected boolean isAppRequestValid(FoodShopInfoRequestObject request)
			throws ServiceException {
		// Only version, platform and device number are required; the shop id itself is not checked
		// here.
		if(request == null || StringUtils.isEmpty(request.getVersion())
				|| StringUtils.isEmpty(request.getPlatform())
				 || StringUtils.isEmpty(request.getAppDeviceNumber())){
			return false;
		}
		
		return true;
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return FoodShopInfoRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new FoodShopInfoResponseObject();
	}

}
