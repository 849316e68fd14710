/*
 * Returns one page of comments for an object, given its type and objectid, together with the total
 * count. On page 1 it fixes firstQueryTime from the current time; later pages use the value the
 * request carries. The same query model drives both the list and the count queries, and it is
 * limited to comments whose state is "1". Each row is mapped to a response entry with
 * display-ready fields and, when present, its replies.
 */
package com.evlavik.action.cityCircleComment;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.cityCircle.CityCircleCommentDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleCommentModel;
import com.evlavik.model.db.CommentReplayModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityCircleComment.CityCircleCommentListResponseObject;
import com.evlavik.model.response.cityCircleComment.CityCircleCommentListResponseParam;
import com.evlavik.model.response.cityCircleComment.CommentReplayListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CityCircleCommentListAction
    extends BaseAction<CityCircleCommentListRequestObject> {

  @Override
  protected void doBusiness(CityCircleCommentListRequestObject request,
      ResponseBaseObject responseBase) throws ServiceException {
    // The cast holds because getResponseObject creates a CityCircleCommentListResponseObject.
    CityCircleCommentListResponseObject res =
        ((CityCircleCommentListResponseObject) responseBase);
    long beginTime = System.currentTimeMillis();
    res.setErrorCode(AppErrorCode.SUCCESS.getCode());
    res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
    Date nowDate = new Date();
    try {
      // Only page 1 sets firstQueryTime from DateUtil.getPlusTime(now); later pages keep the value
      // the request already carries. Any exception here becomes DATE_FORMMATE_FAIL.
      if (request.getPagination().getPage() == 1)
        request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
    } catch (Exception e) {
      throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,
          AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
    }
    // The param object gets the same pagination instance that buildInsertParam also puts on the
    // query model.
    request.getParam().setPagination(request.getPagination());
    CityCircleCommentModel model = buildInsertParam(request);
    List<CityCircleCommentModel> list = CityCircleCommentDao.queryByList(model);
    // Any page of 0 or more echoes firstQueryTime; a negative page number gets "" instead.
    if (request.getPagination().getPage() >= 0)
      res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
    else
      res.setFirstQueryTime("");
    log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
    // The count reuses the list query model, so the total uses the same type, objectid and state
    // filter.
    buildSuccessResponse(res, list, CityCircleCommentDao.queryByCount(model));
  }

  private CityCircleCommentModel buildInsertParam(CityCircleCommentListRequestObject request) {
    CityCircleCommentModel model = new CityCircleCommentModel();
    model.setPagination(request.getPagination());
    model.setType(request.getParam().getType());
    model.setObject_id(request.getParam().getObjectid());
    // State "1" limits both the list and the count to rows with that state value.
    model.setState("1");
    return model;
  }

  private void buildSuccessResponse(CityCircleCommentListResponseObject response,
      List<CityCircleCommentModel> list, int total) throws ServiceException {
    List<CityCircleCommentListResponseParam> recordList = new ArrayList<>();
    // The image base is RESOURCE_PATH followed by MEMBER_IMG, joined directly with no separator
    // added. For example, "/res/" and "member/" give "/res/member/", to which each memberimg is
    // appended.
    String imgFolder =
        DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + DictionaryDao.queryByCode("MEMBER_IMG").getVal();
    if (list != null) {
      for (CityCircleCommentModel model : list) {
        CityCircleCommentListResponseParam param = new CityCircleCommentListResponseParam();
        // This keeps the first 16 characters, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd HH:mm".
        // The create_date must therefore have at least 16 characters.
        param.setCreatedate(StringUtils.defaultIfEmpty(model.getCreate_date().substring(0, 16), ""));
        param.setContent(StringUtils.defaultIfEmpty(model.getContent(), ""));
        // With no nick name, the display name comes from Constant.conventPhone applied to the
        // phone.
        param.setMembername(StringUtils.defaultIfEmpty(model.getNick_name(), Constant.conventPhone(model.getPhone())));
        param.setMemberimg(
            StringUtils.isBlank(model.getMemberimg()) ? ""
                : imgFolder + model.getMemberimg());
        // comIntegral goes through Constant.formatFloat2Num before it is returned.
        param.setComIntegral(Constant.formatFloat2Num(model.getComIntegral()));
        param.setCommentid(model.getId());
        // 回复列表处理
        List<CommentReplayModel> replayListData = model.getReplayList();
        List<CommentReplayListResponseParam> replayList = new ArrayList<>();
        // A replay list is set only when the comment has replies; otherwise the param's own
        // replayList value is left as it is.
        if (replayListData != null && replayListData.size() > 0) {
            for (CommentReplayModel r : replayListData) {
                CommentReplayListResponseParam rp = new CommentReplayListResponseParam();
                rp.setCommentId(r.getComment_id());
                rp.setContent(StringUtils.defaultIfBlank(r.getReplay_content(), ""));
                rp.setParentName(StringUtils.defaultIfBlank(r.getParent_name(), ""));
                rp.setReplayId(r.getId());
                rp.setReplayName(StringUtils.defaultIfBlank(r.getReplay_name(), ""));
                replayList.add(rp);
            }
            param.setReplayList(replayList);
        }
        recordList.add(param);
      }
    }
    // The total comes from the count query, not from the size of this page, so a client can work
    // out how many pages remain.
    response.setTotalCount(total);
    response.setRecordList(recordList);

  }

  @Override
  protected boolean isAppRequestValid(CityCircleCommentListRequestObject request)
      throws ServiceException {
    // No userId or token is required, so comments can be listed without logging in; type,
    // objectid, version, platform and device number are required.
    return !(request == null || request.getParam() == null
        || StringUtils.isBlank(request.getParam().getType())
        || StringUtils.isBlank(request.getParam().getObjectid())
        || StringUtils.isEmpty(request.getVersion()) || StringUtils.isEmpty(request.getPlatform())
        || StringUtils.isEmpty(request.getAppDeviceNumber()));
  }

  @Override
  protected Class<? extends RequestBaseObject> getRequestObject() {
    return CityCircleCommentListRequestObject.class;
  }

  @Override
  protected ResponseBaseObject getResponseObject() {
    return new CityCircleCommentListResponseObject();
  }

}
