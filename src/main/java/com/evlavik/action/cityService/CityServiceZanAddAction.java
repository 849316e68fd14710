package com.evlavik.action.cityService;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.cityService.CityServiceDao;
import com.evlavik.dao.cityServiceZan.CityServiceZanDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityServiceZanModel;
import com.evlavik.model.db.TemplateKeyComValModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityServiceZan.CityServiceZanAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 同城服务-点赞
 * 
 *
 */
public class CityServiceZanAddAction extends BaseAction<CityServiceZanAddRequestObject> {


	@Override
	protected void doBusiness(CityServiceZanAddRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		long beginTime=System.currentTimeMillis();
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//1.校验用户是否存在
		UserModel queryModel=UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel==null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		//2.token校验
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		TemplateKeyComValModel comValModel=CityServiceDao.queryTemplateByRowId(request.getParam().getRowid());
		if(comValModel==null){
			throw new ServiceException(AppErrorCode.CITYSERIVCEZan_IS_NOT_EXSISTS,AppErrorCode.CITYSERIVCEZan_IS_NOT_EXSISTS.getErrMsg());
		}
		//3.拼装插入参数
		CityServiceZanModel queryConditionModel=buildInsertParam(request);
		//4.查询是否已点赞
		//5.操作数据库
		 CityServiceZanModel zanModel = CityServiceZanDao.queryByModel(queryConditionModel);
		 int flag = zanModel == null ? CityServiceZanDao.add(queryConditionModel) : 0;
		log.setDbTimeUsed(String.valueOf((System.currentTimeMillis()-beginTime)));
		validDbResult(responseBase,flag);
	}

	private void validDbResult(ResponseBaseObject responseObject, int num) throws ServiceException{
		if(num < 1){
			responseObject.setErrorCode(AppErrorCode.CITYSERIVCEZan_ADD_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.CITYSERIVCEZan_ADD_ERROR.getErrMsg());
		}
	}

	private CityServiceZanModel buildInsertParam(CityServiceZanAddRequestObject request) throws ServiceException{
		CityServiceZanModel model =new CityServiceZanModel();
		model.setId(UUID.randomUUID().toString());
		model.setRow_id(request.getParam().getRowid());
		model.setCreate_date(DateUtil.getCurrDateTime());
		model.setMember_id(request.getUserId());
		model.setService_two_id(request.getParam().getServicetwoid());
		return model;
	}



	@Override
	protected boolean isAppRequestValid(CityServiceZanAddRequestObject request) throws ServiceException {
		return request!=null && !StringUtils.isBlank(request.getUserId())
				&&request.getParam()!=null 
				&&!StringUtils.isBlank(request.getParam().getRowid())
				&&!StringUtils.isBlank(request.getParam().getServicetwoid())
				&&!StringUtils.isBlank(request.getToken())
				   && !StringUtils.isEmpty(request.getVersion())
				   && !StringUtils.isEmpty(request.getPlatform())
				   && !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CityServiceZanAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}

}
