/*
 * Read-only accessors shared by option records: id, code, user, trigger data.
 */
package com.oppo.ulike.v2.model.mobile;

public interface IOptionDefine {
	public Integer getId();
	public int getOptionDefine();
	public String getUserId();
	public int getTriggleId();
	public int getTriggleType();
	public long getTriggleTime();
}
