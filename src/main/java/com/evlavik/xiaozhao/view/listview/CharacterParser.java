/*
 * Converts Chinese characters to lowercase pinyin initials for sorting and lookup. Each character
 * is checked in order. ASCII stays unchanged, and a small set of extra characters is looked up by
 * position in a parallel letter string. Any other character is encoded as GB2312 and placed within
 * the ranges of the first-level block. A run of characters starting with 重 followed by 庆 is
 * special-cased.
 */
package com.evlavik.xiaozhao.view.listview;

import java.nio.charset.Charset;

/**
 * 汉字转拼音（取每个汉字的拼音首字母），用于按字母排序和检索。
 * GB2312一级汉字按拼音排列，按其编码区间即可得到首字母；
 * 二级汉字只认地名里常见的几十个；英文字母、数字等原样保留，查不到的字符也原样保留。
 */
public class CharacterParser {

    private static final Charset GB2312 = Charset.forName("GB2312");

    //各首字母在GB2312中的起始编码（I、U、V没有汉字）
    private static final int[] LETTER_CODES = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1
    };
    private static final char[] LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j',
            'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
            't', 'w', 'x', 'y', 'z'
    };
    //一级汉字的结束编码（不含）
    private static final int LEVEL1_END = 0xD7FA;

    //地名里常见的二级汉字（按部首排列，查不了区间）及其首字母
    private static final String EXTRA_CHARS = "圳衢亳泸漯濮儋阆邳岑嵊婺鄞崂莒郯兖邗邕邛郴郫涪渑偃郏汨溆耒醴湄黟歙岱峄沭盱眙郓鄄棣浔濉砀谯颍岚忻洮岷綦荥郾琊淄珲讷崃邡秭鄢郧涿藁蠡柘睢杞淇浚蓟嵩";
    /**
     * The letter at the same index as the character in EXTRA_CHARS is its initial.
     */
    private static final String EXTRA_LETTERS = "zqbllpdlpcswyljtyhyqcpfmyjmxllmysdysxyyjdxsdqylxtmqxyyzhnlfzyyzglzsqqxjs";

    private static final CharacterParser INSTANCE = new CharacterParser();

    private CharacterParser() {
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * 把字符串里的汉字换成拼音首字母（小写），其他字符不变；空字符串返回#
     */
    public String getSelling(String chs) {
        // Null or blank input returns "#", which PinyinComparator sorts last.
        if (chs == null || chs.trim().length() == 0) {
            return "#";
        }
        String str = chs.trim();
        StringBuilder buffer = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            //多音字：重庆读chong
            if (c == '重' && i + 1 < str.length() && str.charAt(i + 1) == '庆') {
                buffer.append('c');
                continue;
            }
            buffer.append(firstLetter(c));
        }
        return buffer.toString();
    }

    //单个字符的拼音首字母，不是一级汉字时原样返回
    private static char firstLetter(char c) {
        if (c < 0x80) {
            // ASCII keeps its case, so "A" stays uppercase while Chinese characters give lowercase
            // letters.
            return c;
        }
        int extra = EXTRA_CHARS.indexOf(c);
        if (extra >= 0) {
            return EXTRA_LETTERS.charAt(extra);
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        // A character GB2312 can't encode as one two-byte code is returned unchanged.
        if (bytes.length != 2) {
            return c;
        }
        // Builds the big-endian code from the two unsigned bytes.
        int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        if (code < LETTER_CODES[0] || code >= LEVEL1_END) {
            return c;
        }
        // Searching from the end picks the largest start code not above the value, e.g. 0xB0C4
        // gives 'a' and 0xB0C5 gives 'b'.
        for (int i = LETTER_CODES.length - 1; i >= 0; i--) {
            if (code >= LETTER_CODES[i]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
