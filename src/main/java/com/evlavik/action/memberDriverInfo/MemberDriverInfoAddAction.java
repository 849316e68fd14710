/*
 * Files a member's driver application. isAppRequestValid requires a user id and six non-empty
 * fields. doBusiness loads the user by id, refuses an unknown user or a token that is blank or
 * differs from the stored one, then builds a new MemberDriverInfoModel and adds it through
 * MemberDriverInfoDao. The requesting user id becomes both the member id and the creator. A failed
 * check ends the call with a ServiceException instead of an error code on the response.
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
import com.evlavik.model.request.memberDriverInfo.MemberDriverInfoAddRequestObject;
import com.evlavik.model.request.memberDriverInfo.MemberDriverInfoAddRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 会员司机登录申请接口实现action类
 */
public class MemberDriverInfoAddAction extends BaseAction<MemberDriverInfoAddRequestObject> {

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return MemberDriverInfoAddRequestObject.class;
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
    protected void doBusiness(MemberDriverInfoAddRequestObject request, ResponseBaseObject response) throws ServiceException {

        // 初始化返回值
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

        // 使用会员id查找会员信息，不存在时抛出异常
        UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
        if (queryModel == null) {
            // Throwing here means the insert is never reached.
            throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }
        // token验证
        if (StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())) {
            // The isBlank test matters because StringUtils.equals counts two nulls as equal.
            // Without it, a missing request token would match a user who has no stored token.
            throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
        }
        // 构造加入数据库操作Model
        MemberDriverInfoModel model = buildInsert(request);
        // 执行插入操作
        MemberDriverInfoDao.add(model);
    }

    /**
     * 构造加入数据库操作Model
     *
     * @param request
     * @return
     */
    private MemberDriverInfoModel buildInsert(MemberDriverInfoAddRequestObject request) {
        MemberDriverInfoModel info = new MemberDriverInfoModel();
        // A fresh random UUID is the record id on every call, so a repeated submission creates a
        // second row rather than replacing the first.
        info.setId(UUID.randomUUID().toString());
        MemberDriverInfoAddRequestParam param = request.getParam();
        info.setAddr(param.getAddr());
        info.setAreaid(param.getAreaid());
        // The creation date is the server's current time.
        info.setCreatedate(new Date());
        info.setCreator(request.getUserId());
        info.setIdcardimg(param.getIdcardImg());
        info.setIdcardno(param.getIdcardNo());
        info.setIsdeleted("0");
        info.setMemberid(request.getUserId());
        info.setPhone(param.getPhone());
        info.setRealname(param.getRealName());
        // A new record starts at status "0", with isdeleted "0" and a reason of one space.
        info.setStatus("0");
        info.setReason(" ");
        return info;
    }

    /**
     * 请求参数合法性验证
     *
     * @param request
     * @return
     * @throws ServiceException
     */
    @Override
    protected boolean isAppRequestValid(MemberDriverInfoAddRequestObject request) throws ServiceException {
        boolean valid = false;
        // null and "" user ids fail; a whitespace-only id passes.
        if (request.getUserId() != null && !request.getUserId().isEmpty()) {
            MemberDriverInfoAddRequestParam param = request.getParam();
            // Each field is tested for null before isEmpty, so short-circuiting avoids calling
            // isEmpty on null. Whitespace-only values still pass.
            if(param.getAddr() != null && param.getAreaid() != null
            && param.getIdcardImg() != null && param.getIdcardNo() !=null
            && param.getPhone() != null && param.getRealName() != null
            && !param.getAddr().isEmpty() && !param.getAreaid().isEmpty()
            && !param.getIdcardImg().isEmpty() && !param.getIdcardNo().isEmpty()
            && !param.getPhone().isEmpty() && !param.getRealName().isEmpty()){
                valid = true;
            }
        }
        return valid;
    }
}
