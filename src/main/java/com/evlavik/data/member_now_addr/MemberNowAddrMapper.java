package com.evlavik.data.member_now_addr;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.request.memberaddr.MemberQueryNowAddrRequestParam;

import java.util.List;

/**
 * 最后一次发单的收货地址
 */
public interface MemberNowAddrMapper <T> extends BaseMapper<T>{
    /**
     * 查询当前用户的最近一次发单的收货地址
     * @param getListRequestParam
     * @return
     */
    List<T> queryByList(MemberQueryNowAddrRequestParam getListRequestParam);

    /**
     * 查询当前用户的最近一次发单的收货地址条数
     * @param getListRequestParam
     * @return
     */
    int queryByCount(MemberQueryNowAddrRequestParam getListRequestParam);

}
