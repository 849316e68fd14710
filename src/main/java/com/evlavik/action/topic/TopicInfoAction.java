/*
 * Returns the detail of one topic. doBusiness looks up the topic by record id together with the
 * caller's user id, then maps the row onto a TopicInfoResponseParam. Image URLs are prefixed with
 * a path built from two dictionary entries. A summary string is also built from the participant
 * and image counts.
 */
package com.evlavik.action.topic;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.topic.TopicDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.TopicModel;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.topic.TopicInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.topic.TopicInfoResponseObject;
import com.evlavik.model.response.topic.TopicInfoResponseParam;

import org.apache.commons.lang.StringUtils;

/**
 * 话题详情
 */
public class TopicInfoAction
		extends BaseAction<TopicInfoRequestObject> {

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return TopicInfoRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new TopicInfoResponseObject();
	}

	@Override
	protected void doBusiness(TopicInfoRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		TopicInfoResponseObject response = (TopicInfoResponseObject) responseBase;
		TopicModel page  = new TopicModel();
		// The caller's id is passed alongside the record id in the model sent to queryById.
		page.setMemberid(request.getUserId());
		page.setId(request.getParam().getRecordId());
		TopicModel obj  = TopicDao.queryById(page);
		buildReturnResult(response, obj);
	}

	private void buildReturnResult(TopicInfoResponseObject response, TopicModel tm) throws ServiceException{
		/**
		 * 图片路径
		 */
		String path = DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + DictionaryDao.queryByCode("TOPIC_IMG").getVal();
		TopicInfoResponseParam p = new TopicInfoResponseParam();
		p.setRecordId(tm.getId());
		p.setImgCount(tm.getImgCount());
		// A blank collected flag from the row is replaced with "2".
		p.setIsCollected(StringUtils.defaultIfBlank(tm.getIsCollected(), "2"));
		p.setTitle(tm.getTitle());
		p.setTopicCount(tm.getTopicCount());
		p.setImgUrl("");
		// A blank stored image path leaves imgUrl as the empty string rather than a bare prefix.
		if(StringUtils.isNotBlank(tm.getImgurl())){
			p.setImgUrl(path + tm.getImgurl());
		}
		// For example, topicCount 5 and imgCount 3 produce "已有5人参与  3张图片".
		p.setInfo(new StringBuilder("已有").append(p.getTopicCount()).append("人参与  ") .append(p.getImgCount()).append("张图片").toString());
		p.setContent(tm.getContent());
		response.setRecord(p);
	}
	@Override
	protected boolean isAppRequestValid(TopicInfoRequestObject request) throws ServiceException {
		// Only the record id is required, so the user id and token may be absent.
		return !StringUtils.isBlank(request.getParam().getRecordId());
	}

}
