package com.renberex.hnrb.responbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One question of the ask lists, also the ask detail; passed as the "info" extra.
 */
public class GetAskRecommendList implements Serializable {
	/**
	 * Fixed so an instance passed as an Intent extra still deserializes after field changes.
	 */
	private static final long serialVersionUID = 1L;
	public String ask_id, avatar, username, created, content;
	public int number;
	public ArrayList<String> imgs;
}
