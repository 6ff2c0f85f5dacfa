/*
 * Text helpers for comment display: counting and drawing bracketed emoticon tokens, striking
 * through the deleted-comment notice, and adding a badge image after a nickname. countEmoticons
 * and applyEmoticonSpans share one pattern. It matches a bracket pair around non-empty text that
 * holds no whitespace and no nested brackets. applyEmoticonSpans changes the given builder in
 * place, spanning only tokens that FaceIconManager knows.
 */
package com.oppo.ubeauty.basic.common;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.model.FaceIconManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SpanUtils {

    public static int countEmoticons(String content) {
        // Every match begins with '[', so the startsWith check never rejects one; "a[x][b c]"
        // counts 1 because "[b c]" holds a space.
        Pattern pattern = Pattern.compile("\\[[^\\s\\[\\]]+\\]");
        int count = 0;
        if (null != content) {
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                String g = matcher.group();
                if (g.startsWith("[")) {
                    count++;
                }
            }
        }
        return count;
    }

    public static SpannableString getDeletedCommentText(Context context) {
        String delText = context.getResources().getString(R.string.comment_deleted_notice);
        SpannableString spannableString = new SpannableString(delText);
        StrikethroughSpan span = new StrikethroughSpan();
        spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    public static SpannableStringBuilder applyEmoticonSpans(Context context, FaceIconManager fm, SpannableStringBuilder content) {
        Pattern pattern = Pattern.compile("\\[[^\\s\\[\\]]+\\]");
        if (null != content) {
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                String g = matcher.group();
                if (g.startsWith("[")) {
                    // Strips the brackets, so "[smile]" looks up "smile".
                    String face = g.substring(1, g.length() - 1);
                    if (fm.containsFace(face)) {
                        ImageSpan imageSpan = new ImageSpan(context, fm.getFaceResId(face));
                        // The span covers the whole token, brackets included, so the image takes
                        // its place visually while the text stays unchanged; null content comes
                        // back as null.
                        content.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return content;
    }

    public static SpannableStringBuilder buildVerifiedBadge(Context context, String nickname, int verifyStatus) {
        // The comparison always holds, so the large blue badge is always chosen.
        int vRes = "big".equals("big") ? R.drawable.basic_portrait_v_blue : R.drawable.basic_portrait_v_blue_small;
        SpannableStringBuilder ssb = new SpannableStringBuilder(nickname);
        switch (verifyStatus) {
            // Only status 999 gets the badge: a placeholder 'v' is appended at index
            // nickname.length() and covered by the image span; any other status returns the
            // nickname unchanged.
            case 999: {
                ssb.append('v');
                int i = nickname.length();
                ImageSpan adSpan = new ImageSpan(context, vRes);
                ssb.setSpan(adSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }
        }
        return ssb;
    }

}
