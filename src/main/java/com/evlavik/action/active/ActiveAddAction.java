/*
 * Handles a request to add an entry under an existing activity. doBusiness loads the user by id
 * and checks the supplied token against the stored one. It then builds an ActiveModel numbered one
 * past the non-deleted entries already under the same parent, copies region ids from the parent,
 * attaches the non-blank images and saves it through ActiveDao.add. isAppRequestValid requires
 * parentId, title and info to be non-blank.
 */
package com.evlavik.action.active;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.active.ActiveDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ActiveModel;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.active.ActiveAddRequestObject;
import com.evlavik.model.request.active.ActiveAddRequestParam;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.file.FileParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

public class ActiveAddAction extends BaseAction<ActiveAddRequestObject>{

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ActiveAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}

	@Override
	protected void doBusiness(ActiveAddRequestObject request, ResponseBaseObject responseBase) throws ServiceException{
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// A missing user, or a blank or mismatched token, aborts with a ServiceException before
		// anything is written.
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel==null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if(StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		ActiveModel obj=new ActiveModel();
		obj.setParentid(request.getParam().getParentId());
		obj.setIsdeleted("0");
		// The count filter is only parentid and isdeleted "0"; for example, three existing entries
		// give activeNo 4.
		int count = ActiveDao.queryByCount(obj);
		obj.setActiveNo(count+1);
		// The id is generated here, before the image loop, because each SysImg links to it through
		// object_id.
		obj.setId(UUID.randomUUID().toString());
		obj.setCreatedate(new Date());
		obj.setCreator(queryModel.getId());
		obj.setMemberid(queryModel.getId());
		obj.setImgurl(request.getParam().getImgUrl());
		obj.setTitle(request.getParam().getTitle());
		obj.setInfo(request.getParam().getInfo());
		// The parent is fetched after counting. If it is missing, the ServiceException stops the
		// save; otherwise its province, city and area ids are copied onto the new entry.
		ActiveModel act = ActiveDao.queryById(request.getParam().getParentId());
		if(act==null){
			throw new ServiceException(AppErrorCode.ACTIVE_IS_NOT_EXISTS, AppErrorCode.ACTIVE_IS_NOT_EXISTS.getErrMsg());
		}

		obj.setProvinceId(act.getProvinceId());
		obj.setCityId(act.getCityId());
		obj.setAreaId(act.getAreaId());
		List<SysImg> li=new ArrayList<>();
		List<FileParam> list = request.getParam().getImgList();
		// A null image list leaves an empty list, and blank image URLs are skipped.
		if(list!=null){
			for (FileParam fp : list) {
				if(StringUtils.isNotBlank(fp.getImgUrl())){
					SysImg img=new SysImg();
					img.setId(UUID.randomUUID().toString());
					img.setImg(fp.getImgUrl());
					img.setObject_id(obj.getId());
					img.setType("4");
					li.add(img);
				}
			}
		}
		obj.setImgList(li);
		obj.setStatus("0");
		obj.setType("1");
		obj.setHits(0L);
		ActiveDao.add(obj);
	}

	@Override
	protected boolean isAppRequestValid(ActiveAddRequestObject request) throws ServiceException {
		ActiveAddRequestParam p=request.getParam();
		return !StringUtils.isBlank(p.getParentId())
				&& !StringUtils.isBlank(p.getTitle())
				&& !StringUtils.isBlank(p.getInfo())
				;
	}

}
