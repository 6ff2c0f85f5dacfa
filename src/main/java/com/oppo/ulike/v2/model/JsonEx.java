/*
 * Pairs a raw JSON string with the status code the server attached to it, and lists the known
 * codes as constants. The constants mix decimal and hex literals, so nearby values do not run in
 * order: COMMENT_ERROR is 0x0101, that is 257, between CONTAIN_KWD 251 and TEAM_CONTENT_ERROR 258,
 * and EXSIT_FORBID 0x0020 is 32. Compare codes against the constants rather than literal numbers.
 */
package com.oppo.ulike.v2.model;

/** 单独处理服务器返回特征码. **/
public class JsonEx {
	/** json字符串. **/
	private String josnStr;
	/** 特征码。 **/
	private int statusCode;

	/** 没有错误的情况下，特征 0。 **/
	public static final int NORMAL_MODE = 0;
	/** 跳转到广告的情况下， 特征 1。 **/
	public static final int RES_MODE = 1;
	/** 没有登陆。 **/
	public static final int LOGIN_ERROR = 256;
	/** 发的主题有敏感词。 **/
	public static final int CONTAIN_KWD = 251;
	/** 重复添加通知。 **/
	public static final int EXISTS_INFORM = 4097;
	/** 评论发送过于频繁,提交成功,但不显示。 **/
	public static final int COMMENT_ERROR = 0x0101;
	/** 团队发送错误。 **/
	public static final int TEAM_CONTENT_ERROR = 258;

	/** 无权进入此服务器 **/
	public static final int ACCESS_DENID = 0x0003;
	/** 当前数据发生错误。 **/
	public static final int ERROR = 0x0002;
	/** 该对象已删除或不存在。 **/
	public static final int DELETED_CURRENT = 0x0004;
	/** 父主题已经被删除。 **/
	public static final int DELETED_PID = 0x0005;
	/** 上级主题（回复/评论）已经被删除。 **/
	public static final int DELETED_UPPER_ID = 0x0006;
	/** 团队暂未开通。 **/
	public static final int TEAM_OFF_LINE = 0x0007;
	/** 上传图片数据错误。 **/
	public static final int UPLOAD_DATA_ERROR = 0x000F;
	/** 平台id未绑定。 **/
	public static final int NOT_LINKED_PID = 0x0008;
	/** 上级主题（回复/评论）id未绑定。 **/
	public static final int NOT_LINKED_UPPER_ID = 0x0009;
	/** 层级id（回复还是评论）未绑定。 **/
	public static final int NOT_LINKED_UNDER_ID = 0x000a;
	/** 层级id类型（回复还是评论）未绑定。 **/
	public static final int NOT_LINKED_UNDER_TYPE_ID = 0x000b;
	/** 用户标识id未绑定。 **/
	public static final int NOT_LINKED_USER_ID = 0x000c;
	/** 用户机身串号未绑定。 **/
	public static final int NOT_LINKED_SER_NO = 0x000d;
	/** 用户已被拉黑。 **/
	public static final int FORBID_USER = 0x000e;
	/** 用户名称已被使用。 **/
	public static final int DUPLICATE_NICKNAME = 0x0013;
	/** 心情主题已被收藏。 **/
	public static final int EXIST_FAVORITE = 0x0015;
	/** 团队离线文件组无内容。 **/
	public static final int OFFLINE_ITEM_GROUP = 0x0016;
	/** 用户自定义已存在。 **/
	public static final int EXSIT_USER_OPTION_DEFINE = 0x0018;
	/** 自定义选项未绑定团队通讯录相关分组。 **/
	public static final int NOT_LINKED_OPTION_DEFINE = 0x0017;
	/** 爱心不足。 **/
	public static final int NOT_ENOUGH_HEART = 0x0019;
	/** 已加黑。 **/
	public static final int EXSIT_FORBID = 0x0020;
	/** 已关注。 **/
	public static final int EXSIT_FOLLOW = 0x0022;

	public String getJosnStr() {
		return josnStr;
	}

	/**
	 * statusCode defaults to 0, which equals NORMAL_MODE, so an instance whose code was never set
	 * reads as the no-error case.
	 */
	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * Stores the string as given; no parsing or checking happens here, and the status code is set
	 * separately.
	 */
	public void setJosnStr(String josnStr) {
		this.josnStr = josnStr;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

}
