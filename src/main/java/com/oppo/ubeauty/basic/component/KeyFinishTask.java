/*
 * Finishes the controller's activity; the back-key listener of the network-check dialog posts it
 * with a delay.
 */
package com.oppo.ubeauty.basic.component;

final class KeyFinishTask implements Runnable {
    final NetCheckKeyListener owner;

    KeyFinishTask(NetCheckKeyListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        this.owner.owner.activity.finish();
    }
}
