package com.oppo.ubeauty.basic.bean;

/**
 * The comment a new comment replies to: its id, its author and the root comment of its thread (0
 * when it is a root itself).
 */
public final class ReplyTarget {

    private int commentId;

    private String userId;

    private int pId;

    public final int getCommentId() {
        return commentId;
    }

    public final String getUserId() {
        return userId;
    }

    public final int getPId() {
        return pId;
    }
}
