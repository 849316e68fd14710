/*
 * Response for a message-code request, holding the captcha and a flag whose expected values are
 * the two string constants declared below.
 */
package com.evlavik.model.response.message;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

public class SendMessageCodeResponseParamObject extends ResponseBaseObject implements Serializable {
    
    /**
     * Expected values of isExist; the field is a String, so compare it with equals against these
     * constants rather than with ==.
     */
    public static final String ISEXIST_YES = "1";
    
    public static final String ISEXIST_NO = "0";

    private static final long serialVersionUID = 2109413492968150821L;
    
    private String captcha;
    /**
     * 0：未注册过该手机号；1：注册过该手机号
     */
    private String isExist;

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
    
    /**
     * Prints only the captcha, so isExist never shows up in string or log output.
     */
    @Override
    public String toString() {
        return "SendMessageCodeResponseParamObject [captcha=" + captcha + "]";
    }

	public String getIsExist() {
		return isExist;
	}

	public void setIsExist(String isExist) {
		this.isExist = isExist;
	}
    
}
