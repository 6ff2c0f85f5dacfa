/*
 * Loads the user's reply feed page by page from the user service and packs it into a ReplyResult:
 * a merged, sorted timeline plus lookup maps for the objects it refers to. refresh and loadMore
 * each abort the current task and start a new ReplyTask. A refresh asks with Long.MAX_VALUE as the
 * time, a load more with lastPublishTime. When a task finishes uncancelled, onPostExecute stores
 * its result, moves lastPublishTime to the last timeline item and calls the ReplyListener. Only
 * the latest task is kept, and its fields back getResult, isLoading and hasMore.
 */
package com.oppo.ubeauty.usercenter.address;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.taobao.model.TaobaoUlikeItem;
import com.oppo.ulike.taobao.model.TaobaoUlikeItemComment;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedUserIdException;
import com.oppo.ulike.ulikeBeautyTools.service.UlikeMessageService;
import com.oppo.ulike.ulikeBeautyTools.service.UlikeUserService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.UlikeUserServiceImpl;
import com.oppo.ulike.v2.model.PublishTimeModel;
import com.oppo.ulike.v2.model.UlikeComment;
import com.oppo.ulike.v2.model.UlikeTeamContent;
import com.oppo.ulike.v2.model.UlikeUser;
import com.oppo.ulike.v2.model.mobile.ReplyPlus;
import com.oppo.ulike.v2.model.mobile.UlikeUserPlus;
import com.oppo.ulike.v2.model.mobile.UlikeUserPlus2;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

/**
 * 获取回复列表
 */
public final class ReplyLoader {

    /**
     * 获得回复的详细结果
     */
    public static final class ReplyResult {
        /**
         * 用户的uups
         */
        public UlikeUser user;
        /**
         * 所有的晒图、晒单、回复、参与主题
         */
        public List<PublishTimeModel> items;
        /**
         * 晒图回复
         */
        public Map<Integer, UlikeComment> commentMap;
        /**
         * 主题回复，按id索引
         */
        public Map<Integer, UlikeTeamContent> teamContentMap;
        /**
         * 晒单的回复
         */
        public Map<Integer, TaobaoUlikeItemComment> taobaoCommentMap;
        /**
         * 区分是哪条留言,根据messageId;
         */
        public Map<Integer, String> messageMap;
        /**
         * 晒单回复中晒单信息
         */
        public Map<Long, TaobaoUlikeItem> taobaoItemMap;
        /**
         * 回复中和线上关联的用户信息
         */
        public Map<String, UlikeUserPlus> userMap;
        /**
         * 搭配回复
         */
        public Map<Integer, UlikeComment> combCommentMap;
        /**
         * 搭配信息
         */
        public Map<Long, ShoppingProduct> combMap;
    }

    /**
     * Called without a null check when a task finishes, so it must be set before refresh or
     * loadMore complete.
     */
    private ReplyListener listener;
    private ReplyTask task;
    private final String userId;
    private final Context context;
    /**
     * Paging cursor: zero until the first non-empty result, then the publish time of the last item
     * received.
     */
    private long lastPublishTime;

    public ReplyLoader(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    /**
     * 取消当前的加载任务
     */
    private void cancelTask() {
        if (task != null) {
            task.abort();
        }
    }

    /**
     * 刷新
     */
    public final void refresh() {
        // A new request always replaces the running one: the old task is aborted, so its result is
        // never delivered.
        cancelTask();
        task = new ReplyTask(userId, LoadType.PULL_TO_REFRESH);
        task.execute(lastPublishTime);
    }

    /**
     * 设置listener
     */
    public final void setListener(ReplyListener listener) {
        this.listener = listener;
    }

    /**
     * 加载更多
     */
    public final void loadMore() {
        cancelTask();
        task = new ReplyTask(userId, LoadType.LOAD_MORE);
        task.execute(lastPublishTime);
    }

    /**
     * 获得刷新的返回值
     */
    public final ReplyResult getResult() {
        // Only a refresh task exposes its result; after loadMore, or before the refresh finishes,
        // this returns null.
        if (task != null && task.loadType == LoadType.PULL_TO_REFRESH) {
            return task.result;
        }
        return null;
    }

    /**
     * 是否正在加载
     */
    public final boolean isLoading() {
        // running starts true when a task is built, so this holds from refresh or loadMore until
        // onPostExecute or abort.
        return task != null && task.running;
    }

    /**
     * 是否还能加载
     */
    public final boolean hasMore() {
        // Reflects the latest task only; false until that task has loaded a response whose remain
        // count is positive.
        return task != null && task.hasMore;
    }

    /**
     * 加载完成
     */
    public interface ReplyListener {
        /**
         * 数据加载失败
         */
        void onLoadFailed(LoadType type);

        /**
         * 加载数据完成之后调用
         * 
         * @param result 返回的数据
         * @param hasMore 是否还能加载
         */
        void onLoaded(LoadType type, ReplyResult result, boolean hasMore);
    }

    /**
     * 加载状态
     */
    enum LoadStatus {
        /**
         * 表示数据加载完成
         */
        LOAD_DATA_COMPLETED,
        /**
         * 表示数据加载失败
         */
        LOAD_DATA_FAILED,
    }

    /**
     * 加载数据的异步任务
     */
    final class ReplyTask extends AsyncTask<Long, Integer, ReplyResult> {
        /**
         * True from construction so isLoading also covers the time before doInBackground starts.
         */
        private boolean running = true;
        private boolean cancelled;

        private String userId;
        private LoadType loadType;

        /**
         * Set only on failure; left null on success, which onPostExecute treats as loaded.
         */
        private LoadStatus status;
        private ReplyResult result;
        private boolean hasMore;

        public ReplyTask(String userId, LoadType loadType) {
            this.loadType = loadType;
            this.userId = userId;
        }

        private ReplyResult loadData() {
            ReplyPlus rp = null;
            ReplyResult reply = null;
            boolean err = false;
            // An empty userId fails at once without a request, and loadData then returns null.
            if (!cancelled && TextUtils.isEmpty(userId)) {
                status = LoadStatus.LOAD_DATA_FAILED;
            } else {
                // Example: a refresh ignores the cursor and passes Long.MAX_VALUE with the BEFORE
                // comparison. A load more after a page whose last item was published at 1000
                // passes 1000.
                long lastTime = lastPublishTime;
                if (loadType == LoadType.PULL_TO_REFRESH) {
                    lastTime = Long.MAX_VALUE;
                }
                UlikeUserService service = new UlikeUserServiceImpl(
                        NetworkUtils.createHttpClient(context));

                // Every exception, checked or not, is only logged and turns into a failed status,
                // so a failing request never escapes the background thread.
                try {
                    if (!cancelled) {
                        rp = service.getMyReplyList(userId, ReplyPlus.REQUEST_TYPE.MIXED_220_PREV, lastTime,
                                UlikeMessageService.PUBLISH_TIME_COMP.BEFORE, 20);
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    err = true;
                } catch (HttpException e) {
                    e.printStackTrace();
                    err = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    err = true;
                } catch (NotLinkedUserIdException e) {
                    e.printStackTrace();
                    err = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    err = true;
                }
                if (err || rp == null) {
                    status = LoadStatus.LOAD_DATA_FAILED;
                } else {
                    // If the task was cancelled after the request, reply stays null; onPostExecute
                    // then delivers nothing because cancelled is true.
                    if (!cancelled) {
                        reply = new ReplyResult();
                        reply.items = CommentMerger.mergeComments(rp);
                        reply.commentMap = ReplyMaps.toCommentMap(rp.getCommentListPlus());
                        List<UlikeTeamContent> teamContents = rp.getContentListPlus();
                        // Theme contents are indexed by their id as an int. Null entries are
                        // skipped, and a repeated id keeps the later entry.
                        Map<Integer, UlikeTeamContent> map = new HashMap<Integer, UlikeTeamContent>();
                        if (teamContents != null && teamContents.size() > 0) {
                            for (int index = 0; index < teamContents.size(); index++) {
                                UlikeTeamContent temp = teamContents.get(index);
                                if (temp != null) {
                                    map.put(temp.getId().intValue(), temp);
                                }
                            }
                        }
                        reply.teamContentMap = map;
                        reply.taobaoCommentMap = ReplyMaps
                                .toTaobaoCommentMap(rp.getTaobaoItemCommentListPlus());
                        reply.messageMap = rp.getMessageMap();
                        reply.taobaoItemMap = rp.getTaobaoItemMap();
                        reply.userMap = ReplyMaps
                                .toUserMap(rp.getUlikeUserList());
                        reply.combCommentMap = ReplyMaps
                                .toCommentMap(rp.getCombCommentPlus());
                        reply.combMap = rp.getCombMap();
                        // The profile arrives as UlikeUserPlus2 and is copied field by field into
                        // a new UlikeUser; without one, user stays null.
                        UlikeUserPlus2 uups = rp.getUups2();
                        UlikeUser user = null;
                        if (uups != null) {
                            user = new UlikeUser();
                            user.setId(uups.getId());
                            user.setHeadUrl(uups.getHeadUrl());
                            user.setUserName(uups.getUsername());
                            user.setConstellation(uups.getConstellation());
                            user.setUserAddress(uups.getUserAddress());
                            user.setEnounce(uups.getEnounce());
                            user.setGroupId(uups.getGroupId());
                            user.setFlowerNo(uups.getFlowerNo());
                            user.setHeartNo(uups.getHeartNo());
                            user.setCollectedCombNo(uups.getCollectedCombNo());
                            user.setCombNo(uups.getCombNo());
                            user.setFansNo(uups.getFansNo());
                            user.setFollowNo(uups.getFollowNo());
                        }
                        reply.user = user;
                        // Read by ReplyLoader.hasMore and passed to onLoaded.
                        hasMore = rp.getRemain() > 0;
                    }
                }
            }
            return reply;
        }

        /**
         * 取消加载数据任务
         */
        public final void abort() {
            cancelled = true;
            cancel(true);
            running = false;
        }

        @Override
        protected final ReplyResult doInBackground(Long... time) {
            ReplyResult reply = loadData();
            return reply;
        }

        @Override
        protected final void onPostExecute(ReplyResult value) {
            super.onPostExecute(value);
            // 任务未被取消
            if (!cancelled) {
                // Kept even when null, so getResult reflects the latest refresh whether it failed
                // or not.
                result = value;
                if (value != null) {
                    List<PublishTimeModel> list = value.items;
                    if (list != null) {
                        int size = list.size();
                        if (size > 0) {
                            // The cursor moves to the last item of the merged, sorted list before
                            // the listener runs, so a loadMore called from the listener already
                            // pages from the new position. An empty page leaves the cursor
                            // unchanged.
                            lastPublishTime = list.get(size - 1).getPublishTime();
                        }
                    }
                }
                if (status == LoadStatus.LOAD_DATA_FAILED) {
                    listener.onLoadFailed(loadType);
                } else {
                    listener.onLoaded(loadType, value, hasMore);
                }
            }
            running = false;
        }
    }
}
