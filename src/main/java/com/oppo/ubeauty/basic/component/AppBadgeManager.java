/*
 * Sets the launcher icon badge. updateBadge asks applyBadgeCount for a count of 1, and clearBadge
 * asks for 0. When the StatisticsUtil version check holds, the count goes to the badge content
 * provider. Otherwise it is written through MessageDao.
 */
package com.oppo.ubeauty.basic.component;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.db.dao.MessageDao;

/**
 * 
 * 桌面应用图标角标管理类
 * 
 * 对于非3.0系统，通过存储未读数量数据；然后通过读取数据获取数量角标
 * 
 * 对于3.0系统，直接写入未读数量到桌面
 * 
 */
public class AppBadgeManager {
    /**
     * Last count sent to the badge provider. The starting value of -1 means none has been sent
     * yet, so the first call always goes through.
     */
    private static int lastBadgeCount = -1;

    /**
     * @param context Context
     */
    public static void updateBadge(Context context) {
        applyBadgeCount(context, 1);
    }

    /**
     * 
     * @param context
     *            Context
     * @param badgeCount
     *            int
     */
    private static void
            applyBadgeCount(Context context, int badgeCount) {
        if (StatisticsUtil.isOppoV3()) { // OPPO 3.0系统
            // Only 0 and 1 reach this method, so this check just drops a repeat of the previous
            // count. For example, two clearBadge calls in a row send a single write.
            if ((lastBadgeCount != badgeCount) && ((lastBadgeCount <= 99) || (badgeCount <= 99))) {
                lastBadgeCount = badgeCount;
                try {
                    Bundle extra = new Bundle();
                    extra.putInt("app_badge_count", badgeCount);
                    String authority = "com.android.badge";
                    String uriText = "content://" + authority + "/badge";
                    Uri uri = Uri.parse(uriText);
                    context.getContentResolver().call(uri, "setAppBadgeCount", null, extra);
                } catch (Exception e) {
                    // 写入失败时忽略
                }
            }
        } else { // 不是OPPO 3.0的系统
            MessageDao messageDao = new MessageDao(context);
            messageDao.updateMessageCount(badgeCount);
        }
    }

    /**
     * @param context
     *            Context
     */
    public static void clearBadge(Context context) {
        applyBadgeCount(context, 0);
    }
}
