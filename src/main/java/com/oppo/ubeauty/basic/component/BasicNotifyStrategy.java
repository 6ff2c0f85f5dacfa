package com.oppo.ubeauty.basic.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.util.DateUtil;
import com.oppo.ubeauty.basic.util.NotificationUtils;

public class BasicNotifyStrategy {

    private int mType = 161;

    /**
     * 基础类构造方法
     */
    BasicNotifyStrategy() {
        this.mType = 178;
    }

    /**
     * 保存格式化后的时间戳
     * 
     * @param context Context
     * @param key 存储key
     * @param when 时间
     */
    public static void sendNotification(Context context, String key, long when) {
        String strTimeStamp = DateUtil.format(when);
        if ((!TextUtils.isEmpty(strTimeStamp)) && (!TextUtils.isEmpty(key))) {
            ConstantPrefs.putString(context, key, strTimeStamp);
        }
    }

    /**
     * 获取notification type
     * 
     * @return 返回类型
     */
    public final int getType() {
        return mType;
    }

    /**
     * 通知 判断通知  策略模式
     * @param ctx Context
     */
    public void notifyIfNeeded(Context ctx) {
        notifyNow(ctx);
    }

    /**
     * 策略类用于决定用是否需要通知
     *
     * @param context
     *            上下文
     * @param fromTag
     *            从哪种情况触发的
     * @return boolean
     */
    public boolean shouldNotify(Context context, int fromTag) {
        return false;
    }

    /**
     * 通知间隔时间  策略模式
     * @return long
     */
    protected long getIntervalMillis() {
        return -1;
    }

    /**
     * 通知循环策略
     * @param ctx Context
     */
    public final void scheduleLoop(Context ctx) {
        long interval = getIntervalMillis();
        if (interval > 0) {
            BasicLoopService.scheduleFunctionalPush(ctx, mType, interval);
        }
    }

    /**
     * 通知策略 通知即时时间
     * @param ctx Context
     */
    public final void notifyNow(Context ctx) {
        NotifyInfo info = createNotifyInfo(ctx);
        if ((info != null) && (info.isValid())) {
            StatisticsUtil.sendEvent(ctx, info.statisticCode);
            NotificationUtils.showNotification(ctx, info.intent, info.title, info.summary,
                    info.ticker, 8233,
                    8233);
            onNotified(ctx);
        }
    }

    /**
     * 通知后操作策略
     * @param context Context
     */
    protected void onNotified(Context context) {
    }

    /**
     * 创建通知信息
     * @param context Context
     * @return NotifyInfo
     */
    protected NotifyInfo createNotifyInfo(Context context) {
        return null;
    }

    /**
     * 定义通知消息结构
     */
    final class NotifyInfo {

        String key;
        String statisticCode;
        Intent intent;
        private String title;
        private String summary;
        private String ticker;

        /**
         * 构造方法 初始化标题、摘要、代码
         * @param context  Context
         * @param key 唯一标示
         * @param statisticCode 对应的统计代码
         * @param intent  通知 Intent
         */
        public NotifyInfo(Context context, String key,
                          String statisticCode, Intent intent) {
            title = getStringOrNull(context, R.string.basic_notify_title_sign_in);
            summary = getStringOrNull(context, R.string.basic_notify_summary_sign_in);
            ticker = getStringOrNull(context, -1);
            this.key = key;
            this.statisticCode = statisticCode;
            if (intent == null) {
                intent = new Intent(context, InductionActivity.class);
            }
            intent.putExtra("extra_enter_from",
                    "extra_enter_from_function_push");
            intent.putExtra("extra_statistic_code", statisticCode);
            this.intent = intent;
        }

        /**
         * 获取strings
         * @param context Context
         * @param strId  string ID
         * @return string
         */
        private String getStringOrNull(Context context, int strId) {
            return ((context != null) && (strId > 0)) ? context.getResources().getString(strId)
                    : null;
        }

        /**
         * 判断标题 摘要等是否为空
         * @return 参数是否有效
         */
        public final boolean isValid() {
            return (intent != null) && (!TextUtils.isEmpty(title)) && (!TextUtils.isEmpty(summary))
                    && (!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(statisticCode));
        }
    }
}
