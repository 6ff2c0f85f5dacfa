/*
 * Turns a two-finger pinch on the gallery into zoom steps on the selected picture's image view.
 * The gallery's zoomLevel field holds the last finger spacing, so each move applies only the
 * change since the previous event.
 */
package com.oppo.ubeauty.basic.view;

import android.view.MotionEvent;
import android.view.View;

final class GalleryZoomTouchListener implements View.OnTouchListener {
    final PicScanGallery gallery;
    
    GalleryZoomTouchListener(PicScanGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        View selectedItemView = this.gallery.getSelectedView();
        if (selectedItemView instanceof PicScanView) {
            this.gallery.currentImageView = ((PicScanView) selectedItemView).getPicScanImageView();
            // getAction is not masked, so the pointer-down case matches only when the pointer at
            // index 1 goes down.
            switch (event.getAction()) {
                // second finger touches down: remember the starting spacing
                case MotionEvent.ACTION_POINTER_2_DOWN:
                    this.gallery.zoomLevel = PicScanGallery.spacing(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (2 == event.getPointerCount()) {
                        float srcPointerSpace = this.gallery.zoomLevel;
                        float spaceBetweenTwoPointers = PicScanGallery.spacing(event);
                        // Ratio of new to previous spacing: going from 100 px to 120 px gives
                        // zoomBy(1.2), and storing 120 makes the next step relative to it.
                        float assignedZoomLevel = spaceBetweenTwoPointers / srcPointerSpace;
                        this.gallery.zoomLevel = spaceBetweenTwoPointers;
                        this.gallery.currentImageView.zoomBy(assignedZoomLevel);
                    }
                    break;
            }
        }

        // Returning false lets the gallery's own touch handling still run, so swipes keep working.
        return false;
    }
}
