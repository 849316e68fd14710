/*
 * Empty serializable parameter block for the version check that carries no fields.
 */
package com.evlavik.model.request.appVersion;

import java.io.Serializable;

public class AppVersionParamObject implements Serializable {
    private static final long serialVersionUID = 734840979338605930L;
}
