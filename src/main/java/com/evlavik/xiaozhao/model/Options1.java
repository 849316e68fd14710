/*
 * Top node of a three-level name tree: a name plus a list of Options2 children, each holding its
 * own list of Options3.
 */
package com.evlavik.xiaozhao.model;

import java.io.Serializable;
import java.util.List;

/**
 * 省级
 */
public class Options1 implements Serializable{
    String name;
    List<Options2> list;

    public void setName(String name) {
        this.name = name;
    }

    public void setList(List<Options2> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public List<Options2> getList() {
        return list;
    }

   
}
