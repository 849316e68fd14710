/*
 * Returns one page of activity records matching the request filters. doBusiness turns the request
 * into an ActiveModel query, fetches the page with ActiveDao.queryByList and records database time
 * in log. It then passes the list, plus the total from ActiveDao.queryByCount on the same filter,
 * to buildSuccessResponse, which converts each record to an ActiveListResponseParam much as the
 * detail action does. Type "2" is a per-user view, rewritten into a type "1" query before
 * querying.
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
import com.evlavik.model.request.active.ActiveListRequestObject;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.active.ActiveListResponseObject;
import com.evlavik.model.response.active.ActiveListResponseParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.file.FileParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ActiveListAction extends BaseAction<ActiveListRequestObject>{

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ActiveListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ActiveListResponseObject();
	}

	@Override
	protected void doBusiness(ActiveListRequestObject request, ResponseBaseObject responseBase) throws ServiceException{
		ActiveListResponseObject res =(ActiveListResponseObject) responseBase;
		long beginTime = System.currentTimeMillis();
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		ActiveModel page=new ActiveModel();
		page.setAreaId(request.getParam().getAreaId());
		page.setPagination(request.getPagination());
		page.setType(request.getParam().getType());
		// The parentId filter applies only to type "1" requests.
		if("1".equals(request.getParam().getType())){
			page.setParentid(request.getParam().getParentId());
		}
		page.setIsdeleted("0");
		page.setStatus("1");
		page.setSortType(request.getParam().getSortType());
		page.setIsRec(request.getParam().getIsRec());
		// For type "0", the start date filter is set to the current time.
		if(page.getType().equals("0")){
			page.setStartdate(new Date());
		}
		boolean isMy=false;
		// Type "2" becomes a type "1" query filtered by the caller's member id, with the status
		// filter cleared. A blank user id is replaced by a fixed literal so the member filter is
		// never blank. isMy makes buildSuccessResponse show each entry's parent instead.
		if(page.getType().equals("2")){
			page.setMemberid(StringUtils.defaultIfBlank(request.getUserId(), "not has result"));
			page.setType("1");
			isMy=true;
			page.setStatus(null);
		}

		page.setKeyword(request.getParam().getKeyword());
		List<ActiveModel> list = ActiveDao.queryByList(page);
		// firstQueryTime is echoed back for page numbers of zero or more, and set to empty for
		// negative ones.
		if(request.getPagination().getPage()>=0){
			res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		}else{
			res.setFirstQueryTime("");
		}
		// The elapsed time covers only queryByList; the count query in the next call runs after it
		// is logged.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
		// queryByCount receives the same page object, so the total uses the same filters,
		// including the rewritten type and member id.
		buildSuccessResponse(res,list,ActiveDao.queryByCount(page),request.getUserId(),isMy);
	}

	/**
	 * The image path prefixes are read once per call and reused for every record.
	 */
	private void buildSuccessResponse(ActiveListResponseObject res, List<ActiveModel> list,int queryByCount,String userId,boolean isMy) throws ServiceException {
		List<ActiveListResponseParam> recordList=new ArrayList<>();
		String path=DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("ACTIVE_IMG").getVal();
		String memberPath=DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("MEMBER_IMG").getVal();
		for (ActiveModel obj : list) {
			if(isMy){
				// In the per-user view, each row is replaced by its parent record, so several
				// entries under one parent give repeated parent rows.
				obj=ActiveDao.queryById(obj.getParentid());
			}
			ActiveListResponseParam p=new ActiveListResponseParam();
			p.setActiveId(obj.getId());
			// A null activeNo becomes an empty string rather than "null".
			p.setActiveNo(obj.getActiveNo()==null?"":obj.getActiveNo()+"");
			p.setCreateDate(DateUtil.formatDate(obj.getCreatedate(), "yyyy-MM-dd HH:mm:ss"));
			// This follows the same status rule as the detail view: "2" after the end date, and
			// "1" before it or with no end date.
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
				p.setMemberName(StringUtils.defaultIfBlank(user .getNick_name(), user.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")));
			}else{
				p.setMemberId("");
				p.setMemberImg("");
				p.setMemberName("");
			}
			p.setHits(obj.getHits()+"");
			p.setPoll("0");
			// Only type "1" rows get a vote count; other rows keep "0".
			if("1".equals(obj.getType())){
				ActiveRecordModel page=new ActiveRecordModel();
				page.setIsdeleted("0");
				page.setActiveid(obj.getId());
				int ac = ActiveRecordDao.queryByCount(page);
				p.setPoll(ac+"");
			}
			// isCollected is "1" if the user has a collect row for this record, else "2".
			if(StringUtils.isNotBlank(userId)){
				CollectsModel colModel = new CollectsModel();
				colModel.setObject_id(obj.getId());
				colModel.setMember_id(userId);
				p.setIsCollected(CollectsDao.queryCount(colModel)>0?"1":"2");
			}else{
				p.setIsCollected("2");
			}
			recordList.add(p);
		}
		res.setRecordList(recordList );
		res.setTotalCount(queryByCount);
	}

	@Override
	protected boolean isAppRequestValid(ActiveListRequestObject request) throws ServiceException {
		return !StringUtils.isBlank(request.getParam().getType());
	}

}
