package com.renberex.hnrb.responbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This is one question the user asked. is_new and number are ints.
 */
public class GetUserAskList implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * ask_id: 2171 number: 1 created: 2016-02-12 is_new: 0 imgs: Array ( ) content: 我不知道我头上为啥是星星啊头上为啥是星星啊头上为啥是星星啊头上为啥
	 */
	public String ask_id, created, content;
	public ArrayList<String> imgs;
	public int number, is_new;
}
