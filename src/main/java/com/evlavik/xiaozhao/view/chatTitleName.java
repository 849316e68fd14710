/*
 * Keeps one static name shared by the whole process; setName stores null as an empty string.
 */
package com.evlavik.xiaozhao.view;

/**
 * 进入聊天前记下聊天对象的名字（聊天页标题用）
 */
public class chatTitleName {

    private static String name = "";

    private chatTitleName() {
    }

    public static void setName(String name) {
        chatTitleName.name = name == null ? "" : name;
    }
}
