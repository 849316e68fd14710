/*
 * Request wrapper for the version check that adds nothing to its base class beyond a fixed
 * serialization version id.
 */
package com.evlavik.model.request.appVersion;

import com.evlavik.model.request.base.RequestBaseObject;

import java.io.Serializable;

public class AppVersionRequestObject extends RequestBaseObject implements Serializable {
    private static final long serialVersionUID = -7702338139791189201L;
}
