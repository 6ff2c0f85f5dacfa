package com.oppo.ulike.v2.model.mobile;

import com.oppo.ulike.v2.model.UlikeTeamContent;

import java.util.List;

/**
 * One page of team content with its users and the paging state. pageMode is null unless set, so
 * readers must check it before use.
 */
public class UlikeTeamContentPlus {

	public UlikeTeamContentPlus() {
		super();
	}
	
	private List<UlikeUserPlus> userList;
	private List<UlikeTeamContent>contentList;
	private PageMode pageMode;
	/**
	 * @return the userList
	 */
	public List<UlikeUserPlus> getUserList() {
		return userList;
	}
	/**
	 * @param userList the userList to set
	 */
	public void setUserList(List<UlikeUserPlus> userList) {
		this.userList = userList;
	}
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
	 * @return the pageMode
	 */
	public PageMode getPageMode() {
		return pageMode;
	}
	/**
	 * @param pageMode the pageMode to set
	 */
	public void setPageMode(PageMode pageMode) {
		this.pageMode = pageMode;
	}
	
	/**
	 * Paging state. Only currentPage (1) and number (NUMBER) have non-zero defaults. pageIndex,
	 * record and pageCount start at 0.
	 */
	public static class PageMode{
		//默认为1, 起码是第一页不能为0
		private int currentPage = 1;
		//一页显示多少信息, 默认为20行
		private int number = NUMBER;
		//根据当前页, 用于计算开始进行查询
		private int pageIndex;
		//一共多少行
		private long record;
		//一共多少页
		private long pageCount;
		
		/**
		 * Default page size, used by the no-arg constructor.
		 */
		public static final int NUMBER = 20;
		
		public PageMode() {
		}
		
		/**
		 * Sets pageCount directly without touching record. record stays 0 and currentPage stays 1.
		 */
		public PageMode(long pageCount, int number) {
			this.pageCount = pageCount;
			this.number = number;
		}
		
		/**
		 * @return the currentPage
		 */
		public int getCurrentPage() {
			return currentPage;
		}
		/**
		 * @param currentPage the currentPage to set
		 */
		public void setCurrentPage(int currentPage) {
			this.currentPage = currentPage;
		}
		/**
		 * @return the number
		 */
		public int getNumber() {
			return number;
		}
		/**
		 * @param number the number to set
		 */
		public void setNumber(int number) {
			this.number = number;
		}
		/**
		 * @return the pageIndex
		 */
		public int getPageIndex() {
			// Nothing in this class derives pageIndex. Changing currentPage or number leaves it as
			// it was until a caller sets it again.
			return pageIndex;
		}
		/**
		 * @param pageIndex the pageIndex to set
		 */
		public void setPageIndex(int pageIndex) {
			this.pageIndex = pageIndex;
		}
		/**
		 * @return the record
		 */
		public long getRecord() {
			return record;
		}
		/**
		 * @param record the record to set
		 */
		public void setRecord(long record) {
			this.record = record;
		}
		/**
		 * @return the pageCount
		 */
		public long getPageCount() {
			return pageCount;
		}
		/**
		 * @param pageCount the pageCount to set
		 */
		public void setPageCount(long pageCount) {
			this.pageCount = pageCount;
		}
		
		/**
		 * 更新总行数, 及计算总页数
		 * @param record
		 */
		public void setPageCount(long record, int size) {
			this.record = record;
			this.pageCount = size > 0 ? (record / size) + (record % size == 0 ? 0 : 1) : 0;
		}
	}
}
