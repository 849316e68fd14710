/*
 * Returns the details of one service page by id, with no user or token check. doBusiness loads the
 * record and throws if it is absent. buildSuccessResponse then copies the record's fields into the
 * response parameter and turns empty text fields into "". It also builds the image path from two
 * dictionary entries and derives the service status through initServiceStatus.
 */
package com.evlavik.action.servicePage;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.servicePage.ServicepageDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ServicePageModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.servicePage.ServicepageInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.servicePage.ServicepageInfoResponseObject;
import com.evlavik.model.response.servicePage.ServicepageInfoResponseParam;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class ServicepageInfoAction extends BaseAction<ServicepageInfoRequestObject> {
	
	@Override
	protected Class<ServicepageInfoRequestObject> getRequestObject() {

		return ServicepageInfoRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {

		return new ServicepageInfoResponseObject();
	}

	@Override
	protected void doBusiness(ServicepageInfoRequestObject request, ResponseBaseObject response)
			throws ServiceException {
		// The cast holds because getResponseObject returns a ServicepageInfoResponseObject.
		ServicepageInfoResponseObject res = (ServicepageInfoResponseObject) response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		//接口开始执行时间
		long beginTime = System.currentTimeMillis();
		
		//验证服务页面是否存在
		ServicePageModel isExsist = ServicepageDao.queryById(request.getParam().getServiceid());
		if(isExsist == null){
			throw new ServiceException(AppErrorCode.SERVICE_PAGE_INFO_NOT_EXSISTS,AppErrorCode.SERVICE_PAGE_INFO_NOT_EXSISTS.getErrMsg());
		}
		
		// dbTimeUsed covers only the record lookup; the dictionary queries in buildSuccessResponse
		// run after it is logged.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		//组装响应数据
		buildSuccessResponse(res,isExsist);
	
	}

	/**
	 * @Description: 组装响应数据 
	 * @param response
	 * @param model
	 * @throws ServiceException 
	 */
	private void buildSuccessResponse(ServicepageInfoResponseObject response,ServicePageModel model) throws ServiceException {
		
		ServicepageInfoResponseParam param   = new ServicepageInfoResponseParam();


		// The image folder is RESOURCE_PATH followed directly by SERVICE_PAGE_IMG with no
		// separator added, and it is passed with the stored image url to Constant.initImg.
		String serviceFolder = new StringBuilder(String.valueOf(DictionaryDao.queryByCode("RESOURCE_PATH").getVal())).append((DictionaryDao.queryByCode("SERVICE_PAGE_IMG").getVal())).toString();
		
		param.setType(model.getType());
		param.setDistrictsid(model.getDistrictsid());
		param.setAreaCode(model.getAreaid());
		param.setImgurl(Constant.initImg(model.getImgurl(), serviceFolder));
		param.setName(model.getName());
		param.setPhone(model.getPhone());
		// Info, area name and district name become "" when null or empty, so these three fields
		// are never null in the response.
		param.setInfo(StringUtils.defaultIfEmpty(model.getInfo(), ""));
		param.setPayType(model.getPaytype());
		// The numeric id is sent as text, built by string concatenation.
		param.setRecordId(""+model.getId());
		param.setAuditstatus(model.getAuditstatus());
		param.setTotalmoney(Constant.formatFloat2Num(model.getTotalmoney()));
		param.setPayStatus(model.getPaystatus());
		param.setPayDate(DateUtil.getPlusTime2(model.getPaydate()));
		param.setCateid(model.getCateid());
		param.setServiceStatus(initServiceStatus(model));
		param.setAreaName(StringUtils.defaultIfEmpty(model.getAreaName(), ""));
		param.setDistrictsName(StringUtils.defaultIfEmpty(model.getDistrictName(), ""));
		response.setData(param);
	}
	
	/**
	 * @Description: 处理服务状态（0：进行中；1：已结束；）
	 * @param model
	 * @return
	 */
	private String initServiceStatus(ServicePageModel model) {
		
		// Status defaults to "0" (ongoing) and stays so when the page has no audit date.
		String status = "0";
		if(model.getAuditdate() != null){
			// The end date is the audit date plus servicetime days; a page audited on day 1 with
			// servicetime 30 ends on day 31, and a check on day 32 gives "1".
			Date endDate = DateUtil.addDay(model.getAuditdate(), Constant.formatIntegerNum(model.getServicetime()));
			// Only an end date strictly before the current date counts as ended; an equal date
			// keeps "0".
			if(endDate.compareTo(DateUtil.getCurrentDate()) < 0){
				status = "1";
			}else{
				status = "0";
			}
		}
		return status;
	}

	@Override
	protected boolean isAppRequestValid(ServicepageInfoRequestObject request) throws ServiceException {


		// serviceid must contain a non-whitespace character; version, platform and device number
		// need only be non-empty.
		return request != null 
				&& request.getParam() != null 
				&&  !StringUtils.isBlank(request.getParam().getServiceid())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber())
				;
	
	}


}
