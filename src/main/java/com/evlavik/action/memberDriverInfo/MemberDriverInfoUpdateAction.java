/*
 * Changes the area of a member's driver application. isAppRequestValid requires a user id, an area
 * id and a legwork id. doBusiness checks the user and token and refuses a record owned by another
 * member. It then writes only the id and area id through MemberDriverInfoDao.updateBySelective.
 * The request param carries two area spellings, areaid and areaId. Validation copies a non-blank
 * areaid into areaId, so buildModel, which reads only areaId, sees either form, but only if
 * validation has run first.
 */
package com.evlavik.action.memberDriverInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.memberDriverInfo.MemberDriverInfoDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberDriverInfoModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.memberDriverInfo.MemberDriverInfoUpdateRequestObject;
import com.evlavik.model.request.memberDriverInfo.MemberDriverInfoUpdateRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 修改会员司机所在区域
 */
public class MemberDriverInfoUpdateAction extends BaseAction<MemberDriverInfoUpdateRequestObject> {

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return MemberDriverInfoUpdateRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new ResponseBaseObject();
    }

    /**
     * 业务操作
     *
     * @param request
     * @param response
     * @throws ServiceException
     */
    @Override
    protected void doBusiness(MemberDriverInfoUpdateRequestObject request, ResponseBaseObject response) throws ServiceException {
        // 初始化返回值
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

        // 使用会员id查找会员信息，不存在时抛出异常
        UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
        if (queryModel == null) {
            throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }
        // token验证
        if (StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())) {
            // A blank token is refused up front, because StringUtils.equals would count a null
            // request token equal to a null stored token.
            throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
        }

        MemberDriverInfoModel legwork = MemberDriverInfoDao.queryById(request.getParam().getLegworkId());
        // A record that is not found passes. The update then goes ahead with the given legwork id,
        // and only another member's record is refused.
        if (legwork != null && !StringUtils.equals(legwork.getMemberid(), request.getUserId())) {
            throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
        }
        // The model carries only the id and the area id; every other field is left unset.
        MemberDriverInfoModel model = buildModel(request.getParam());
        MemberDriverInfoDao.updateBySelective(model);
    }

    /**
     * 构造数据库操作Model
     *
     * @param param
     * @return
     */
    private MemberDriverInfoModel buildModel(MemberDriverInfoUpdateRequestParam param) {
        MemberDriverInfoModel model = new MemberDriverInfoModel();
        model.setId(param.getLegworkId());
        model.setAreaid(param.getAreaId());
        return model;
    }

    /**
     * 请求参数合法性验证
     *
     * @param request
     * @return
     * @throws ServiceException
     */
    @Override
    protected boolean isAppRequestValid(MemberDriverInfoUpdateRequestObject request) throws ServiceException {
        boolean valid = false;
        if (request.getUserId() != null && !request.getUserId().isEmpty()) {
            // When both spellings are present, areaid wins: areaid "12" with areaId "34" leaves
            // areaId "12". This changes the request object itself.
            if (StringUtils.isNotBlank(request.getParam().getAreaid())) {
                request.getParam().setAreaId(request.getParam().getAreaid());
            }
            String areaId = request.getParam().getAreaId();
            // A null or empty area id fails; a whitespace-only areaId given directly still passes.
            if (areaId != null && !areaId.isEmpty()) {
                String legworkId = request.getParam().getLegworkId();
                if (legworkId != null && !legworkId.isEmpty()) {
                    valid = true;
                }
            }
        }
        return valid;
    }
}
