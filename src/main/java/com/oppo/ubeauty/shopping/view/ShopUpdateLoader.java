/*
 * Polls the server for new shop content and reports which tabs have updates. start posts a
 * LoopTimer on the given handler. Each run reads the saved update times from preferences and
 * launches a LoadTask. The task's result becomes an ordered list of updated tab names for the
 * LoadListener and then decides when the timer runs next. pause and resume hold and restart the
 * countdown, stop removes the pending run, and destroy also cancels a running task.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.os.Handler;

import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.model.ThreadTask;
import com.oppo.ubeauty.basic.util.HttpUtils;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.ParseUtils;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 商城更新数据加载工具，定时间隔从服务器获取数据并提醒用户
 */
public final class ShopUpdateLoader {

    /**
     * NORMAL means counting down toward a posted run; PAUSED means the leftover time is held in
     * remaining.
     */
    enum TimerState {
        NORMAL, PAUSED
    }

    /**
     * 定时延时器
     */
    final class LoopTimer implements Runnable {
        /**
         * Bookkeeping only: handler.postDelayed performs the actual wait, and these fields let
         * pause work out how much of it is left.
         */
        long startTime; // 开始时间点
        long delay; // 总的延时
        TimerState state; // 计时状态
        long pausedAt; // 暂停时的时间点
        long remaining; // 暂停时剩余时间

        /**
         * Only records the start, the delay and the NORMAL state; the caller must still post the
         * runnable, as start and onResult do.
         */
        public final void schedule(final long delay) {
            startTime = System.currentTimeMillis();
            this.delay = delay;
            state = TimerState.NORMAL;
        }

        /**
         * 暂停计时
         *
         * @return 是否成功执行
         */
        public final boolean pause() {
            // Fails when already paused or when the time has run out. For example, a delay of
            // 360000 ms with 400000 ms passed leaves -40000, so the posted run is kept.
            if (state == TimerState.NORMAL) {
                final long curTime = System.currentTimeMillis();
                final long passed = curTime - startTime;
                remaining = delay - passed;
                if (remaining > 0) {
                    state = TimerState.PAUSED;
                    pausedAt = curTime;
                    return true;
                }
            }
            return false;
        }

        /**
         * 恢复继续计时
         *
         * @return 恢复后的延时, 如果计时没有暂停则返回值为-1
         */
        public final long resume() {
            long delay = -1;
            if (state == TimerState.PAUSED) {
                state = TimerState.NORMAL;
                delay = remaining;
                // 计算暂停的时间，抵消（加快）计时
                final long curTime = System.currentTimeMillis();
                // Paused time counts at one fifth toward the wait: 100000 ms left and 200000 ms
                // paused gives 60000 ms, floored at 0.
                final long pausedTime = (curTime - pausedAt) / 5;
                if (pausedTime > 0) {
                    delay = Math.max(0, delay - pausedTime);
                }
            }
            return delay;
        }

        @Override
        public final void run() {
            // Without a listener a run creates no task, so nothing reschedules the timer and
            // polling stops.
            if (listener != null) {
                // 取出时间
                final long dailyPicksTime = ConstantPrefs.getLong(context, "daily_picks_last_update_time", 0l);
                final long combineTime = ConstantPrefs.getLong(context, "dress_waterfall_last_update_time", 0l);
                final long boyCombineTime = ConstantPrefs.getLong(context, "fashion_boy_last_update_time", 0l);
                final long brandTeamTime = ConstantPrefs.getLong(context, "brand_products_latest_time", 0l);
                final long dailyDscntTime = ConstantPrefs.getLong(context, "daily_discount_latest_update_time", 0l);
                final long codTime = ConstantPrefs.getLong(context, "cod_last_update_time", 0l);
                // A running task with unchanged times makes this run do nothing, because that
                // task's onResult will reschedule the timer; changed times cancel it so the new
                // request uses them.
                if (loadTask != null && loadTask.isRunning()) {
                    // 如果任一时间改变了，就取消任务
                    if (loadTask.hasChanged(dailyPicksTime, combineTime, boyCombineTime,
                            brandTeamTime, dailyDscntTime, codTime)) {
                        loadTask.cancel();
                        loadTask = null;
                    } else {
                        return;
                    }
                }
                (new Object[1])[0] = "mLoadTask.execute curTime = " + System.currentTimeMillis()
                        + " dailyPicksTime=" + dailyPicksTime + " combineTime=" + combineTime
                        + " boyCombTime=" + boyCombineTime + " brandTeamTime=" + brandTeamTime
                        + " dailyDscntTime=" + dailyDscntTime;
                // The task keeps the old firstLoad value, so the first result never counts as new;
                // the loader flag is cleared at once, so later delays follow the hourly rules.
                loadTask = new LoadTask(dailyPicksTime, combineTime, boyCombineTime,
                        brandTeamTime, dailyDscntTime, codTime, firstLoad);
                firstLoad = false;
                loadTask.execute(new Void[0]);
            }
        }
    }

    /**
     * 获取更新数据异步任务
     */
    final class LoadTask extends ThreadTask {

        // 旧的更新时间，用于服务器判断数据是否是新数据
        private final long dailyPicksTime;
        private final long combineTime;
        private final long boyCombineTime;
        private final long brandTime;
        private final long dailyDiscountTime;
        private final long codTime;
        private boolean firstLoad;

        public LoadTask(final long dialyPickTime, final long combinTime, final long boyCombinTime,
                        final long brandTime, final long dailyDscntTime, final long codTime, final boolean checkedOver) {
            // 记录调用时的时间
            this.dailyPicksTime = dialyPickTime;
            this.combineTime = combinTime;
            this.boyCombineTime = boyCombinTime;
            this.firstLoad = checkedOver;
            this.brandTime = brandTime;
            this.dailyDiscountTime = dailyDscntTime;
            this.codTime = codTime;
        }

        @Override
        protected final Object doInBackground(Object[] arg0) {
            BeautyShoppingService service = null;
            ResponseObject<Map<String, String>> response = null;
            // Cancellation is checked before building the client, before the request and before
            // parsing; a missing service, response or map yields null.
            if (!cancelled)
                service = new BeautyShoppingServiceImpl(HttpUtils.createHttpClient(context));
            if (!cancelled && service != null)
                response = service.getServerUpdate(dailyPicksTime, combineTime, boyCombineTime,
                        brandTime, dailyDiscountTime, codTime);
            if (!cancelled && response != null) {
                final Map<String, String> map = response.getObject();
                if (map != null) {
                    // Each value is parsed with ParseUtils.parseInt using 0 as the default, and
                    // onResult treats only values above 0 as updates.
                    final String dailyPickNew = map.get("dailyPicks");
                    final String combineNew = map.get("combination");
                    final String boyCombineNew = map.get("starWarCityBoyCombinationTime");
                    final String brandTimeNew = map.get("brandProductsTime");
                    final String dailyDiscountNew = map.get("jrtjUpdateTime");
                    final String codTimeNew = map.get("hdfkUpdateTime");
                    UpdateInfo info = new UpdateInfo();
                    info.dailyNew = ParseUtils.parseInt(dailyPickNew, 0);
                    info.combineNew = ParseUtils.parseInt(combineNew, 0);
                    info.boyCombineNew = ParseUtils.parseInt(boyCombineNew, 0);
                    info.brandNew = ParseUtils.parseInt(brandTimeNew, 0);
                    info.dailyDiscountNew = ParseUtils.parseInt(dailyDiscountNew, 0);
                    info.codNew = ParseUtils.parseInt(codTimeNew, 0);
                    info.dirty = false;
                    return info;
                }
            }
            return null;
        }

        @Override
        protected final void onResult(Object result) {
            List<String> updateList = null;
            // Null means the task was cancelled or the request gave nothing usable, and the
            // listener then receives null instead of a list.
            final UpdateInfo info = (UpdateInfo)result;
            if (listener != null) {
                if (info == null) {
                    listener.onTabNamesLoaded(null);
                } else {
                    if (info != null) {
                        // 更新提示
                        final List<String> list = new ArrayList<String>();
                        // 按照配置中的Tab顺序更新
                        if (tabNames != null) {
                            // The output keeps the order of tabNames, and only these three names
                            // are checked; tabs [discount, mingpin] with dailyDiscountNew 2 and
                            // codNew 0 give [discount].
                            for (final String string : tabNames) {
                                if ("mainDress".equals(string)) {
                                    if (info.combineNew > 0)
                                        list.add("mainDress");
                                } else if ("discount".equals(string)) {
                                    if (info.dailyDiscountNew > 0)
                                        list.add("discount");
                                } else if ("mingpin".equals(string)) {
                                    if (info.codNew > 0)
                                        list.add("mingpin");
                                }
                            }
                        }
                        updateList = list;
                    }
                    listener.onTabNamesLoaded(updateList);
                }
            }
            // On the first load hasNew is false; after that, a non-empty list or a positive
            // combineNew picks the 10-minute interval over the 6-minute one in mid-hour.
            final boolean hasNew = firstLoad ? false : (!ListUtils.isEmpty(updateList)
                    || (info != null && info.combineNew > 0));
            final long delay = computeDelay(hasNew);
            // Long.MAX_VALUE marks the night window: nothing is posted, and loadScheduled is
            // cleared so a later start can schedule again.
            if (delay == Long.MAX_VALUE) {
                loadScheduled = false;
            } else {
                // 移除已有的任务，重新计算时间
                handler.removeCallbacks(loopTimer);
                loopTimer.schedule(delay);
                // While the activity is paused, the timer is set but not posted; resume later
                // posts the held delay.
                if (activityPaused) {
                    // 暂停计时
                    loopTimer.pause();
                } else {
                    if (handler != null)
                        handler.postDelayed(loopTimer, delay);
                }
                (new Object[1])[0] = "onLoadTaskComplete useDelayHasNew=" + hasNew
                        + " ActivityPaused=" + activityPaused + " delay=" + delay;
            }
        }

        /**
         * 判断更新时间是否与任务创建时不同
         */
        public final boolean hasChanged(final long dailyPicksTimeNew, final long combineTimeNew,
                                        final long boyCombineTimeNew, final long brandTimeNew, final long dailyDiscountTimeNew,
                                        final long codTimeNew) {
            return dailyPicksTime != dailyPicksTimeNew || combineTime != combineTimeNew
                    || boyCombineTime != boyCombineTimeNew || brandTime != brandTimeNew
                    || dailyDiscountTime != dailyDiscountTimeNew || codTime != codTimeNew;
        }
    }

    /**
     * 包含更新信息
     */
    public static final class UpdateInfo {
        public int dailyNew;

        public int combineNew;

        public int boyCombineNew;

        public int brandNew;

        public int dailyDiscountNew;

        public int codNew;

        public boolean dirty;

        public long interval;

        @Override
        public final String toString() {
            return "interval=" + interval + " dialyNew=" + dailyNew + " combinNew=" + combineNew
                    + " boyComNew=" + boyCombineNew + " brandNew=" + brandNew + " dialyDscntNew="
                    + dailyDiscountNew + " codNew=" + codNew;
        }
    }

    /**
     * Receives null after a cancelled or empty request, otherwise the updated tab names, which may
     * be an empty list.
     */
    public static interface LoadListener {
        public void onTabNamesLoaded(final List<String> tabNames);
    }

    private final long baseDelay = 3 * 60 * 1000; // 整点前后的刷新间隔
    private final long midDelay = 6 * 60 * 1000; // 没有更新时的刷新间隔
    private final long longDelay = 10 * 60 * 1000; // 有更新时的刷新间隔
    private final Context context;
    private final Handler handler;
    private final LoadListener listener;
    private List<String> tabNames; // 获取到的分页标签名称
    private LoadTask loadTask;
    private final LoopTimer loopTimer;
    /**
     * Starts true so the first run comes after 200 ms; it is cleared when the first LoadTask is
     * created.
     */
    private volatile boolean firstLoad = true;
    /**
     * Set by pause and cleared by resume; onResult reads it to choose between posting the next run
     * and holding it.
     */
    private boolean activityPaused = false;
    /**
     * Keeps start from scheduling twice; set by start and cleared by stop and by the night window.
     */
    private boolean loadScheduled = false;

    public ShopUpdateLoader(final Context context, final Handler handler, final LoadListener listener) {
        this.context = context;
        this.handler = handler;
        this.listener = listener;
        loopTimer = new LoopTimer();
    }

    /**
     * Returns 200 ms before the first load and Long.MAX_VALUE at night. Otherwise the interval
     * depends on the minute: at 10:30 with hasNew it is 600000 ms, and at 10:58 it is 180000 ms.
     */
    private long computeDelay(final boolean hasNew) {
        long delay;
        if (firstLoad) {
            delay = 200;
        } else {
            final Calendar calendar = Calendar.getInstance();
            final int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // 00:00 到 07:59 不进行轮询
            if (hour > 23 || hour <= 7) {
                delay = Long.MAX_VALUE;
            }
            else {
                final int minute = calendar.get(Calendar.MINUTE);
                // 每小时的06分到54分按是否有更新选择间隔，其余时间使用baseDelay
                final boolean freqenceRange = minute < 55 && minute > 5;
                delay = freqenceRange ? (hasNew ? longDelay : midDelay) : baseDelay;
            }
        }
        return delay;
    }

    /**
     * Does nothing without a handler or when already scheduled; at night it posts nothing and
     * leaves loadScheduled false, so a later start can try again.
     */
    public final void start() {
        // 如果handler没有执行，调度并运行
        if (handler != null && !loadScheduled) {
            final long delay = computeDelay(false);
            if (delay != Long.MAX_VALUE) {
                // 移除已有的任务，重新计算时间
                handler.removeCallbacks(loopTimer);
                loopTimer.schedule(delay);
                handler.postDelayed(loopTimer, delay);
                loadScheduled = true;
            }
        }
    }

    /**
     * 设置tab顺序
     */
    public final void setTabNames(List<String> tabs) {
        // An empty list falls back to discount and mingpin, so mainDress is reported only when the
        // caller includes it.
        tabNames = tabs;
        // 默认的tab顺序
        if (ListUtils.isEmpty(tabNames)) {
            tabNames = new ArrayList<String>();
            tabNames.add("discount");
            tabNames.add("mingpin");
        }
    }

    /**
     * Callbacks are removed only when the timer really paused; if its time had run out, the posted
     * run stays and fires.
     */
    public final void pause() {
        if (handler != null && loopTimer.pause()) {
            handler.removeCallbacks(loopTimer);
        }
        activityPaused = true;
    }

    /**
     * Posts only a delay held by pause; a timer that was never paused returns -1, so nothing is
     * posted.
     */
    public final void resume() {
        final long delay = loopTimer.resume();
        if (handler != null && delay >= 0) {
            // 重新调度任务
            handler.postDelayed(loopTimer, delay);
            (new Object[1])[0] = "resume delay=" + delay + " curTime=" + System.currentTimeMillis();
        }
        activityPaused = false;
    }

    /**
     * Cancels any task in progress and removes the pending run, but leaves loadScheduled
     * unchanged, so start will not schedule again afterwards.
     */
    public final void destroy() {
        (new Object[1])[0] = "loop load destroy, loadTask cancel, handler removeCallbacks";
        // 限制线程的执行
        if (loadTask != null) {
            loadTask.cancel();
        }
        if (handler != null) {
            handler.removeCallbacks(loopTimer);
        }
    }

    /**
     * Unlike destroy, it leaves a running task alone, and that task's onResult can post the timer
     * again.
     */
    public final void stop() {
        if (handler != null) {
            loadScheduled = false;
            handler.removeCallbacks(loopTimer);
        }
    }
}
