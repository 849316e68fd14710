/*
 * Adds no fields of its own to ResponseBaseObject; it only declares Serializable with a fixed
 * serialVersionUID.
 */
package com.evlavik.model.response.salesUpload;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 *  返回对象
 */
public class SalesUploadResponseObject extends ResponseBaseObject implements Serializable {
    private static final long serialVersionUID = 1L;
}
