/*
 * Update-check reply types: JsonClass carries a status, a list of UpdateMsgItem entries and a long
 * interval, and each UpdateMsgItem pairs one key string with its value.
 */
package com.oppo.ulike.shopping.model;

import java.util.List;

/**
 * 检查更新json
 */
public class ServerUpdate {

	public static class JsonClass {
		private String status;
		private List<UpdateMsgItem> updateMsg;
		private long interval;

		public long getInterval() {
			return interval;
		}
		public String getStatus() {
			return status;
		}
		public List<UpdateMsgItem> getUpdateMsg() {
			return updateMsg;
		}
	}

	public static class UpdateMsgItem {
		private String key;
		private String value;

		public String getKey() {
			return key;
		}
		public String getValue() {
			return value;
		}
	}
}
