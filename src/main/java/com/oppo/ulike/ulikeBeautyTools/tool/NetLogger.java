/*
 * Wraps Android's Log.d behind a per-instance on/off switch and a tag taken from a class's simple
 * name.
 */
package com.oppo.ulike.ulikeBeautyTools.tool;

import android.util.Log;

public class NetLogger {
    private static final String __LogUtils__DEFLAUT_LOG_TAG = "UlikeDefaultHttpClient$NetLogger";
    private final boolean logStatus;
    private String mLogTag = null;

    public static enum NET_LOG_LEVEL {
        INFO(1),
        DEBUG(2),
        WARN(3),
        ERROR(4);
        
        private int level;

        private NET_LOG_LEVEL(int level) {
            this.level = level;
        }

        public final int requestLogLevel() {
            return this.level;
        }
    }

    private NetLogger(String TAG, boolean open) {
        // A null tag, as getLogger(null) produces, falls back to the default tag constant.
        this.mLogTag = TAG == null ? __LogUtils__DEFLAUT_LOG_TAG : TAG;
        this.logStatus = open;
    }

    public static final NetLogger getLogger(Class<?> clazz) {
        // This overload always creates an enabled logger.
        return new NetLogger(clazz != null ? clazz.getSimpleName() : null, true);
    }

    public static final NetLogger getLogger(Class<?> clazz, boolean openLog) {
        return new NetLogger(clazz != null ? clazz.getSimpleName() : null, openLog);
    }

    public int LOG_D(Object msg) {
        // String.valueOf turns a null msg into "null" rather than throwing, and the instance tag
        // is used.
        return this.logStatus ? LOG_D(this.mLogTag, String.valueOf(msg)) : -1;
    }

    public int LOG_D(String tag, String msg) {
        // The caller's tag replaces the instance tag but still obeys the switch: when enabled this
        // returns Log.d's own result, when disabled it writes nothing and returns -1.
        return this.logStatus ? Log.d(tag, msg) : -1;
    }
}
