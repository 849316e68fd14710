/*
 * Returns one driver application record to the member who owns it. isAppRequestValid requires a
 * user id and a legwork id. doBusiness checks that the user exists and the token matches, loads
 * the record by legwork id, and refuses it with TOKEN_INVALID when it belongs to another member.
 * buildResult then copies the record into a MemberDriverInfoQueryResponseParam and sets it as the
 * response record. The id-card image is returned both as stored and as a full path built from two
 * dictionary entries.
 */
package com.evlavik.action.memberDriverInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.memberDriverInfo.MemberDriverInfoDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberDriverInfoModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.memberDriverInfo.MemberDriverInfoQueryRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.memberDriverInfo.MemberDriverInfoQueryResponseObject;
import com.evlavik.model.response.memberDriverInfo.MemberDriverInfoQueryResponseParam;

import org.apache.commons.lang.StringUtils;

/**
 * 会员司机登录查询接口实现action类
 */
public class MemberDriverInfoQueryAction extends BaseAction<MemberDriverInfoQueryRequestObject> {

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return MemberDriverInfoQueryRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        // doBusiness casts the response it receives to this type, so the two must stay matched or
        // the cast throws ClassCastException.
        return new MemberDriverInfoQueryResponseObject();
    }

    /**
     * 业务操作
     *
     * @param request
     * @param responseBase
     * @throws ServiceException
     */
    @Override
    protected void doBusiness(MemberDriverInfoQueryRequestObject request, ResponseBaseObject responseBase) throws ServiceException {

        // 初始化返回值
        MemberDriverInfoQueryResponseObject response = (MemberDriverInfoQueryResponseObject) responseBase;
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

        // 使用会员id查找会员信息，不存在时抛出异常
        UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
        if (queryModel == null) {
            throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }
        // token验证
        if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
            // Unlike the add and update actions, there is no isBlank test here. StringUtils.equals
            // treats two nulls as equal, so a null request token matches a user whose stored token
            // is null.
            throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
        }
        MemberDriverInfoModel model = MemberDriverInfoDao.queryById(request.getParam().getLegworkId());
        // A record that is not found passes this check. Only an existing record owned by a
        // different member is refused, and it reuses the TOKEN_INVALID code.
        if (model != null && !StringUtils.equals(model.getMemberid(), request.getUserId())) {
            throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
        }
        buildResult(response, model);
    }

    /**
     * 组装返回值数据信息
     *
     * @param response
     * @param model
     */
    private void buildResult(MemberDriverInfoQueryResponseObject response, MemberDriverInfoModel model) throws ServiceException {
        MemberDriverInfoQueryResponseParam param = new MemberDriverInfoQueryResponseParam();
        param.setAddr(model.getAddr());
        param.setAreaid(model.getAreaid());
        param.setAreaName(model.getAreaName());
        param.setCityName(model.getCityName());
        param.setProvinceName(model.getProvinceName());
        param.setIdcardNo(model.getIdcardno());
        param.setLegworkId(model.getId());
        // A null money amount is sent as 0.0; otherwise it is converted with doubleValue.
        param.setMoney(model.getMoney() ==null?0d:model.getMoney().doubleValue());
        param.setMoneyInMonth(model.getMoneyInMonth());
        param.setPhone(model.getPhone());
        param.setRealName(model.getRealname());
        param.setReason(model.getReason());
        // The root is the RESOURCE_PATH value followed directly by the MEMBER_IMG value, with no
        // separator added: "/res/" and "member/" give "/res/member/". String.valueOf turns a null
        // first value into "null". Each call makes two dictionary lookups.
        String root = new StringBuilder(String.valueOf(DictionaryDao.queryByCode("RESOURCE_PATH").getVal())).append(DictionaryDao.queryByCode("MEMBER_IMG").getVal()).toString();
        // defaultIfBlank maps null, "" and whitespace-only image names to "".
        param.setIdcardImg(StringUtils.defaultIfBlank(model.getIdcardimg(), ""));
        // A full path is built only for a non-blank image: root "/res/member/" plus "a.jpg" gives
        // "/res/member/a.jpg"; otherwise it is "".
        param.setFullIdcardImg(StringUtils.isBlank(model.getIdcardimg())?"":new StringBuilder(root).append(model.getIdcardimg()).toString());
        response.setRecord(param);

    }

    /**
     * 请求参数合法性验证
     *
     * @param request
     * @return
     * @throws ServiceException
     */
    @Override
    protected boolean isAppRequestValid(MemberDriverInfoQueryRequestObject request) throws ServiceException {

        // Both ids must be non-null and non-empty; whitespace-only values pass.
        return (request.getUserId() != null && !request.getUserId().isEmpty())
                && (request.getParam().getLegworkId() != null && !request.getParam().getLegworkId().isEmpty());
    }
}
