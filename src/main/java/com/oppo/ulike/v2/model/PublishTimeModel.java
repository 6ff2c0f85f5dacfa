/*
 * Base for serializable models that sort newest first by publish time.
 */
package com.oppo.ulike.v2.model;

import java.io.Serializable;

/** 有发布时间的对象，本类 提供了一个根据 publishTime排序的 方法。 **/
public abstract class PublishTimeModel implements Serializable, Comparable<PublishTimeModel> {

	private static final long serialVersionUID = 6162460648335205914L;

	public abstract long getPublishTime();

	/** 按发布时间倒序排序，发布时间较新的排在前面。 */
	@Override
	public int compareTo(PublishTimeModel arg0) {
		// Example: times 200 and 100 give offset 100, so this returns -1 and the 200 item sorts
		// first; only the sign is returned, not the long difference cast to int.
		long offset = this.getPublishTime() - arg0.getPublishTime();
		if (offset > 0) {
			return -1;
		} else if (offset == 0) {
			return 0;
		} else {
			return 1;
		}
	}
}
