/*
 * Returns one page of service pages filtered by type, category, district and area, plus a total
 * count. isAppRequestValid defaults queryType to "0" and enforces the paging rule. doBusiness
 * stamps firstQueryTime on page 1, adds the member or audit filter for queryType "1" or "0", and
 * runs the list and count queries on the same model. buildSuccessResponse maps each row and
 * derives its status with initServiceStatus. The firstQueryTime is echoed back, since pages after
 * the first must send it.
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
import com.evlavik.model.request.servicePage.ServicepageListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.servicePage.ServicepageListResponseObject;
import com.evlavik.model.response.servicePage.ServicepageListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ServicepageListAction extends BaseAction<ServicepageListRequestObject> {
	

	@Override
	protected void doBusiness(ServicepageListRequestObject request, ResponseBaseObject response)
			throws ServiceException {
		ServicepageListResponseObject res = (ServicepageListResponseObject) response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());


		Date nowDate = new Date();
		try {
			// Only page 1 gets a fresh timestamp; later pages keep the client-supplied
			// firstQueryTime, and any exception while stamping maps to DATE_FORMMATE_FAIL.
			if(request.getPagination().getPage() == 1){//时间只在第一页时进行存储
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		
		// The same pagination object, with the timestamp just set, is attached to both the request
		// param and the query model.
		request.getParam().setPagination(request.getPagination());
		ServicePageModel model   = buildInsertParam(request);
		// queryType "1" limits rows to the caller's own pages only when userId is non-blank;
		// without a userId, no member filter is added.
		if(StringUtils.isNotBlank(request.getUserId())&&StringUtils.equals(request.getParam().getQueryType(), "1")){
			model.setMemberid(request.getUserId());//根据用户查询其创建的服务
		}
		// queryType "0", the default, lists only pages with auditstatus "1"; a value other than
		// "0" or "1" adds neither filter.
		if(StringUtils.equals(request.getParam().getQueryType(), "0")){
			model.setAuditstatus("1");
		}
		List<ServicePageModel> list = ServicepageDao.queryByList(model);//获取列表
		
		if(request.getPagination().getPage() >= 0){
			res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		}else{
			res.setFirstQueryTime("");
		}
		
		// The count query uses the same model as the list, so totalCount applies the same member,
		// audit and area filters.
		buildSuccessResponse(res,list,ServicepageDao.queryByCount(model),request.getUserId());//返回客户端列表
	
	}
	

	/**
	 * @Description: 组装查询条件 
	 * @param request
	 * @return
	 */
	private ServicePageModel buildInsertParam(ServicepageListRequestObject request) {
		
		ServicePageModel model  = new ServicePageModel();
		model.setPagination(request.getPagination());
		model.setType(request.getParam().getType());
		model.setCateid(request.getParam().getCateid());
		model.setDistrictsid(request.getParam().getDistrictsid());
		model.setAreaid(request.getParam().getAreaid());
		return model;
	}

	/**
	 * @Description: 组装返回数据 
	 * @param response
	 * @param list
	 * @throws ServiceException 
	 */
	private void buildSuccessResponse(ServicepageListResponseObject response,List<ServicePageModel> list,int total,String userId) throws ServiceException {
		
		List<ServicepageListResponseParam> recordList   = new ArrayList<ServicepageListResponseParam>();
		ServicepageListResponseParam param   ;
		
		// The image folder is RESOURCE_PATH directly followed by SERVICE_PAGE_IMG, computed once
		// per request rather than once per row.
		String serviceFolder = new StringBuilder(String.valueOf(DictionaryDao.queryByCode("RESOURCE_PATH").getVal())).append((DictionaryDao.queryByCode("SERVICE_PAGE_IMG").getVal())).toString();
		// A null list yields an empty data list, while totalCount still comes from the count
		// query.
		if(list != null){
			
			for (ServicePageModel model : list) {
				param   = new ServicepageListResponseParam();
				
				param.setType(model.getType());
				param.setDistrictsid(model.getDistrictsid());
				param.setAreaCode(model.getAreaid());
				param.setImgurl(Constant.initImg(model.getImgurl(), serviceFolder));
				param.setName(model.getName());
				param.setPhone(model.getPhone());
				param.setInfo(StringUtils.defaultIfEmpty(model.getInfo(), ""));
				param.setPayType(model.getPaytype());
				param.setRecordId(""+model.getId());
				param.setAuditstatus(model.getAuditstatus());
				param.setTotalmoney(Constant.formatFloat2Num(model.getTotalmoney()));
				param.setPayStatus(model.getPaystatus());
				param.setPayDate(DateUtil.getPlusTime2(model.getPaydate()));
				param.setCateid(model.getCateid());
				param.setServiceStatus(initServiceStatus(model));
				param.setServicesParamName(StringUtils.defaultIfEmpty(model.getServiceParamName(), ""));
				param.setDistrictsName(StringUtils.defaultIfEmpty(model.getDistrictName(), ""));
				param.setCateName(StringUtils.defaultIfEmpty(model.getCateName(), ""));
				recordList.add(param);
			}
		}
		
		response.setTotalCount(total);
		response.setData(recordList);
	}
	
	/**
	 * @Description: 处理服务状态（0：进行中；1：已结束；）
	 * @param model
	 * @return
	 */
	private String initServiceStatus(ServicePageModel model) {
		
		String status = "0";
		if(model.getAuditdate() != null){
			// A page is ended ("1") only if its audit date plus servicetime days is strictly
			// before now; for example, a page audited on day 1 with 10 days ends on day 11 and
			// turns "1" on day 12, and no audit date keeps "0".
			Date endDate = DateUtil.addDay(model.getAuditdate(), Constant.formatIntegerNum(model.getServicetime()));
			if(endDate.compareTo(DateUtil.getCurrentDate()) < 0){
				status = "1";
			}else{
				status = "0";
			}
		}
		return status;
	}
	
	/**
	 * Standalone entry point that prints the compareTo of today against one day later via
	 * DateUtil.addDay, the same comparison initServiceStatus relies on.
	 */
	public static void main(String[] args) {

		Date start = DateUtil.getCurrentDate();
		Date end = DateUtil.addDay(start, 1);
		
		System.out.println(end.compareTo(start));
	}

	@Override
	protected Class<? extends ServicepageListRequestObject> getRequestObject() {

		return ServicepageListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {

		return new ServicepageListResponseObject();
	}

	@Override
	protected boolean isAppRequestValid(ServicepageListRequestObject request) throws ServiceException {

		boolean z = false;

	
			z =  request != null 
				&& request.getParam() != null 
				&& !StringUtils.isEmpty(request.getAppDeviceNumber())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform());
			// The checks below run only after the basic fields pass, so a null param is never
			// reached here.
			if(z){
				// A blank queryType is rewritten to "0" on the request itself, and doBusiness
				// later reads that value.
				if(StringUtils.isBlank(request.getParam().getQueryType())){
					request.getParam().setQueryType("0");//默认为0，为1时根据用户查询
				}
				// Page 1 must not carry firstQueryTime, pages above 1 must, and a page or rows
				// value of zero or below fails; e.g. page 2 with no firstQueryTime, or page 1 with
				// rows 0, returns false.
				if((request.getPagination().getPage() == 1 &&  StringUtils.isNotBlank(request.getPagination().getFirstQueryTime()))
					||(request.getPagination().getPage() > 1 && StringUtils.isBlank(request.getPagination().getFirstQueryTime()))
					||(request.getPagination().getPage() <= 0 || request.getPagination().getRows() <= 0)){
					z = false;//page为1时不能带firstQueryTime，大于1时必须带

				}
			}
		return z;
	
	}


}
