/*
 * Passes non-null text through UrlUtils.resolveUrl for display and returns null unchanged.
 */
package com.oppo.ubeauty.usercenter.address;

import com.oppo.ubeauty.dress.combination.UrlUtils;

/**
 * 文字显示的帮助类
 */
public final class TextHelper {

    /**
     * 转化显示的文字
     */
    public static String toDisplayText(String text) {
        String resolveText = text;
        if (text != null)
            resolveText = UrlUtils.resolveUrl(text);

        return resolveText;
    }
}
