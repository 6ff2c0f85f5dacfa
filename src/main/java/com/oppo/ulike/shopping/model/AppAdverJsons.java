/*
 * AppAdverJsons itself has no state. Its nested AppAdverParser receives an advertisement response
 * and holds AppAdver entries in three separate lists (board, drawer and suspend) plus a status
 * string.
 */
package com.oppo.ulike.shopping.model;

import java.util.List;

/**
 * 包含广告列表json
 */
public class AppAdverJsons {

	/**
	 * Static nested, so it can be created without an outer AppAdverJsons instance.
	 */
	public static class AppAdverParser {
		private List<AppAdver> boardAdvers;
		private List<AppAdver> drawerAdvers;
		private List<AppAdver> suspendAdvers;//悬浮球广告
		private String status;

		public List<AppAdver> getBoardAdvers() {
			return boardAdvers;
		}

		public List<AppAdver> getDrawerAdvers() {
			return drawerAdvers;
		}

		public String getStatus() {
			return status;
		}

		public List<AppAdver> getSuspendAdvers() {
			return suspendAdvers;
		}

		public void setBoardAdvers(List<AppAdver> boardAdvers) {
			this.boardAdvers = boardAdvers;
		}

		public void setDrawerAdvers(List<AppAdver> drawerAdvers) {
			this.drawerAdvers = drawerAdvers;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setSuspendAdvers(List<AppAdver> suspendAdvers) {
			this.suspendAdvers = suspendAdvers;
		}
		
	}
	
}
