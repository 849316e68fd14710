/*
 * Request wrapper for a dictionary lookup that holds one parameter block and prints that block in
 * toString.
 */
package com.evlavik.model.request.appDicInfo;

import com.evlavik.model.request.base.RequestBaseObject;

import java.io.Serializable;

public class AppDicInfoRequestObject extends RequestBaseObject implements Serializable {
    private static final long serialVersionUID = 7945388664942452448L;
    private AppDicInfoParam param;

    public AppDicInfoParam getParam() {
        return param;
    }

    public void setParam(AppDicInfoParam param) {
        this.param = param;
    }

    @Override
    public String toString() {
        // The text embeds param's own toString, or the word null when no block has been set.
        return "AppDicInfoRequestObject [param=" + param + "]";
    }


}
