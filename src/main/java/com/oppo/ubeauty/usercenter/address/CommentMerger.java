/*
 * Builds one reply timeline from a ReplyPlus payload. Plain comments, combination comments, theme
 * contents and shop item comments are appended into a single PublishTimeModel list. mergeComments
 * sorts that list by the type's natural ordering and hands it to filterVisible, which drops every
 * entry whose status is 1 and keeps the order of the rest.
 */
package com.oppo.ubeauty.usercenter.address;

import com.oppo.ulike.taobao.model.TaobaoUlikeItemComment;
import com.oppo.ulike.v2.model.PublishTimeModel;
import com.oppo.ulike.v2.model.UlikeComment;
import com.oppo.ulike.v2.model.UlikeTeamContent;
import com.oppo.ulike.v2.model.mobile.ReplyPlus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 合成回复列表
 */
public final class CommentMerger {

    /**
     * 返回回复列表
     * 
     * @param replay json中的回复列表
     */
    public static List<PublishTimeModel> mergeComments(ReplyPlus replay) {
        // replay must not be null. Any of its four lists may be null or empty and is then skipped,
        // so an empty payload gives an empty list.
        List<PublishTimeModel> result = new ArrayList<PublishTimeModel>();

        List<UlikeComment> commentList = replay.getCommentList();
        if (commentList != null && commentList.size() > 0) {
            result.addAll(commentList);
        }

        List<UlikeComment> combComList = replay.getCombCommentList();
        if (combComList != null && combComList.size() > 0) {
            result.addAll(combComList);
        }

        List<UlikeTeamContent> teamContents = replay.getContentList();
        if (teamContents != null && teamContents.size() > 0) {
            result.addAll(teamContents);
        }

        List<TaobaoUlikeItemComment> taobaoItemComments = replay.getTaobaoItemCommentList();
        if (taobaoItemComments != null && taobaoItemComments.size() > 0) {
            result.addAll(taobaoItemComments);
        }
        // Sorting happens before filtering. Collections.sort is stable, so entries that compare
        // equal keep the order in which the four lists were appended.
        Collections.sort(result);
        result = filterVisible(result);
        return result;
    }

    /**
     * 过滤不显示的数据（status为1的不显示）
     * 
     * @param comments 未过滤前的数据
     */
    private static List<PublishTimeModel> filterVisible(List<PublishTimeModel> comments) {
        List<PublishTimeModel> filtered = new ArrayList<PublishTimeModel>();
        if (comments != null) {
            int size = comments.size();
            for (int i = 0; i < size; i++) {
                PublishTimeModel model = comments.get(i);
                // Only the three known model types can pass; a model of any other type, or a null
                // entry, is dropped.
                if (model instanceof UlikeComment) {
                    if (1 != ((UlikeComment) model).getStatus()) {
                        filtered.add(model);
                    }
                } else if (model instanceof UlikeTeamContent) {
                    if (1 != ((UlikeTeamContent) model).getStatus()) {
                        filtered.add(model);
                    }
                } else if (model instanceof TaobaoUlikeItemComment) {
                    if (1 != ((TaobaoUlikeItemComment) model).getStatus()) {
                        filtered.add(model);
                    }
                }
            }
        }

        return filtered;
    }
}
