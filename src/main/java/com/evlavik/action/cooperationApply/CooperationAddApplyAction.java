/*
 * Records a member's cooperation application after checking that the member exists and that the
 * token is present and matches. Before inserting, it looks for an earlier non-deleted application
 * of the same type by the same member. For shop cooperation ("0"), an application still under
 * audit or already approved blocks a new one; for service-provider cooperation ("1"), any earlier
 * record blocks it. The record built by initRequestParam is then written with
 * CooperationApplyDao.add, and a result below 1 replaces the preset success code with
 * COOPERATION_ADD_ERROR.
 */
package com.evlavik.action.cooperationApply;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.cooperationApply.CooperationApplyDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CooperationApplyModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cooperationApply.CooperationApplyRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cooperationApply.CooperationApplyResponseObject;

import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

public class CooperationAddApplyAction extends BaseAction<CooperationApplyRequestObject> {

	@Override
	protected void doBusiness(CooperationApplyRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		CooperationApplyResponseObject caresponse = (CooperationApplyResponseObject) responseBase;
		caresponse.setErrorCode(AppErrorCode.SUCCESS.getCode());
		caresponse.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// isAppRequestValid does not require a token, so a blank one is rejected here.
		if (StringUtils.isBlank(request.getToken())
				|| !StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,
					AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		// Timing starts after the member and token checks, so the logged DB time covers only the
		// duplicate lookup and the insert.
		long beginTime=System.currentTimeMillis();
		//初始化入库对象
		CooperationApplyModel model=this.initRequestParam(request);
		//判断合作类型
			if(StringUtils.equals(request.getParam().getType(), "0")){//店铺合作
				CooperationApplyModel preModel
                = new CooperationApplyModel();
                preModel.setMemberid(request.getUserId());
                preModel.setType("0");
                preModel.setIsdeleted("0");
                preModel
                = CooperationApplyDao.queryByModel(preModel);
                // 用户已申请：审核中或已通过
                if (preModel != null) {
                    // A prior shop record with audit status "0" or "1" blocks the request with
                    // different errors; any other status lets a new shop application through.
                    if (StringUtils.equals(preModel.getAuditstatus(), "0")) {
                       
                        throw new ServiceException(
                         AppErrorCode.COOPERATION_APPLY_AUDITING_ERROR,
                         AppErrorCode.COOPERATION_APPLY_AUDITING_ERROR.getErrMsg());
                    } else if (StringUtils.equals(preModel.getAuditstatus(),
                            "1")) {
                        throw new ServiceException(
                         AppErrorCode.COOPERATION_APPLY_EXIST_ERROR,
                         AppErrorCode.COOPERATION_APPLY_EXIST_ERROR.getErrMsg());
                    }
                }
                // A new shop application starts in audit status "0", the value the check above
                // treats as still under audit.
                model.setAuditstatus("0");
			}else if(StringUtils.equals(request.getParam().getType(), "1")){//服务商合作
				CooperationApplyModel preModel
                = new CooperationApplyModel();
                preModel.setMemberid(request.getUserId());
                preModel.setType("1");
                preModel.setIsdeleted("0");
                preModel
                = CooperationApplyDao.queryByModel(preModel);
                // 用户已申请
                if (preModel != null) {
                    throw new ServiceException(
                		AppErrorCode.COOPERATION_SERVICE_EXIST_ERROR,
                		AppErrorCode.COOPERATION_SERVICE_EXIST_ERROR.getErrMsg());
                }
			}

		int flag=CooperationApplyDao.add(model);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
		// The count from add decides the outcome: below 1, the response carries
		// COOPERATION_ADD_ERROR instead of an exception.
		this.validDbResult(responseBase, flag);
	}
	
	//根据请求参数构建入库对象
		private CooperationApplyModel initRequestParam(CooperationApplyRequestObject request) {
			CooperationApplyModel model=new CooperationApplyModel();
			model.setId(UUID.randomUUID().toString());
			model.setName(request.getParam().getName());
			model.setPhone(request.getParam().getPhone());
			model.setAreaid(request.getParam().getAreaCode());
			model.setCityname(request.getParam().getCityname());
			model.setInfo(request.getParam().getInfo());
			model.setType(request.getParam().getType());
			model.setMemberid(request.getUserId());
			// New rows get isdeleted "0", the same value the duplicate lookups search for, and
			// status "1".
			model.setIsdeleted("0");
			model.setCreatedate(new Date());
			model.setStatus("1");
			return model;
		}

		//数据库操作后的自定义错误判断
		private void validDbResult(ResponseBaseObject responseObject,int num) throws ServiceException{
				if(num<1) {
					responseObject.setErrorCode(AppErrorCode.COOPERATION_ADD_ERROR.getCode());
					responseObject.setErrorMsg(AppErrorCode.COOPERATION_ADD_ERROR.getErrMsg());
				}
		}

	@Override
	protected boolean isAppRequestValid(CooperationApplyRequestObject request) throws ServiceException {
		// Only identity and client fields are required here; type and the application fields are
		// not checked.
		return request != null  
			&& !StringUtils.isBlank(request.getUserId())
			&& request.getParam() != null
			&& !StringUtils.isEmpty(request.getVersion())
			&& !StringUtils.isEmpty(request.getPlatform())
			&& !StringUtils.isEmpty(request.getAppDeviceNumber())
		;

	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CooperationApplyRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
	    return new CooperationApplyResponseObject();
	}

}
