/*
 * Wraps a PicScanImageView and a ProgressBar that are inflated from one layout, and forwards setup
 * calls to the image view. Every constructor stores the context and then runs initView. initView
 * inflates the layout into this frame, looks up both children and gives the image view the
 * progress listener built from this view. setImageUrl derives a local cache file path from the URL
 * and asks the image view to load from it, and load-state callbacks are passed straight through to
 * the image view.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;

public class PicScanView extends FrameLayout {

    private Context              context;
    private PicScanImageView     imageView;
    ProgressBar                  progressBar;
    PicScanImageView.ProgressBarControlListener listener = new PicScanViewListener(this);

    public PicScanView(Context context){
        super(context);
        this.context = context;
        initView();
    }

    public PicScanView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PicScanView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.message_pic_scan_view, this, true);
        imageView = (PicScanImageView)findViewById(R.id.psiv_content);
        progressBar = (ProgressBar)findViewById(R.id.pb_waiting);
        imageView.setProgressBarControlListener(listener);
    }

    public PicScanImageView getPicScanImageView(){
        return imageView;
    }

    public void setImageUrl(String url) {
        StringBuffer sb = new StringBuffer();
        // The cache file is the path returned for the URL under the cover-image cache directory
        // with ".jpg" appended. The URL, that path and true are passed to loadCached together.
        sb.append(ShoppingHelper.getCachePath(url,"/ColorOS/ShoppingCenter/Cover_Image_Cache/"));
        sb.append(".jpg");
        imageView.loadCached(url,sb.toString(),true);
    }

    public void setLoadContentListener(PicScanImageView.PictureLoadStateListener loadContent){
        imageView.setPictureLoadStateListener(loadContent);
    }
}
