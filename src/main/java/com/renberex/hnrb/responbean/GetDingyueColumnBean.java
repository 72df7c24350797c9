package com.renberex.hnrb.responbean;

/**
 * Column header of a news list; is_ordered 1 means subscribed.
 */
public class GetDingyueColumnBean {
	public String thumb, catname, brief;
	/**
	 * A missing key leaves 0, which reads as not subscribed.
	 */
	public int is_ordered;
}
