/*
 * Checks user text against a whitelist regular expression.
 */
package com.oppo.ubeauty.basic.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 文本验证工具类
 * 
 *
 */
public final class TextValidationUtils {
    /**
     * 验证文本是否只包含汉字，字母，数字，下划线，空白符，标点以及除其他符号(So)外的符号
     * 
     * @param text
     * @return
     */
    public static boolean matchesText(String text) {
        // Null or empty text returns false, even though the * quantifier would match an empty
        // string. The pattern is compiled again on every call.
        String regex = "[\\u4e00-\\u9fa5|\\w|\\s|\\p{P}|[\\p{S}&&[^\\p{So}]]]*";
        return !TextUtils.isEmpty(text) && !TextUtils.isEmpty(regex) ? Pattern.compile(regex)
                .matcher(text).matches() : false;
    }
}
