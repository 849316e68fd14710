/*
 * Serves one page of city service listings plus the total match count. doBusiness copies the
 * request's pagination and filters into a TemplateKeyComValModel, and CityServiceDao runs both the
 * page query and the count query with that same model. buildSuccessResponse then turns each row
 * into a response item, adding the image path prefix and filling defaults for blank fields.
 */
package com.evlavik.action.cityService;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.dao.cityService.CityServiceDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.TemplateKeyComValModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityService.CityServiceListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityService.CityServiceListResponseObject;
import com.evlavik.model.response.cityService.CityServiceListResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 同城服务-列表
 * 
 *
 */
public class CityServiceListAction extends BaseAction<CityServiceListRequestObject> {


	@Override
	protected void doBusiness(CityServiceListRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		CityServiceListResponseObject res=(CityServiceListResponseObject)responseBase;
		long beginTime=System.currentTimeMillis();
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//1.拼装查询参数
		request.getParam().setPagination(request.getPagination());
		// buildInsertParam reads request.getParam(), so a request without a param object fails
		// here; isAppRequestValid does not check for one.
		TemplateKeyComValModel model=buildInsertParam(request);
		//2.查询数据库
		List<TemplateKeyComValModel> list=CityServiceDao.queryByList(model);
		// The count is read with the same filter model as the page query, so totalCount covers all
		// matches, not only the rows on this page.
		buildSuccessResponse(res, list,CityServiceDao.queryByCount(model));
		
	}
 
	/**
	 * Copies the pagination and five filter values (service two id, city code, template option id,
	 * recommend, member id) into a fresh query model.
	 */
	private TemplateKeyComValModel buildInsertParam(CityServiceListRequestObject request) {
		TemplateKeyComValModel model=new TemplateKeyComValModel();
		model.setPagination(request.getPagination());
		model.setServicetwoid(request.getParam().getServiceTwoId());
		model.setCitycode(request.getParam().getCitycode());
		model.setOptionId(request.getParam().getTemplateOptionId());
		model.setRecommend(request.getParam().getRecommend());
		model.setMemberid(request.getParam().getMemberid());
		return model;
	}
	
	private void buildSuccessResponse(CityServiceListResponseObject res,List<TemplateKeyComValModel> list,int total) throws ServiceException {
		 List<CityServiceListResponseParam> recordList = new ArrayList<CityServiceListResponseParam>();
	        // The member image URL prefix is the RESOURCE_PATH dictionary value followed by the
	        // MEMBER_IMG value. Both are read once per response, even when the list is empty.
	        String path=DictionaryDao.queryByCode("RESOURCE_PATH").getVal();
           String memberPicPath=path+DictionaryDao.queryByCode("MEMBER_IMG").getVal();
        // A null list from the DAO gives an empty recordList, while totalCount is still set from
        // the count query.
        if(list!=null){
        	for(TemplateKeyComValModel model:list){
        		CityServiceListResponseParam param=new CityServiceListResponseParam();
        		String date=model.getCreatdate();
        		// Keeps only the first 10 characters of a longer creation date string; a
        		// 19-character timestamp becomes its first 10 characters, and shorter strings pass
        		// through unchanged.
        		if(date!=null && date.length()>10){
        			date=date.substring(0, 10);
        		}
        		param.setCreatedate(StringUtils.defaultIfEmpty(date, ""));
        		param.setInfo(StringUtils.defaultIfEmpty(model.getInfo(), ""));
        		// With no nickname, the display name falls back to Constant.conventPhone applied
        		// to the member's phone.
        		param.setMembername(StringUtils.defaultIfEmpty(model.getNick_name(), Constant.conventPhone(model.getPhone())));
        		// A blank stored image name gives an empty string rather than a bare prefix;
        		// otherwise the name is appended to memberPicPath.
        		param.setMemberimg(StringUtils.isBlank(model.getMemberimg())?"":memberPicPath+model.getMemberimg());
        		param.setServiceCateName(StringUtils.defaultIfEmpty(model.getServiceCateName(), ""));
        		// Null browse and comment counts are sent as 0, so clients always get numbers.
        		param.setBrowseNum(model.getBrowsenum()==null?0:model.getBrowsenum());
        		param.setCommentNum(model.getCommentnum()==null?0:model.getCommentnum());
        		param.setSaveid(model.getSaveid());
        		param.setServicetwoid(model.getServicetwoid());
        		recordList.add(param);
        	}
        }
        res.setTotalCount(total);
        res.setRecordList(recordList);
	}

	@Override
	protected boolean isAppRequestValid(CityServiceListRequestObject request) throws ServiceException {
		// Only the client header fields are checked (version, platform, device number). No user id
		// or token is required to list services.
		return   request != null 
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}
	

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CityServiceListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new CityServiceListResponseObject();
	}

}
