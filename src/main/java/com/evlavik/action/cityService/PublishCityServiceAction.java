/*
 * Returns the publish template for a service category after checking the caller's identity.
 * doBusiness first loads the user by id and rejects a missing user, then rejects a token that
 * differs from the stored one. Only then does it fetch the ApproveTemplateModel with
 * CityServiceDao.getPublishModel. buildSuccessResponse flattens the template, its fields and each
 * field's options into one response record, filling defaults for missing attributes.
 */
package com.evlavik.action.cityService;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.cityService.CityServiceDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ApproveTemplateModel;
import com.evlavik.model.db.CityServiceFieldModel;
import com.evlavik.model.db.CityServiceFieldOptionModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityService.CityServicePublishRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityService.CityServiceFieldOptionParam;
import com.evlavik.model.response.cityService.CityServiceFieldParam;
import com.evlavik.model.response.cityService.CityServicePublishResponseObject;
import com.evlavik.model.response.cityService.CityServicePublishResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 同城服务-获取发布模板
 * 
 *
 */
public class PublishCityServiceAction extends BaseAction<CityServicePublishRequestObject> {


	@Override
	protected void doBusiness(CityServicePublishRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		CityServicePublishResponseObject res=(CityServicePublishResponseObject)responseBase;
		long beginTime=System.currentTimeMillis();
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//1.校验用户是否存在
		UserModel queryModel=UserInfoDao.queryByUserId(request.getUserId());
		// A missing user stops the request with MEMBER_ISNOT_EXIST before any token comparison or
		// template query.
		if(queryModel==null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		//2.token校验
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
			// StringUtils.equals compares the stored and supplied tokens and treats two nulls as
			// equal. isAppRequestValid already requires a non-blank request token, so a null
			// stored token never matches.
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		
		//3.查询发布模板
		ApproveTemplateModel publishModel=CityServiceDao.getPublishModel(request);
 
		// Elapsed milliseconds cover the user lookup and the template query, and are passed to the
		// log.
		log.setDbTimeUsed(String.valueOf((System.currentTimeMillis()-beginTime)));
		buildSuccessResponse(res, publishModel);
		
	}
 
	
	
	/**
	 * A null template still yields a record, but one with no service id, template id or option
	 * list set. A template whose field list is null or empty gets an empty option list.
	 */
	private void buildSuccessResponse(CityServicePublishResponseObject res,ApproveTemplateModel model) throws ServiceException {
		CityServicePublishResponseParam  param=new CityServicePublishResponseParam();
        if(model!=null){
        	List<CityServiceFieldParam> optionList=new ArrayList<CityServiceFieldParam>();
        	param.setServicetwoid(model.getService_two_id());
        	param.setTemplateid(model.getId());
        	List<CityServiceFieldModel> fieldModel=model.getOptionList();
        	if(fieldModel!=null && fieldModel.size()>0){
        		CityServiceFieldParam fieldP=null;
        		for(CityServiceFieldModel field:fieldModel){
        			 fieldP=new CityServiceFieldParam();
        			 // Missing id, name and type become empty strings.
        			 fieldP.setFieldid(StringUtils.defaultIfEmpty(field.getId(), ""));
        			 fieldP.setFieldname(StringUtils.defaultIfEmpty(field.getField_name(), ""));
        			 fieldP.setFieldtype(StringUtils.defaultIfEmpty(field.getField_type(), ""));
        			 // The required, search and show flags default to "0" when empty, so a field
        			 // with no stored flags is optional, not searchable and hidden.
        			 fieldP.setIsrequired(StringUtils.defaultIfEmpty(field.getIs_required(), "0"));
        			 fieldP.setIssearch(StringUtils.defaultIfEmpty(field.getIs_search(), "0"));
        			 fieldP.setIsshow(StringUtils.defaultIfEmpty(field.getIs_show(), "0"));
        			 // A null max length becomes 30 and a null sort number becomes 1. For example,
        			 // a field stored with neither value is sent as maxlength 30, sortnum 1.
        			 fieldP.setMaxlength(field.getMax_length()==null?30:field.getMax_length());
        			 fieldP.setSortnum(field.getSort_num()==null?1:field.getSort_num());
        			 List<CityServiceFieldOptionModel> optionValList=field.getValList();
        			 List<CityServiceFieldOptionParam> valList=new ArrayList<CityServiceFieldOptionParam>();
        			 // Each field gets its own option list, empty when the field has no option
        			 // values.
        			 if(optionValList!=null && optionValList.size()>0){
        				 CityServiceFieldOptionParam optionValP=null;
        				 for(CityServiceFieldOptionModel optionVal:optionValList){
        					 optionValP=new CityServiceFieldOptionParam();
        					 optionValP.setOptionid(optionVal.getId());
        					 optionValP.setOptionlabel(optionVal.getOption_label());
        					 valList.add(optionValP);
        				 }
        			 }
        			 fieldP.setValList(valList);
        			 optionList.add(fieldP); 
        		}
        	}
        	param.setOptionList(optionList); 
        } 
        res.setRecord(param);
	}
	
	

	@Override
	protected boolean isAppRequestValid(CityServicePublishRequestObject request) throws ServiceException {
		// Stricter than the option list action: user id, token, city code and service two id must
		// all be non-blank, alongside the client header fields, because doBusiness needs the user
		// id and token before it queries.
		return   request != null 
				&&!StringUtils.isBlank(request.getUserId())
                &&request.getParam()!=null 
        	    &&!StringUtils.isBlank(request.getParam().getCitycode())
        	    &&!StringUtils.isBlank(request.getParam().getServiceTwoId())
				&&!StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}
	

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CityServicePublishRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new CityServicePublishResponseObject(); 
	} 

}
