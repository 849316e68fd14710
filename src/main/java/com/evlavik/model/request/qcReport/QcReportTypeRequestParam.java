/*
 * Empty serializable parameter type. It carries no data and only fills its request's param slot.
 */
package com.evlavik.model.request.qcReport;

import java.io.Serializable;

public class QcReportTypeRequestParam implements Serializable
{

    private static final long serialVersionUID = 6998480939083884840L;
}
