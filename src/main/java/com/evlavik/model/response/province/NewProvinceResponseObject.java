/*
 * Carries a list of NewProvinceResponseParam entries on top of ResponseBaseObject through one
 * getter and one setter.
 */
package com.evlavik.model.response.province;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class NewProvinceResponseObject extends ResponseBaseObject implements Serializable {

    private static final long serialVersionUID = 4446123729612031804L;

    /**
     * Null until set; getLstProvince returns this exact list reference.
     */
    private List<NewProvinceResponseParam> lstProvince;

    public List<NewProvinceResponseParam> getLstProvince() {
        return lstProvince;
    }

    public void setLstProvince(List<NewProvinceResponseParam> lstProvince) {
        this.lstProvince = lstProvince;
    }
}
