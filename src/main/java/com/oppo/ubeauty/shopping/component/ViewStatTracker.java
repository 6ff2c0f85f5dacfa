/*
 * Collects product-view ids, combination-view ids, combination-buy ids and brand-product ids on
 * the main thread and uploads them in batches. Each accepted id posts a delayed check message
 * (what 1, 5 s) to ViewStatCheckHandler, which decides when to start a ViewStatUploadTask. That
 * task takes the ids out of the four lists, merges any batch stored in preferences by
 * saveUncompleteStats, and sends everything in one viewDetail call. The add methods throw
 * IllegalStateException when called off the main thread.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.oppo.ubeauty.basic.model.ComponentCache;
import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.model.JsonUtil;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.util.ThreadUtils;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品查看Id统计 
 * 5秒钟未添加id时将有效查看id统计上传到服务器
 */
public class ViewStatTracker {

    /** 未完成处理的查看 商詳統計 pids */
    final List<Integer> viewPids;
    /** 未完成处理的查看 商詳統計 combIds */
    final List<Integer> viewCombs;
    /** 未完成处理的 购买商詳統計 combIds */
    final List<Integer> buyCombs;
    /** 未完成处理的 查看 品牌统计 pids */
    final List<Integer> brandPids;
    /**
     * Built in the constructor with Handler(), so it runs on the Looper of the thread that created
     * the tracker; adds post message 1 to it and ViewStatCheckHandler reposts to it.
     */
    Handler checkHandler;
    /** 检查是否该上传统计的间隔 */
    private final long checkDelayMs = 5000l;
    /** 上传统计的任务 */
    ViewStatUploadTask task;
    /** check handler的message */
    private final int checkWhat = 1;
    /** 是否停止响应 */
    boolean stopped = false;
    /**
     * Used for preferences, the network check and each upload's HTTP client, and kept for the
     * tracker's whole lifetime.
     */
    Context context;

    /**
     * All four lists start empty; ViewStatCheckHandler reads and replaces task, stopped and the
     * lists through package access.
     */
    private ViewStatTracker(Context context) {
        viewPids = new ArrayList<Integer>();
        viewCombs = new ArrayList<Integer>();
        buyCombs = new ArrayList<Integer>();
        brandPids = new ArrayList<Integer>();
        checkHandler = new ViewStatCheckHandler(this);
        this.context = context;
    }

    /**
     * Builds a tracker outside ComponentCache; getInstance is the path that goes through the
     * cache.
     */
    public static ViewStatTracker create(Context context) {
        return new ViewStatTracker(context);
    }

    /**
     * Looks up the ComponentCache entry for ViewStatTracker.class through getOrCreateComponent
     * with a holder for context; ViewStatCheckHandler compares takeComponent's result against this
     * cached instance before setting stopped.
     */
    public static ViewStatTracker getInstance(Context context) {
        ComponentCache.ComponentHolder holder = ComponentCache.ComponentHolder.create(context, null);
        return (ViewStatTracker) ComponentCache.getInstance().getOrCreateComponent(ViewStatTracker.class, holder);
    }

    /**
     * @function 保存未完成统计列表至Sharepref
     */
    public final void saveUncompleteStats() {
        // Nothing is written when all four lists are empty, so a batch saved earlier stays in
        // preferences untouched.
        if (!(viewPids.isEmpty() && viewCombs.isEmpty() && buyCombs.isEmpty() && brandPids.isEmpty())) {
            // Queued checks are cancelled before the ids are written; the four lists themselves
            // are left as they are.
            checkHandler.removeMessages(checkWhat);
            JsonUtil.ViewStatJson vsj = new JsonUtil.ViewStatJson();
            // The lists map to firstIds through fourthIds in this order, and execute() reads them
            // back in the same order; a null JSON string leaves preferences as they were.
            vsj.firstIds = viewPids;
            vsj.secondIds = viewCombs;
            vsj.thirdIds = buyCombs;
            vsj.fourthIds = brandPids;
            String jsonStr = JsonUtil.ViewStatJson.toJson(vsj);
            if (jsonStr != null) {
                ConstantPrefs.putString(context, "key_view_product_stat_uncomplete_data", jsonStr);
            }
            Object[] logArgs = {"onDestroy, save uncomplete stat to sharepref viewPids:", viewPids, " viewCombs:", viewCombs,
                    " buyCombs:", buyCombs, " brandPids:", brandPids};
        }
    }

    /**
     * @function 添加购买combId统计
     * @must_call_in_main_thread
     */
    public final void addToBuyCombs(int combId) {
        // Ids of 0 or below are ignored and post no check; a positive id from any other thread
        // throws before a check is posted.
        if (combId > 0) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                buyCombs.add(combId);
            } else {
                throw new IllegalStateException("addToBuyCombs must be called in main thread");
            }
            // Posts are not coalesced here: the first queued check fires 5 s after the earliest
            // add in a burst, and its removeMessages(1) drops the later ones.
            checkHandler.sendEmptyMessageDelayed(checkWhat, checkDelayMs);
            Object[] logArgs = {"addToBuyCombs combId=", combId, ", next check after ", checkDelayMs};
        }
    }

    /**
     * @function 添加查看商品到统计池
     * @param viewPid 如果pid不为0则优先计算PID
     * @param viewCombId 如果viewPid为0 则将此参数作为组合Id处理
     * @must_call_in_main_thread
     */
    public final void addToStat(int viewPid, int viewCombId) {
        // Example: (12, 34) records 12 in viewPids; (0, 34) records 34 in viewCombs; (0, 0) or
        // negative values record nothing and post no check, though the log array is still built.
        if (viewPid > 0) {
            // if pid is not zero , then ignore comb id
            if (Looper.myLooper() == Looper.getMainLooper()) {
                viewPids.add(viewPid);
            } else {
                throw new IllegalStateException("addToStat must be called in main thread");
            }
            checkHandler.sendEmptyMessageDelayed(checkWhat, checkDelayMs);
        } else if (viewCombId > 0) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                viewCombs.add(viewCombId);
            } else {
                throw new IllegalStateException("addToStat must be called in main thread");
            }
            checkHandler.sendEmptyMessageDelayed(checkWhat, checkDelayMs);
        }
        Object[] logArgs = {"addToStat viewPid=", viewPid, " viewCombId=", viewCombId, ", next check after ", checkDelayMs};
    }

    /**
     * @function 添加商品品牌统计
     * @param brandProductId 品牌商品Id
     * @must_call_in_main_thread
     */
    public final void addToBrandProductStat(int brandProductId) {
        // Same rules as the other adds: ids of 0 or below are ignored and calls off the main
        // thread throw.
        if (brandProductId > 0) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                brandPids.add(brandProductId);
            } else {
                throw new IllegalStateException("addToBrandProductStat must be called in main thread");
            }
            checkHandler.sendEmptyMessageDelayed(checkWhat, checkDelayMs);
        }
        Object[] logArgs = {"addToBrandProductStat brandProductId=", brandProductId, " next check after ", checkDelayMs};
    }

    /**
     * Uploads one batch on its own thread, started by ViewStatCheckHandler, which polls
     * isFinished() to avoid running two at once; it owns the lists create() built for it, so the
     * tracker can keep filling its own lists meanwhile.
     */
    static final class ViewStatUploadTask extends ThreadUtils.PriorityThread {
        private List<Integer> viewPids;
        private List<Integer> viewCombs;
        private List<Integer> buyCombs;
        private List<Integer> brandPids;
        private Context context;

        private ViewStatUploadTask(Context context, List<Integer> viewPids, List<Integer> viewCombs, List<Integer> buyCombs, List<Integer> brandPids) {
            this.context = context;
            this.viewPids = viewPids;
            this.viewCombs = viewCombs;
            this.buyCombs = buyCombs;
            this.brandPids = brandPids;
        }

        /**
         * Moves ids instead of sharing lists: each non-empty tracker list is copied into a new
         * list and then cleared. Returns null when all four were empty, so no empty upload is
         * started. Example: viewPids [3, 7] with the rest empty yields a task holding [3, 7] and
         * leaves viewPids empty.
         */
        public static ViewStatUploadTask create(Context context, List<Integer> viewPids, List<Integer> viewCombs,
                List<Integer> buyCombs, List<Integer> brandPids) {
            // 首先复制所有统计数据
            boolean hasData = false;
            final List<Integer> newViewPids = new ArrayList<Integer>();
            final List<Integer> newViewCombs = new ArrayList<Integer>();
            final List<Integer> newBuyCombs = new ArrayList<Integer>();
            final List<Integer> newBrandPids = new ArrayList<Integer>();
            if (viewPids.size() > 0) {
                hasData = true;
                newViewPids.addAll(viewPids);
                viewPids.clear();
            }
            if (viewCombs.size() > 0) {
                hasData = true;
                newViewCombs.addAll(viewCombs);
                viewCombs.clear();
            }
            if (buyCombs.size() > 0) {
                hasData = true;
                newBuyCombs.addAll(buyCombs);
                buyCombs.clear();
            }
            if (brandPids.size() > 0) {
                hasData = true;
                newBrandPids.addAll(brandPids);
                brandPids.clear();
            }
            ViewStatUploadTask task = null;
            if (hasData) {
                task = new ViewStatUploadTask(context, newViewPids, newViewCombs, newBuyCombs, newBrandPids);
            }
            return task;
        }

        /**
         * Runs on the task thread: merges any batch saved by saveUncompleteStats into this task's
         * lists, turns each list into an int array, and sends all four arrays in one viewDetail
         * call.
         */
        @Override
        public final void execute() {
            super.execute();
            String uncomplete = ConstantPrefs.getString(context, "key_view_product_stat_uncomplete_data", null);
            if (uncomplete != null) {
                // The saved batch is cleared before parsing, so it is read by at most one task; if
                // fromJson returns null those saved ids are dropped.
                ConstantPrefs.putString(context, "key_view_product_stat_uncomplete_data", null);
                JsonUtil.ViewStatJson vsj = JsonUtil.ViewStatJson.fromJson(uncomplete);
                if (vsj != null) {
                    if (vsj.firstIds != null) {
                        viewPids.addAll(vsj.firstIds);
                    }
                    if (vsj.secondIds != null) {
                        viewCombs.addAll(vsj.secondIds);
                    }
                    if (vsj.thirdIds != null) {
                        buyCombs.addAll(vsj.thirdIds);
                    }
                    if (vsj.fourthIds != null) {
                        brandPids.addAll(vsj.fourthIds);
                    }
                    Object[] logArgs = {"start_stat read unComplete stat data from sharepref viewPids:", vsj.firstIds,
                            " viewCombs:", vsj.secondIds, " buyCombs:", vsj.thirdIds, " brandPids:", vsj.fourthIds};
                }
            }
            // Example: viewPids [5, 9] becomes {5, 9}; an empty list leaves the array null, which
            // viewDetail then receives for that kind.
            int[] viewPidArray = null;
            if (!ListUtils.isEmpty(viewPids)) {
                int size = viewPids.size();
                viewPidArray = new int[size];
                for (int i = 0; i < size; i++) {
                    viewPidArray[i] = viewPids.get(i);
                }
            }
            int[] viewCombArray = null;
            if (!ListUtils.isEmpty(viewCombs)) {
                int size = viewCombs.size();
                viewCombArray = new int[size];
                for (int i = 0; i < size; i++) {
                    viewCombArray[i] = viewCombs.get(i);
                }
            }
            int[] buyCombArray = null;
            if (!ListUtils.isEmpty(buyCombs)) {
                int size = buyCombs.size();
                buyCombArray = new int[size];
                for (int i = 0; i < size; i++) {
                    buyCombArray[i] = buyCombs.get(i);
                }
            }
            int[] brandPidArray = null;
            if (!ListUtils.isEmpty(brandPids)) {
                int size = brandPids.size();
                brandPidArray = new int[size];
                for (int i = 0; i < size; i++) {
                    brandPidArray[i] = brandPids.get(i);
                }
            }
            Object[] logArgs = {"start_stat viewPids:", viewPidArray, " viewCombs:", viewCombArray, " buyCombs:",
                    buyCombArray, " brandPids:", brandPidArray};
            // A new HTTP client and service are built for every upload; viewDetail's return value
            // is not used here.
            new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(context)).viewDetail(viewPidArray, viewCombArray, buyCombArray, brandPidArray);
        }
    }
}
