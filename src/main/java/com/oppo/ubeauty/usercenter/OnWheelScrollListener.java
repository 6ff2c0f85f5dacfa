package com.oppo.ubeauty.usercenter;

/**
 * Listener of WheelView's scrolling start and end.
 */
public interface OnWheelScrollListener {
}
