/*
 * Resolves a batch of phone numbers or member ids into short member entries, each with a nickname,
 * avatar URL, id and phone. Entries come back in the order the keys were given, and keys that
 * match no member are dropped.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.userInfo.MemberPhoneRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.MemberPhoneResponseObject;
import com.evlavik.model.response.userinfo.MemberPhoneResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MemberPhoneAction extends BaseAction<MemberPhoneRequestObject> {
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return MemberPhoneRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new MemberPhoneResponseObject();
	}

	@Override
	protected void doBusiness(MemberPhoneRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		MemberPhoneResponseObject res = (MemberPhoneResponseObject)responseBase;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		List<UserModel> list = new ArrayList<UserModel>() ;
		// A non-empty phone list wins. The member id list is read only when the phone list is null
		// or empty. A repeated key is looked up again and appears again in the result.
		if(request.getParam().getPhone()!=null&&request.getParam().getPhone().size()>0){
			List<String> li =request.getParam().getPhone();
			for (String phone : li) {
				list.add(UserInfoDao.queryByPhone(phone));
			}
		}else if(request.getParam().getMemberId()!=null&&request.getParam().getMemberId().size()>0){
			List<String> li =request.getParam().getMemberId();
			for (String id : li) {
				list.add(UserInfoDao.queryById(id));
			}
		}
		String colunmFolder =DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+ DictionaryDao.queryByCode("MEMBER_IMG").getVal();
		List<MemberPhoneResponseParam> recordList = new ArrayList<MemberPhoneResponseParam>();
		for (UserModel user : list) {
			// unknown phone or member id
			if (user == null) {
				continue;
			}
			MemberPhoneResponseParam p = new MemberPhoneResponseParam();
			// A blank nickname falls back to the phone number. A blank face gives an empty image
			// rather than the bare folder path.
			p.setNickName(StringUtils.defaultIfBlank(user.getNick_name(),user.getPhone()));
			p.setImg(StringUtils.isBlank(user.getFace())?"":(colunmFolder+user.getFace()));
			p.setMemberId(user.getId());
			p.setPhone(user.getPhone());
			recordList.add(p);
		}
		res.setRecordList(recordList);
	}

	@Override
	protected boolean isAppRequestValid(MemberPhoneRequestObject request)
			throws ServiceException {
		// This checks only that one of the lists is non-null. Empty lists pass, and when both are
		// empty nothing is queried and an empty recordList is returned.
		return request.getParam().getPhone()!=null||request.getParam().getMemberId()!=null;
	}

}
