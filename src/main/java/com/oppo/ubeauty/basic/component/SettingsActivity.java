/*
 * Builds the settings screen as a ListView holding one inflated header and no adapter, so every
 * control lives in that header. CacheTask measures or clears the cache off the main thread, and
 * refreshCacheSize keeps at most one size task running. The text-size list dialog calls back into
 * onItemSelected, which forwards the chosen row to settingsHandler as message 0, 1 or 2. The
 * preference listener and the name-change receiver are registered in onCreate and released in
 * onDestroy.
 */
package com.oppo.ubeauty.basic.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import color.support.v7.app.AlertDialog;
import color.support.v7.widget.SwitchCompat;

import com.nearme.feedback.FeedbackHelper;
import com.oppo.common.EnvConstants;
import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.common.upgrade.UpgradeChecker;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.db.dao.MessageDao;
import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.util.StorageUtils;
import com.calvofen.support.widget.ColorLoadingView;
import com.oppo.ubeauty.basic.view.DialogUtils;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.usercenter.component.LoginManager;

import java.io.File;
import java.text.DecimalFormat;

/**
 * SettingsActivity.java Function: Setting page
 */
public class SettingsActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
        View.OnClickListener, DialogUtils.ListItemCallback {

    /**
     * In clear mode it deletes the app cache and the external cache directory and returns "".
     * Otherwise it returns the external cache size in MB with two decimals. running is true from
     * before execute until onPostExecute ends.
     */
    final class CacheTask extends AsyncTask {

        boolean running = false;
        private boolean clearMode;

        public CacheTask(boolean aClearMode) {
            clearMode = aClearMode;
        }

        @Override
        protected final Object doInBackground(Object apObjects[]) {
            // Stays "" in clear mode, since only the size branch assigns it.
            String cacheSize = "";
            running = true;
            if (clearMode) { // Clear the cache
                final File syscacheDir = new File("/data/data/com.oppo.ubeauty/cache");
                StorageUtils.deleteDirectory(syscacheDir);

                String myCachePath = StorageUtils
                        .ensureStorageDir("/ColorOS/ShoppingCenter/CacheV3/");
                File sdcacheDir = new File(myCachePath);
                StorageUtils.deleteDirectory(sdcacheDir);
            } else { // calculate the cache size
                String myCachePath = StorageUtils
                        .ensureStorageDir("/ColorOS/ShoppingCenter/CacheV3/");
                // Both divisions are done in double, so 3,670,016 bytes gives 3.5, which is
                // formatted as "3.50".
                double size = directorySize(new File(myCachePath)) / 1024 / 1024;

                DecimalFormat df = new DecimalFormat("0.00");
                cacheSize = df.format(size);

            }
            return cacheSize;
        }

        @Override
        protected final void onPostExecute(Object apObject) {
            // doInBackground always returns a String, so the cast holds.
            String cacheSize = (String) apObject;
            super.onPostExecute(cacheSize);
            // After a clear, the loader is hidden and the text blanked, then a fresh size task is
            // started unless one is already running.
            if (clearMode) { // Clear the cache
                updateCacheView(View.GONE, "");
                new ToastHelper(SettingsActivity.this).showResource(R.string.str_clear_cache_ok);
                refreshCacheSize();
            } else { // calculate the cache size
                // For example "3.50" becomes "3.50M".
                String sizeText = cacheSize + "M";
                // Any cache under 0.005 MB formats as zero in the device locale and gets the
                // "empty" label instead of a number.
                if (new DecimalFormat("0.00").format(0).equalsIgnoreCase(cacheSize)) {
                    sizeText = getResources().getString(R.string.str_setting_clear_cache_empty);
                }
                updateCacheView(View.GONE, sizeText);
            }
            // Reset last, so a refreshCacheSize call is refused until this task has posted its
            // result.
            running = false;
        }
    }

    /**
     * Registered in onCreate for the two name-change actions and unregistered in onDestroy.
     */
    private BroadcastReceiver modifyNameReceiver = new UserNameReceiver(this);
    private TextView cacheSizeView;
    private TextView envVersionView;
    private SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private ColorLoadingView loadingView;
    private LoginManager userInfoRefresher;
    SettingsActivity.CacheTask cacheTask;
    /**
     * The latest size task; refreshCacheSize checks its running flag so size tasks never overlap.
     */
    private CacheTask cacheSizeTask;
    /**
     * Gets message 0, 1 or 2, matching the small, default and big rows of the text-size dialog.
     */
    private Handler settingsHandler = new TextSizeHandler(this);

    /**
     * Adds up file lengths in bytes, descending into directories recursively. For example, files
     * of 100 and 200 bytes plus a subdirectory holding 50 bytes give 350. A missing path prints a
     * message and counts 0, and so does a directory whose listing is null.
     */
    public static double directorySize(File f) {
        double size = 0;
        if (f.exists()) { // 判断文件或目录是否存在
            if (f.isDirectory()) { // 检查路径名表示的文件是否是一个目录
                File[] flist = f.listFiles(); // 列出这个路径下的文件和目录

                if (flist != null) {
                    for (File file : flist) {
                        size += directorySize(file); // 递归计算子文件或子目录的大小
                    }
                }

            } else { // 普通文件直接取大小

                size = f.length();

            }
        } else {
            System.out.println("文件或者文件夹不存在，请检查路径是否正确！");
        }

        return size;
    }

    private void refreshCacheSize() {
        // running is set before execute, so the refresh in onResume right after onCreate's refresh
        // is skipped while the first task still runs.
        if (cacheSizeTask == null || !cacheSizeTask.running) {
            cacheSizeTask = new CacheTask(false);
            cacheSizeTask.running = true;
            cacheSizeTask.execute(new Void[0]);
        }
    }

    static void startLocalDataThread(SettingsActivity activity, Context context, UserDao dao) {
        new UserInfoSyncThread(activity, context, dao).start();
    }

    /**
     * Reads the same key as the receive-message switch and defaults to true both when the key is
     * absent and when prefs is null.
     */
    public static boolean isRemindEnabled(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs == null ? true : prefs.getBoolean("preference_remind_checked", true);
    }

    /**
     * Each call also writes the flag to MessageDao as 1 or 0, so opening the screen syncs the
     * stored toggle with the preference.
     */
    public static boolean loadDeskIconRemind(Context context) {
        boolean flag = ConstantPrefs.getBoolean(context,
                "key_whether_desk_icon_update_remind", true);
        int i = 1;
        if (!flag) {
            i = 0;
        }
        new MessageDao(context).updateMessageToggle(i);
        return flag;
    }

    /**
     * Does nothing until onCreate has found both views. The loader visibility is changed only when
     * it differs from the requested value.
     */
    protected final void updateCacheView(int visibility, String text) {
        if (cacheSizeView != null && loadingView != null) {
            if (loadingView.getVisibility() != visibility) {
                loadingView.setVisibility(visibility);
            }
            cacheSizeView.setText(text);
        }
    }

    @Override
    public void finish() {
        startToMainTabIfNeed(this, 2, false);
        super.finish();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_setting_clear_data:
                StatisticsUtil.sendEvent(this, "clear_cache_on_setting_page");
                // The cache is cleared only after confirmation, through the positive button's
                // listener.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                AlertDialog delOrderDialog = builder
                        .setMessage(getString(R.string.str_alert_clear_cache))
                        .setPositiveButton(R.string.button_ok, new SearchRetryListener(this))
                        .setNegativeButton(R.string.setting_cancel, new DialogCancelListener(this))
                        .create();
                delOrderDialog.show();
                break;
            case R.id.helpLayout:
                StatisticsUtil.sendEvent(this, "click_suggest_page");
                StatisticsTracker.trackPage(this, "C041");
                FeedbackHelper.openFeedback(this);
                break;
            case R.id.text_size_layout:
                // The rows are in the order of TextSizeHandler's messages 0, 1 and 2.
                String[] sizes = new String[] {getString(R.string.str_dialog_text_size_small),
                        getString(R.string.str_dialog_text_size_default), getString(R.string.str_dialog_text_size_big)};
                // This activity is the dialog callback, so the tapped row's position reaches
                // onItemSelected.
                DialogUtils.showListDialog(this, new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, sizes), this);
                break;
            case R.id.btn_ulike_about_update:
                StatisticsUtil.sendEvent(this, "click_check_update_event");
                // Reachable only when SAU updates are unsupported, since only then does onCreate
                // attach this click listener.
                final UpgradeChecker checker = new UpgradeChecker(this);
                checker.checkUpgradeWithDialog();
                break;
            default:
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateForPushIfNeed(this);
        StatisticsTracker.trackPage(this, "C025");
        // The list has no adapter, so all of its content comes from the single header view.
        ListView lv = new ListView(this);
        lv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        lv.setDivider(null);
        View settingHeader = LayoutInflater.from(this).inflate(
                R.layout.basic_other_activity, lv, false);
        lv.addHeaderView(settingHeader);
        lv.setAdapter(null);
        setContentView(lv);

        settingHeader.findViewById(R.id.tv_setting_clear_data).setOnClickListener(this);
        settingHeader.findViewById(R.id.helpLayout).setOnClickListener(this);
        settingHeader.findViewById(R.id.text_size_layout).setOnClickListener(this);

        // When SAU updates are supported, the update row keeps its label, shows no arrow and gets
        // no click listener.
        if (!ShoppingHelper.supportsSauUpdate(this)) {
            TextView checkBeautyUpdate = (TextView) settingHeader
                    .findViewById(R.id.check_beauty_update);
            checkBeautyUpdate.setText(R.string.str_detect_update_old);
            settingHeader.findViewById(R.id.btn_ulike_about_update).setOnClickListener(this);
            View updateArrow = settingHeader
                    .findViewById(R.id.img_update_arrow);
            updateArrow.setVisibility(View.VISIBLE);
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();

        SwitchCompat deskIconRemind = (SwitchCompat) settingHeader
                .findViewById(R.id.desk_icon_update_remind_switch);
        // The stored value is set before the change listener is attached, so applying it does not
        // trigger that listener.
        deskIconRemind.setChecked(loadDeskIconRemind(this));
        deskIconRemind.setOnClickListener(null);
        deskIconRemind.setOnCheckedChangeListener(new DeskIconRemindListener(this));

        SwitchCompat switchBtn = (SwitchCompat) settingHeader
                .findViewById(R.id.receive_message_switch);
        // Uses the same key and default (true) as isRemindEnabled, so the switch and that check
        // agree.
        switchBtn.setChecked(prefs.getBoolean("preference_remind_checked", true));
        switchBtn.setOnClickListener(null);
        switchBtn.setOnCheckedChangeListener(new MessageRemindListener(this));

        cacheSizeView = (TextView) settingHeader.findViewById(R.id.cache_size);

        // 显示当前的环境
        envVersionView = (TextView) settingHeader.findViewById(R.id.tv_env_version);
        loadingView = (ColorLoadingView) settingHeader.findViewById(R.id.progress_clear_data);
        prefs.registerOnSharedPreferenceChangeListener(this);
        String versionName = ShoppingHelper.getVersionDisplay(this);
        // The label is wrapped in the version template only when SAU updates are unsupported.
        if (!ShoppingHelper.supportsSauUpdate(this)) {
            versionName = getResources().getString(R.string.str_cur_version_label, versionName);
        }
        ((TextView) findViewById(R.id.tv_current_version)).setText(versionName);

        // 0 hides the label and 1 to 3 show test, dev or gamma; any other value leaves the view as
        // inflated.
        switch (EnvConstants.ENV) {
            case 0:
                envVersionView.setVisibility(View.GONE);
                break;
            case 1:
                envVersionView.setText(R.string.str_env_test);
                break;
            case 2:
                envVersionView.setText(R.string.str_env_dev);
                break;
            case 3:
                envVersionView.setText(R.string.str_env_gamma);
                break;

            default:
                break;
        }
        refreshCacheSize();

        // Must be set here because onResume calls it on every resume.
        userInfoRefresher = new LoginManager(SettingsActivity.this);
        IntentFilter filter = new IntentFilter();
        // Both spellings of the name-change action are registered, so a broadcast under either one
        // reaches the receiver.
        filter.addAction("com.oppo.usercenter.modify.name");
        filter.addAction("com.oppo.usercenter.modify_name");
        registerReceiver(modifyNameReceiver, filter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending text-size messages 0 to 2 are dropped so none is handled after destroy.
        if (settingsHandler != null) {
            settingsHandler.removeMessages(0);
            settingsHandler.removeMessages(1);
            settingsHandler.removeMessages(2);
        }
        if (prefs != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }
        unregisterReceiver(modifyNameReceiver);
        UpgradeChecker.releaseResources(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = false;

        // The action-bar home button goes through finish, so it runs the same main-tab step as
        // leaving by back.
        if (item.getItemId() == android.R.id.home) {
            finish();
            flag = true;
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        // refreshCacheSize skips this call if a size task from onCreate or a clear is still
        // running.
        userInfoRefresher.checkAndSyncToken();
        refreshCacheSize();
    }

    @Override
    public void onItemSelected(int position) {
        // The dialog position becomes the message what: 0 small, 1 default, 2 big.
        settingsHandler.sendEmptyMessage(position);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }
}
