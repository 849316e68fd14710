/*
 * One report category with a record id and a display name, shown in a wheel picker.
 */
package com.evlavik.xiaozhao.comm.model;

import java.io.Serializable;

/**
 * 举报类型（滚轮上显示名称）
 */
public class ReportInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String recordId;
    private String name;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    //滚轮控件按toString显示
    @Override
    public String toString() {
        // A null name shows as an empty entry instead of the text null.
        return name == null ? "" : name;
    }
}
