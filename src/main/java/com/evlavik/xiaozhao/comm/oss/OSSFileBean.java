/*
 * Pairs a local file with an int category chosen by the caller. OSSUploadFile uploads the file and
 * copies the category, as a string, into its result.
 */
package com.evlavik.xiaozhao.comm.oss;

import java.io.File;
import java.io.Serializable;

/**
 * 待上传的文件（type：调用方自己的分类，原样带回结果里）
 */
public class OSSFileBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private File file;
    private int type;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
