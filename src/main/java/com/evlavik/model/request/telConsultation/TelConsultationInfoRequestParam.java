/*
 * Carries only the consultant id for a detail lookup. The id is stored as given, so null or blank
 * values pass through.
 */
package com.evlavik.model.request.telConsultation;

import java.io.Serializable;

public class TelConsultationInfoRequestParam implements Serializable{

    /**
     * memo: 大师信息详情请求参数(TelConsultationInfoRequestParam)  
     */ 
    private static final long serialVersionUID = 6998480939083884840L;
    /**
     * telId:大师id
     */
    private String telId;

    public String getTelId() {
        return telId;
    }

    public void setTelId(String telId) {
        this.telId = telId;
    }
}
