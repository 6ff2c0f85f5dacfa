/*
 * Finishes the controller's activity through the reject listener; it is posted after the user
 * declines the network check.
 */
package com.oppo.ubeauty.basic.component;

final class RejectFinishTask implements Runnable {
    final NetCheckRejectListener owner;

    RejectFinishTask(NetCheckRejectListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        this.owner.owner.activity.finish();
    }
}
