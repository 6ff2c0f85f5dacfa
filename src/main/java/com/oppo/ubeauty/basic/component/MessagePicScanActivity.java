/*
 * Shows the pictures of a message in a swipeable gallery and lets the user share or save the one
 * currently selected. onCreate reads the picture paths, titles and starting index from the
 * launching intent. It builds the gallery adapter from the paths and attaches selection, click and
 * load-state listeners, each constructed with this activity. Both buttons act on
 * picPaths[picIndex]. onDestroy drops the view and data references, so later clicks find picPaths
 * null and do nothing.
 */
package com.oppo.ubeauty.basic.component;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.model.ImagePathUtil;
import com.oppo.ubeauty.basic.view.PicScanAdapter;
import com.oppo.ubeauty.basic.view.PicScanGallery;
import com.oppo.ubeauty.basic.view.PicScanImageView;
import com.oppo.ubeauty.basic.view.ToastHelper;

import java.io.File;

/**
 * MessagePicScanActivity.java Function: Activity for view pictures in the message
 */
public class MessagePicScanActivity extends BaseActivity implements View.OnClickListener {

    private PicScanGallery gallery;
    TextView currentPageView;
    TextView titleView;
    Button saveButton;
    Button shareButton;
    /**
     * Index into picPaths of the picture both buttons act on; onCreate sets it from the
     * "message_body_link" extra, or 0 when that extra is absent.
     */
    int picIndex;
    /**
     * Null when the intent has no "message_picpaths" array, which is why each button branch tests
     * it before indexing.
     */
    String[] picPaths;
    String[] picTitles;
    /**
     * The listeners are created as field initializers, so they already exist when onCreate
     * registers them on the gallery.
     */
    AdapterView.OnItemSelectedListener itemSelectedListener = new PicScanItemSelectedListener(
            this);
    AdapterView.OnItemClickListener itemClickListener = new PicScanItemClickListener(this);
    private PicScanImageView.PictureLoadStateListener picScanListener = new PicScanZoomListener(this);

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                if (picPaths != null) {
                    // Shares the cached cover image of the selected path; if no cover file exists
                    // for it, the path is swapped for its low-resolution variant and that
                    // variant's cover path is used instead.
                    String picPath = picPaths[picIndex];
                    String tmpPicPath = ShoppingHelper.getCoverImagePath(picPath);
                    if (!new File(tmpPicPath).exists()) {//if no thumbnail, use low resolution image to share.
                        new ImagePathUtil();
                        picPath = ImagePathUtil.toLowResPath(picPath);
                        tmpPicPath = ShoppingHelper.getCoverImagePath(picPath);
                    }
                    // The same text goes into EXTRA_TEXT, EXTRA_SUBJECT and "sms_body", so the
                    // target app gets it whichever of these keys it reads.
                    StringBuilder shareMsg = new StringBuilder(getString(
                            R.string.str_from_ulikebeauty_share_pic));
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_TEXT, shareMsg.toString());
                    intent.putExtra("picQuality", "high");
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareMsg.toString());
                    intent.putExtra(Intent.EXTRA_TEXT, shareMsg.toString());
                    intent.putExtra("sms_body", shareMsg.toString());
                    if (tmpPicPath != null) {
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + tmpPicPath));
                        intent.setType("image/*");
                    } else {
                        intent.setType("text/plain");
                    }
                    // Wrapping in a chooser makes the system list every app that accepts this send
                    // intent.
                    startActivity(Intent.createChooser(intent,
                            getString(R.string.str_share)));
                }
                break;
            case R.id.btn_save: {

                if (picPaths != null) {
                    // A file at this save location with ".jpg" appended means the picture was
                    // saved before, so the user only gets the "already exists" toast.
                    String sourcePath = ShoppingHelper.getSavePath(picPaths[picIndex]);
                    // check if the file exist;
                    File desFile = new File(sourcePath + ".jpg");
                    ToastHelper toastHelper = new ToastHelper(this);
                    if (desFile.exists()) {
                        toastHelper.showResource(R.string.str_pic_has_exit);
                    } else {
                        // A null result means no cached copy was found, and the save-failed toast
                        // is shown.
                        String savePath = ShoppingHelper
                                .findCachedCoverImage(picPaths[picIndex]);
                        if (savePath != null) {
                            // rename to jpg
                            File srcFile = new File(sourcePath);
                            if (srcFile.exists()) {
                                srcFile.renameTo(new File(sourcePath + ".jpg"));
                            }
                            StringBuilder sbBuilder = new StringBuilder();
                            sbBuilder.append(getString(R.string.str_pic_has_save_to));
                            sbBuilder.append(savePath);
                            toastHelper.show(sbBuilder.toString());
                        } else {
                            toastHelper.showResource(R.string.str_save_failed);
                        }
                    }
                }
            }
            // After the save block, control runs on into this empty default block and leaves
            // through its break.
            default: {

            }
            break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_pic_scan);
        currentPageView = (TextView) findViewById(R.id.tv_current_page);
        gallery = (PicScanGallery) findViewById(R.id.psg_show_pic);
        titleView = (TextView) findViewById(R.id.tv_show_title);
        saveButton = (Button) findViewById(R.id.btn_save);
        shareButton = (Button) findViewById(R.id.btn_share);

        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        gallery.setHorizontalFadingEdgeEnabled(false);
        gallery.setVerticalFadingEdgeEnabled(false);
        gallery.setOnItemSelectedListener(itemSelectedListener);
        gallery.setOnItemClickListener(itemClickListener);
        // setSelection below opens the gallery at this index, so the first picture shown is the
        // one the message linked.
        Intent intent = getIntent();
        picIndex = intent.getIntExtra("message_body_link", 0);
        picPaths = intent.getStringArrayExtra("message_picpaths");
        picTitles = intent.getStringArrayExtra("message_pictitles");

        // The adapter loads pictures from picPaths and reports load state through picScanListener.
        PicScanAdapter adapter = new PicScanAdapter(this, picPaths, picScanListener);
        gallery.setAdapter(adapter);
        gallery.setSelection(picIndex);
        // Gallery spacing is in pixels, giving a 20 px gap between neighbouring pictures.
        gallery.setSpacing(20);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy; with picPaths null, any late click leaves both button
        // branches without work.
        currentPageView = null;
        titleView = null;
        saveButton = null;
        shareButton = null;
        picPaths = null;
        picTitles = null;
        gallery = null;
        super.onDestroy();
    }

}
