/*
 * Holds the two string fields of a new-reply query answer, which QueryTask fills in.
 */
package com.nearme.feedback.model;

/**
 * 新回复查询的应答：status为"suc"时info为新回复数，出错时info为"false"
 */
public class ReplyModel {
    public String status;
    public String info;
}
