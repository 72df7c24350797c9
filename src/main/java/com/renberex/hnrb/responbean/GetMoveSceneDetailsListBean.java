/*
 * Serializable reply record made only of public fields, with no methods or validation.
 */
package com.renberex.hnrb.responbean;

import java.io.Serializable;
import java.util.List;

public class GetMoveSceneDetailsListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String avatar, content, created, reply_id, username;
	public List<String> imgs;
	/**
	 * These counters are ints, unlike the string fields above.
	 */
	public int support, is_vip;
}
