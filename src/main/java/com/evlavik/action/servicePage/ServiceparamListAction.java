/*
 * Lists the service parameter entries of one type that are not deleted, each with its id, name,
 * price and day count. doBusiness builds a query model with the requested type and isdeleted "0",
 * and buildSuccessResponse maps each returned row into a response entry.
 */
package com.evlavik.action.servicePage;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.dao.servicePage.ServicepageDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ServiceParamModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.servicePage.ServiceParamListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.servicePage.ServiceParamListResponseObject;
import com.evlavik.model.response.servicePage.ServiceParamListResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ServiceparamListAction extends BaseAction<ServiceParamListRequestObject> {
	

	@Override
	protected void doBusiness(ServiceParamListRequestObject request, ResponseBaseObject response)
			throws ServiceException {
		// The cast holds because getResponseObject returns a ServiceParamListResponseObject.
		ServiceParamListResponseObject res = (ServiceParamListResponseObject) response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		ServiceParamModel model   = new ServiceParamModel();
		// The type is taken straight from the request; isAppRequestValid requires it to be
		// non-blank.
		model.setType(request.getParam().getType());
		model.setIsdeleted("0");
		List<ServiceParamModel> list = ServicepageDao.queryParamList(model);
		buildSuccessResponse(res,list);
	
	}
	

	/**
	 * @Description: 组装返回数据 
	 * @param response
	 * @param list
	 * @throws ServiceException 
	 */
	private void buildSuccessResponse(ServiceParamListResponseObject response,List<ServiceParamModel> list) throws ServiceException {
		
		List<ServiceParamListResponseParam> recordList   = new ArrayList<ServiceParamListResponseParam>();
		ServiceParamListResponseParam param   ;

		// A null list from the DAO gives an empty data list, never a null one.
		if(list != null){
			
			for (ServiceParamModel model : list) {
				param   = new ServiceParamListResponseParam();

				param.setRecordId(model.getId());
				// A null or empty name becomes "", while price and daynum go through the same
				// Constant formatters the service page actions use.
				param.setName(StringUtils.defaultIfEmpty(model.getName(), ""));
				param.setPrice(Constant.formatFloat2Num(model.getPrice()));
				param.setDaynum(Constant.formatIntegerNum(model.getDaynum()));
				recordList.add(param);
			}
		}
		
		response.setData(recordList);
	}
	

	@Override
	protected Class<? extends ServiceParamListRequestObject> getRequestObject() {

		return ServiceParamListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {

		return new ServiceParamListResponseObject();
	}

	@Override
	protected boolean isAppRequestValid(ServiceParamListRequestObject request) throws ServiceException {

		// type needs a non-whitespace character; device number, version and platform need only be
		// non-empty, so " " passes them.
		return request != null 
				&& request.getParam() != null 
				&& !StringUtils.isBlank(request.getParam().getType())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform());
	
	}


}
