/*
 * Returns one page of topics filtered by listing type, optional area and title keyword, together
 * with the total count for the same filters. On page 1 the current time is formatted into the
 * pagination as firstQueryTime and echoed back. Validation requires later pages to send that value
 * again, so the client carries it from page to page. One TopicModel holds the filters and
 * pagination for both the list and count queries, and each returned row becomes a response item
 * with an image URL and a summary line.
 */
package com.evlavik.action.topic;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.topic.TopicDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.TopicModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.topic.TopicListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.topic.TopicListResponseObject;
import com.evlavik.model.response.topic.TopicListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TopicListAction extends BaseAction<TopicListRequestObject> {


	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return TopicListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new TopicListResponseObject();
	}

	@Override
	protected void doBusiness(TopicListRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		TopicListResponseObject response = (TopicListResponseObject) responseBase;
		Date nowDate = new Date();
		try {
			// Only page 1 gets a fresh time. For later pages, the value the client sent passes
			// through unchanged; isAppRequestValid requires it to be non-blank.
			if (request.getPagination().getPage() == 1) {
				String nowDateStr = DateUtil.getPlusTime(nowDate);
				request.getPagination().setFirstQueryTime(nowDateStr);
			}

		} catch (Exception e) {
			// Any failure while formatting the date is reported as DATE_FORMMATE_FAIL, and no
			// query runs.
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,
					AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
			
		TopicModel page = new TopicModel();
		
		page.setType(request.getParam().getType() );
		// Type "2" narrows by member id and type "4" by current login id, both taken from the
		// request's user id. Other types pass only the type value to the query.
		if(StringUtils.equals(request.getParam().getType() , "2")){//我的话题
			page.setMemberid(request.getUserId()) ;
		}
		if(StringUtils.equals(request.getParam().getType(), "4")){//我发起的话题
			page.setCurLoginId(request.getUserId());
		}
		page.setAreaId(request.getParam().getAreaId() );
		page.setTitle(request.getParam().getKeyword());
		
		
		page.setPagination(request.getPagination());
		List<TopicModel> list=TopicDao.queryByList(page);
		if (request.getPagination().getPage() >= 0) {
			response.setFirstQueryTime(request.getPagination()
					.getFirstQueryTime());
		} else {
			response.setFirstQueryTime("");
		}
		// The count query receives the same filter object as the list query, so the total
		// describes the same filters as the page.
		buildReturnResult(response,list,TopicDao.queryByCount(page));
	}

	private void buildReturnResult(TopicListResponseObject response, List<TopicModel> list,int count) throws ServiceException {
		
		List<TopicListResponseParam> recordList = new ArrayList<TopicListResponseParam>();
		// An image URL is the RESOURCE_PATH dictionary value, then the TOPIC_IMG value, then the
		// stored file name. A blank stored name gives an empty URL instead.
		String path = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("TOPIC_IMG").getVal();
		// A null or empty result still yields an empty record list, never null.
		if(list != null && list.size() >0){
			for(TopicModel tm : list){
				TopicListResponseParam p = new TopicListResponseParam();
				p.setRecordId(tm.getId());
				p.setImgCount(tm.getImgCount()) ;
				// A blank collected flag is reported as "2".
				p.setIsCollected(StringUtils.defaultIfBlank(tm.getIsCollected(), "2"));
				p.setTitle(tm.getTitle());
				p.setTopicCount(tm.getTopicCount());
				p.setImgUrl("");
				if(StringUtils.isNotBlank(tm.getImgurl())){
					p.setImgUrl(path+tm.getImgurl()); 
				}
				 
				// The info text is built from the participant and image counts just copied onto
				// the item. With counts 5 and 3, for example, 5 and 3 appear in those two slots.
				p.setInfo("已有"+p.getTopicCount()+"人参与  "+p.getImgCount()+"张图片");
				recordList.add(p);
			}
		}
		response.setRecordList(recordList);
		response.setTotalCount(count);
	}

	@Override
	protected boolean isAppRequestValid(TopicListRequestObject request)
			throws ServiceException {
		if (request == null ||request.getParam()==null
				||StringUtils.isEmpty(request.getAppDeviceNumber())
				|| StringUtils.isEmpty(request.getVersion())
				|| StringUtils.isEmpty(request.getPlatform())
				|| StringUtils.isBlank(request.getParam().getType())) {
			return false;
		}
		if(request.getPagination()==null){
			// A missing pagination object is replaced by a default one. From then on,
			// getPagination() on this request does not return null.
			request.setPagination(new PaginationBaseObject());
		}
		// Rejects page 1 when it already carries firstQueryTime, and any later page without one.
		// Also rejects a page or rows value of zero or less. For example, page 3 with a blank time
		// returns false, as does page 1 with rows 0.
		if((request.getPagination().getPage()==1&&StringUtils.isNotBlank(request.getPagination().getFirstQueryTime()))||(request.getPagination().getPage()>1&&StringUtils.isBlank(request.getPagination().getFirstQueryTime()))||request.getPagination().getPage()<=0||request.getPagination().getRows()<=0){
			return false;
		}

		return true;
	}

}
