/*
 * Holds one row of the letter-grouped list: the name shown, the sort letters whose first char
 * picks the group, and an id carried for the caller; the setters do no checks.
 */
package com.evlavik.xiaozhao.view.listview;

/**
 * 按拼音排序的列表项：名称、首字母、id
 */
public class SortModel {

    //显示的名称
    private String name;
    //拼音首字母（A-Z，其他为#）
    private String sortLetters;
    //对应的id（城市、小区等）
    private String userId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
