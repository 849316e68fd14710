/*
 * Stand-in for PictureSelector's com.luck.picture.lib.entity.LocalMedia: one chosen picture (its path,
 * and the paths of its cropped / compressed copies), as a test or the app hands it.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * 选中的图片
 */
public class LocalMedia implements Serializable {

    private static final long serialVersionUID = 1L;

    private String path;
    private String cutPath;
    private String compressPath;

    public LocalMedia() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
