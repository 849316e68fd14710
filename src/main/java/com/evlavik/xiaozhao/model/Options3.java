/*
 * Serializable holder for a single option name, read and written through a getter and setter.
 */
package com.evlavik.xiaozhao.model;

import java.io.Serializable;

/**
 * 三级选项（分钟）
 */
public class Options3 implements Serializable {
    String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
