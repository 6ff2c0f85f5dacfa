/*
 * Handles message 0 posted for a push receiver, reading the receiver's count fields, which must be
 * filled before the message is sent. For the first stored user, it compares the receiver's notify,
 * logistics and order counts with those NotifyCountManager holds. It shows a notification for each
 * positive count that changed, then saves every nonzero count. Any other message code is ignored.
 */
package com.oppo.ubeauty.basic.component;

import android.os.Handler;
import android.os.Message;

import com.oppo.ulike.v2.model.UlikeUser;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.model.NotifyCountManager;

final class PushMsgHandler extends Handler {
    PushMsgHandler(PushMsgReceiver pushMsgReceiver) {
        receiver = pushMsgReceiver;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                UlikeUser ulikeUser = new UserDao(receiver.context).getFirstUser();
                if (ulikeUser != null) {
                    // Comparison happens before the saves below, so a notification appears only on
                    // a change: a stored 3 and a new 5 notifies, while a repeated 5 does not.
                    if (receiver.notifyCount > 0 && receiver.notifyCount != NotifyCountManager.getInstance().getTotalCount(receiver.context, ulikeUser.getId())) {
                        PushMsgReceiver.showMessageNotification(receiver, receiver.context);
                    }
                    if (receiver.logisticsCount > 0 && receiver.logisticsCount != NotifyCountManager.getInstance().getLogisticsCount(receiver.context, ulikeUser.getId())) {
                        PushMsgReceiver.showExpressNotification(receiver, receiver.context);
                    }
                    if (receiver.orderCount > 0 && receiver.orderCount != NotifyCountManager.getInstance().getOrderCount(receiver.context, ulikeUser.getId())) {
                        PushMsgReceiver.showOrderNotification(receiver, receiver.context);
                    }
                    // Zero counts are never saved, so the previously stored value stays in place.
                    if (receiver.notifyCount != 0) {
                        NotifyCountManager.getInstance().setNotifyCount(receiver.context, ulikeUser.getId(), receiver.notifyCount);
                    }
                    if (receiver.logisticsCount != 0) {
                        NotifyCountManager.getInstance().setLogisticsCount(receiver.context, ulikeUser.getId(), receiver.logisticsCount);
                    }
                    if (receiver.orderCount != 0) {
                    	 NotifyCountManager.getInstance().setOrderCount(receiver.context, ulikeUser.getId(), receiver.orderCount);
                    }
                }
                // Listeners are told whenever otherNotifyCount is nonzero, even when no user is
                // stored.
                if (receiver.otherNotifyCount != 0L) {
                	NotifyCountManager.getInstance().notifyListeners();
                }
                break;
            default:
                break;
        }
    }
    
    final PushMsgReceiver receiver;
}
