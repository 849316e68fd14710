/*
 * Result of one upload: the generated file name, without its folder, and the OSSFileBean category
 * as a string. Both fields are final and set only in the constructor.
 */
package com.evlavik.xiaozhao.comm.oss;

import java.io.Serializable;

/**
 * 上传结果：filePath 为文件在目录下的名字（服务器按 RESOURCE_PATH + 目录 + 名字 拼成地址），
 * type 为上传时 OSSFileBean 的分类（字符串形式）
 */
public class OSSFileResultBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String filePath;
    private final String type;

    public OSSFileResultBean(String filePath, String type) {
        this.filePath = filePath;
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getType() {
        return type;
    }
}
