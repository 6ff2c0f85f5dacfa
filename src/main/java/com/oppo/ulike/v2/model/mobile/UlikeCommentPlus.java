package com.oppo.ulike.v2.model.mobile;

import com.oppo.ulike.v2.model.UlikeComment;

import java.util.List;

/**
 * Carries a comment list and a user list side by side. Both are null until set. Any pairing
 * between comments and users is up to the caller.
 */
public class UlikeCommentPlus {

	public UlikeCommentPlus() {
	}
	
	private List<UlikeUserPlus> ulikeUserPlus;
	private List<UlikeComment> ulikeComment;
	/**
	 * @return the ulikeUserPlus
	 */
	public List<UlikeUserPlus> getUlikeUserPlus() {
		return ulikeUserPlus;
	}
	/**
	 * @param ulikeUserPlus the ulikeUserPlus to set
	 */
	public void setUlikeUserPlus(List<UlikeUserPlus> ulikeUserPlus) {
		this.ulikeUserPlus = ulikeUserPlus;
	}
	/**
	 * @return the ulikeComment
	 */
	public List<UlikeComment> getUlikeComment() {
		return ulikeComment;
	}
	/**
	 * @param ulikeComment the ulikeComment to set
	 */
	public void setUlikeComment(List<UlikeComment> ulikeComment) {
		this.ulikeComment = ulikeComment;
	}

}
