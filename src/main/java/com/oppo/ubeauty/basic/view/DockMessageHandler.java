/*
 * Handler bound to one ShortcutDock. For message code 1111 it reads the dock's selection listener
 * and target screen into locals when a listener is set; every other code is ignored after the base
 * handling.
 */
package com.oppo.ubeauty.basic.view;

import android.os.Handler;
import android.os.Message;

/**
 * ShortcutDock的消息Handler
 *
 */
final class DockMessageHandler extends Handler {

    /**
     * 需要操作的ShortcutDock对象
     */
    private final ShortcutDock dock;

    /**
     * 构造函数，需要持有ShortcutDock对象
     * @param dock  需要操作的ShortcutDock对象
     */
    public DockMessageHandler(ShortcutDock dock) {
        this.dock = dock;
    }

    /**
     * 处理消息，消息1111时读取选择监听器和目标屏
     * @param message 异步消息对象
     */
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        // The what code is the only part of the message that is read.
        switch (message.what) {
            case 1111:

                ShortcutDock.SelectionListener tmpListener;
                final int tmpTgtScreen;
                if (dock.selectionListener != null) {
                    tmpListener = dock.selectionListener;
                    tmpTgtScreen = dock.targetScreen;
                }
                break;
            default:
                break;
        }
    }
}
