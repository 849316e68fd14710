/*
 * Answers a member's request for their own profile. It loads the member by id and rejects the call
 * when the stored token differs from the request token. It then reads a money figure from
 * OrderBackDao and a red-packet total, and flattens the member row, a member driver (legwork)
 * record, a food shop record and a driver record into one UserInfoResponseParam. The BaseAction
 * hooks supply the request class, a fresh MemberInfoResponseObject that doBusiness casts back, and
 * a check that lets a caller ask only about the member id equal to its own user id.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.driverInfo.DriverInfoDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.memberDriverInfo.MemberDriverInfoDao;
import com.evlavik.dao.orderBack.OrderBackDao;
import com.evlavik.dao.redPacketNew.RedPacketUserDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.DriverInfoModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.MemberDriverInfoModel;
import com.evlavik.model.db.RedPacketUserModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.userInfo.MemberInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.MemberInfoResponseObject;
import com.evlavik.model.response.userinfo.ShopSimpleInfo;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;

import org.apache.commons.lang.StringUtils;

public class MemberInfoAction extends BaseAction<MemberInfoRequestObject> {

    @Override
    protected Class<MemberInfoRequestObject> getRequestObject() {
        return MemberInfoRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new MemberInfoResponseObject();
    }

    @Override
    protected void doBusiness(MemberInfoRequestObject request, ResponseBaseObject response) throws ServiceException {
        MemberInfoResponseObject loginResponseObject = (MemberInfoResponseObject) response;
        //设置错误代码和提示
        loginResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
        loginResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

        // The elapsed milliseconds stored in the inherited log cover only the member lookup and
        // both money queries. They do not cover the dictionary, shop and driver queries run later
        // in buildSuccessResponse.
        long beginTime = System.currentTimeMillis();
        UserModel userModel = UserInfoDao.queryById(request.getParam().getMemberId());
        if (userModel == null) {
            throw new ServiceException(AppErrorCode.MEMBER_NOT_EXISTED, AppErrorCode.MEMBER_NOT_EXISTED.getErrMsg());
        }
        // StringUtils.equals is null-safe, so a member whose stored token is null passes only when
        // the request token is null too. Any other mismatch ends with TOKEN_INVALID.
        if (!StringUtils.equals(userModel.getToken(), request.getToken())) {
            throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
        }
        double totalMoneyForUsable = OrderBackDao.queryWindrayMoney(userModel.getId());
        RedPacketUserModel redMoney=RedPacketUserDao.queryMoney(userModel.getId());
        log.setDbTimeUsed(String.valueOf((System.currentTimeMillis() - beginTime)));
        //组织返回结果
        buildSuccessResponse(loginResponseObject, request.getUserId(), userModel, totalMoneyForUsable, redMoney.getTotalMoney());
    }

    private void buildSuccessResponse(MemberInfoResponseObject loginResponseObject, String userId, UserModel model, double totalMoneyForUsable, Integer redMoney) throws ServiceException {
        UserInfoResponseParam userInfoObject = new UserInfoResponseParam();
        // Image URLs are plain concatenations: the RESOURCE_PATH value, then the MEMBER_IMG value,
        // then the file name. The shop folder uses FoodShop_img instead of MEMBER_IMG. No
        // separator is inserted, so any slash has to come from the dictionary values.
        String colunmFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + DictionaryDao.queryByCode("MEMBER_IMG").getVal();
        String foodimgFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + DictionaryDao.queryByCode("FoodShop_img").getVal();
        userInfoObject.setMemberId(StringUtils.defaultIfEmpty(model.getId(), ""));
        userInfoObject.setNickname(StringUtils.defaultIfEmpty(model.getNick_name(), ""));
        userInfoObject.setFace(StringUtils.isBlank(model.getFace()) ? "" : colunmFolder + model.getFace());
        userInfoObject.setIntegral(Constant.formatFloat2Num(model.getIntegral()));
        userInfoObject.setPhone(model.getPhone());
        userInfoObject.setRecommendename(StringUtils.defaultIfEmpty(model.getRecommende_name(), ""));
        userInfoObject.setRecommendephone(StringUtils.defaultIfEmpty(model.getRecommende_phone(), ""));
        // An empty sex value is reported as "2". The nickname and recommender fields fall back to
        // empty strings instead of null.
        userInfoObject.setSex(StringUtils.defaultIfEmpty(model.getSex(), "2"));
        userInfoObject.setRedpacket(Constant.formatFloat2Num(model.getRed_packet()));
        userInfoObject.setSignnum(model.getSign_num() == null ? 0 : model.getSign_num());
        userInfoObject.setRegdate(DateUtil.getPlusTime2(model.getReg_date()));
        // consumeMoney comes from the integer red-packet total. redpacket and rewardMoney both
        // format the member's own red_packet value.
        userInfoObject.setConsumeMoney(Constant.formatIntToFloat2Num(redMoney));
        userInfoObject.setRewardMoney(Constant.formatFloat2Num(model.getRed_packet()));
        userInfoObject.setToken(model.getToken());
        userInfoObject.setOpenid(model.getOpenid());
        userInfoObject.setWeixin(model.getWeixin());
        // Only whether a pay password exists is sent: "1" for a non-blank value, "0" otherwise.
        userInfoObject.setHasPaypwd(StringUtils.isBlank(model.getPayPwd())?"0":"1");

        userInfoObject.setPromotersid(StringUtils.defaultIfEmpty(model.getPromotersid(), ""));
        userInfoObject.setIspromoters("0");
        userInfoObject.setPromoterStatus(model.getPromoterStatus());
        userInfoObject.setPromoterAuditStatus(model.getPromoterAuditStatus());
        // ispromoters becomes "1" only when a promoter status exists and the audit status is
        // exactly "1". The raw status and audit values are sent alongside either way.
        if (StringUtils.isNotBlank(model.getPromoterStatus()) && StringUtils.equals(model.getPromoterAuditStatus(),"1")) {
            userInfoObject.setIspromoters("1");
        }
        userInfoObject.setIsSales("0");
        userInfoObject.setSaleStatus(model.getSaleStatus());
        // Any non-blank sale status marks the member as a seller, with no audit check.
        if (StringUtils.isNotBlank(model.getSaleStatus())) {
            userInfoObject.setIsSales("1");
        }


        //阿里推送密钥
        String token= DictionaryDao.queryByCodeNotUseCache("ALI_PUSH_TOKEN").getVal();
        userInfoObject.setAliToken(token);


        MemberDriverInfoModel driver = MemberDriverInfoDao.queryByModel(model.getId());
        // With no member driver record, the legwork status is "3" and the id is empty. Otherwise
        // the record's own status and id are passed through.
        if (driver == null) {
            userInfoObject.setIsLegwork("3");
            userInfoObject.setLegworkId("");
        } else if (driver != null) {
            userInfoObject.setIsLegwork(driver.getStatus());
            userInfoObject.setLegworkId(driver.getId());
        }

        // isShop is 0 when the member has no shop row and 1 when one exists. The shop details
        // below are filled only in the second case.
        int isshop_no = 0;
        int isshop_yes = 1;
        FoodShopModel foodm = new FoodShopModel();
        foodm.setMember_id(model.getId());
        FoodShopModel foodShopmodel = FoodShopDao.queryModelByMemberId(foodm);

        ShopSimpleInfo foodshop = new ShopSimpleInfo();
        if (foodShopmodel == null) {
            foodshop.setIsShop(isshop_no);
        } else if (foodShopmodel != null) {
            foodshop.setIsShop(isshop_yes);
            foodshop.setCreateDate(DateUtil.getDateLong(foodShopmodel.getCreate_date()));
            foodshop.setShopName(foodShopmodel.getName());
            foodshop.setShopid(foodShopmodel.getId());
            foodshop.setImg(StringUtils.isBlank(foodShopmodel.getImg()) ? "" : foodimgFolder + foodShopmodel.getImg());
            foodshop.setAuditstate(foodShopmodel.getAuditstate());
            foodshop.setPayStatus(foodShopmodel.getPay_status());
            foodshop.setIsIntegral(foodShopmodel.getIsintegral());
            foodshop.setIntegralStatus(foodShopmodel.getIntegralstatus());

            foodshop.setIsXiaozhao("0");
            // isXiaozhao is "1" only for audit status "1", which also copies the shop's xzstatus.
            // Audit "0" maps xzStatus to "2" and audit "2" maps it to "3". Any other audit value
            // leaves xzStatus unset.
            if (StringUtils.equals(foodShopmodel.getXzAuditStatus(), "1")) {
                foodshop.setIsXiaozhao("1");
                foodshop.setXzStatus(foodShopmodel.getXzstatus());
            } else if (StringUtils.equals(foodShopmodel.getXzAuditStatus(), "0")) {
                foodshop.setXzStatus("2");
            } else if (StringUtils.equals(foodShopmodel.getXzAuditStatus(), "2")) {
                foodshop.setXzStatus("3");
            }
        }
        userInfoObject.setShop(foodshop);
        userInfoObject.setMyMoney(Constant.formatFloat2Num(model.getMoney()));

        DriverInfoModel driverModel = new DriverInfoModel();
        driverModel.setMemberid(model.getId());
        // The query result replaces the probe model. Both driver fields start empty, so a member
        // with no driver row gets "".
        driverModel = DriverInfoDao.queryByModel(driverModel);
        userInfoObject.setDriverId("");
        userInfoObject.setDriverState("");
        if (driverModel != null) {
            userInfoObject.setDriverId(driverModel.getId());
            // "1" is preset, so a state outside 1 to 4 still reports "1". State 1 gives "1", state
            // 3 gives "6" and state 4 gives "5". State 2 splits on the audit value: 0 gives "2", 1
            // gives "3" and 2 gives "4". For example, state "2" with audit "2" yields "4".
            userInfoObject.setDriverState("1");
            if (StringUtils.equals(driverModel.getState(), "1")) {
                userInfoObject.setDriverState("1");
            } else if (StringUtils.equals(driverModel.getState(), "2")) {//待审核
                if (StringUtils.equals(driverModel.getAuditstate(), "0")) { //未审核
                    userInfoObject.setDriverState("2"); //2，激活提交审核
                } else if (StringUtils.equals(driverModel.getAuditstate(), "1")) {  //审核通过 ，正常
                    userInfoObject.setDriverState("3");  //3,审核通过 ,正常
                } else if (StringUtils.equals(driverModel.getAuditstate(), "2")) { //审核不通过
                    userInfoObject.setDriverState("4"); //审核不通过
                } else {
                    // Within state 2, an audit value other than 0, 1 or 2, null included, is
                    // treated like not yet audited.
                    userInfoObject.setDriverState("2");
                }
            } else if (StringUtils.equals(driverModel.getState(), "3")) {  //离职
                userInfoObject.setDriverState("6"); // 6,离职
            } else if (StringUtils.equals(driverModel.getState(), "4")) { //黑名单
                userInfoObject.setDriverState("5");  //5，黑名单
            }

        }

        loginResponseObject.setMember(userInfoObject);
    }


    @Override
    protected boolean isAppRequestValid(MemberInfoRequestObject request) throws ServiceException {
        // Besides a token, version, platform and device number, the member id asked about must
        // equal the request's user id. This check therefore limits a caller to its own profile.
        return request != null && request.getParam() != null
                && !StringUtils.isBlank(request.getToken()) && !StringUtils.isBlank(request.getParam().getMemberId())
                && StringUtils.equals(request.getUserId(), request.getParam().getMemberId())
                && !StringUtils.isEmpty(request.getVersion())
                && !StringUtils.isEmpty(request.getPlatform())
                && !StringUtils.isEmpty(request.getAppDeviceNumber());
    }

}
