/*
 * Keeps one process-wide registry of login broadcast receivers and their callback lists, keyed by
 * activity, together with a small login state shared with LoginCheckHandler. registerReceiver
 * creates a registration and registers its receiver for the save-user and delete-user actions the
 * first time an activity appears; later calls for that activity only append callbacks.
 * unregisterReceiver, called with the same activity, removes the registration and unregisters its
 * receiver. onUserSaved and scheduleClear move loginState between 1 and 0, the clear going through
 * a delayed handler message, and scheduleLoginCheck queues a delayed logout check.
 */
package com.oppo.ubeauty.shopping.component;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.nearme.ucplugin.util.UcPlugin;
import com.oppo.statistics.NearMeStatistics;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.model.NotifyCountManager;
import com.oppo.ubeauty.basic.model.PushAlarmScheduler;
import com.oppo.ubeauty.basic.util.BroadcastUtils;
import com.oppo.ubeauty.usercenter.component.SyncStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LoginStateReceiverManager {
    private static final LoginStateReceiverManager instance = new LoginStateReceiverManager();
    private final String tag = "LoginOutReceiverHandler";
    /**
     * Holds a strong reference to each activity until unregisterReceiver removes it.
     */
    private final Map<Activity, ReceiverRegistration> receiversByActivity = new HashMap<>();
    /**
     * -1 until the first save, 1 after onUserSaved, and 0 after a scheduled clear that still
     * matches pendingUser.
     */
    int loginState = -1;
    String pendingUser = null;
    private final int MSG_CLEAR_USER = 0;
    private final int MSG_CHECK_USER = 1;
    /**
     * Created along with the static singleton, so it uses the looper of the thread that first
     * initialises this class.
     */
    private Handler handler = new LoginCheckHandler(this);

    private LoginStateReceiverManager() {
    }

    public static LoginStateReceiverManager getInstance() {
        return instance;
    }

    public void unregisterReceiver(Activity activity) {
        if (activity != null) {
            // Removing before unregistering means a second call for the same activity finds no
            // record and does not unregister again.
            ReceiverRegistration record = receiversByActivity.remove(activity);

            if (record != null) {
                activity.unregisterReceiver(record.getReceiver());

                String msg = "unregisterReceiver map has record Activity: " + activity;
            } else {
                String msg = "unregisterReceiver record=null Activity: " + activity;
            }
        }
    }

    public void registerReceiver(Activity activity, LoginStateCallback callback) {
        if (activity != null && callback != null) {
            ReceiverRegistration reg = receiversByActivity.get(activity);

            // A new registration is made when none exists or when the existing one cannot take the
            // callback because its list is null.
            if (reg == null || !reg.addCallback(callback)) {
                List<LoginStateCallback> callbacks = new ArrayList<>();
                callbacks.add(callback);
                reg = new ReceiverRegistration(activity, callbacks);
                receiversByActivity.put(activity, reg);

                IntentFilter filter = new IntentFilter();
                filter.addAction("com.oppo.login.intent.saveuser");
                filter.addAction("com.oppo.login.intent.deleteuser");

                // Registered through the activity, so it must also be unregistered through that
                // activity.
                activity.registerReceiver(reg.getReceiver(), filter);

                String msg = "registerLoginOutReceiver, put to Map, Activity: " + activity;
            } else {
                String msg = "registerLoginOutReceiver, already contain Activity: " + activity;
            }
        }
    }

    public void scheduleLoginCheck(Context ctx, long delayMillis) {
        // Only the latest check stays queued: an earlier pending check is dropped and the delay
        // starts over.
        handler.removeMessages(MSG_CHECK_USER);
        Message msg = Message.obtain(handler);
        msg.what = MSG_CHECK_USER;
        msg.obj = ctx;
        handler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Cancels a pending clear so that a save soon after a delete keeps the user. Returns true only
     * when the previous state was 0, meaning a cleared user has just been saved again; it returns
     * false for the first save (-1) or a repeated save (1).
     */
    public boolean onUserSaved(String pendingUser) {
        handler.removeMessages(MSG_CLEAR_USER);
        int preLoginState = loginState;
        loginState = 1;
        this.pendingUser = pendingUser;
        return preLoginState == 0;
    }

    public void removeCallback(Activity activity, LoginStateCallback callback) {
        if (activity != null && callback != null) {
            ReceiverRegistration reg = receiversByActivity.get(activity);

            if (reg != null) {
                reg.removeCallback(callback);
                String msg = "removeReceiverCallback map has record Activity: " + activity;
            } else {
                String msg = "removeReceiverCallback record=null Activity: " + activity;
            }
        }
    }

    /**
     * After 1500 ms LoginCheckHandler sets loginState to 0, unless onUserSaved ran in the meantime
     * or pendingUser no longer equals the string form of pendingDelete.
     */
    public void scheduleClear(String pendingDelete) {
        handler.removeMessages(MSG_CLEAR_USER);
        Message msg = Message.obtain(handler);
        msg.what = MSG_CLEAR_USER;
        msg.obj = pendingDelete;
        handler.sendMessageDelayed(msg, 1500L);
    }

    /**
     * Signs out of the plugin, removes the statistics SSO id, cancels the push notification and
     * resets the counts and sync state. The stored user is cleared, and the delete-user action
     * broadcast, only when the dao still has an id.
     */
    public static void logout(Context ctx, UserDao userDao) {
        UcPlugin.logout(ctx);

        NearMeStatistics.removeSsoID(ctx);

        NotifyCountManager.getInstance().getAlarmScheduler();
        PushAlarmScheduler.cancelNotification(ctx);

        NotifyCountManager.getInstance().resetCounts();

        // 清除同步状态
        SyncStateManager.getInstance().reset();

        // delete user.
        if (userDao.getId() != null) {
            userDao.clear();
            BroadcastUtils.sendBroadcastAction(ctx, "com.oppo.login.intent.deleteuser");
        }
    }

    public interface LoginStateCallback {
        void onUserSaved();

        void onUserDeleted();
    }

    /**
     * An inner (non-static) class, so each registration holds its manager; it creates its receiver
     * once and returns that same instance for both registering and unregistering.
     */
    final class ReceiverRegistration {
        Activity activity;
        List<LoginStateCallback> callbacks;
        private BroadcastReceiver receiver;

        public ReceiverRegistration(Activity activity, List<LoginStateCallback> callbacks) {
            this.activity = activity;
            this.callbacks = callbacks;
            receiver = new LoginBroadcastReceiver(this, LoginStateReceiverManager.this);
        }

        final BroadcastReceiver getReceiver() {
            return receiver;
        }

        /**
         * Returns false for a null list or callback, which makes registerReceiver replace the
         * registration. Duplicates are not checked, so a callback added twice runs twice for each
         * broadcast.
         */
        final boolean addCallback(LoginStateCallback callback) {
            boolean result = false;
            if (callbacks != null && callback != null) {
                callbacks.add(callback);
                result = true;
            }
            return result;
        }

        /**
         * List.remove drops only the first equal entry.
         */
        final boolean removeCallback(LoginStateCallback callback) {
            if (callbacks != null && callback != null) {
                return callbacks.remove(callback);
            } else {
                return false;
            }
        }
    }
}
