/*
 * Builds the detail view of one activity record for ActiveInfoResponseObject. doBusiness loads the
 * record by activeId, issues a hit update, then fills an ActiveInfoResponseParam. It includes
 * image URLs prefixed with paths from DictionaryDao, a share URL, a status derived from the end
 * date, the author for type "1" records and a poll count. The per-user collected, voted and
 * applied flags are looked up only when a user id is present. isAppRequestValid only requires a
 * non-blank activeId.
 */
package com.evlavik.action.active;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.active.ActiveDao;
import com.evlavik.dao.active.ActiveRecordDao;
import com.evlavik.dao.collects.CollectsDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ActiveModel;
import com.evlavik.model.db.ActiveRecordModel;
import com.evlavik.model.db.CollectsModel;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.active.ActiveInfoRequestObject;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.active.ActiveInfoResponseObject;
import com.evlavik.model.response.active.ActiveInfoResponseParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.file.FileParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ActiveInfoAction extends BaseAction<ActiveInfoRequestObject>{

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ActiveInfoRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ActiveInfoResponseObject();
	}

	@Override
	protected void doBusiness(ActiveInfoRequestObject request, ResponseBaseObject responseBase) throws ServiceException{
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		String userId = request.getUserId();
		ActiveModel obj = ActiveDao.queryById(request.getParam().getActiveId());
		ActiveDao.updateHits(obj);
		// Each base path is the RESOURCE_PATH value followed by the ACTIVE_IMG or MEMBER_IMG
		// value; stored image names are appended to it.
		String path=DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("ACTIVE_IMG").getVal();
		String memberPath=DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("MEMBER_IMG").getVal();
		ActiveInfoResponseParam p=new ActiveInfoResponseParam();
		// A type "0" record reports its own id as activeId, and any other type reports its parent
		// id, so an entry shares its parent's link.
		if(obj.getType().equals("0")){
			p.setActiveId(obj.getId());
		}else{
			p.setActiveId(obj.getParentid());
		}
		String url = DictionaryDao.queryByCode("SHARE_ACTIVE").getVal();
		// The ${CODE} placeholder in the SHARE_ACTIVE template is replaced with that activeId.
		p.setShareUrl(url.replace("${CODE}", p.getActiveId()));
		p.setRecordId(obj.getId());
		p.setCreateDate(DateUtil.formatDate(obj.getCreatedate(), "yyyy-MM-dd HH:mm:ss"));
		// Status is "2" once the end date is in the past and "1" otherwise; a record with no end
		// date gets "1" and an empty end date string.
		if(obj.getEnddate()!=null){
			p.setEndDate(DateUtil.formatDate(obj.getEnddate(), "yyyy-MM-dd HH:mm:ss"));
			if(obj.getEnddate().getTime()<System.currentTimeMillis()){
				p.setStatus("2");
			}else{
				p.setStatus("1");
			}
		}else{
			p.setEndDate("");
			p.setStatus("1");
		}

		List<SysImg> li=obj.getImgList();
		List<FileParam> imgList=new ArrayList<FileParam>();
		for (SysImg img : li) {
			FileParam fp=new FileParam();
			fp.setImgUrl(path+img.getImg());
			imgList.add(fp);
		}
		p.setImgList(imgList );
		p.setImgUrl("");
		if(StringUtils.isNotBlank(obj.getImgurl())){
			p.setImgUrl(path+obj.getImgurl());
		}
		p.setInfo(obj.getInfo());
		p.setTitle(obj.getTitle());
		if("1".equals(obj.getType())){
			p.setMemberId(obj.getMemberid());
			UserModel user = UserInfoDao.queryById(obj.getMemberid());
			p.setMemberImg("");
			if(StringUtils.isNotBlank(user.getFace())){
				p.setMemberImg(memberPath+user.getFace());
			}
			// The nickname is used unless it is blank. Otherwise the regex masks the four digits
			// after the first three of the phone number, so 12345678901 becomes 123****8901.
			p.setMemberName(StringUtils.defaultIfBlank(user .getNick_name(), user.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")));
		}else{
			p.setMemberId("");
			p.setMemberImg("");
			p.setMemberName("");
		}
		p.setHits(obj.getHits()+"");
		p.setPoll("0");
		// Type "1" counts non-deleted vote records whose activeid is this record. Type "0" counts
		// those whose parentId is this record, so a parent shows the total across its entries.
		// Other types keep "0".
		if("1".equals(obj.getType())){
			ActiveRecordModel page=new ActiveRecordModel();
			page.setIsdeleted("0");
			page.setActiveid(obj.getId());
			int ac = ActiveRecordDao.queryByCount(page);
			p.setPoll(ac+"");
		}else if("0".equals(obj.getType())){
			ActiveRecordModel page=new ActiveRecordModel();
			page.setIsdeleted("0");
			page.setParentId(obj.getId());
			int ac = ActiveRecordDao.queryByCount(page);
			p.setPoll(ac+"");
		}

		// isCollected is "1" when the user has at least one collect row for this record, and "2"
		// otherwise or when no user id is given.
		if(StringUtils.isNotBlank(userId)){
			CollectsModel colModel = new CollectsModel();
			colModel.setObject_id(obj.getId());
			colModel.setMember_id(userId);
			int count = CollectsDao.queryCount(colModel);
			p.setIsCollected(count>0?"1":"2");
		}else{
			p.setIsCollected("2");
		}
		if(StringUtils.isNotBlank(userId)){
			ActiveRecordModel page=new ActiveRecordModel();
			page.setActiveid(request.getParam().getActiveId());
			page.setIsdeleted("0");
			page.setMemberid(userId);
			int count2 = ActiveRecordDao.queryByCount(page);
			if(count2>0){
				p.setIsVoted("1");
			}else{
				p.setIsVoted("2");
			}
		}else{
			p.setIsVoted("2");
		}
		// joinCount counts non-deleted child records with status "1".
		ActiveModel page = new ActiveModel();
		page.setIsdeleted("0");
		page.setParentid(obj.getId());
		page.setStatus("1");
		int joinCount = ActiveDao.queryByCount(page);
		p.setJoinCount(joinCount+"");
		// isApply is set to "1" or "0" only when a user id is present; otherwise it is left unset.
		if(StringUtils.isNotBlank(request.getUserId())){
			ActiveModel page1 = new ActiveModel();
			page1.setIsdeleted("0");
			page1.setParentid(obj.getId());
			page1.setMemberid(request.getUserId());
			int isApply = ActiveDao.queryByCount(page1);
			p.setIsApply(isApply>0?"1":"0");
		}

		ActiveInfoResponseObject res=(ActiveInfoResponseObject)responseBase;
		res.setRecord(p );
	}

	@Override
	protected boolean isAppRequestValid(ActiveInfoRequestObject request) throws ServiceException {
		return !StringUtils.isBlank(request.getParam().getActiveId());
	}

}
