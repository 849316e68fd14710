/*
 * Returns the details of a single service hall identified by the telId in the request parameters.
 * doBusiness loads the record through TelConsultationDao.queryById, throws News_IS_NOT_EXSISTS
 * when none is found, and passes the record to buildSuccessResponse. That method copies it into
 * one response item, with empty-string or zero defaults and an image path built from two
 * dictionary entries.
 */
package com.evlavik.action.telConsultation;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.telConsultation.TelConsultationDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.TelphoneConsultationModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.telConsultation.TelConsultationInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.telConsultation.TelConsultationInfoResponseObject;
import com.evlavik.model.response.telConsultation.TelConsultationInfoResponseParam;

import org.apache.commons.lang.StringUtils;

/**
 * 营业厅详情
 *
 */
public class TelConsultationInfoAction extends BaseAction<TelConsultationInfoRequestObject> {
	@Override
	protected Class<TelConsultationInfoRequestObject> getRequestObject() {
		return TelConsultationInfoRequestObject.class;
	}
	@Override
	protected ResponseBaseObject getResponseObject() {
		return new TelConsultationInfoResponseObject();
	}
	@Override
	protected void doBusiness(TelConsultationInfoRequestObject request,ResponseBaseObject response) throws ServiceException {
		TelConsultationInfoResponseObject res =(TelConsultationInfoResponseObject)response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		// Started after the response is marked successful and read right after queryById, so the
		// logged time covers only that lookup.
		long beginTime=System.currentTimeMillis();
		
		//判断是否有这个营业厅
		TelphoneConsultationModel model=TelConsultationDao.queryById(request.getParam().getTelId());
		if(model==null){
			throw new ServiceException(AppErrorCode.News_IS_NOT_EXSISTS,AppErrorCode.News_IS_NOT_EXSISTS.getErrMsg());
		}
		//统计数据库耗时
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
		//响应结果构建
		buildSuccessResponse(res,model);
	}
	 
	private void buildSuccessResponse(TelConsultationInfoResponseObject res,TelphoneConsultationModel model)
			throws ServiceException {
		// The image prefix is the RESOURCE_PATH value followed directly by the telConsultation_img
		// value, read from the dictionary on each call even when the record has no image. No
		// separator is added, so a prefix P and an image a.png give Pa.png, and a blank image
		// gives an empty string.
		TelConsultationInfoResponseParam param=new TelConsultationInfoResponseParam();
		//图片前缀地址
		String	imgFolder=new StringBuilder(String.valueOf(DictionaryDao.queryByCode("RESOURCE_PATH").getVal()))
		.append(DictionaryDao.queryByCode("telConsultation_img").getVal()).toString();
		// Each text field falls back to an empty string when null or empty.
		param.setTelId(StringUtils.defaultIfEmpty(model.getId(), ""));
		param.setAddress(StringUtils.defaultIfEmpty(model.getAddress(), ""));
		param.setInfo(StringUtils.defaultIfEmpty(model.getInfo(), ""));
		param.setName(StringUtils.defaultIfEmpty(model.getName(), ""));
		param.setTel(StringUtils.defaultIfEmpty(model.getTel(), ""));
		//如果图片存在图片前缀
		param.setImg(StringUtils.isBlank(model.getImg())?
				"":new StringBuilder(imgFolder).append(model.getImg()).toString());
		// Null store count, latitude and longitude are each sent as 0, so none of them reaches the
		// response as null.
		param.setStoreNum(model.getStoreNum()==null?0:model.getStoreNum());
		param.setLat(model.getLat()==null?0:model.getLat());
		param.setLon(model.getLon()!=null ? model.getLon() : 0);
		res.setRecord(param);
	}
	
	@Override
	protected boolean isAppRequestValid(TelConsultationInfoRequestObject request) throws ServiceException {
		// Needs a non-null param with a non-blank telId plus non-empty version, platform and
		// device number; no user id or token is required.
		return request !=null
				&&request.getParam() !=null
				&&!StringUtils.isBlank(request.getParam().getTelId())
				&&!StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}
}
