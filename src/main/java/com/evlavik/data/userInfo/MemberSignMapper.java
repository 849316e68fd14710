package com.evlavik.data.userInfo;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.MemberSignModel;

import java.util.List;

/**
 * 用户签到DAO接口
 */
public interface MemberSignMapper extends BaseMapper<MemberSignModel> {
    /**
     * 根据用户签到统计总数
     * @param signModel
     * @return
     */
    Integer queryByCount(MemberSignModel signModel);

    /**
     * 根据用户签到统计列表
     * @param signModel
     * @return
     */
    List<MemberSignModel> queryByList(MemberSignModel signModel);

    /**
     * 获取用户签到记录
     * @param signModel
     * @return
     */
    int querySignModel(MemberSignModel signModel);
}
