/*
 * Middle node of the same name tree: a name plus its Options3 children. With no declared
 * serialVersionUID, the id is computed from the class shape.
 */
package com.evlavik.xiaozhao.model;

import java.io.Serializable;
import java.util.List;

/**
 * 市级
 */
public class Options2 implements Serializable{
    String name;
    List<Options3> list;

    public void setName(String name) {
        this.name = name;
    }

    public void setList(List<Options3> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public List<Options3> getList() {
        return list;
    }

   
}
