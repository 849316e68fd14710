/*
 * Records a member's report against a circle or a service page. doBusiness loads the user by id
 * and rejects a missing user or a token mismatch. It then builds a new report row with a random
 * UUID, the current date, deleted flag "0", the object type, the report text and the member id.
 * Depending on objType, the target is resolved through the circle DAO ("0"/"1") or the
 * service-page DAO ("2"/"3"), and its id and title or name are copied onto the row before the
 * insert. An insert count below 1 turns the response into REPORT_ADD_ERROR without throwing.
 */
package com.evlavik.action.qcReport;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.cityCircle.CityCircleDao;
import com.evlavik.dao.qcReport.QcreportDao;
import com.evlavik.dao.servicePage.ServicepageDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleModel;
import com.evlavik.model.db.QcReportModel;
import com.evlavik.model.db.ServicePageModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.qcReport.QcreportAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 会员举报
 */
public class QcreportAddAction extends BaseAction<QcreportAddRequestObject> {
        @Override
        protected void doBusiness(QcreportAddRequestObject request,
                        ResponseBaseObject responseBase) throws ServiceException {
                // beginTime is taken before the user lookup, so the logged DB time covers the user
                // query, the target lookup and the insert together.
                long beginTime = System.currentTimeMillis();
                // Success is set up front; validDbResult may overwrite it after the insert, and
                // any ServiceException below propagates instead.
                responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
                responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
                UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
                if (queryModel == null) {// 用户不存在
                        throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
                                        AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
                }
                // StringUtils.equals is null-safe, and isAppRequestValid already requires a
                // non-blank request token. A user row whose stored token is null therefore never
                // matches here.
                if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
                        throw new ServiceException(AppErrorCode.TOKEN_INVALID,
                                        AppErrorCode.TOKEN_INVALID.getErrMsg());
                }

                // The common fields are filled before the type branches, so each branch below only
                // has to supply objid and info.
                QcReportModel queryConditionModel = buildInsertParam(request);
                // 如果是圈子
                if(StringUtils.equals(request.getParam().getObjType(),"1") || StringUtils.equals(request.getParam().getObjType(),"0")){
                        CityCircleModel circle = CityCircleDao.queryById(request.getParam().getCityCircleId());
                        if(circle == null){
                                throw new ServiceException(AppErrorCode.REPORT_ADD_CIRCLE_NOT_EXISTS,
                                                AppErrorCode.REPORT_ADD_CIRCLE_NOT_EXISTS.getErrMsg());
                        }
                        queryConditionModel.setObjid(circle.getId());
                        queryConditionModel.setInfo(circle.getTitle());
                }
                if(StringUtils.equals(request.getParam().getObjType(),"2") || StringUtils.equals(request.getParam().getObjType(),"3")){
                        // The cityCircleId field from the request is also the key for the
                        // service-page lookup; there is no separate service-page id in the
                        // request.
                        ServicePageModel servicePage = ServicepageDao.queryById(request.getParam().getCityCircleId());
                        if (servicePage == null) {
                                throw new ServiceException(AppErrorCode.REPORT_ADD_RECORD_NOT_EXISTS,
                                                AppErrorCode.REPORT_ADD_RECORD_NOT_EXISTS.getErrMsg());
                        }
                        // Appending "" turns the service page's id into its string form, because
                        // objid is set from a string, as with circle.getId() above.
                        queryConditionModel.setObjid(servicePage.getId()+"");
                        queryConditionModel.setInfo(servicePage.getName());

                }
                int flag = QcreportDao.add(queryConditionModel);
                log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
                validDbResult(responseBase, flag);
        }
        
        /**
         * Takes the affected-row count from QcreportDao.add. For example, 0 rows sets
         * REPORT_ADD_ERROR on the response, while 1 row keeps the success code set at the start.
         */
        private void validDbResult(ResponseBaseObject responseObject, int num)
                        throws ServiceException {
                if (num < 1) {
                        responseObject.setErrorCode(AppErrorCode.REPORT_ADD_ERROR.getCode());
                        responseObject.setErrorMsg(AppErrorCode.REPORT_ADD_ERROR.getErrMsg());
                }
        }

        /**
         * A new UUID is generated on every call, so two identical submissions produce two separate
         * report rows. getParam() is dereferenced directly, which relies on isAppRequestValid
         * having required it.
         */
        private QcReportModel buildInsertParam(QcreportAddRequestObject request) throws ServiceException {
                QcReportModel model = new QcReportModel();
                model.setId(UUID.randomUUID().toString());
                model.setCreatedate(DateUtil.getCurrentDate());
                model.setIsdeleted("0");
                model.setObjtype(request.getParam().getObjType());
                // The report's free text from param.info is stored in the typestr column.
                model.setTypestr(request.getParam().getInfo());
                model.setMemberid(request.getUserId());
                return model;
        }

        @Override
        protected boolean isAppRequestValid(QcreportAddRequestObject request)
                        throws ServiceException {
                // Requires user id, token, param, cityCircleId and info to be non-blank. objType
                // is not checked, so a null or unknown type reaches doBusiness and falls through
                // both branches there.
                return (request != null
                        && !StringUtils.isBlank(request.getUserId())
                        && request.getParam() != null
                        && !StringUtils.isBlank(request.getParam().getCityCircleId())
                        && !StringUtils.isBlank(request.getParam().getInfo())
                        && !StringUtils.isBlank(request.getToken())
                        && !StringUtils.isEmpty(request.getVersion())
                        && !StringUtils.isEmpty(request.getPlatform())
                        && !StringUtils.isEmpty(request.getAppDeviceNumber()));

        }

        @Override
        protected Class<? extends RequestBaseObject> getRequestObject() {
                return QcreportAddRequestObject.class;
        }

        @Override
        protected ResponseBaseObject getResponseObject() {
                // A plain ResponseBaseObject is used because this action returns only an error
                // code and message.
                return new ResponseBaseObject();
        }



}
