/*
 * Shows the upgrade dialog chosen by the extra.dialog.id intent value: 1001 for info, 1002 for
 * progress, 1004 for failure, and 1003 to route a given failure reason through onDownloadFail.
 * onCreate registers this activity as UpgradeMonitorService's static download listener, starts
 * that service and loads upgradeInfo from preferences; the activity finishes at once if no info is
 * stored. The service's download callbacks then update the one cached progress dialog or switch
 * between dialogs. The three dialog listener classes read upgradeManager and upgradeInfo directly,
 * and onDestroy removes the static listener registration.
 */
package com.oppo.ubeauty.basic.common.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.view.UpgradeBaseDialog;
import com.oppo.ubeauty.basic.view.UpgradeDownloadDialog;
import com.oppo.ubeauty.basic.view.UpgradeErrorDialog;
import com.oppo.ubeauty.basic.view.UpgradeInfoDialog;
import com.oppo.upgrade.IUpgradeDownloadListener;
import com.oppo.upgrade.UpgradeManager;
import com.oppo.upgrade.model.UpgradeInfo;
import com.oppo.upgrade.util.PrefUtil;

import java.io.File;

public class UpgradeActivity extends Activity implements IUpgradeDownloadListener {

    private int dialogId;
    UpgradeManager upgradeManager;
    UpgradeInfo upgradeInfo;

    private UpgradeDownloadDialog downloadDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        upgradeManager = UpgradeManager.getInstance(getApplicationContext());

        UpgradeMonitorService.setDownloadListener(this);

        dialogId = getIntent().getIntExtra("extra.dialog.id", -1);

        // upgradeInfo is null on every new instance, so this block runs on each create.
        if (upgradeInfo == null) {
            startService(new Intent(getApplicationContext(), UpgradeMonitorService.class));
            upgradeInfo = PrefUtil.getUpgradeInfo(getApplicationContext());
            // When the activity is opened from the progress notification with id 1002, the
            // download is started before the dialog is shown.
            if (dialogId == 1002) {
                upgradeManager.startDownload();
            }
        }

        if (upgradeInfo == null) {
            this.finish();
        } else {
            switch (dialogId) {
            case 1003: {
                int reason = getIntent().getIntExtra("extra.fail.reason", -1);
                onDownloadFail(reason);
                break;
            }
            default:
                // For an id that onCreateDialog does not handle, including -1 when the extra is
                // missing, no dialog is built, so nothing is shown.
                showDialog(dialogId);
                break;
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle bundle) {
        UpgradeBaseDialog dialog = null;
        switch (id) {
        case 1001: {
            dialog = new UpgradeInfoDialog(this, upgradeInfo, new UpgradeDialogListener(this));
            break;
        }
        case 1002: {
            // The progress dialog is built once and reused so that later progress callbacks reach
            // the same instance; without upgradeInfo it stays null.
            if (this.downloadDialog == null && upgradeInfo != null) {
                this.downloadDialog = new UpgradeDownloadDialog(this, upgradeInfo,
                        new DownloadDialogListener(this));
            }
            dialog = this.downloadDialog;
            break;
        }
        case 1004: {
            // Reads the message that showFailDialog put into the bundle.
            String msg = bundle.getString("extra.dialog.msg");
            dialog = new UpgradeErrorDialog(this, getString(R.string.upgrade_fail), msg,
                    new FailDialogListener(this));
            break;
        }
        default:
            break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // Clearing the static reference stops the service from calling back into an activity that
        // has been destroyed.
        UpgradeMonitorService.setDownloadListener(null);
        super.onDestroy();
    }

    private void showFailDialog(String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("extra.dialog.msg", msg);
        showDialog(1004, bundle);
    }

    @Override
    public void onStartDownload() {
        if (downloadDialog != null) {
            downloadDialog.onStartDownload();
        }
    }

    @Override
    public void onUpdateDownloadProgress(int progress, long downloadedSize) {
        if (downloadDialog != null) {
            downloadDialog.onUpdateDownloadProgress(progress, downloadedSize);
        }
    }

    @Override
    public void onDownloadSuccess(File destFile) {
        // On success the progress dialog is discarded and the info dialog 1001 is shown again.
        removeDialog(1002);
        showDialog(1001);
    }

    @Override
    public void onDownloadFail(int reason) {
        // Reasons 21 and 23 both show the not-enough-space message and 22 shows the checksum
        // message. Any other reason goes to the progress dialog, which is created first if it is
        // missing.
        switch (reason) {
        case 21: {
            removeDialog(1002);
            showFailDialog(getString(R.string.upgrade_no_enough_space));
            break;
        }
        case 22: {
            removeDialog(1002);
            showFailDialog(getString(R.string.upgrade_error_md5));
            break;
        }
        case 23: {
            removeDialog(1002);
            showFailDialog(getString(R.string.upgrade_no_enough_space));
            break;
        }
        default: {
            if (downloadDialog == null) {
                // showDialog calls onCreateDialog synchronously for a new id, which sets
                // downloadDialog before the next line uses it.
                showDialog(1002);
            }
            downloadDialog.onDownloadFail(reason);
        }
        }
    }

    @Override
    public void onPauseDownload() {
        if (downloadDialog != null) {
            downloadDialog.onPauseDownload();
        }
    }

    @Override
    public void onUpgradeCancel(UpgradeInfo upgradeInfo) {
    }
}
