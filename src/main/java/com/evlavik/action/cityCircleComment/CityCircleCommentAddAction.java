/*
 * Saves a comment on one of several kinds of object, chosen by the request type. After the user
 * and token checks, types "0" to "3" each confirm that the target exists in their own table, while
 * types "4" and "5" look up a city circle post. For those post types the code may also build
 * notices for the post owner and the owner of the post's topic. Any notices are collected in
 * noticeList and written in one batch after the comment row is inserted. The result of that insert
 * then decides whether the response stays at success.
 */
package com.evlavik.action.cityCircleComment;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.cityCircle.CityCircleCommentDao;
import com.evlavik.dao.cityCircle.CityCircleDao;
import com.evlavik.dao.cityService.CityServiceDao;
import com.evlavik.dao.newsInfo.NewsInfoDao;
import com.evlavik.dao.notices.NoticesDao;
import com.evlavik.dao.shequService.ShequServiceDao;
import com.evlavik.dao.telConsultation.TelConsultationDao;
import com.evlavik.dao.topic.TopicDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleCommentModel;
import com.evlavik.model.db.CityCircleModel;
import com.evlavik.model.db.CommunityServiceModel;
import com.evlavik.model.db.NewsInfoModel;
import com.evlavik.model.db.NoticesModel;
import com.evlavik.model.db.TelphoneConsultationModel;
import com.evlavik.model.db.TemplateKeyComValModel;
import com.evlavik.model.db.TopicModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

public class CityCircleCommentAddAction extends BaseAction<CityCircleCommentAddRequestObject> {

  @Override
  protected void doBusiness(CityCircleCommentAddRequestObject request,
      ResponseBaseObject responseBase) throws ServiceException {
    // The timer starts before the user lookup, so the logged database time also includes the
    // existence checks and the notice lookups.
    long beginTime = System.currentTimeMillis();
    responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
    responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
    UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
    if (queryModel == null)
      throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
          AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
    if (!StringUtils.equals(queryModel.getToken(), request.getToken()))
      throw new ServiceException(AppErrorCode.TOKEN_INVALID,
          AppErrorCode.TOKEN_INVALID.getErrMsg());
    // Each type selects the table used for the existence check: "0" news, "1" telephone
    // consultation, "2" community service, "3" city service template, and "4" or "5" city circle.
    // Any other type skips the check and still inserts the comment.
    String type = request.getParam().getType();
    // Filled only in the "4"/"5" branch; it stays empty for other types, so no batch insert runs
    // for them.
    List<NoticesModel> noticeList = new LinkedList<>();
    if (StringUtils.equals(type, "0")) {
    	NewsInfoModel model = NewsInfoDao.queryById(request.getParam().getObjectid());
      if (model == null)
    	  throw new ServiceException(AppErrorCode.CITYSERIVCECOM_IS_NOT_EXSISTS,
              AppErrorCode.CITYSERIVCECOM_IS_NOT_EXSISTS.getErrMsg());
    }else if (StringUtils.equals(type, "1")) {
    	TelphoneConsultationModel model = TelConsultationDao.queryById(request.getParam().getObjectid());
      if (model == null)
      	  throw new ServiceException(AppErrorCode.CITYSERIVCECOM_IS_NOT_EXSISTS,
                  AppErrorCode.CITYSERIVCECOM_IS_NOT_EXSISTS.getErrMsg());
    }else if (StringUtils.equals(type, "2")) {
    	CommunityServiceModel model = ShequServiceDao.queryById(request.getParam().getObjectid());
    	if (model == null)
    		throw new ServiceException(AppErrorCode.CITYSERIVCECOM_IS_NOT_EXSISTS,
    				AppErrorCode.CITYSERIVCECOM_IS_NOT_EXSISTS.getErrMsg());
    }else if (StringUtils.equals(type, "3")) {
      TemplateKeyComValModel comValModel =  CityServiceDao.queryTemplateByRowId(request.getParam().getObjectid());
      if (comValModel == null)
          throw new ServiceException(AppErrorCode.CITYSERIVCECOM_IS_NOT_EXSISTS,
                  AppErrorCode.CITYSERIVCECOM_IS_NOT_EXSISTS.getErrMsg());
      } else if (StringUtils.equals(type, "5") || StringUtils.equals(type, "4")) {
    	  // Types 4 and 5 share this branch; a missing post raises CITYCIRCLE_IS_NOT_EXSISTS
    	  // rather than the CITYSERIVCECOM error that the other types use.
    	  CityCircleModel isExsist = CityCircleDao.queryById(request.getParam().getObjectid());
    	  if (isExsist == null)
    		  throw new ServiceException(AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS,
    				  AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS.getErrMsg());
    	  // The post owner is notified only when someone other than the owner comments.
    	  if (!StringUtils.equals(isExsist.getMember_id(), queryModel.getId())) {
    		// Any exception while building this notice is caught and ignored, so the comment is
    		// saved even if the notice cannot be built.
    		try{
    			NoticesModel.TYEPEObject obj = NoticesModel.TYEPEObject.CIRCLE_COMMENT;
    			// CIRCLE_COMMENT is a single shared constant whose note text is changed per
    			// request; holding its lock while both setting the text and building the
    			// NoticesModel stops concurrent requests from running between those two steps.
    			synchronized (obj) {
    			// In the template, ${param1} becomes the post owner's nick name or their phone if
    			// the nick name is empty, ${param2} becomes the commenter the same way, and
    			// ${param3} becomes the comment text, or "" if it is empty.
    			obj.setNoteinfo(
    					obj.getInfo().replace("${param1}", StringUtils.defaultIfEmpty(isExsist.getNick_name(), isExsist.getPhone()))
    					.replace("${param2}", StringUtils.defaultIfEmpty(queryModel.getNick_name(), queryModel.getPhone()))
    					.replace("${param3}", StringUtils.defaultIfEmpty(request.getParam().getContent(), "")));
    			// The notice goes to the post owner, with "1" as the third argument, the post id
    			// as the related object, and the type key turned into a string.
    			noticeList.add(new NoticesModel(obj,isExsist.getMember_id(), "1",isExsist.getId(), NoticesModel.TYEPEObject.CIRCLE_COMMENT.getKey()+""));
    			}
    		}catch (Exception e) {
    		}
    	  }
    	  // A post with a topic can also notify the topic owner, on top of the post-owner notice
    	  // above.
    	  if(StringUtils.isNotBlank(isExsist.getTopicid())){
    		  TopicModel topic=new TopicModel();
    		  topic.setId(isExsist.getTopicid());
    		  topic=TopicDao.queryById(topic);
    		  if(topic !=null){
    			  // The topic owner is skipped when blank or when they are the commenter. If they
    			  // also own the post, they get both notices.
    			  if (StringUtils.isNotBlank(topic.getMemberid()) &&  !StringUtils.equals(topic.getMemberid(), queryModel.getId())) {
    		    		try{
    		    			NoticesModel.TYEPEObject obj = NoticesModel.TYEPEObject.CIRCLE_TOPIC_COMMENT;
    		    			// If no user is found for the topic owner, the next line throws and
    		    			// the catch below drops only this notice.
    		    			UserModel topicOwner = UserInfoDao.queryById(topic.getMemberid());
    		    			synchronized (obj) {
    		    			obj.setNoteinfo(
    		    					obj.getInfo().replace("${param1}", StringUtils.defaultIfEmpty(topicOwner.getNick_name(), topicOwner.getPhone()))
    		    					.replace("${param2}", StringUtils.defaultIfEmpty(queryModel.getNick_name(), queryModel.getPhone()))
    		    					.replace("${param3}", StringUtils.defaultIfEmpty(request.getParam().getContent(), "")));
    		    			// This notice goes to the topic owner but, like the post-owner notice,
    		    			// points at the post id rather than the topic id.
    		    			noticeList.add(new NoticesModel(obj,topic.getMemberid(), "1",isExsist.getId(), NoticesModel.TYEPEObject.CIRCLE_TOPIC_COMMENT.getKey()+""));
    		    			}
    		    		}catch (Exception e) {
    		    		}
    		    	  }
    		  }
    	  }
      }
    // The comment is inserted only after every existence check has passed, so a failed check
    // leaves no comment row.
    CityCircleCommentModel queryConditionModel = buildInsertParam(request);
    int flag = CityCircleCommentDao.add(queryConditionModel);
    // Notices are written only after the comment insert has returned, and they are written even if
    // that insert reported 0 rows.
    if(noticeList != null && noticeList.size() > 0){
    	NoticesDao.addBatch(noticeList);
    }
    log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
    validDbResult(responseBase, flag);
  }

  /**
   * An insert count below 1 replaces the preset success with CITYSERIVCECOM_ADD_ERROR.
   */
  private void validDbResult(ResponseBaseObject responseObject, int num)
      throws ServiceException {
    if (num < 1) {
      responseObject.setErrorCode(AppErrorCode.CITYSERIVCECOM_ADD_ERROR.getCode());
      responseObject.setErrorMsg(AppErrorCode.CITYSERIVCECOM_ADD_ERROR.getErrMsg());
    }
  }

  /**
   * Builds the comment row with a random UUID id and the current time. member_id comes from the
   * request userId rather than from the id of the looked-up user.
   */
  private CityCircleCommentModel buildInsertParam(
      CityCircleCommentAddRequestObject request) throws ServiceException {
	  CityCircleCommentModel model = new CityCircleCommentModel();
    model.setId(UUID.randomUUID().toString());
    model.setContent(request.getParam().getContent());
    model.setCreate_date(DateUtil.getCurrDateTime());
    model.setMember_id(request.getUserId());
    model.setObject_id(request.getParam().getObjectid());
    model.setType(request.getParam().getType());
    return model;
  }

  @Override
  protected boolean isAppRequestValid(CityCircleCommentAddRequestObject request)
      throws ServiceException {
    // Unlike the zan action, this also requires non-blank content and objectid, plus non-empty
    // version, platform and device number.
    return !(request == null || StringUtils.isBlank(request.getUserId())
        || request.getParam() == null || StringUtils.isBlank(request.getParam().getContent())
        || StringUtils.isBlank(request.getParam().getObjectid())
        || StringUtils.isBlank(request.getParam().getType())
        || StringUtils.isBlank(request.getToken())
        || StringUtils.isEmpty(request.getVersion())
        || StringUtils.isEmpty(request.getPlatform())
        || StringUtils.isEmpty(request.getAppDeviceNumber()));
  }

  @Override
  protected Class<? extends RequestBaseObject> getRequestObject() {
    return CityCircleCommentAddRequestObject.class;
  }

  @Override
  protected ResponseBaseObject getResponseObject() {
    return new ResponseBaseObject();
  }

}
