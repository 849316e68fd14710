/*
 * Request wrapper that holds one MemberInfoByNameParamObject beside the inherited base request
 * fields and gives a string form built from it.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * //TODO 思名思姓获取会员信息
 */
public class MemberInfoByNameRequestObject extends RequestBaseObject{
    private static final long serialVersionUID = 3182615718592699007L;

    private MemberInfoByNameParamObject param;

    public MemberInfoByNameParamObject getParam() {
        return param;
    }

    public void setParam(MemberInfoByNameParamObject param) {
        this.param = param;
    }

    @Override
    public String toString() {
        // Only the param goes into the text, so no inherited base fields appear; a null param
        // prints as "null".
        return "MemberInfoByNameParamObject [Param=" + param + "]";
    }

}
