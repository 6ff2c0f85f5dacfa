/*
 * On each global layout pass, records the widest range seen for the publish layout's top and the
 * content field's height, and uses it to set panelListenerZ either to panelListenerY or to null. A
 * face selector found only partly visible is hidden and its button icon reset, and that pass
 * leaves the top range untouched.
 */
package com.oppo.ubeauty.basic.view;

import android.view.View;
import android.view.ViewTreeObserver;

import com.oppo.ubeauty.R;

final class PublishEditBarLayoutListener implements
        ViewTreeObserver.OnGlobalLayoutListener {
    final PublishEditBar bar;

    PublishEditBarLayoutListener(PublishEditBar bar) {
        this.bar = bar;
    }
    
    @Override
    public final void onGlobalLayout() {
        int nowFeetY = bar.publishLayout.getTop();
        int nowHeight = bar.contentEditText.getHeight();
        
        // Accepts tops within reserved3, the largest height growth seen, of the lowest top
        // recorded; for example, a lowest top of 1000 and growth of 60 accept 940 to 1000. The top
        // must also have been higher at some point, with the layout shown and the face selector
        // gone.
        if(nowFeetY <= bar.reserved4 && nowFeetY >= bar.reserved4 - bar.reserved3) {
            if (bar.reserved4 > bar.reserved5 && 
                    bar.publishLayout.getVisibility() == View.VISIBLE &&
                    bar.faceSelector.getVisibility() == View.GONE) {
                if (bar.panelListenerY != null) {
                    bar.panelListenerZ = bar.panelListenerY;
                } else {
                    bar.panelListenerZ = null;
                }
            }
            else {
                bar.panelListenerZ = null;
            }
        }
        else {
            bar.panelListenerZ = null;
        }

        boolean faceHack = false;
        
        if(bar.faceSelector.getVisibility() == View.VISIBLE) {
            bar.faceSelector.getGlobalVisibleRect(bar.visibleRect);
            // A visible rect shorter than the view's height means part of the selector is clipped.
            if ((bar.visibleRect.bottom - bar.visibleRect.top) !=
                        bar.faceSelector.getHeight()) {
                faceHack = true;
                bar.faceSelector.setVisibility(View.GONE);      
                bar.faceButton.setImageResource(R.drawable.basic_publish_editbar_face);
            }
        }
        
        if(!faceHack) {
            bar.reserved4 = Math.max(nowFeetY, bar.reserved4);
            bar.reserved5 = Math.min(nowFeetY, bar.reserved5);
        }
        bar.reserved1 = Math.max(nowHeight, bar.reserved1);
        bar.reserved2 = Math.min(nowHeight, bar.reserved2);
        bar.reserved3 = Math.max(bar.reserved1 - bar.reserved2, bar.reserved3);
    }
}
