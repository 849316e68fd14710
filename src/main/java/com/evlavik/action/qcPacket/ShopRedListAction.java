/*
 * Pages through the shops that have red packets. Login is optional: when a user id is sent, that
 * user must exist and its token must match. On page 1 a first-query time is written into the
 * pagination and echoed in the response. isAppRequestValid rejects a later page that lacks this
 * time and a page 1 that already carries one. The pagination is copied into the query param, and
 * both FoodShopDao.queryRedList and queryRedCount use it. buildSuccessResponse turns each shop
 * into an entry with images, address, amounts, coordinates, a share link and its type "5" coupon
 * images.
 */
package com.evlavik.action.qcPacket;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.shopImg.ShopImgDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.qcPackect.ShopRedListRequestObject;
import com.evlavik.model.request.qcPackect.ShopRedListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.qcPacket.ShopRedListResponseObject;
import com.evlavik.model.response.qcPacket.ShopRedListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 查询所有商家的红包列表
 */
public class ShopRedListAction extends BaseAction<ShopRedListRequestObject>{
	@Override
	protected void doBusiness(ShopRedListRequestObject request, ResponseBaseObject response)
			throws ServiceException {
		ShopRedListResponseObject res = (ShopRedListResponseObject) response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		// A blank user id means an anonymous request, so no user or token check is done.
		if(StringUtils.isNotBlank(request.getUserId())){
			UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
			if(queryModel == null){
				throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
			}
			
			// The blank-token test is needed here because isAppRequestValid does not require a
			// token.
			if(StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(),request.getToken())){
				throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
			}
		}
		//第一页时记录首次查询时间，供后续分页使用
		Date nowDate =new Date();
		try {
			// Only page 1 gets a new time, from DateUtil.getPlusTime(now). Later pages keep the
			// value the client sent. Any failure is reported as DATE_FORMMATE_FAIL.
			if(request.getPagination().getPage() == 1) {
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		// This must run before queryRedList and queryRedCount so that both queries see the page
		// and the first-query time.
		request.getParam().setPagination(request.getPagination());
		List<FoodShopModel> list =	FoodShopDao.queryRedList(request.getParam());
		// A page of zero or more echoes the stored time, which on page 0 may be whatever the
		// client sent. A negative page returns an empty string.
		if(request.getPagination().getPage()>=0) {
			res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		}else{
			res.setFirstQueryTime("");
		}
		// queryRedCount receives the same param, so totalCount is the overall count of matching
		// shops, not the size of this page.
		this.buildSuccessResponse(res, list,FoodShopDao.queryRedCount(request.getParam()),request.getUserId());
	}
	private void buildSuccessResponse(ShopRedListResponseObject response,
			List<FoodShopModel> list, int total,String userid) throws ServiceException {
		List<ShopRedListResponseParam> recordList = new ArrayList<ShopRedListResponseParam>();
		if(list!= null && list.size()>0){
			// The three image base paths are built once per response from RESOURCE_PATH plus the
			// FoodShop_img, MEMBER_IMG and SYSIMG_IMG values.
			String base =  DictionaryDao.queryByCode("RESOURCE_PATH").getVal();
			String dic = new StringBuilder(String.valueOf(base)).append(DictionaryDao.queryByCode("FoodShop_img").getVal()).toString();
			String mdic = new StringBuilder(String.valueOf(base)).append(DictionaryDao.queryByCode("MEMBER_IMG").getVal()).toString();
			String sdic = new StringBuilder(String.valueOf(base)).append(DictionaryDao.queryByCode("SYSIMG_IMG").getVal()).toString();
			// All type "5" images are loaded in a single query, and initImg then filters them for
			// each shop by its coupon id.
			SysImg img = new SysImg();
			img.setType("5");
			List<SysImg> imgList = ShopImgDao.queryList(img);
			for (FoodShopModel model : list) {
				ShopRedListResponseParam param = new ShopRedListResponseParam();
				param.setShopid(model.getId());
				param.setCollectNum(model.getCollectNum());
				param.setShopImgurl(Constant.initImg(model.getImg(), dic));
				param.setShopName(StringUtils.defaultIfEmpty(model.getName(), ""));
				// The parts are joined with no separators, and missing parts become empty. For
				// example, province "A", city "B", no area and street "C" give "ABC".
				param.setShopAddr(new StringBuilder(StringUtils.defaultIfEmpty(model.getProvinceName(), ""))
															.append(StringUtils.defaultIfEmpty(model.getCityName(), ""))
															.append(StringUtils.defaultIfEmpty(model.getAreaName(), ""))
															.append(StringUtils.defaultIfEmpty(model.getAddress(), ""))
															.toString());
				param.setShopPhone(StringUtils.defaultIfEmpty(model.getTel(), ""));
				param.setRedInfo(StringUtils.defaultIfEmpty(model.getShopTitle(), ""));
				param.setShareInfo(StringUtils.defaultIfEmpty(model.getShopInfo(), ""));
				param.setLastNum(model.getLastPacket());
				param.setRedPoolNum(Constant.formatFloat2Num(model.getRedMoney()));
				param.setTotalMoney(Constant.formatFloat2Num(model.getTotalMoney()));
				param.setMimg(Constant.initImg(model.getMimg(), mdic));
				// The SHARE_SHOP template is read again for every shop. ${CODE} becomes the shop
				// id and ${CODE2} becomes the user id, or empty for anonymous requests. For
				// example, "x${CODE}y${CODE2}" for shop 7 with no user gives "x7y". A null
				// template or null shop id throws inside the try, and the link then becomes "".
				String shareLink =DictionaryDao.queryByCode("SHARE_SHOP").getVal();
				try{
					if(StringUtils.isNotBlank(shareLink)){
						shareLink=	shareLink.replace("${CODE}",model.getId());
					}
					if(StringUtils.isBlank(userid)){
						userid="";
					}
					shareLink=	shareLink.replace("${CODE2}",userid);
				}catch (Exception e){
					shareLink = "";
				}
				// A null latitude or longitude is sent as 0.
				param.setShopLat(model.getLat() == null ? 0d :model.getLat().doubleValue());
				param.setShopLng(model.getLon() == null ? 0d :model.getLon().doubleValue());
				param.setImgList(initImg( imgList,model.getCouponid(),sdic));
				param.setShareLink(shareLink);
				recordList.add(param);
			}
		}
		response.setRecordList(recordList);
		response.setTotalCount(total);
	}

	/**
	 * Keeps, in list order, the images whose object_id equals couponid and whose img is non-blank,
	 * each prefixed through Constant.initImg. It returns an empty list when couponid is blank or
	 * there are no images.
	 */
	private List<String>  initImg(List<SysImg> list,String couponid, String dic) {

		List<String> imgList = new ArrayList<String>();
		if (list != null && list.size() > 0&&StringUtils.isNotBlank(couponid)) {
			for (SysImg s:list) {
				if( StringUtils.isNotBlank(s.getImg())&&StringUtils.equals(s.getObject_id(),couponid)) {
					imgList.add(Constant.initImg(s.getImg(), dic));
				}
			}
		}
		return imgList;
	}


	@Override
	protected Class<? extends ShopRedListRequestObject> getRequestObject() {
		return ShopRedListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ShopRedListResponseObject();
	}

	@Override
	protected boolean isAppRequestValid(ShopRedListRequestObject request) throws ServiceException {
		// An empty param is created if missing, because doBusiness later writes the pagination
		// into it. Page 1 with a time already set is invalid, and so is any page above 1 without a
		// time. For example, page 2 with a blank time returns false. Page 0 or a negative page
		// skips the time check. The client fields are required in every case.
		boolean valid = false;
		if (request != null) {
			if (request.getParam() == null) {
				request.setParam(new ShopRedListRequestParam());
			}
			if (!((request.getPagination().getPage() == 1 
								&& StringUtils.isNotBlank(request.getPagination().getFirstQueryTime()))
					|| ((request.getPagination().getPage()>1 && StringUtils.isBlank(request.getPagination().getFirstQueryTime())))
					)) {
				if (StringUtils.isEmpty(request.getAppDeviceNumber()) 
						|| StringUtils.isEmpty(request.getVersion()) 
						|| StringUtils.isEmpty(request.getPlatform())
						){
					
				}else{
					valid  = true;
				}
			}
		}
		return valid;
	}
	
}
