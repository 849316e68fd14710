package com.evlavik.data.userInfo;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.request.userInfo.RefereeListRequestParam;
import com.evlavik.model.response.userinfo.RefereeCountResponseParam;

import java.util.List;

/**
 * 用户信息DAO接口
 */
public interface UserMapper extends BaseMapper<UserModel> {
    /**
     * 修改密码
     * @param user
     * @return
     */
    int updatePassWord(UserModel user);

    /**
     * 根据实体获取用户信息
     * @param user
     * @return
     */
    UserModel queryByModel(UserModel user);

    /**
     * 根据用户id获取用户信息
     * @param userId
     * @return
     */
    UserModel queryByUserId(String userId);

    /**
     * 根据手机号获取用户信息
     * @param phone
     * @return
     */
    UserModel queryByPhone(String phone);

    /**
     * 查询手机号是否重复
     * @param user
     * @return
     */
    Integer isPhoneRepeat(UserModel user);

    /**
     * 根据用户信息修改用户的金额或积分
     * @param user
     * @return
     */
    int updateMoney(UserModel user);
    /**
     * 修改红包金额和随机码、积分
     * @param user
     * @return
     */
    int updateByRedPacket(UserModel user);
    /**
     * 批量修改
     * @param users
     * @return
     */
    int updateBatchForRedPacket(List<UserModel> users);
    /**
     * 修改红包和积分并生成随机码
     * @param user
     * @return
     */
    int updateRedandIntegral(UserModel user);
    /**
     * 根据用户信息查询出所有的下级用户
     * @param sourceObj
     * @return
     */
    List<UserModel> queryRefereeList(RefereeListRequestParam sourceObj);

    /**
     * 根据用户信息查询出所有的下级用户总数
     * @param sourceObj
     * @return
     */
    int queryRefereeCount(RefereeListRequestParam sourceObj);


    /**
     * 修改当前签到用户积分
     * @param user
     * @return
     */
    int updateSignIntegral(UserModel user);

    /**
     * 根据用户ID查询用户的推荐人
     * @param id
     * @return
     */
    UserModel queryRecomById(String id);

    /**
     * 修改用户登录次数
     * @param userId
     * @return
     */
    int updateUserLoginTimesByUserId(String userId);

    /**
     * 根据用户ID获取推荐码
     * @param id
     * @return
     */
    RefereeCountResponseParam queryRefereeRec(String id);

    /**
     * 根据用户信息查询用户是否存在
     * @param user
     * @return
     */
    UserModel findMemberByPhone(UserModel user);
}
