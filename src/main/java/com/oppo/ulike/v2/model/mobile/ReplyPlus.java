package com.oppo.ulike.v2.model.mobile;

import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.taobao.model.TaobaoUlikeItem;
import com.oppo.ulike.taobao.model.TaobaoUlikeItemComment;
import com.oppo.ulike.v2.model.UlikeComment;
import com.oppo.ulike.v2.model.UlikeTeamContent;
import com.oppo.ulike.v2.model.UlikeUserFollowsBean;
import com.oppo.ulike.v2.model.UlikeUserInform;

import java.util.List;
import java.util.Map;

/**
 * Response bundle returned to the mobile client. All lists and maps stay null until set, so
 * readers must null-check rather than expect empty collections. Getters return the stored
 * reference itself, so changing a returned list changes this reply.
 */
public class ReplyPlus {

	/** 
	 * Request types, grouped by client version.
	 */
	public enum REQUEST_TYPE {
		/**
		 * Codes are explicit and start at 1, so requestValue() is always one more than ordinal().
		 * Map requests by requestValue() only. Give a new constant its own unused code, because
		 * reordering the constants must not change what clients receive.
		 */
		USER_ONLY_220_PREV(1),
		SERVER_ONLY_220_PREV(2),
		MIXED_220_PREV(3), 
		USER_ONLY_FLOWER_230(4), 
		USER_ONLY_HEART_230(5), 
		MIXED_230(6),
		USER_ONLY_FLOWER_240(7), 
		USER_ONLY_HEART_240(8), 
		MIXED_240(9),
		MIXED_310(10),
		USER_ONLY_FOLLOWS(11);
		
		private int typeValue;
		
		private REQUEST_TYPE(int typeValue){
			this.typeValue = typeValue;
		}
		
		/**
		 * Returns the fixed code given in the constant's declaration, not its position in the
		 * enum.
		 */
		public final int requestValue(){
			return typeValue;
		}
	}
	
	private List<UserOptionDefine> userOptionList;
	private List<ServerOptionDefine> serverOptionList;
	private List<UlikeUserPlus> ulikeUserList;
	private List<UlikeTeamContent> contentList;
	private List<UlikeTeamContent> contentListPlus;
	private List<UlikeComment> commentList;
	private List<UlikeComment> commentListPlus;
	private List<UlikeComment> combCommentList;
	private List<UlikeComment> combCommentPlus;
	private List<TaobaoUlikeItemComment> taobaoItemCommentList;
	private List<TaobaoUlikeItemComment> taobaoItemCommentListPlus;
	/**
	 * messageMap uses Integer keys, but taobaoItemMap and combMap use Long keys. A Long never
	 * equals an Integer, so a lookup with the wrong boxed type finds nothing even when the numbers
	 * match.
	 */
	private Map<Integer, String> messageMap;
	private Map<Long, TaobaoUlikeItem> taobaoItemMap;
	private Map<Long, ShoppingProduct> combMap;
	private List<UlikeUserFollowsBean> userFollowList;
	private List<UlikeUserInform> userInformList;
	/**
	 * Single object, not a list. It is null unless setUups2 is called.
	 */
	private UlikeUserPlus2 uups2;
	/**
	 * @return the contentList
	 */
	public List<UlikeTeamContent> getContentList() {
		return contentList;
	}
	/**
	 * @param contentList the contentList to set
	 */
	public void setContentList(List<UlikeTeamContent> contentList) {
		this.contentList = contentList;
	}
	/**
	 * @return the commentList
	 */
	public List<UlikeComment> getCommentList() {
		return commentList;
	}
	/**
	 * @param commentList the commentList to set
	 */
	public void setCommentList(List<UlikeComment> commentList) {
		this.commentList = commentList;
	}
	/**
	 * @return the combCommentList
	 */
	public List<UlikeComment> getCombCommentList() {
		return combCommentList;
	}
	/**
	 * @param combCommentList the combCommentList to set
	 */
	public void setCombCommentList(List<UlikeComment> combCommentList) {
		this.combCommentList = combCommentList;
	}
	/**
	 * 套装单品匹配评论列表
	 * @return the taobaoItemCommentList
	 */
	public List<TaobaoUlikeItemComment> getTaobaoItemCommentList() {
		return taobaoItemCommentList;
	}
	/**
	 * @param taobaoItemCommentList the taobaoItemCommentList to set
	 */
	public void setTaobaoItemCommentList(
			List<TaobaoUlikeItemComment> taobaoItemCommentList) {
		this.taobaoItemCommentList = taobaoItemCommentList;
	}
	/**
	 * @return the userOptionList
	 */
	public List<UserOptionDefine> getUserOptionList() {
		return userOptionList;
	}
	/**
	 * @param userOptionList the userOptionList to set
	 */
	public void setUserOptionList(List<UserOptionDefine> userOptionList) {
		this.userOptionList = userOptionList;
	}
	/**
	 * @return the serverOptionList
	 */
	public List<ServerOptionDefine> getServerOptionList() {
		return serverOptionList;
	}
	/**
	 * @param serverOptionList the serverOptionList to set
	 */
	public void setServerOptionList(List<ServerOptionDefine> serverOptionList) {
		this.serverOptionList = serverOptionList;
	}
	/**
	 * @return the ulikeUserList
	 */
	public List<UlikeUserPlus> getUlikeUserList() {
		return ulikeUserList;
	}
	/**
	 * @param ulikeUserList the ulikeUserList to set
	 */
	public void setUlikeUserList(List<UlikeUserPlus> ulikeUserList) {
		this.ulikeUserList = ulikeUserList;
	}
	/**
	 * @return the messageMap
	 */
	public Map<Integer, String> getMessageMap() {
		return messageMap;
	}
	/**
	 * 消息标题
	 * @param messageMap the messageMap to set
	 */
	public void setMessageMap(Map<Integer, String> messageMap) {
		this.messageMap = messageMap;
	}
	/**
	 * 客户端缓存期末更新的taobaoUlikeItem
	 * @return the taobaoItemMap
	 */
	public Map<Long, TaobaoUlikeItem> getTaobaoItemMap() {
		return taobaoItemMap;
	}
	/**
	 * @param taobaoItemMap the taobaoItemMap to set
	 */
	public void setTaobaoItemMap(Map<Long, TaobaoUlikeItem> taobaoItemMap) {
		this.taobaoItemMap = taobaoItemMap;
	}
	/**
	 * 套装信息map
	 * @return the combMap
	 */
	public Map<Long, ShoppingProduct> getCombMap() {
		return combMap;
	}
	/**
	 * @param combMap the combMap to set
	 */
	public void setCombMap(Map<Long, ShoppingProduct> combMap) {
		this.combMap = combMap;
	}
	/**
	 * 加载新的contentList
	 * @return the contentListPlus
	 */
	public List<UlikeTeamContent> getContentListPlus() {
		return contentListPlus;
	}
	/**
	 * @param contentListPlus the contentListPlus to set
	 */
	public void setContentListPlus(List<UlikeTeamContent> contentListPlus) {
		this.contentListPlus = contentListPlus;
	}
	/**
	 * 加载新的commentList
	 * @return the commentListPlus
	 */
	public List<UlikeComment> getCommentListPlus() {
		return commentListPlus;
	}
	/**
	 * @param commentListPlus the commentListPlus to set
	 */
	public void setCommentListPlus(List<UlikeComment> commentListPlus) {
		this.commentListPlus = commentListPlus;
	}
	/**
	 * 加载新的combCommentList
	 * @return the combCommentPlus
	 */
	public List<UlikeComment> getCombCommentPlus() {
		return combCommentPlus;
	}
	/**
	 * @param combCommentPlus the combCommentPlus to set
	 */
	public void setCombCommentPlus(List<UlikeComment> combCommentPlus) {
		this.combCommentPlus = combCommentPlus;
	}
	/**
	 * 加载新的taobaoItemCommentList
	 * @return the taobaoItemCommentListPlus
	 */
	public List<TaobaoUlikeItemComment> getTaobaoItemCommentListPlus() {
		return taobaoItemCommentListPlus;
	}
	/**
	 * @param taobaoItemCommentListPlus the taobaoItemCommentListPlus to set
	 */
	public void setTaobaoItemCommentListPlus(
			List<TaobaoUlikeItemComment> taobaoItemCommentListPlus) {
		this.taobaoItemCommentListPlus = taobaoItemCommentListPlus;
	}
	/**
	 * 存储期间剩余的新消息数目
	 * @return the remain
	 */
	public int getRemain() {
		return remain;
	}
	/**
	 * 存储期间剩余的新消息数目
	 * @param remain the remain to set
	 */
	public void setRemain(int remain) {
		this.remain = remain;
	}
	/**
	 * Declared after its accessors. The field order makes no difference. remain is 0 on a fresh
	 * instance, which looks the same as an explicit count of zero.
	 */
	private int remain;
	/**
	 * Leaves every field at its default: collections null, remain 0.
	 */
	public ReplyPlus() {
		super();
	}
	/**
	 * @return the userFollowList
	 */
	public List<UlikeUserFollowsBean> getUserFollowList() {
		return userFollowList;
	}
	/**
	 * @param userFollowList the userFollowList to set
	 */
	public void setUserFollowList(List<UlikeUserFollowsBean> userFollowList) {
		this.userFollowList = userFollowList;
	}
	/**
	 * @return the userInformList
	 */
	public List<UlikeUserInform> getUserInformList() {
		return userInformList;
	}
	/**
	 * @param userInformList the userInformList to set
	 */
	public void setUserInformList(List<UlikeUserInform> userInformList) {
		this.userInformList = userInformList;
	}
	/**
	 * @return the uups2
	 */
	public UlikeUserPlus2 getUups2() {
		return uups2;
	}
	/**
	 * @param uups2 the uups2 to set
	 */
	public void setUups2(UlikeUserPlus2 uups2) {
		this.uups2 = uups2;
	}

}
