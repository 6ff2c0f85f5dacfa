/*
 * Backs a Gallery with one full-size PicScanView per string in the array, handing each view its
 * string through setImageUrl together with the shared load-state listener.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

public final class PicScanAdapter extends BaseAdapter {
    private String[] items;
    private Context context;
    private PicScanImageView.PictureLoadStateListener loadContentListener;

    public PicScanAdapter(Context context, String[] items,
            PicScanImageView.PictureLoadStateListener listener) {
        this.context = context;
        this.items = items;
        this.loadContentListener = listener;
    }

    @Override
    public final int getCount() {
        // A null array counts as empty.
        return items == null ? 0 : items.length;
    }

    @Override
    public final Object getItem(int position) throws IllegalStateException {
        // Bounds follow getCount, so with a null array every position throws.
        if (position < 0 || position >= getCount()) {
            throw new IllegalStateException();
        }

        return items[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call builds and loads a new view; position is read from
        // the array without a bounds check.
        PicScanView imageView = new PicScanView(context);
        imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String item = items[position];
        imageView.setLoadContentListener(loadContentListener);
        imageView.setImageUrl(item);
        return imageView;
    }
}
