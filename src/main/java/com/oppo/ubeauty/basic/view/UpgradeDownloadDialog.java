/*
 * Download-progress dialog for an app upgrade that also receives the upgrade library's download
 * events. The constructor fills in the app name, version and size, and reads the current progress
 * from UpgradeManager. It routes pause, cancel and back-key cancel to a DownloadActionListener
 * instead of the inherited DialogActionListener. Later progress, start and fail events update the
 * progress bar, the size and percent texts and the pause button's label, while cancel and success
 * events dismiss the dialog.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.FileUtils;
import com.oppo.upgrade.IUpgradeDownloadListener;
import com.oppo.upgrade.UpgradeManager;
import com.oppo.upgrade.model.UpgradeInfo;

import java.io.File;

/**
 * 下载进度弹框<br/>
 * 功能详细描述:更新进度、下载中包大小/全包大小
 * <p/>
 *
 */
public final class UpgradeDownloadDialog extends UpgradeBaseDialog implements DialogInterface.OnCancelListener,
        IUpgradeDownloadListener {

    /**
     * 分隔符
     */
    private final String separator = "/";

    /**
     * 描述文本
     */
    private TextView hintView = null;
    /**
     * 进度条
     */
    private ProgressBar progressBar = null;
    /**
     * 显示百分比文本
     */
    private TextView percentView = null;

    /**
     * 显示下载大小文本
     */
    private TextView sizeView = null;
    /**
     * 进度总大小
     */
    private long totalSize = -1;

    /**
     * 暂停按钮
     */
    private TextView pauseView = null;

    /**
     * 处理用户点击行为
     */
    protected DownloadActionListener listener = null;

    /**
     * 下载进度弹框构造函数
     *
     * @param context  上下文
     * @param info     升级信息
     * @param listener 点击监听
     */
    public UpgradeDownloadDialog(Context context, UpgradeInfo info, DownloadActionListener listener) {
        // callback stays null. Clicks go through the separate DownloadActionListener held in
        // listener.
        super(context, null);

        setContentView(R.layout.upgrade_dialog_download);
        applyDialogLayout(context);
        this.listener = listener;

        setCanceledOnTouchOutside(false);   // 点击外部不消失
        setCancelable(true);                // 可按返回键取消

        // context and info must be non-null here, because context.getApplicationContext() and
        // info's fields are read without checks.
        UpgradeManager manager = UpgradeManager.getInstance(context.getApplicationContext());
        // 设置升级弹框提示信息
        // 应用程序名
        ((TextView) findViewById(R.id.upgrade_info_tv_app_name)).setText(manager.getAppName());
        // 设置升级版本信息
        totalSize = info.getDownloadFileSize();
        ((TextView) findViewById(R.id.upgrade_info_tv_version_and_size)).setText(
                context.getString(R.string.upgrade_app_version_and_upgrade_size, info.versionName,
                        FileUtils.formatFileSize(totalSize)));

        // 更新提示
        hintView = (TextView) findViewById(R.id.upgrade_download_tv_hint);
        hintView.setText(R.string.upgrade_dialog_download_ing);
        // 设置下载进度条
        int progress = manager.getDownloadProgress();
        progressBar = (ProgressBar) findViewById(R.id.upgrade_download_progressbar_download);
        progressBar.setProgress(progress);
        sizeView = (TextView) findViewById(R.id.upgrade_info_tv_progress_size);
        // Downloaded bytes are estimated as progress * totalSize / 100 in long arithmetic; for
        // example, 40% of 50,000,000 bytes gives 20,000,000 before formatting.
        setProgressText(sizeView, FileUtils.formatFileSize((progress * totalSize) / 100) + separator
                + FileUtils.formatFileSize(totalSize));

        // 更新百分比
        percentView = (TextView) findViewById(R.id.upgrade_info_tv_progress_percent);
        percentView.setText(progress + "%");
        // 更新暂停按钮
        pauseView = (TextView) findViewById(R.id.upgrade_download_tv_pause);
        // The pause button is kept in a field because later download events relabel it.
        pauseView.setOnClickListener(new PauseClickListener(this));
        // 取消下载
        findViewById(R.id.upgrade_download_tv_cancel).setOnClickListener(new DownloadCancelClickListener(this));
        // 按返回键取消时回调
        setOnCancelListener(this);
    }

    /**
     * 设置进度文字，分隔符前的已下载大小显示为绿色
     *
     * @param progressText 进度文字控件
     * @param text         进度文字
     */
    private void setProgressText(TextView progressText, String text) {
        if (progressText == null || TextUtils.isEmpty(text)) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Both callers build the text as downloaded + separator + total, so indexOf finds the
        // separator and everything before it turns green; for 12MB/30MB that is characters 0 to 4.
        int start = text.indexOf(separator);
        int green = this.getContext().getResources().getColor(R.color.basic_color_text_green);
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(green);
        builder.setSpan(foregroundSpan, 0, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        progressText.setText(builder);
    }

    @Override
    public void onUpgradeCancel(UpgradeInfo upgradeInfo) {
        // 取消升级，则消失对话框
        if (isShowing()) {
            // Dismisses only while showing, unlike onDownloadSuccess, which dismisses
            // unconditionally.
            dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A back-key cancel reports the same onCancelClicked as the cancel button; cancelling a
        // Dialog already dismisses it, so no dismiss call is made here.
        if (listener != null) {
            listener.onCancelClicked();
        }
    }

    @Override
    public void onDownloadSuccess(File file) {
        // 下载成功，直接消失对话框
        dismiss();
    }

    @Override
    public void onDownloadFail(int errorCode) {
        // 如果更新的是时候失败了，那么点击按钮更改为【重试】
        pauseView.setText(R.string.upgrade_try_again);
        hintView.setText(R.string.upgrade_dialog_download_fail);
    }

    @Override
    public void onUpdateDownloadProgress(int progress, long progressSize) {
        // 更新进度条
        progressBar.setProgress(progress);
        // The size text is derived from the percent and totalSize, the same way as in the
        // constructor.
        setProgressText(sizeView, FileUtils.formatFileSize((progress * totalSize) / 100) + separator
                + FileUtils.formatFileSize(totalSize));
        // 更新百分比
        percentView.setText(progress + "%");
    }

    @Override
    public void onStartDownload() {
        // 更新暂停按钮
        pauseView.setText(R.string.upgrade_download_background);
        // Starting a download restores the labels that onDownloadFail replaced.
        hintView.setText(R.string.upgrade_dialog_download_ing);
    }

    @Override
    public void onPauseDownload() {
    }

    /**
     * 用户点击行为
     */
    public interface DownloadActionListener {
        /**
         * 用户点击了暂停下载按钮
         */
        void onPauseClicked();

        /**
         * 用户点击了取消下载按钮
         */
        void onCancelClicked();
    }

}
