/*
 * Receives the save-user and delete-user login broadcasts for one activity's registration and
 * passes each one to every callback in that registration's list, in list order. The manager
 * argument is accepted but not stored.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginBroadcastReceiver extends BroadcastReceiver {
    final LoginStateReceiverManager.ReceiverRegistration registration;

    LoginBroadcastReceiver(LoginStateReceiverManager.ReceiverRegistration registration, LoginStateReceiverManager manager) {
        super();
        this.registration = registration;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        // A registration with a null list ignores every broadcast; actions other than the two
        // below are ignored as well.
        if (registration.callbacks != null) {
            if ("com.oppo.login.intent.saveuser".equals(intent.getAction())) {
                String msg = "NearmeConstant.BROADCAST_SAVE_USER callback size=" + registration.callbacks.size()
                        + " Activity: " + registration.activity;
                // This is the same list that ReceiverRegistration.addCallback and removeCallback
                // change, so later broadcasts see those changes.
                for (LoginStateReceiverManager.LoginStateCallback callback : registration.callbacks) {
                    callback.onUserSaved();
                }
            } else if ("com.oppo.login.intent.deleteuser".equals(intent.getAction())) {
                String msg = "NearmeConstant.BROADCAST_DELETE_USER callback size=" + registration.callbacks.size()
                        + " Activity: " + registration.activity;
                for (LoginStateReceiverManager.LoginStateCallback callback : registration.callbacks) {
                    callback.onUserDeleted();
                }
            }
        }
    }
}
