/*
 * Dialog that presents an available upgrade: a mobile-data warning, version and package size, the
 * upgrade notes in green, and confirm and cancel buttons. Confirm only reports onConfirm and
 * leaves the dialog open. Cancel, the back key included, reports onCancel. The cancel label
 * becomes exit when the upgrade flag is 2.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.FileUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.upgrade.model.UpgradeInfo;

/**
 * <br/>功能详细描述:自定义弹框提示信息<br/>
 * 弹框内容：网络提示，版本号，升级包大小，升级内容，取消按钮和升级按钮
 * <p/>
 *
 */
public final class UpgradeInfoDialog extends UpgradeBaseDialog implements DialogInterface.OnCancelListener {

    /**
     * 升级信息弹框构造函数
     *
     * @param context      上下文
     * @param info       升级信息
     * @param listener 弹框事件回调
     */
    public UpgradeInfoDialog(Context context, UpgradeInfo info, DialogActionListener listener) {
        super(context, listener);

        setContentView(R.layout.upgrade_dialog_upgrade_info);
        applyDialogLayout(context);
        // 点击外部不消失、可按返回键取消
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setOnCancelListener(this);

        // 网络连接提示
        TextView netWorkTipView = (TextView) this.findViewById(R.id.upgrade_info_tv_net_work_tip);
        // 如果网络可用，且不是wifi，提示将消耗流量
        if(NetworkUtils.isNetworkAvailable(getContext()) && !NetworkUtils.isWifi(getContext())){
            // The warning is shown only on a connected non-Wi-Fi network; otherwise the view keeps
            // the visibility set in the layout.
            netWorkTipView.setVisibility(View.VISIBLE);
            netWorkTipView.setText(R.string.upgrade_dialog_upgrade_data_traffic_label);
        }
        // 设置升级版本信息
        ((TextView) findViewById(R.id.upgrade_info_tv_version_and_size)).setText(
                context.getString(R.string.upgrade_app_version_and_upgrade_size, info.versionName,
                        FileUtils.formatFileSize(info.getDownloadFileSize())));
        // 升级说明
        TextView commentView = (TextView) this.findViewById(R.id.upgrade_info_tv_comment);
        String forceUpgradeComment = info.upgradeComment;
        // If the layout has no comment view, the notes are skipped.
        if (commentView != null) {
            String allComment;
            // The notes are formatted into the label string even when empty; only non-empty notes
            // get a color span.
            allComment = getContext().getResources().getString(R.string.upgrade_dialog_force_upgrade_label,
                    forceUpgradeComment);
            SpannableStringBuilder builder = new SpannableStringBuilder(allComment);
            if (!TextUtils.isEmpty(forceUpgradeComment)) {
                // The span runs from the first occurrence of the notes to the end of the text. For
                // a label "Notes: %s" with notes "fixes", that is characters 7 to 12; if the notes
                // text also appears earlier in the label, coloring starts there.
                int start = allComment.indexOf(forceUpgradeComment);
                int end = allComment.length();
                int green = getContext().getResources().getColor(R.color.basic_color_text_green);
                ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(green);
                builder.setSpan(foregroundSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            commentView.setText(builder);
        }

        // 开始升级
        findViewById(R.id.upgrade_info_tv_confirm).setOnClickListener(
                new UpgradeConfirmClickListener(this));

        // 【暂不升级】【取消】
        TextView cancelView = (TextView) this.findViewById(R.id.upgrade_info_tv_cancel);
        cancelView.setOnClickListener(new UpgradeCancelClickListener(this));
        // 升级标志为2时，取消按钮显示为退出
        if (info.upgradeFlag == 2) {
            // Only the label changes for flag 2; the click still goes to onCancel.
            cancelView.setText(R.string.upgrade_cancel_exit);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (callback != null) {
            callback.onCancel();
        }
    }

}
