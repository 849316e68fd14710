/*
 * Holds the single address returned for an uploaded image. url stays null if the reply leaves it
 * out.
 */
package com.evlavik.xiaozhao.comm.model.response;

import java.io.Serializable;

/**
 * 上传后的图片（地址）
 */
public class ImageModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
