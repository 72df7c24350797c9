package com.renberex.hnrb.responbean;

/**
 * One answer to a question. support is a number sent as text.
 */
public class GetAskResponseList {
	/**
	 * All fields are text, so a missing key leaves null rather than zero.
	 */
	public String answer_id, avatar, username, created, content, support;
}
