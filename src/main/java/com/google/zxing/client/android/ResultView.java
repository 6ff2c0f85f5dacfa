package com.google.zxing.client.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.google.zxing.client.android.result.ResultHandler;
import com.google.zxing.client.result.ParsedResultType;
import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.component.BrowserActivity;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.search.component.SearchMainActivity;

import java.util.Locale;

public class ResultView extends RelativeLayout{
    /**
     * Latest trimmed display text, or null when the handler returned none; both cached listeners
     * read it at click time rather than capturing it.
     */
    String mResultText;
    private TextView mTxvResult;
    private TextView mBtnOper;
    private ToastHelper mWarnCommon;
    private View mViewDelete;
    private OnClickListener mClickToCopyLsn;
    private OnClickListener mClickToOperBrowser;



    public ResultView(Context context) {
        super(context);
        init(context);
    }

    public ResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }



    /**
     * The listener is created on first call and reused; because it reads mResultText when clicked,
     * it copies whatever result was handled last.
     */
    private OnClickListener getClkToCopyLsn() {
        if (mClickToCopyLsn == null) {
            mClickToCopyLsn = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // setTextToClipBord returns quietly for null text or a failed copy, but the
                    // "copied" toast is shown in every case.
                    setTextToClipBord(getContext(), mResultText);
                    showToast(R.string.sweep_result_has_copy);
                }
            };
        }
        return mClickToCopyLsn;

    }

    private OnClickListener getClkToOpenBrowser() {
        if (mClickToOperBrowser == null) {
            mClickToOperBrowser = new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intentBrowser = new Intent(getContext(), BrowserActivity.class);
                    intentBrowser.putExtra("url", mResultText);
                    intentBrowser.putExtra("source", "zxing");
                    getContext().startActivity(intentBrowser);
                    StatisticsTracker.trackUserAction(getContext(), "B003", "1");
                    // Hides this whole result view once the browser activity has been started.
                    setVisibility(View.GONE);
                }
            };
        }
        return mClickToOperBrowser;

    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.zxing_result_view, this);
        mViewDelete = findViewById(R.id.delete_image);
        mTxvResult = (TextView) findViewById(R.id.content_result);
        mBtnOper = (TextView) findViewById(R.id.oper_btn);
    }
    
    /**
     * Uses the older android.text.ClipboardManager setText API; both caught exceptions are
     * swallowed, so the caller cannot tell a failed copy from a successful one.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    final void setTextToClipBord(Context context, CharSequence searchText) {
        if (searchText == null) {
            return;
        }
        
        try {
            ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(searchText);
        } catch (NullPointerException e) {
        //This can occur if ClipboardManager cannot be found on devices without a clipboard.
        } catch (IllegalStateException e) {
        }        
    }
    
    /**
     * 处理解码之后的信息
     */
    public void handleDecodeResult(Result rawResult, ResultHandler resultHandler, byte[] barcode) {
        // Put up our own UI for how to handle the decoded contents.
        CharSequence displayContents = resultHandler.getDisplayContents();
        // With no display text only mResultText is cleared; visibility, label and button listener
        // from an earlier result stay as they were.
        if (null == displayContents) {
            mResultText = null;
        }
        else {
            mResultText = displayContents.toString().trim();
            String urlString = new String(mResultText).toLowerCase(Locale.getDefault());
            if (urlString.startsWith("http://") || urlString.startsWith("https://")) {
                setVisibility(View.VISIBLE);
                String displayString = getResources().getString(R.string.sweep_result_you_will_open_url_format, mResultText);
                mTxvResult.setText(displayString);
                mBtnOper.setText(R.string.sweep_result_button_open_url);
                mBtnOper.setOnClickListener(getClkToOpenBrowser());
            }
            else {
                // ISBN results leave this view's visibility and texts unchanged, and it is the
                // lowercased text that goes to the search screen.
                if (resultHandler.getType() == ParsedResultType.ISBN) {
                    SearchMainActivity.openSearchResult(getContext(), urlString);
                }else {
                    setVisibility(View.VISIBLE);
                    String displayString = getResources().getString(
                            R.string.sweep_result_you_will_copy_content_format ,
                            mResultText);
                    mTxvResult.setText(displayString);
                    mBtnOper.setText(R.string.sweep_result_button_copy_content);
                    mBtnOper.setOnClickListener(getClkToCopyLsn());
                }
            }

        }

    }

    /**
     * Relies on init having found the delete image; any earlier listener on that view is replaced.
     */
    public void setDeleteImgClkLsn(OnClickListener clkLsn) {
        mViewDelete.setOnClickListener(clkLsn);
    }
    
    /**
     * The ToastHelper is created on first use and reused for later toasts.
     */
    public void showToast(int resId) {
        if (mWarnCommon == null) {
            mWarnCommon = new ToastHelper(getContext());
        }
        mWarnCommon.showResource(resId);
    }
}
