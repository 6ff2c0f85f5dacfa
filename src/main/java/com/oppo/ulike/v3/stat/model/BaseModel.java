/*
 * Gives stat models a bucket index from 0 to 3, taken from the sign-cleared hashCode of their hash
 * key, plus a long sort key.
 */
package com.oppo.ulike.v3.stat.model;

public abstract class BaseModel implements Comparable<BaseModel> {
	
	public int requestIndex(){
		return (requestForHash().hashCode() & 0x7fffffff)%4;
	}
	
	public abstract Object requestForHash();
	
	public abstract long requestForComp();
	
}
