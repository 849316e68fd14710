/*
 * Serializable payload for editing a city service, made of a row id, servicetwoid, an info string
 * and a list of CityServiceFieldParam options. Each is read and written through plain accessors
 * with no checks, so any field not set stays null.
 */
package com.evlavik.model.request.cityService;

import com.evlavik.model.response.cityService.CityServiceFieldParam;

import java.io.Serializable;
import java.util.List;

public class CityServiceEditRequestParam implements Serializable {

    private static final long serialVersionUID = 562711014336611543L;
    private String  rowId;

    private String servicetwoid;

    public String getServicetwoid() {
        return servicetwoid;
    }

    public void setServicetwoid(String servicetwoid) {
        this.servicetwoid = servicetwoid;
    }

    private String info;

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * The setter stores the caller's list reference itself, so later changes to that list show
     * through getOptionList. A null list stays null.
     */
    private List<CityServiceFieldParam> optionList;

    public List<CityServiceFieldParam> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<CityServiceFieldParam> optionList) {
        this.optionList = optionList;
    }
}
