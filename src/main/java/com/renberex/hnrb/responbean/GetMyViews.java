/*
 * Plain holder of three int counters, each defaulting to zero.
 */
package com.renberex.hnrb.responbean;

public class GetMyViews {

	/**
	 *  views: 0 
	 * support: 0 
	 * comments: 0 
	 */

	public int views;
	public int support;
	public int comments;
}
