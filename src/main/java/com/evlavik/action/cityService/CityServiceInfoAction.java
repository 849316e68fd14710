/*
 * Returns the details of one city-service record and counts the view. doBusiness loads the
 * record's template row for rowId, then adds or increments a browse-count row keyed by that row's
 * save id and servicetwoid. When a user id is given, it counts that user's collects for rowId. It
 * then loads the saved field values. buildSuccessResponse turns the counts, share link and fields
 * into the response, and getResponseValList maps each field's options. No user or token check is
 * made, so requests without a user are served too.
 */
package com.evlavik.action.cityService;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.cityService.CityServiceBrowseDao;
import com.evlavik.dao.cityService.CityServiceDao;
import com.evlavik.dao.collects.CollectsDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityServiceBrowseModel;
import com.evlavik.model.db.CityServiceSaveModel;
import com.evlavik.model.db.CollectsModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.TemplateKeyComValModel;
import com.evlavik.model.db.TemplateOptionValSaveModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.cityService.CityServiceInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityService.CityServiceFieldOptionParam;
import com.evlavik.model.response.cityService.CityServiceFieldParam;
import com.evlavik.model.response.cityService.CityServiceInfoResponseObject;
import com.evlavik.model.response.cityService.CityServiceInfoResponseParam;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * Class description：服务信息
 */
public class CityServiceInfoAction extends BaseAction<CityServiceInfoRequestObject>{

	@Override
	protected Class<CityServiceInfoRequestObject> getRequestObject() {
		return CityServiceInfoRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new CityServiceInfoResponseObject();
	}

	@Override
	protected void doBusiness(CityServiceInfoRequestObject request, ResponseBaseObject response)
			throws ServiceException {
		CityServiceInfoResponseObject res = (CityServiceInfoResponseObject) response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime=System.currentTimeMillis();
		// A missing record throws before any browse row is written.
		TemplateKeyComValModel comValModel=CityServiceDao.queryTemplateByRowId(request.getParam().getRowId());
		if(comValModel==null ){
			throw new ServiceException(AppErrorCode.CITYSERIVCE_IS_NOT_EXSISTS,AppErrorCode.CITYSERIVCE_IS_NOT_EXSISTS.getErrMsg());			 
		}
		CityServiceBrowseModel browse=new CityServiceBrowseModel();
		browse.setRow_id(comValModel.getSaveid());
		browse.setService_two_id(comValModel.getServicetwoid());
		// The browse row is looked up by the template row's saveid and servicetwoid, not by the
		// request's rowId.
		CityServiceBrowseModel model=CityServiceBrowseDao.queryByRowId(browse);
		CityServiceBrowseModel browseModel=new CityServiceBrowseModel();
		int flag=0;
		// The first view creates the row with browse_num 0, so that view itself is not counted.
		// Each later view adds 1, so three views leave 0, then 1, then 2.
		if(model==null){
			//新增
			browseModel.setId(UUID.randomUUID().toString());
			browseModel.setRow_id(comValModel.getSaveid());
			browseModel.setService_two_id(comValModel.getServicetwoid());
			browseModel.setBrowse_num(0);
			flag=CityServiceBrowseDao.add(browseModel);
		}else{
			//修改
			browseModel.setBrowse_num((model.getBrowse_num()==null?0:model.getBrowse_num())+1);
			browseModel.setId(model.getId());
			flag=CityServiceBrowseDao.update(browseModel);
		}
		// A failed browse write only marks the response with an error code; the details are still
		// built and returned.
		if(flag<1){
			res.setErrorCode(AppErrorCode.CITYCIRCLEBROWSE_ADD_ERROR.getCode());
			res.setErrorMsg(AppErrorCode.CITYCIRCLEBROWSE_ADD_ERROR.getErrMsg());
		}
		int collentnum=0;
		// A blank user id skips the collect lookup. collentnum stays 0, and the record is reported
		// as not collected.
		if(StringUtils.isNotBlank(request.getUserId())){
			CollectsModel collectmodel=new CollectsModel();
			collectmodel.setMember_id(request.getUserId());
			collectmodel.setObject_id(request.getParam().getRowId());
			collentnum=CollectsDao.queryByModel(collectmodel);
		}
		List<CityServiceSaveModel> saveList= CityServiceDao.queryByRowId(request.getParam().getRowId());
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		// The counts in the response come from comValModel, which was loaded before the browse
		// update above.
		buildSuccessResponse(res, comValModel,saveList,collentnum,request.getParam().getRowId());
		
	}
	private void buildSuccessResponse(CityServiceInfoResponseObject res, TemplateKeyComValModel comValModel,List<CityServiceSaveModel> saveList,int collentnum,String rowid) throws ServiceException {
		CityServiceInfoResponseParam param=new CityServiceInfoResponseParam();
		StringBuilder imagePath = new StringBuilder(String.valueOf(DictionaryDao.queryByCode("RESOURCE_PATH").getVal()));
		imagePath.append(DictionaryDao.queryByCode("cityCircle_img").getVal());
		param.setServicetwoid(StringUtils.defaultIfEmpty(comValModel.getServicetwoid(),""));
		param.setInfo(StringUtils.defaultIfEmpty(comValModel.getInfo(),""));
		param.setCreatdate(StringUtils.defaultIfEmpty(comValModel.getCreatdate(), ""));
		// Null counts are reported as 0, and the text fields above default to "" instead of null.
		param.setBrowsenum(comValModel.getBrowsenum()==null?0:comValModel.getBrowsenum());
		param.setCommentnum(comValModel.getCommentnum()==null?0:comValModel.getCommentnum());
		param.setZannum(comValModel.getZannum()==null?0:comValModel.getZannum());
		param.setCollentnum(collentnum);
		// Any positive collect count marks the record as collected.
		param.setIscollect(collentnum>0 ? FoodShopModel.COLLECT_Y:FoodShopModel.COLLECT_N);
		//分享链接
		String shareLink=DictionaryDao.queryByCode("SHARE_SERVICE").getVal();
		try{
			// A configured link has ${CODE} replaced by the row id: a link ending in ${CODE} with
			// rowid abc ends in abc. A blank link is passed through unchanged, and any exception
			// during the replace leaves "".
			if(StringUtils.isNotBlank(shareLink)){
				shareLink=shareLink.replace("${CODE}", rowid);		
			}
		}catch(Exception e){
			shareLink="";
		}
		param.setShareLink(shareLink);
		List<CityServiceFieldParam> optionList=new ArrayList<CityServiceFieldParam>();
		//随录信息
		if(saveList!=null && saveList.size()>0){
			// Each saved field becomes one entry, with null strings turned into "" and its options
			// mapped by getResponseValList. A null or empty saveList gives an empty optionList,
			// not null.
			for(CityServiceSaveModel model : saveList){
				CityServiceFieldParam p=new CityServiceFieldParam();
				p.setSaveid(StringUtils.defaultIfEmpty(model.getId(),""));
				p.setFieldid(StringUtils.defaultIfEmpty(model.getField_id(),""));
				p.setFieldname(StringUtils.defaultIfEmpty(model.getField_name(), ""));
				p.setFieldval(StringUtils.defaultIfEmpty(model.getField_value(), ""));
				p.setFieldtype(StringUtils.defaultIfEmpty(model.getField_type(), ""));
				List<CityServiceFieldOptionParam> valList=getResponseValList(model);
				p.setValList(valList);
				optionList.add(p);
			}
		}
		param.setOptionList(optionList);
		res.setRecord(param);
	
		
	}
	/**
	 * Copies each option's valid, optionid and val (as optionlabel) into a response entry. A null
	 * or empty valList yields an empty list, never null.
	 */
	private List<CityServiceFieldOptionParam> getResponseValList(CityServiceSaveModel model) throws ServiceException{
		List<CityServiceFieldOptionParam> list=new ArrayList<CityServiceFieldOptionParam>();
		List<TemplateOptionValSaveModel> valList=model.getValList();
		if(valList!=null && valList.size()>0){
			for(TemplateOptionValSaveModel option:valList){
				CityServiceFieldOptionParam p=new CityServiceFieldOptionParam();
				p.setValid(option.getValid());
				p.setOptionid(option.getOptionid());
				p.setOptionlabel(option.getVal());
				list.add(p);
			}
		}else
		{
			return list;
		}
		return list;
	}
	@Override
	protected boolean isAppRequestValid(CityServiceInfoRequestObject request) throws ServiceException {
		// Only rowId and the client fields are required. userId is optional and only affects the
		// collect count and flag.
		return (request != null 
				&& request.getParam() != null 
				&& !StringUtils.isBlank(request.getParam().getRowId())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber()));
	}

}
