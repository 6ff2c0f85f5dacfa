/*
 * Caps a PublishEditBar's text at ten emoticons: each edit counts those already in the field plus
 * those being inserted, and an insertion that adds any and pushes the sum past ten becomes empty
 * and sets the face_num_full notice.
 */
package com.oppo.ubeauty.basic.view;

import android.text.InputFilter;
import android.text.Spanned;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.SpanUtils;

final class PublishEditBarInputFilter implements InputFilter {
    final PublishEditBar bar;

    PublishEditBarInputFilter(PublishEditBar bar) {
        this.bar = bar;
    }
    
    @Override
    public final CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        int numTotal = SpanUtils.countEmoticons(dest.toString());
        
        int numNew = SpanUtils.countEmoticons(
                source.subSequence(start, end).toString());
        
        // For example, 9 present plus 2 inserted is 11 and is dropped, while input with no
        // emoticons still passes when the field is full.
        if (numTotal + numNew > 10 && numNew > 0) {
            bar.setPublishType(R.string.face_num_full);
            return "";
        }
        
        return source.subSequence(start, end);
    }
}
