/*
 * Orders SortModel items by their sort letters, with "#" or a missing letter always last. Ties are
 * broken by the pinyin initials of the names, compared without case, and then by the raw names.
 */
package com.evlavik.xiaozhao.view.listview;

import java.util.Comparator;

/**
 * 按首字母排序：A-Z在前，#在最后；首字母相同再按拼音、名称
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        String l1 = letter(o1);
        String l2 = letter(o2);
        boolean other1 = "#".equals(l1);
        boolean other2 = "#".equals(l2);
        // Exactly one of the two items is "#", so that one sorts after the other.
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        // This compare is case-sensitive, so "a" sorts after "Z".
        int result = l1.compareTo(l2);
        if (result != 0) {
            return result;
        }
        String n1 = o1.getName() == null ? "" : o1.getName();
        String n2 = o2.getName() == null ? "" : o2.getName();
        CharacterParser parser = CharacterParser.getInstance();
        result = parser.getSelling(n1).compareToIgnoreCase(parser.getSelling(n2));
        return result != 0 ? result : n1.compareTo(n2);
    }

    //没有首字母的按#
    private static String letter(SortModel model) {
        String letters = model.getSortLetters();
        return letters == null || letters.length() == 0 ? "#" : letters;
    }
}
