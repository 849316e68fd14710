/*
 * Refreshes the creation time of a record so that it counts as newly posted. After the user and
 * token checks, type "0" targets a city circle record by recordId, and any other type targets a
 * city service template row found by the same id. Each branch first confirms that the record
 * exists and then runs an update that sets the date field to the current time. The affected-row
 * count from that update decides whether the preset success response is replaced with
 * CITYCIRCLE_EDIT_ERROR. The time spent from the start of the method is logged as database time.
 */
package com.evlavik.action.cityCircle;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.cityCircle.CityCircleDao;
import com.evlavik.dao.cityService.CityServiceDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleModel;
import com.evlavik.model.db.TemplateKeyComValModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityCircle.UpdatePostRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

public class UpdatePostAction extends BaseAction<UpdatePostRequestObject> {

  @Override
  protected void doBusiness(UpdatePostRequestObject request, ResponseBaseObject responseBase)
      throws ServiceException {
    // The time is taken before the user lookup, so the logged database time covers every query in
    // the method, not just the update.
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

    // flag receives the affected-row count from whichever branch runs, and validDbResult then
    // checks it.
    int flag;
    // Only an exact "0" selects the city circle table; every other non-blank type, such as "1" or
    // "x", goes to the template table.
    if (StringUtils.equals(request.getParam().getType(), "0")) {
    	CityCircleModel isExsist = CityCircleDao.queryById(request.getParam().getRecordId());
      if (isExsist == null)
        throw new ServiceException(AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS,
            AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS.getErrMsg());
      // The update model carries only the id and a new create_date, so the update changes just the
      // timestamp.
      CityCircleModel updateModel = new CityCircleModel();
      updateModel.setId(request.getParam().getRecordId());
      updateModel.setCreate_date(DateUtil.getCurrDateTime());
      flag = CityCircleDao.updateInfo(updateModel);;
    } else {
      // A missing template row raises CITYSERIVCE_IS_NOT_EXSISTS before any update is tried.
      TemplateKeyComValModel isExsist =
          CityServiceDao.queryTemplateByRowId(request.getParam().getRecordId());
      if (isExsist == null)
        throw new ServiceException(AppErrorCode.CITYSERIVCE_IS_NOT_EXSISTS,
            AppErrorCode.CITYSERIVCE_IS_NOT_EXSISTS.getErrMsg());
      TemplateKeyComValModel updateModel = new TemplateKeyComValModel();
      // The template update model gets the found row's valid value and a fresh creatdate, and no
      // other field is set on it.
      updateModel.setValid(isExsist.getValid());
      updateModel.setCreatdate(DateUtil.getCurrDateTime());
      flag = CityServiceDao.updateBySelective(updateModel);
    }
    // The time is logged before validDbResult runs, so it is recorded whether or not the update
    // changed a row.
    log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
    validDbResult(responseBase, flag);
  }

  private void validDbResult(ResponseBaseObject responseObject, int num)
      throws ServiceException {
    // A count of 0 means the update touched nothing, so the code overwrites the preset success
    // with CITYCIRCLE_EDIT_ERROR; any count of 1 or more leaves success in place.
    if (num < 1) {
      responseObject.setErrorCode(AppErrorCode.CITYCIRCLE_EDIT_ERROR.getCode());
      responseObject.setErrorMsg(AppErrorCode.CITYCIRCLE_EDIT_ERROR.getErrMsg());
    }
  }

  @Override
  protected boolean isAppRequestValid(UpdatePostRequestObject request) throws ServiceException {
    // Requires param, userId, type, recordId and token to be non-blank, and version, platform and
    // device number to be non-empty.
    return !(request == null || request.getParam() == null
        || StringUtils.isBlank(request.getUserId())
        || StringUtils.isBlank(request.getParam().getType())
        || StringUtils.isBlank(request.getParam().getRecordId())
        || StringUtils.isBlank(request.getToken())
        || StringUtils.isEmpty(request.getVersion())
        || StringUtils.isEmpty(request.getPlatform())
        || StringUtils.isEmpty(request.getAppDeviceNumber()));
  }

  @Override
  protected Class<? extends RequestBaseObject> getRequestObject() {
    return UpdatePostRequestObject.class;
  }

  @Override
  protected ResponseBaseObject getResponseObject() {
    return new ResponseBaseObject();
  }

}
