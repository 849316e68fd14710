/*
 * Joins strings with commas; a null list gives "" and null entries are skipped without leaving an
 * empty slot.
 */
package com.evlavik.xiaozhao.view;

import java.util.List;

/**
 * List转成逗号分隔的字符串
 */
public class ListTurnString {

    private ListTurnString() {
    }

    /**
     * ["1","2","3"] -> "1,2,3"，空列表返回""
     */
    public static String listToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (String s : list) {
                if (s == null) {
                    continue;
                }
                // Tests the builder, not the position, so leading empty strings add nothing: ["",
                // "b"] gives "b".
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(s);
            }
        }
        return sb.toString();
    }
}
