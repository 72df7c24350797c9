/*
 * Serializable username and position pair, used in the live beans' guest lists.
 */
package com.renberex.hnrb.responbean;

import java.io.Serializable;

public class Guest implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	  [username] => 用户名 
	  [position] => 贵宾 
	 */
	public String username, position;
}
