/*
 * Runs the tracker's upload check. While an earlier upload thread is still running it retries
 * every 5 s; with all four id lists empty it retries twice more and then may stop the tracker;
 * offline it backs off and gives up after five retries; otherwise it starts a new upload task with
 * the pending ids. arg1 counts empty rounds and arg2 offline rounds across reposts; a message
 * posted by an add has both at 0.
 */
package com.oppo.ubeauty.shopping.component;

import android.os.Handler;
import android.os.Message;

import com.oppo.ubeauty.basic.model.ComponentCache;
import com.oppo.ubeauty.basic.util.NetworkUtils;

final class ViewStatCheckHandler extends Handler {
    final ViewStatTracker tracker;

    ViewStatCheckHandler(ViewStatTracker tracker) {
        super();
        this.tracker = tracker;
    }

    @Override
    public final void handleMessage(Message msg) {
        // removeMessages(1) first collapses all queued checks, so each branch below leaves at most
        // one new check pending.
        if (msg.what == 1 && !tracker.stopped) {
            tracker.checkHandler.removeMessages(1);
            if (tracker.task != null && !tracker.task.isFinished()) {
                tracker.checkHandler.sendEmptyMessageDelayed(1, 5000L);
                Object[] logArgs = {"task thread is running, next check after ", 5000L};
            } else if (tracker.viewPids.isEmpty() && tracker.viewCombs.isEmpty() && tracker.buyCombs.isEmpty()
                    && tracker.brandPids.isEmpty()) {
                // Example: a plain message has arg1 0, so the count becomes 1 and is reposted; the
                // next round makes it 2; the third reaches 3, which is above 2, and nothing more
                // is posted.
                int targetEmptyCount = msg.arg1 >= 0 ? msg.arg1 : 0;
                targetEmptyCount++;
                // empty target will wait for 3 turns , otherwise stop
                if (targetEmptyCount > 2) {
                    if (ComponentCache.getInstance().takeComponent(ViewStatTracker.class) == tracker) {
                        // only released component will stop itself
                        tracker.stopped = true;
                    }
                } else {
                    Message waitMsg = Message.obtain();
                    waitMsg.what = 1;
                    waitMsg.arg1 = targetEmptyCount;
                    tracker.checkHandler.sendMessageDelayed(waitMsg, 5000L);
                    Object[] logArgs = {"target empty count=", targetEmptyCount, ", next check after ", 5000L};
                }
            } else if (!NetworkUtils.isNetworkAvailable(tracker.context)) {
                int count = msg.arg2;
                if (count < 0) {
                    count = 0;
                }
                count++;
                if (count < 6) {
                    // Delay grows linearly: count 1 waits 10 s, 2 waits 20 s, up to 50 s at 5; at
                    // count 6 no check is posted from here.
                    long delay = count * 5000L * 2L;
                    Message networkCheck = Message.obtain();
                    networkCheck.what = 1;
                    networkCheck.arg2 = count;
                    tracker.checkHandler.sendMessageDelayed(networkCheck, delay);
                    Object[] logArgs = {"no network count=", count, " next check after ", delay};
                } else {
                    Object[] logArgs = {"no network count=", count, ", give up, not check anly more"};
                }
            } else {
                // create moves the ids into new lists and clears the tracker's own, so ids added
                // during the upload wait for a later check.
                tracker.task = ViewStatTracker.ViewStatUploadTask.create(tracker.context, tracker.viewPids, tracker.viewCombs,
                        tracker.buyCombs, tracker.brandPids);
                if (tracker.task != null) {
                    tracker.task.start();
                }
            }
        }
    }
}
