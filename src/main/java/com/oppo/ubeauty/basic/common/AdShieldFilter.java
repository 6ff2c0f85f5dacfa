/*
 * Throttles repeated or near-duplicate comment text. recordContent stores each tracked text with
 * an expiry that grows with how often it was submitted. getRemainingWaitTime then tells how long
 * new text must still wait, either by exact match or by the closest Levenshtein similarity above a
 * configured threshold. initConfig fills the thresholds from the share config or built-in
 * defaults; until it runs, the static fields hold Java's zero defaults. Records not seen within
 * aliveTime are dropped lazily while getRemainingWaitTime scans. hasStateChanged and saveState
 * keep a separate snapshot of the last content length and post time.
 */
package com.oppo.ubeauty.basic.common;

import com.oppo.ulike.share.model.BeautyShareConfig;
import com.oppo.ulike.share.model.Configs;
import com.oppo.ubeauty.basic.model.BeautyShareConfigManager;
import com.oppo.ubeauty.basic.util.ParseUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 广告屏蔽
 * <p/>
 * 广告过滤规则大概为：
 * 一：完全相同的的广告，一段时间内屏蔽
 * 二：基本相似的广告(ps.几个字不同), 一段时间内屏蔽
 * 三：广告相似度这个配置界面，有配置接口
 * 此参数可配置，默认为0.80，
 * 例如黑名单里面的字有5个，说明80%的相似度，
 * 那么超过4个字匹配的新的评论都会屏蔽。
 */
public final class AdShieldFilter {
    //>=相似的内容等待时间
    private static long similarWaitTime;
    //广告相似度限制
    private static float maxSimilarity;
    //相同内容上报后的等待时间,
    private static long sameWaitTime;
    //广告黑名单中的数据记录最长保持时间
    private static long aliveTime;
    //参与过滤的内容最短长度
    private static int maxLength;

    /**
     * One entry per distinct text; expireTime is reset on every record, while lastSeen decides
     * when the entry is discarded.
     */
    static final class ContentRecord {
        //评论内容
        String content;
        //评论到期时间
        long expireTime;
        //最后的存活时间
        long lastSeen;
        /**
         * Number of times recordContent saw this exact text; it multiplies sameWaitTime, so each
         * repeat lengthens the block.
         */
        int count;
    }

    /**
     * Keyed by the exact content, so duplicates share one record; it stays null until the first
     * tracked recordContent call.
     */
    private static Map<String, ContentRecord> contentRecords;

    /**
     * 用最短编辑距离（Levenshtein）算法来比较字符相似度
     */
    private static float similarity(String src, String des) {
        // A null on either side means no similarity, and two empty strings count as identical.
        if (null == src || null == des) {
            return 0.0f;
        } else {
            int sl = src.length(), dl = des.length();
            int maxlen = Math.max(sl, dl);
            if (maxlen == 0) return 1.0f;
            // ds[i][j] is the edit distance between the first i chars of src and the first j of
            // des; the borders are pure insert or delete costs.
            int[][] ds = new int[sl + 1][dl + 1];
            for (int i = 0; i <= sl; i++) {
                ds[i][0] = i;
            }
            for (int i = 0; i <= dl; i++) {
                ds[0][i] = i;
            }
            int temp;
            for (int i = 1; i <= sl; i++) {
                for (int j = 1; j <= dl; j++) {
                    temp = (src.charAt(i - 1) == des.charAt(j - 1) ? 0 : 1);
                    ds[i][j] = getMin(new int[]{ds[i - 1][j - 1] + temp, ds[i][j - 1] + 1, ds[i - 1][j] + 1});
                }
            }
            // Normalised by the longer length: "abcde" against "abcdx" has distance 1, giving 1 -
            // 1/5 = 0.8.
            return 1 - (float) ds[sl][dl] / maxlen;
        }
    }

    private static int getMin(int[] n) {
        int min = Integer.MAX_VALUE;
        for (int a : n) {
            min = min > a ? a : min;
        }
        return min;
    }

    public static void initConfig() {
        BeautyShareConfig config = BeautyShareConfigManager.getInstance().getConfig();
        Configs configs = null;
        if (null != config) {
            configs = config.getConfigs();
        }
        if (null != configs) {
            String lenStr = configs.getSHIELDED_AD_MAX_LENGTH();
            String simStr = configs.getSHIELDED_AD_MAX_SIMINAR();
            String wait1Str = configs.getSHIELDED_AD_SIMINAR_WAIT_TIME();
            String wait2Str = configs.getSHIELDED_AD_SAME_WAIT_TIME();
            String aliveStr = configs.getSHIELDED_AD_CONTENT_ALIVE_TIME();
            maxLength = ParseUtils.parseInt(lenStr, 30);
            maxSimilarity = ParseUtils.parseFloat(simStr);
            similarWaitTime = ParseUtils.parseLong(wait1Str, 1000 * 30);
            sameWaitTime = ParseUtils.parseLong(wait2Str, 1000 * 30);
            aliveTime = ParseUtils.parseLong(aliveStr, 1000 * 60 * 5);
        } else {
            // Without a share config the defaults are a 30-char minimum length, 0.80 similarity,
            // 30 s for both waits and a 5 min record lifetime.
            maxLength = 30;
            maxSimilarity = 0.80f;
            similarWaitTime = 1000 * 30;
            sameWaitTime = 1000 * 30;
            aliveTime = 1000 * 60 * 5;
        }
    }

    public static void recordContent(String shieldedContent) {
        // Texts shorter than maxLength are never tracked, so the field acts as a minimum length.
        if (null != shieldedContent && shieldedContent.length() >= maxLength) {
            ContentRecord pContentRecord = null;
            if (null == contentRecords) {
                contentRecords = new HashMap<>();
            } else {
                pContentRecord = contentRecords.get(shieldedContent);
            }
            if (null != pContentRecord) {
                pContentRecord.count++;
                pContentRecord.lastSeen = System.currentTimeMillis();
            } else {
                pContentRecord = new ContentRecord();
                pContentRecord.content = shieldedContent;
                pContentRecord.lastSeen = System.currentTimeMillis();
                pContentRecord.count = 1;
                contentRecords.put(shieldedContent, pContentRecord);
            }
            // The wait grows linearly with repeats: with sameWaitTime 30000, the third submission
            // blocks until now + 90 s.
            pContentRecord.expireTime = System.currentTimeMillis() + sameWaitTime * pContentRecord.count;
        }
    }

    private static int lastCode = 0;
    private static long lastTag = 0;
    private static long lastUpdateTime = 0;

    public static boolean hasStateChanged(int contentLength, long curPostTime) {
        long now = System.currentTimeMillis();
        // True when the length or post time differs from the last saveState, or when more than 10
        // s have passed since it.
        return contentLength != lastCode || curPostTime != lastTag || (now - lastUpdateTime > 10 * 1000);
    }

    public static long getRemainingWaitTime(String content) {
        long waitTime = 0;
        // Null, short or untracked content needs no wait and returns 0.
        if (null != content && content.length() >= maxLength && contentRecords != null && contentRecords.size() > 0) {
            // This local holds the best score found; the configured threshold is read as
            // AdShieldFilter.maxSimilarity after the loop.
            float maxSimilarity = 0.0f;
            ContentRecord similarRecord = null;
            Iterator<Map.Entry<String, ContentRecord>> iterator = contentRecords.entrySet().iterator();
            while (iterator.hasNext()) {
                ContentRecord pContentRecord = iterator.next().getValue();
                if (null != pContentRecord) {
                    // Entries idle longer than aliveTime are removed through the iterator so
                    // iteration can continue; an expired exact match means no wait at all.
                    if (pContentRecord.lastSeen + aliveTime < System.currentTimeMillis()) {
                        //释放资源
                        iterator.remove();
                        if (content.equals(pContentRecord.content)) {
                            return waitTime;
                        }
                        continue;
                    }
                    if (content.equals(pContentRecord.content)) {
                        // An exact match returns its own remaining time, clamped at 0, before any
                        // similarity result is used.
                        waitTime = pContentRecord.expireTime - System.currentTimeMillis();
                        waitTime = waitTime > 0 ? waitTime : 0;
                        return waitTime;
                    } else {
                        if (similarWaitTime > 0) {
                            float similarity = similarity(pContentRecord.content, content);
                            // The strict comparison keeps the first record met on a tie, in
                            // HashMap iteration order.
                            if (maxSimilarity < similarity) {
                                maxSimilarity = similarity;
                                similarRecord = pContentRecord;
                            }
                        }
                    }
                }
            }
            if (similarWaitTime > 0 && maxSimilarity > AdShieldFilter.maxSimilarity && null != similarRecord) {
                // Similar texts wait less than exact ones and only when strictly above the
                // threshold: at similarity 0.9 with similarWaitTime 30000, 3000 ms is taken off
                // the record's remaining time.
                waitTime = similarRecord.expireTime - (long) ((1.0f - maxSimilarity) * similarWaitTime) - System.currentTimeMillis();
                waitTime = waitTime > 0 ? waitTime : 0;
            }
        }
        return waitTime;
    }

    public static void saveState(int contentLength, long curPostTime) {
        lastCode = contentLength;
        lastTag = curPostTime;
        lastUpdateTime = System.currentTimeMillis();
    }

}
