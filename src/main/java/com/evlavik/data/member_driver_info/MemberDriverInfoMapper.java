/*
 * Generic mapper adding a money update that takes the same entity type T.
 */
package com.evlavik.data.member_driver_info;

import com.evlavik.data.base.BaseMapper;

public interface MemberDriverInfoMapper <T> extends BaseMapper<T>{
    /***
     * 更新金额
     * @param entityModel
     */
    int updateMoney(T entityModel);
}
