/*
 * Handles taps on the face selector grid: position 23 sends a delete key to the content field, and
 * other cells pick a face from FaceIconManager by screen and position and insert its bracketed key
 * at the cursor, drawn as the face's icon.
 */
package com.oppo.ubeauty.basic.view;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.oppo.ubeauty.basic.model.FaceIconManager;

final class PublishEditBarItemClickListener implements AdapterView.OnItemClickListener {
    final PublishEditBar bar;
    
    PublishEditBarItemClickListener(PublishEditBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        if (position == 23) {
            // delete
            bar.contentEditText.dispatchKeyEvent(new KeyEvent(
                    KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            return;
        }
        
        FaceIconManager faceModel = bar.faceModel;
        int[] faceResIds = faceModel.getFaceResIds();
        String[] faceKeys = faceModel.getFaceKeys();
        
        // Screens count 24 cells, so position 5 on screen 2 picks face index 53; a cell beyond the
        // last face does nothing.
        int selectId = bar.faceSelector.getCurrentScreen() * 24 + position;
        
        if (selectId >= faceResIds.length) {
            return;
        }
        
        int resId = faceResIds[selectId];
        String key = faceKeys[selectId];
        ImageSpan bitmapSpan = new ImageSpan(bar.getContext(), resId);
        SpannableString ss = new SpannableString("[" + key + "]");
        // The span covers the key and both brackets, so the whole token renders as one image.
        ss.setSpan(bitmapSpan, 0, key.length() + 2, 
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bar.contentEditText.getText().insert(
                bar.contentEditText.getSelectionEnd(), ss);
    }
}
