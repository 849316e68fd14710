package com.evlavik.data.telConsultation;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.TelphoneConsultationModel;

import java.util.List;

/**
 * 用户电话咨询DAO接口
 */
public interface TelConsultationMapper extends BaseMapper<TelphoneConsultationModel> {
    /**
     * 获取统计总数
     * @param param
     * @return
     */
    int queryByCount(TelphoneConsultationModel param);


    /**
     * 获取统计用户列表
     * @param param
     * @return
     */
    List<TelphoneConsultationModel> queryByList(TelphoneConsultationModel param);
}
