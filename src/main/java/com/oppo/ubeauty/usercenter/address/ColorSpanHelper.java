/*
 * Colours every stretch of a builder that runs from an opening marker through its closing marker.
 * The positions of those stretches are found in a plain string that holds the same text.
 */
package com.oppo.ubeauty.usercenter.address;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 颜色跨度的帮助类
 */
public final class ColorSpanHelper {

    /**
     * 根据颜色高亮文字
     * 
     * @param string 可以操作的文字
     * @param subject 总文字
     * @param mark 需要高亮显示的开始标记
     * @param mark2 需要高亮显示的结束标记
     * @param color 颜色
     */
    public static void highlightBetween(SpannableStringBuilder string, String subject, String mark,
            String mark2,
            int color) {
        int index = 0;
        // 遍历字符串上所有mark和mark2之间的文字，设置颜色
        index = 0;
        while (index < subject.length()) {
            // Each pass finds the next opening marker at or after index. Offsets come from subject
            // but the spans go on string, so both must hold the same text at the same positions.
            index = subject.indexOf(mark, index);
            if (-1 != index) {
                int start = index;
                // The closing marker is searched after the opening one and both markers fall
                // inside the span. Example: subject "a[b]c" with "[" and "]" gives start 1 and
                // index 3, then 4, colouring "[b]".
                index = subject.indexOf(mark2, index + mark.length());
                if (-1 != index) {
                    index += mark2.length();
                } else {
                    // With no closing marker the span runs to the end of subject, which also ends
                    // the loop.
                    index = subject.length();
                }
                string.setSpan(new ForegroundColorSpan(color), start, index,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // No further opening marker, so jumping to the length ends the loop.
                index = subject.length();
            }
        }
    }
}
