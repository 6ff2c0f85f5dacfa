/*
 * Records one user's favorite of an item as a mutable Serializable bean: who (userId), what kind
 * (favoriteTypeId), which item (favoriteId) and a status code, all stored and returned unchanged.
 */
package com.oppo.ulike.v2.model;

import java.io.Serializable;

public class UlikeUserFavorite implements Serializable {
	
	private static final long serialVersionUID = 7280333228220346769L;
	
	/**
	 * Boxed Long so it can stay null; the four-argument constructor leaves it unset until setId is
	 * called.
	 */
	private Long id;
	private String userId;
	private int favoriteTypeId;
	private long favoriteId;
	private int status;
	
	public UlikeUserFavorite() {
	}

	public UlikeUserFavorite(String userId, int favoriteTypeId,
			long favoriteId, int status) {
		this.userId = userId;
		this.favoriteTypeId = favoriteTypeId;
		this.favoriteId = favoriteId;
		this.status = status;
	}

	public long getFavoriteId() {
		return favoriteId;
	}

	public int getFavoriteTypeId() {
		return favoriteTypeId;
	}

	public Long getId() {
		return id;
	}

	public int getStatus() {
		return status;
	}

	public String getUserId() {
		return userId;
	}

	public void setFavoriteId(long favoriteId) {
		this.favoriteId = favoriteId;
	}

	public void setFavoriteTypeId(int favoriteTypeId) {
		this.favoriteTypeId = favoriteTypeId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
