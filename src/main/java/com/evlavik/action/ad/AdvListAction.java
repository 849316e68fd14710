/*
 * Returns the ads for a requested position. doBusiness builds an AdModel filter from the request,
 * fetches matching ads through AdDao, and maps each one into an AdListResponseParam with
 * empty-string defaults and a full image path. isAppRequestValid accepts a request only with a
 * non-blank position and a non-empty version and platform. The two getter overrides name the
 * request type to parse into and the response object to fill.
 */
package com.evlavik.action.ad;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.ad.AdDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AdModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.ad.AdRequestObject;
import com.evlavik.model.request.ad.AdRequestParam;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.ad.AdListResponseObject;
import com.evlavik.model.response.ad.AdListResponseParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 获取广告列表
 */
public class AdvListAction extends BaseAction<AdRequestObject>{

	@Override
	protected void doBusiness(AdRequestObject request,
			ResponseBaseObject response) throws ServiceException {
		// 转型
		AdListResponseObject adResponseObject = (AdListResponseObject) response;

		// 错误码
		adResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		adResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// The timer spans the ad query and both dictionary lookups, and the elapsed milliseconds
		// are logged as database time.
		long begin = System.currentTimeMillis();
		AdModel tempModel = new AdModel();
		String posstion = request.getParam().getPosition();
		tempModel.setPosition(posstion);
		// 位置7不按城市过滤
		if(!"7".equals(posstion)){
			// For every other position the city code narrows ads to that town; for position "7"
			// townid stays unset, so the filter carries no town.
			tempModel.setTownid(request.getParam().getCitycode());
		}
		List<AdModel> advList = new ArrayList<AdModel>();
		advList = AdDao.queryList(tempModel);
		// 获取文件夹路径
		String colunmFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + DictionaryDao.queryByCode("AD_IMG").getVal();

		// 记录数据库耗时
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - begin));

		// 组装返回列表
		List<AdListResponseParam> list = new ArrayList<AdListResponseParam>();
		for(AdModel model : advList){
			AdListResponseParam adParam = new AdListResponseParam();

			adParam.setAdId(model.getId());
			adParam.setTitle(StringUtils.defaultIfEmpty(model.getTitle(), ""));
			adParam.setContent(StringUtils.defaultIfEmpty(model.getContent(), ""));
			adParam.setObjectid(StringUtils.defaultIfEmpty(model.getObject_id(), ""));
			adParam.setPosition(StringUtils.defaultIfEmpty(model.getPosition(), ""));
			adParam.setType(StringUtils.defaultIfEmpty(model.getType(), ""));
			// A blank stored image yields "" instead of a bare folder path; otherwise a stored
			// "x.png" becomes colunmFolder + "x.png".
			adParam.setAdimg((StringUtils.isBlank(model.getAd_img()))?"":colunmFolder+model.getAd_img());
			// A null link maps to 0.
			adParam.setLink((model.getLink()==null)?0:model.getLink().intValue());
			adParam.setGoodsType(StringUtils.defaultIfEmpty(model.getGoodsType(), ""));
			list.add(adParam);
		}
		adResponseObject.setAdList(list);
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return AdRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new AdListResponseObject();
	}

	@Override
	protected boolean isAppRequestValid(AdRequestObject request)
			throws ServiceException {

		boolean result = false;
		// An absent param is replaced with an empty one, so the position check below reads null
		// instead of throwing; such a request then fails on the blank position.
		if(null != request && request.getParam() == null){
			request.setParam(new AdRequestParam());
		}
		if (null == request || StringUtils.isBlank(request.getParam().getPosition())) {
			result = false;
		}else {
			if(StringUtils.isEmpty(request.getVersion())
					||StringUtils.isEmpty(request.getPlatform())){
				result = false;
			}else{
				result = true;
			}
		}
		return result;
	}
}
