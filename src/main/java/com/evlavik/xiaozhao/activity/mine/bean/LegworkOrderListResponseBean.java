/*
 * Extends the base response with a list of legwork orders, which is null when the response carries
 * none.
 */
package com.evlavik.xiaozhao.activity.mine.bean;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

/**
 * 跑腿订单列表（c=1160）响应
 */
public class LegworkOrderListResponseBean extends ResponseBaseObject {

    private List<RunLegOrderPayBean> recordList;

    public List<RunLegOrderPayBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<RunLegOrderPayBean> recordList) {
        this.recordList = recordList;
    }
}
