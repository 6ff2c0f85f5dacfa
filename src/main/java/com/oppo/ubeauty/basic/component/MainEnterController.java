/*
 * Runs the entry screen. The constructor puts a welcome layout with a splash image into a
 * container, then either asks the user to allow network use or goes straight to app setup and the
 * splash. showSplash starts the background services and either waits a short fixed time or starts
 * a SplashScreenLoader, which sends its results to the same handler that gets the delayed
 * SPLASH_MESSAGE. The view, loader, dialog and two bitmaps are kept in fields that cancelSplash
 * and release free, and release also leaves the app if network use was never confirmed. start2
 * skips the screen and only runs the component setup and the services.
 */
package com.oppo.ubeauty.basic.component;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import color.support.v7.app.AlertDialog;

import com.nearme.feedback.FeedbackHelper;
import com.nearme.mcs.MCSManager;
import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.db.dao.MessageDao;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.model.AdvertManager;
import com.oppo.ubeauty.basic.model.BeautyAppConfig;
import com.oppo.ubeauty.basic.model.BeautyShareConfigManager;
import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.model.DefaultPrefs;
import com.oppo.ubeauty.basic.model.SplashScreenLoader;
import com.oppo.ubeauty.basic.util.ActivityStack;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.util.StorageUtils;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ubeauty.usercenter.address.LoginHelper;
import com.oppo.ubeauty.usercenter.component.TokenLoginHelper;

import java.io.File;

public final class MainEnterController {
    /**
     * Milliseconds. It is the SPLASH_MESSAGE delay when no image is loaded, and the span isIdle
     * waits after both marks.
     */
    private static final int SPLASH_MIN_SHOW_DURATION = 100;
    /**
     * Milliseconds until SPLASH_MESSAGE while a splash image is being loaded.
     */
    private static final long SPLASH_DURATION = 1500;
    /**
     * Differs from the loader's own codes 2 and 3, which arrive on the same handler, so
     * removeMessages(SPLASH_MESSAGE) leaves those alone.
     */
    static final int SPLASH_MESSAGE = 1;
    private final String tag = "MainEnterHandler";
    RelativeLayout welcomeLayout;
    DrawableImageView splashImage;
    private ViewGroup container;
    final Handler handler;
    InductionActivity activity;
    /**
     * Long.MAX_VALUE means not started: now minus it is negative, so isIdle stays false until
     * markStartTime records a time.
     */
    private long lastShowTime = Long.MAX_VALUE;
    /**
     * Uses the same sentinel; no method here writes it, and while it holds Long.MAX_VALUE isIdle
     * returns false.
     */
    long lastEnterTime = Long.MAX_VALUE;
    AlertDialog netCheckDialog;
    SplashScreenLoader splashLoader;
    Bitmap splashBitmap;
    Bitmap backgroundBitmap;

    private MainEnterController() {
        this.netCheckDialog = null;
        this.handler = new MainEnterHandler(this);
    }

    private MainEnterController(InductionActivity induction, ViewGroup container) {
        this.netCheckDialog = null;
        this.handler = new MainEnterHandler(this);
        this.activity = induction;

        // Without a container, a full-screen FrameLayout becomes the activity's content.
        if (container == null) {
            final FrameLayout layout = new FrameLayout(activity);
            activity.setContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.container = layout;
        } else {
            this.container = container;
            // A given container is emptied so the welcome layout is its only child.
            if (this.container.getChildCount() > 0) {
                container.removeAllViews();
            }
        }

        RelativeLayout layout = (RelativeLayout) View.inflate(activity,
                R.layout.basic_induction_welcome_layout, null);
        welcomeLayout = (RelativeLayout) layout.findViewById(R.id.welcome_layout);
        splashImage = (DrawableImageView) layout.findViewById(R.id.img_induction_splash);
        // With a navigation bar the image is cropped from its start edge, otherwise around its
        // centre.
        if (ShoppingHelper.hasNavigationBar(activity.getApplicationContext())) {
            splashImage.setImgScaleType(DrawableImageView.ScaleMode.START_CROP);
        } else {
            splashImage.setImgScaleType(DrawableImageView.ScaleMode.CENTER_CROP);
        }
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(lp);
        this.container.addView(layout);

        // The flag defaults to true, so the first run sees isFirst and clears it at once, before
        // any dialog is shown.
        final boolean isFirst = DefaultPrefs
                .getBoolean(activity, "is_first_enter_mainenter", true);
        // The app config saved on storage; when it is absent, appConfig is null and
        // hasCheckedByNet is false.
        File file = new File(StorageUtils.ensureStorageDir("/ColorOS/ShoppingCenter/html"));
        file = new File(file, "app_config");
        final BeautyAppConfig appConfig = (BeautyAppConfig) StorageUtils.readObject(file);
        final boolean hasChecked = DefaultPrefs.getBoolean(activity, "preference_net_checked", false);
        final boolean nextTime = ConstantPrefs.getBoolean(activity, "key_no_more_remind", false);
        final boolean hasCheckedByNet = (appConfig != null) && appConfig.getHasNetChecked();
        // On the first run, any one of the three confirmations skips the dialog and is written
        // back to both prefs. Later runs skip the dialog only with key_no_more_remind, so a second
        // start with just preference_net_checked set shows the dialog again.
        if (isFirst) {
            DefaultPrefs.putBoolean(activity, "is_first_enter_mainenter", false);
            if (hasChecked || nextTime || hasCheckedByNet) {
                // network use already confirmed, skip the dialog
                DefaultPrefs.putBoolean(activity, "preference_net_checked", true);
                ConstantPrefs.putBoolean(activity, "key_no_more_remind", true);
                initAppComponents(induction);
                showSplash(true);
            } else {
                // ask for confirmation first
                showNetCheckDialog(container);
            }
        } else if (nextTime) { // user chose not to be reminded again
            DefaultPrefs.putBoolean(activity, "preference_net_checked", true);
            initAppComponents(induction);
            showSplash(true);
        } else {
            showNetCheckDialog(container);
        }
    }

    /**
     * Wraps this controller with the splash's target and extra; SplashClickListener decides what a
     * click does.
     */
    View.OnClickListener buildSplashEnterListener(String target, String extra) {
        return new SplashClickListener(this, target, extra);
    }

    public static MainEnterController create(InductionActivity induction, ViewGroup container) {
        return new MainEnterController(induction, container);
    }
    
    /**
     * Passes the application context, so the task keeps no reference to the activity.
     */
    private static Runnable createPreloadTask(Context ctx) {
        final Context ctxApp = ctx.getApplicationContext();
        return new AppInitTask(ctxApp);
    }

    /**
     * Entry path without the welcome screen: sets InductionActivity.launched, runs the same
     * component setup, and starts the services with a preload task for PreloadThread.
     */
    public static void start2(Activity activity) {
        InductionActivity.launched = true;
        initAppComponents(activity);

        final Runnable preloadTask = createPreloadTask(activity);
        startServices(activity, preloadTask);
    }

    /**
     * A logged-out user has the stored user rows cleared. A logged-in one gets a login refresh
     * with a Handler created on the calling thread, so this must run on a thread with a Looper.
     */
    private static void startServices(Activity activity, Runnable preloadTask) {
        final boolean isLoggedIn = LoginHelper.isLoggedIn(activity);
        if (!isLoggedIn) {
            final UserDao userDao = new UserDao(activity);
            userDao.clear();

        } else {
            final Handler handler = new Handler();
            final TokenLoginHelper helper = new TokenLoginHelper(activity, handler, null);
            helper.refreshLogin();
        }

        Context context = activity.getApplicationContext();
        AdvertManager.getInstance().loadAdverts(context);
        BeautyShareConfigManager.getInstance().loadConfig(context);

        BlockAdConfigurationDownloadController.init(context);

        // preloadTask is null when called from showSplash with an image; there the loader runs the
        // task after its load.
        Thread preloadThread = new PreloadThread(preloadTask);
        preloadThread.start();
    }

    private void showNetCheckDialog(final ViewGroup container) {
        View view = LayoutInflater.from(activity).inflate(R.layout.basic_first_net_dialog_layout, null);
        final CheckBox checkView = (CheckBox) view.findViewById(R.id.checkview);
        // Not cancelable, so back and outside taps do not close it; only the two buttons and the
        // key listener act.
        netCheckDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.str_kindly_reminder)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.str_net_check_ok,
                                   new NetCheckConfirmListener(this, checkView, container, true))
                .setNegativeButton(R.string.str_net_check_reject,
                                   new NetCheckRejectListener(this))
                .create();
        netCheckDialog.setOnKeyListener(new NetCheckKeyListener(this));
        netCheckDialog.show();
    }

    /**
     * If needLoadImage is false, the services and the preload thread start now and SPLASH_MESSAGE
     * follows after 100 ms. If true, SPLASH_MESSAGE is due after 1500 ms and the loader runs the
     * preload task itself, so startServices gets null.
     */
    void showSplash(boolean needLoadImage) {
        StatisticsTracker.trackPage(activity, "A001");
        final Intent intent = activity.getIntent();
        if (intent != null) {
            final String enterFrom = intent.getStringExtra("extra_enter_from");
            // A missing extra counts as a normal start, and the compare ignores case.
            final boolean isNormal = (enterFrom == null)
                    || "extra_enter_from_normal".equalsIgnoreCase(enterFrom);
            if (isNormal) {
                StatisticsUtil.sendEvent(activity,
                        "user_from_normal_app_start");
                Object[] logArgs = {"enter app form：" + (enterFrom == null ? "normal" : enterFrom)};
                final MessageDao messageDao = new MessageDao(activity);

                // With stored messages, the next desktop corner mark is shown and a pending mark
                // of type 161 is removed.
                if (messageDao.getMessageCount() > 0) {
                    StatisticsUtil.sendEvent(activity,
                            "user_from_red_dot_app_start");
                    DeskCornerMarkManager.showNextCornerMark(activity);
                    if (DeskCornerMarkManager.findPendingType(activity) == 161) {
                        DeskCornerMarkManager.removeCornerMark(activity, 161);
                    }
                    Object[] markLogArgs = {"enter app with corner mark"};
                }
            } else {
                Object[] logArgs = {"enter app form：" + enterFrom};
            }

        }
        if (!needLoadImage) {
            startServices(activity, createPreloadTask(activity));
            handler.sendEmptyMessageDelayed(SPLASH_MESSAGE, SPLASH_MIN_SHOW_DURATION);
            return;
        }

        // Queued before the loader exists, so it arrives after 1500 ms however long the load
        // takes, unless cancelSplash removes it.
        handler.sendEmptyMessageDelayed(SPLASH_MESSAGE, SPLASH_DURATION);
        // Given to the load listener as the moment the delay began.
        long sendMsgTime = System.currentTimeMillis();
        Object[] arrayOfObject = new Object[4];
        arrayOfObject[0] = "startLoadSplashScreen  sendMsgTime=";
        arrayOfObject[1] = sendMsgTime;
        arrayOfObject[2] = " totalDelay=";
        arrayOfObject[3] = SPLASH_DURATION;
        // The loader starts its thread from a message posted to this handler, so the listener and
        // task set in the next lines are in place before loading starts.
        splashLoader = new SplashScreenLoader(activity, this.handler);
        splashLoader.setOnLoadListener(new SplashImageLoadListener(this, sendMsgTime));
        // The loader reads this only at the end of its load; if it is still null then, no preload
        // runs.
        splashLoader.setPreloadTask(createPreloadTask(activity));
        startServices(activity, null);
    }

    /**
     * Cancels the notification with id 8233, then runs the screen metric, feedback, MCSManager and
     * alarm setup.
     */
    static void initAppComponents(Activity activity) {
        NotificationManager mNotificationManager = (NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(8233);
        DisplayUtils.initScreenMetrics(activity);
        FeedbackHelper.enableNotify(activity);
        MCSManager.getInstance().register(activity);
        BasicLoopService.scheduleNormalAlarm(activity);
    }

    /**
     * True only when both marks are more than 100 ms past; for example, marks at 1000 and 1050
     * give true from 1151 on.
     */
    public final boolean isIdle() {
        long now = System.currentTimeMillis();
        return now - lastShowTime > SPLASH_MIN_SHOW_DURATION && now - lastEnterTime > SPLASH_MIN_SHOW_DURATION;
    }

    public final void markStartTime() {
        // Only the first call records a time; later calls keep it.
        if (this.lastShowTime == Long.MAX_VALUE) {
            this.lastShowTime = System.currentTimeMillis();
        }
    }

    /**
     * Cancelling the loader makes it ignore its later results; dropping the field lets a new
     * showSplash start fresh, and any pending SPLASH_MESSAGE is removed.
     */
    public final void cancelSplash() {
        if (splashLoader != null) {
            splashLoader.cancel();
            splashLoader = null;
        }
        handler.removeMessages(SPLASH_MESSAGE);
    }


    /**
     * Views go first and bitmaps last, so no attached view still draws a recycled bitmap; bitmaps
     * that are already recycled are skipped.
     */
    public final void release() {
        if (container != null) {
            container.removeAllViews();
        }
        cancelSplash();
        if (splashBitmap != null && !splashBitmap.isRecycled()) {
            splashBitmap.recycle();
        }
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
        // Without a recorded network confirmation, leaving this screen closes the whole app
        // through ActivityStack.
        if (!DefaultPrefs.getBoolean(activity, "preference_net_checked", false)) {
            ActivityStack.getInstance().exitApp();
        }
    }
}
