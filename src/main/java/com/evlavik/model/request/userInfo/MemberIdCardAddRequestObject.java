/*
 * Request wrapper that holds one MemberIdCardAddRequestParam beside the inherited base request
 * fields and gives a string form built from it.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

public class MemberIdCardAddRequestObject extends RequestBaseObject{
    private static final long serialVersionUID = 3182615718592699007L;

    private MemberIdCardAddRequestParam param;

    public MemberIdCardAddRequestParam getParam() {
        return param;
    }

    public void setParam(MemberIdCardAddRequestParam param) {
        this.param = param;
    }

    @Override
    public String toString() {
        // Only the param goes into the text, so no inherited base fields appear; a null param
        // prints as "null".
        return "MemberIdCardAddRequestParam [Param=" + param + "]";
    }

}
