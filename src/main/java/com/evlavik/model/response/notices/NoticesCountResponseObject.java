package com.evlavik.model.response.notices;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * Wraps a notice-count payload in the base response. Unlike the sibling responses that use a field
 * named record, this one is named data, so its JavaBean property is data.
 */
public class NoticesCountResponseObject extends ResponseBaseObject implements Serializable {

    private static final long serialVersionUID = -447673585014471079L;

    private NoticesCountResponseParam data;

    public NoticesCountResponseParam getData() {
        return data;
    }

    public void setData(NoticesCountResponseParam data) {
        this.data = data;
    }
}
