/*
 * Answers an app configuration request with a flat list of name/content pairs read from the
 * dictionary table, each entry named by the dictionary code it was looked up with. doBusiness sets
 * the success code first, then appends entries in a set order: ABOUT_US, two user-dependent
 * entries when a userId is sent, and a fixed run of further codes. It attaches the list to the
 * response last. The overridden hooks supply the request class, a fresh response object and the
 * validity check on device number, platform and version.
 */
package com.evlavik.action.appDicInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.appDicInfo.AppConfigureResponseObject;
import com.evlavik.model.response.appDicInfo.AppConfigureResponseParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class AppConfigureAction extends BaseAction<RequestBaseObject> {

	@Override
	protected void doBusiness(RequestBaseObject request, ResponseBaseObject responseBase) throws ServiceException {
		// The cast holds because getResponseObject below creates an AppConfigureResponseObject.
		// Success is set before any lookup, and nothing later in this method resets it.
		AppConfigureResponseObject response = (AppConfigureResponseObject) responseBase;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// Start of the timer reported through log.setDbTimeUsed at the end; it spans every
		// dictionary and user lookup below.
		long beginTime = System.currentTimeMillis();
		// Entries keep the order of the add calls. A request with no userId gets 34 entries, a
		// userId that matches no user gets 35, and a matched user gets 36.
		List<AppConfigureResponseParam> list = new ArrayList<>();
		// Each entry's content is the getVal() of the dictionary row whose code is also used as
		// the entry's name, so changing a code string changes both the lookup and the key the
		// client sees.
		String content = DictionaryDao.queryByCode("ABOUT_US").getVal();
		AppConfigureResponseParam param = new AppConfigureResponseParam();
		param.setContent(content);
		param.setName("ABOUT_US");
		list.add(param);
		// User-specific entries are added only when userId is non-blank (whitespace-only counts as
		// blank); they sit between ABOUT_US and RESOURCE_PATH.
		if(StringUtils.isNotBlank(request.getUserId())){
			 // SHARE_LINK needs the user record because its template is filled with the user's
			 // phone; an unknown userId skips it without failing.
			 UserModel user = UserInfoDao.queryByUserId(request.getUserId());
			 if(user != null){
				  content = DictionaryDao.queryByCode("SHARE_LINK").getVal();
				 // String.replace substitutes every literal ${CODE} occurrence. For example, the
				 // template 'join with ${CODE}' and phone 12345 become 'join with 12345'.
				 content = content.replace("${CODE}", user.getPhone());
				 AppConfigureResponseParam param1 = new AppConfigureResponseParam();
				 param1.setContent(content);
				 param1.setName("SHARE_LINK");
				 list.add(param1);
			 }
			 // RECOMMEND_CONTENT is outside the user != null check, so any non-blank userId yields
			 // it even when no user matches.
			 content = DictionaryDao.queryByCode("RECOMMEND_CONTENT").getVal();

			 AppConfigureResponseParam param1 = new AppConfigureResponseParam();
			 param1.setContent(content);
			 param1.setName("RECOMMEND_CONTENT");
			 list.add(param1);
		}
        // From here on, entries are added for every request, signed in or not, in the order
        // written.
        content = DictionaryDao.queryByCode("RESOURCE_PATH").getVal();
		AppConfigureResponseParam param11 = new AppConfigureResponseParam();
		param11.setContent(content);
		param11.setName("RESOURCE_PATH");
		list.add(param11);
		content = DictionaryDao.queryByCode("PRODUCT_IMG").getVal();
		AppConfigureResponseParam param2 = new AppConfigureResponseParam();
		param2.setContent(content);
		param2.setName("PRODUCT_IMG");
		list.add(param2);
		content = DictionaryDao.queryByCode("MEMBER_IMG").getVal();
		AppConfigureResponseParam param3 = new AppConfigureResponseParam();
		param3.setContent(content);
		param3.setName("MEMBER_IMG");
		list.add(param3);
		content = DictionaryDao.queryByCode("cityCircle_img").getVal();
		AppConfigureResponseParam param4 = new AppConfigureResponseParam();
		param4.setContent(content);
		param4.setName("cityCircle_img");
		list.add(param4);
		content = DictionaryDao.queryByCode("FoodShop_img").getVal();
		AppConfigureResponseParam param5 = new AppConfigureResponseParam();
		param5.setContent(content);
		param5.setName("FoodShop_img");
		list.add(param5);
		content = DictionaryDao.queryByCode("SHOP_IMG").getVal();
		AppConfigureResponseParam param6 = new AppConfigureResponseParam();
		param6.setContent(content);
		param6.setName("SHOP_IMG");
		list.add(param6);
		content = DictionaryDao.queryByCode("SYSIMG_IMG").getVal();
		AppConfigureResponseParam param7 = new AppConfigureResponseParam();
		param7.setContent(content);
		param7.setName("SYSIMG_IMG");
		list.add(param7);
		content = DictionaryDao.queryByCode("APPROVEICON_IMG").getVal();
		AppConfigureResponseParam param8 = new AppConfigureResponseParam();
		param8.setContent(content);
		param8.setName("APPROVEICON_IMG");
		list.add(param8);
		content = DictionaryDao.queryByCode("SYS_PROTOCOL").getVal();
		AppConfigureResponseParam param9 = new AppConfigureResponseParam();
		param9.setContent(content);
		param9.setName("SYS_PROTOCOL");
		list.add(param9);
		content = DictionaryDao.queryByCode("REGISTER_INFO").getVal();
		AppConfigureResponseParam param10 = new AppConfigureResponseParam();
		param10.setContent(content);
		param10.setName("REGISTER_INFO");
		list.add(param10);
		content = DictionaryDao.queryByCode("APP_SHARE").getVal();
		AppConfigureResponseParam param111 = new AppConfigureResponseParam();
		param111.setContent(content);
		param111.setName("APP_SHARE");
		list.add(param111);
		
		content = DictionaryDao.queryByCode("ILLEGAL_SEARCH").getVal();
		AppConfigureResponseParam param1111 = new AppConfigureResponseParam();
		param1111.setContent(content);
		param1111.setName("ILLEGAL_SEARCH");
		list.add(param1111);	
		
		content = DictionaryDao.queryByCode("SHOP_PROTOCOL").getVal();
		AppConfigureResponseParam param12 = new AppConfigureResponseParam();
		param12.setContent(content);
		param12.setName("SHOP_PROTOCOL");
		list.add(param12);	
		content = DictionaryDao.queryByCode("SHOP_ADD_FEE").getVal();
		AppConfigureResponseParam param13 = new AppConfigureResponseParam();
		param13.setContent(content);
		param13.setName("SHOP_ADD_FEE");
		list.add(param13);
		
		content = DictionaryDao.queryByCode("ORDER_RETURN_INTEGRAL_RATE").getVal();
		AppConfigureResponseParam param14 = new AppConfigureResponseParam();
		param14.setContent(content);
		param14.setName("ORDER_RETURN_INTEGRAL_RATE");
		list.add(param14);


		content = DictionaryDao.queryByCode("APP_BTN").getVal();
		AppConfigureResponseParam param15 = new AppConfigureResponseParam();
		param15.setContent(content);
		param15.setName("APP_BTN");
		list.add(param15);
		
		content = DictionaryDao.queryByCode("RED_RULE").getVal();
		AppConfigureResponseParam param16 = new AppConfigureResponseParam();
		param16.setContent(content);
		param16.setName("RED_RULE");
		list.add(param16);
		content = DictionaryDao.queryByCode("LEG_WORK_FEE_INFO").getVal();
		AppConfigureResponseParam param17 = new AppConfigureResponseParam();
		param17.setContent(content);
		param17.setName("LEG_WORK_FEE_INFO");
		list.add(param17);
		content = DictionaryDao.queryByCode("LEG_WORK_TAKE_FEE_INFO").getVal();
		AppConfigureResponseParam param18 = new AppConfigureResponseParam();
		param18.setContent(content);
		param18.setName("LEG_WORK_TAKE_FEE_INFO");
		list.add(param18);
		content = DictionaryDao.queryByCode("LEGWORK_DO_BEST").getVal();
		AppConfigureResponseParam param19 = new AppConfigureResponseParam();
		param19.setContent(content);
		param19.setName("LEGWORK_DO_BEST");
		list.add(param19);
		content = DictionaryDao.queryByCode("LEGWORK_BASE_FEE").getVal();
		AppConfigureResponseParam param20 = new AppConfigureResponseParam();
		param20.setContent(content);
		param20.setName("LEGWORK_BASE_FEE");
		list.add(param20);

		// The ALIYUN_UPLOAD_* entries are read and returned like the rest. Each code string,
		// ALIYUN_UPLOAD_BUCKETNMAE included, must match its dictionary row exactly, since it is
		// both the lookup key and the entry name.
		content = DictionaryDao.queryByCode("ALIYUN_UPLOAD_ID").getVal();
		AppConfigureResponseParam param21 = new AppConfigureResponseParam();
		param21.setContent(content);
		param21.setName("ALIYUN_UPLOAD_ID");
		list.add(param21);
		content = DictionaryDao.queryByCode("ALIYUN_UPLOAD_KEY").getVal();
		AppConfigureResponseParam param22 = new AppConfigureResponseParam();
		param22.setContent(content);
		param22.setName("ALIYUN_UPLOAD_KEY");
		list.add(param22);


		content = DictionaryDao.queryByCode("ALIYUN_UPLOAD_ENDPOINT").getVal();
		AppConfigureResponseParam param23 = new AppConfigureResponseParam();
		param23.setContent(content);
		param23.setName("ALIYUN_UPLOAD_ENDPOINT");
		list.add(param23);
		content = DictionaryDao.queryByCode("ALIYUN_UPLOAD_BUCKETNMAE").getVal();
		AppConfigureResponseParam param24 = new AppConfigureResponseParam();
		param24.setContent(content);
		param24.setName("ALIYUN_UPLOAD_BUCKETNMAE");
		list.add(param24);
		content = DictionaryDao.queryByCode("ACTIVE_IMG").getVal();
		AppConfigureResponseParam param25 = new AppConfigureResponseParam();
		param25.setContent(content);
		param25.setName("ACTIVE_IMG");
		list.add(param25);
		content = DictionaryDao.queryByCode("ACTIVE_RULE").getVal();
		AppConfigureResponseParam param26 = new AppConfigureResponseParam();
		param26.setContent(content);
		param26.setName("ACTIVE_RULE");
		list.add(param26);

		content = DictionaryDao.queryByCode("DRIVERINFO_IMG").getVal();
		AppConfigureResponseParam param27 = new AppConfigureResponseParam();
		param27.setContent(content);
		param27.setName("DRIVERINFO_IMG");
		list.add(param27);
		content = DictionaryDao.queryByCode("CAR_RENTAL_MONEY").getVal();
		AppConfigureResponseParam param28 = new AppConfigureResponseParam();
		param28.setContent(content);
		param28.setName("CAR_RENTAL_MONEY");
		list.add(param28);
		content = DictionaryDao.queryByCode("BE_DRIVER_MONEY").getVal();
		AppConfigureResponseParam param29 = new AppConfigureResponseParam();
		param29.setContent(content);
		param29.setName("BE_DRIVER_MONEY");
		list.add(param29);
		content = DictionaryDao.queryByCode("TOPIC_IMG").getVal();
		AppConfigureResponseParam param30 = new AppConfigureResponseParam();
		param30.setContent(content);
		param30.setName("TOPIC_IMG");
		list.add(param30);
		content = DictionaryDao.queryByCode("SERVICE_PAGE_IMG").getVal();
		AppConfigureResponseParam param31 = new AppConfigureResponseParam();
		param31.setContent(content);
		param31.setName("SERVICE_PAGE_IMG");
		list.add(param31);
		content = DictionaryDao.queryByCode("SERVICE_PAGE_PROTOCOL").getVal();
		AppConfigureResponseParam param32 = new AppConfigureResponseParam();
		param32.setContent(content);
		param32.setName("SERVICE_PAGE_PROTOCOL");
		list.add(param32);

		// Elapsed milliseconds since beginTime, stored as a string: a 37 ms run is recorded as
		// "37". log is inherited, not declared here.
		log.setDbTimeUsed((System.currentTimeMillis() - beginTime) + "");
		// The list is attached only after every lookup, so if any lookup throws, the response gets
		// no list from this method.
		response.setRecordList(list);
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		// The plain RequestBaseObject is enough because this endpoint reads only userId plus the
		// common device, platform and version fields.
		return RequestBaseObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		// A new response object is made per call, and doBusiness relies on it being an
		// AppConfigureResponseObject for its cast.
		return new AppConfigureResponseObject();
	}

	@Override
	protected boolean isAppRequestValid(RequestBaseObject request) throws ServiceException {
		// Rejects a null request or a blank device number, platform or version; isBlank also
		// treats whitespace-only values as missing. userId is optional and is not checked here.
		if (request == null || StringUtils.isBlank(request.getAppDeviceNumber())
				|| StringUtils.isBlank(request.getPlatform()) || StringUtils.isBlank(request.getVersion())) {
			return false;
		}
		return true;
	}

}
