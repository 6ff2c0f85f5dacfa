package com.oppo.ubeauty.usercenter;

/**
 * Listener of WheelView's current item changes.
 */
public interface OnWheelChangedListener {
}
