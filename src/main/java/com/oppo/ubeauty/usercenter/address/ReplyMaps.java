/*
 * Turns reply lists into lookup maps: comments and Taobao item comments keyed by their integer id,
 * users by their string id. Each helper returns a new HashMap, which is empty for a null list.
 */
package com.oppo.ubeauty.usercenter.address;

import com.oppo.ulike.taobao.model.TaobaoUlikeItemComment;
import com.oppo.ulike.v2.model.UlikeComment;
import com.oppo.ulike.v2.model.mobile.UlikeUserPlus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Indexes the lists of a reply by id, as ReplyLoader does for the team contents.
 */
final class ReplyMaps {

    static Map<Integer, UlikeComment> toCommentMap(List<UlikeComment> comments) {
        Map<Integer, UlikeComment> map = new HashMap<Integer, UlikeComment>();
        if (comments != null) {
            for (UlikeComment comment : comments) {
                // Null entries are skipped; with duplicate ids the later entry replaces the
                // earlier one, so entries a and b both with id 5 map 5 to b.
                if (comment != null) {
                    map.put(comment.getId(), comment);
                }
            }
        }
        return map;
    }

    static Map<Integer, TaobaoUlikeItemComment> toTaobaoCommentMap(List<TaobaoUlikeItemComment> comments) {
        Map<Integer, TaobaoUlikeItemComment> map = new HashMap<Integer, TaobaoUlikeItemComment>();
        if (comments != null) {
            for (TaobaoUlikeItemComment comment : comments) {
                if (comment != null) {
                    map.put(comment.getId(), comment);
                }
            }
        }
        return map;
    }

    /**
     * The key type is String here, unlike the two comment maps.
     */
    static Map<String, UlikeUserPlus> toUserMap(List<UlikeUserPlus> users) {
        Map<String, UlikeUserPlus> map = new HashMap<String, UlikeUserPlus>();
        if (users != null) {
            for (UlikeUserPlus user : users) {
                // The same rules hold for users: nulls skipped, the last duplicate id wins.
                if (user != null) {
                    map.put(user.getId(), user);
                }
            }
        }
        return map;
    }
}
