// Stand-in for the statistics SDK's com.oppo.statistics.NearMeStatistics. There is no statistics
// service here; events are dropped.
package com.oppo.statistics;

import android.content.Context;

import java.util.Map;

public class NearMeStatistics {

    public static void onEvent(Context context, String eventId, String label, int count, long duration) {
    }

    public static void onKVEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void onKVEvent(Context context, String eventId, Map<String, String> map, long duration) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onError(Context context) {
    }

    public static void onServerConfig(Context context) {
    }

    public static void setSsoID(Context context, String ssoId) {
    }

    public static void removeSsoID(Context context) {
    }
}
