package com.renberex.hnrb.responbean;

import java.io.Serializable;

/**
 * This is a question paired with its answer.
 */
public class GetUserAskResponseList implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 *  ask_id: 19 
	 * ask_content: 啊实打实大苏打厂商发的sdkjjb l可减肥大 sdk fjsb0over 的 
	 * created: 2016-06-20 13:55:20 
	 * answer: 啊实打实大苏打厂商发的sdkjjb l可减肥大 sdk fjsb0over 的
	 */
	public String ask_id, ask_content, created, answer;
}
